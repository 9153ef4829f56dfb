// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc;

/** A further channel made by RtcEngine.createRtcChannel. */
public class RtcChannel {
    RtcChannel() {
    }
}
