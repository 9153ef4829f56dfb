// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc;

/** Events of the engine, on the main thread; override what is wanted. */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }
}
