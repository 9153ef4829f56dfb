// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of an online-status query. */
public enum QUERY_PEERS_ONLINE_STATUS_ERR {
    QUERY_PEERS_ONLINE_STATUS_ERR_OK(0),
    QUERY_PEERS_ONLINE_STATUS_ERR_FAILURE(1),
    QUERY_PEERS_ONLINE_STATUS_ERR_INVALID_ARGUMENT(2),
    QUERY_PEERS_ONLINE_STATUS_ERR_NOT_LOGGEDIN(3);

    private final int value;

    QUERY_PEERS_ONLINE_STATUS_ERR(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static QUERY_PEERS_ONLINE_STATUS_ERR swigToEnum(int value) {
        for (QUERY_PEERS_ONLINE_STATUS_ERR e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
