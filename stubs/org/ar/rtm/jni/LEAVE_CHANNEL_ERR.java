// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of leaving a channel. */
public enum LEAVE_CHANNEL_ERR {
    LEAVE_CHANNEL_ERR_OK(0),
    LEAVE_CHANNEL_ERR_FAILURE(1),
    LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL(2);

    private final int value;

    LEAVE_CHANNEL_ERR(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static LEAVE_CHANNEL_ERR swigToEnum(int value) {
        for (LEAVE_CHANNEL_ERR e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
