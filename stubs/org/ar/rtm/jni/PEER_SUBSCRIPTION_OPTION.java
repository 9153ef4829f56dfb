// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** What a subscription is about. */
public enum PEER_SUBSCRIPTION_OPTION {
    PEER_SUBSCRIPTION_OPTION_ONLINE_STATUS(0);

    private final int value;

    PEER_SUBSCRIPTION_OPTION(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static PEER_SUBSCRIPTION_OPTION swigToEnum(int value) {
        for (PEER_SUBSCRIPTION_OPTION e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
