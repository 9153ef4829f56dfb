// Stand-in for the RTM SDK's SWIG layer (org.ar.rtm.jni), written from its callers.
package org.ar.rtm.jni;

/** Kind of a message. */
public enum MESSAGE_TYPE {
    MESSAGE_TYPE_UNDEFINED(0),
    MESSAGE_TYPE_TEXT(1),
    MESSAGE_TYPE_RAW(2);

    private final int value;

    MESSAGE_TYPE(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    /** The constant with this value; an unknown value: null. */
    public static MESSAGE_TYPE swigToEnum(int value) {
        for (MESSAGE_TYPE e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
