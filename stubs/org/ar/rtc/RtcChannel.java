// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc;

/** A further channel made by RtcEngine.createRtcChannel. */
public class RtcChannel {
    private final String channelId;

    RtcChannel(String channelId) {
        this.channelId = channelId;
    }

    public String channelId() {
        return channelId;
    }
}
