// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of a logout. */
public enum LOGOUT_ERR_CODE {
    LOGOUT_ERR_OK(0),
    LOGOUT_ERR_REJECTED(1),
    LOGOUT_ERR_NOT_LOGGEDIN(2);

    private final int value;

    LOGOUT_ERR_CODE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static LOGOUT_ERR_CODE swigToEnum(int value) {
        for (LOGOUT_ERR_CODE e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
