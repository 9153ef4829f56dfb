// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of a peer message; PEER_UNREACHABLE: the peer is offline. */
public enum PEER_MESSAGE_ERR_CODE {
    PEER_MESSAGE_ERR_OK(0),
    PEER_MESSAGE_ERR_FAILURE(1),
    PEER_MESSAGE_ERR_PEER_UNREACHABLE(2),
    PEER_MESSAGE_ERR_INVALID_ARGUMENT(3),
    PEER_MESSAGE_ERR_NOT_LOGGEDIN(4);

    private final int value;

    PEER_MESSAGE_ERR_CODE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static PEER_MESSAGE_ERR_CODE swigToEnum(int value) {
        for (PEER_MESSAGE_ERR_CODE e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
