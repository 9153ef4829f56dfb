// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** State of a sent invitation. */
public enum LOCAL_INVITATION_STATE {
    LOCAL_INVITATION_STATE_IDLE(0),
    LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE(2),
    LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE(3),
    LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE(4),
    LOCAL_INVITATION_STATE_CANCELED(5),
    LOCAL_INVITATION_STATE_FAILURE(6);

    private final int value;

    LOCAL_INVITATION_STATE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
