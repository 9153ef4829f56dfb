// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of a query of the subscribed peers. */
public enum QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR {
    QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK(0),
    QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_FAILURE(1),
    QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_NOT_LOGGEDIN(2);

    private final int value;

    QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR swigToEnum(int value) {
        for (QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
