// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** State of a client's link to the service (1-based). */
public enum CONNECTION_STATE {
    CONNECTION_STATE_DISCONNECTED(1),
    CONNECTION_STATE_CONNECTING(2),
    CONNECTION_STATE_CONNECTED(3),
    CONNECTION_STATE_ABORTED(4);

    private final int value;

    CONNECTION_STATE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static CONNECTION_STATE swigToEnum(int value) {
        for (CONNECTION_STATE e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
