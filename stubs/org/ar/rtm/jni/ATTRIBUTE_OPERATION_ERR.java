// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Result of a user or channel attribute call. */
public enum ATTRIBUTE_OPERATION_ERR {
    ATTRIBUTE_OPERATION_ERR_OK(0),
    ATTRIBUTE_OPERATION_ERR_FAILURE(1),
    ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT(2),
    ATTRIBUTE_OPERATION_ERR_NOT_READY(3);

    private final int value;

    ATTRIBUTE_OPERATION_ERR(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static ATTRIBUTE_OPERATION_ERR swigToEnum(int value) {
        for (ATTRIBUTE_OPERATION_ERR e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
