// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of an invitation call; ALREADY_END: already answered, canceled or failed. */
public enum INVITATION_API_CALL_ERR_CODE {
    INVITATION_API_CALL_ERR_OK(0),
    INVITATION_API_CALL_ERR_INVALID_ARGUMENT(1),
    INVITATION_API_CALL_ERR_NOT_STARTED(2),
    INVITATION_API_CALL_ERR_ALREADY_SENT(3),
    INVITATION_API_CALL_ERR_ALREADY_END(4),
    INVITATION_API_CALL_ERR_NOT_LOGGEDIN(5);

    private final int value;

    INVITATION_API_CALL_ERR_CODE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: throws IllegalArgumentException. */
    public static INVITATION_API_CALL_ERR_CODE swigToEnum(int value) {
        for (INVITATION_API_CALL_ERR_CODE e : values()) {
            if (e.value == value) return e;
        }
        throw new IllegalArgumentException("No enum " + INVITATION_API_CALL_ERR_CODE.class + " with value " + value);
    }
}
