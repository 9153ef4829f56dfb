// Stand-in for the RTM SDK's public API (org.ar.rtm), written from its callers.
package org.ar.rtm;

/** Maps the SDK's int results onto its enums. */
public class RtmSdkContext {
    /** The constant of enumClass whose swigValue is value, or null when there is none. */
    public static <E> E swigValueToEnumSafe(int value, Class<E> enumClass) {
        try {
            return enumClass.cast(enumClass.getMethod("swigToEnum", int.class).invoke(null, value));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
