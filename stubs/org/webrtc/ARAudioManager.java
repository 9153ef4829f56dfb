// Stand-in for the WebRTC classes the RTC SDK ships (org.webrtc), written from their callers.
package org.webrtc;

/** Audio routing of the engine. */
public class ARAudioManager {
    /** Where the audio plays. */
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }
}
