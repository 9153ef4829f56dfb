// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of joining a channel. */
public enum JOIN_CHANNEL_ERR {
    JOIN_CHANNEL_ERR_OK(0),
    JOIN_CHANNEL_ERR_FAILURE(1),
    JOIN_CHANNEL_ERR_ALREADY_JOINED(2),
    JOIN_CHANNEL_ERR_NOT_LOGGEDIN(3);

    private final int value;

    JOIN_CHANNEL_ERR(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static JOIN_CHANNEL_ERR swigToEnum(int value) {
        for (JOIN_CHANNEL_ERR e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
