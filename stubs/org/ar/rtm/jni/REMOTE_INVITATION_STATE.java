// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** State of a received invitation. */
public enum REMOTE_INVITATION_STATE {
    REMOTE_INVITATION_STATE_INVITATION_RECEIVED(1),
    REMOTE_INVITATION_STATE_ACCEPTED(2),
    REMOTE_INVITATION_STATE_REFUSED(3),
    REMOTE_INVITATION_STATE_CANCELED(4);

    private final int value;

    REMOTE_INVITATION_STATE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
