// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** State of a received invitation. */
public enum REMOTE_INVITATION_STATE {
    REMOTE_INVITATION_STATE_IDLE(0),
    REMOTE_INVITATION_STATE_INVITATION_RECEIVED(1),
    REMOTE_INVITATION_STATE_ACCEPTED(2),
    REMOTE_INVITATION_STATE_REFUSED(3),
    REMOTE_INVITATION_STATE_CANCELED(4),
    REMOTE_INVITATION_STATE_FAILURE(5);

    private final int value;

    REMOTE_INVITATION_STATE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static REMOTE_INVITATION_STATE swigToEnum(int value) {
        for (REMOTE_INVITATION_STATE e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
