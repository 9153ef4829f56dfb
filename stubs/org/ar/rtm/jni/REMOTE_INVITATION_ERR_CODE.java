// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Why a received invitation failed (the hub fails none, so there are no values). */
public enum REMOTE_INVITATION_ERR_CODE {
    ;

    private final int value;

    REMOTE_INVITATION_ERR_CODE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static REMOTE_INVITATION_ERR_CODE swigToEnum(int value) {
        for (REMOTE_INVITATION_ERR_CODE e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
