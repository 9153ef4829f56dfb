// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of a login. */
public enum LOGIN_ERR_CODE {
    LOGIN_ERR_OK(0),
    LOGIN_ERR_UNKNOWN(1),
    LOGIN_ERR_INVALID_ARGUMENT(3),
    LOGIN_ERR_ALREADY_LOGIN(4);

    private final int value;

    LOGIN_ERR_CODE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static LOGIN_ERR_CODE swigToEnum(int value) {
        for (LOGIN_ERR_CODE e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
