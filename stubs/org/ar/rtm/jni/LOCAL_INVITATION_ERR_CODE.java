// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Why a sent invitation failed. */
public enum LOCAL_INVITATION_ERR_CODE {
    LOCAL_INVITATION_ERR_PEER_OFFLINE(1);

    private final int value;

    LOCAL_INVITATION_ERR_CODE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static LOCAL_INVITATION_ERR_CODE swigToEnum(int value) {
        for (LOCAL_INVITATION_ERR_CODE e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
