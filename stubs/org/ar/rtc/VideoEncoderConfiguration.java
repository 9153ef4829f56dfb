// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc;

/** Video encoder settings (the stand-in engine encodes nothing). */
public class VideoEncoderConfiguration {
}
