// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Why the connection state changed (1-based); REMOTE_LOGIN: the same user id logged in elsewhere. */
public enum CONNECTION_CHANGE_REASON {
    CONNECTION_CHANGE_REASON_LOGIN(1),
    CONNECTION_CHANGE_REASON_LOGIN_SUCCESS(2),
    CONNECTION_CHANGE_REASON_LOGOUT(4),
    CONNECTION_CHANGE_REASON_REMOTE_LOGIN(5);

    private final int value;

    CONNECTION_CHANGE_REASON(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static CONNECTION_CHANGE_REASON swigToEnum(int value) {
        for (CONNECTION_CHANGE_REASON e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
