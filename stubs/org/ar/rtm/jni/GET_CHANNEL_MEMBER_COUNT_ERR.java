// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of a member-count query. */
public enum GET_CHANNEL_MEMBER_COUNT_ERR {
    GET_CHANNEL_MEMBER_COUNT_ERR_OK(0),
    GET_CHANNEL_MEMBER_COUNT_ERR_FAILURE(1),
    GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT(2),
    GET_CHANNEL_MEMBER_COUNT_ERR_NOT_LOGGEDIN(3);

    private final int value;

    GET_CHANNEL_MEMBER_COUNT_ERR(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static GET_CHANNEL_MEMBER_COUNT_ERR swigToEnum(int value) {
        for (GET_CHANNEL_MEMBER_COUNT_ERR e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
