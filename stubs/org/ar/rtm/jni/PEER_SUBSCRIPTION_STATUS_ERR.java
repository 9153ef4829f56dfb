// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of an online-status (un)subscription. */
public enum PEER_SUBSCRIPTION_STATUS_ERR {
    PEER_SUBSCRIPTION_STATUS_ERR_OK(0),
    PEER_SUBSCRIPTION_STATUS_ERR_FAILURE(1),
    PEER_SUBSCRIPTION_STATUS_ERR_INVALID_ARGUMENT(2),
    PEER_SUBSCRIPTION_STATUS_ERR_NOT_LOGGEDIN(3);

    private final int value;

    PEER_SUBSCRIPTION_STATUS_ERR(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static PEER_SUBSCRIPTION_STATUS_ERR swigToEnum(int value) {
        for (PEER_SUBSCRIPTION_STATUS_ERR e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
