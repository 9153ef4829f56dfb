// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc.video;

/** An external video frame. */
public class ARVideoFrame {
}
