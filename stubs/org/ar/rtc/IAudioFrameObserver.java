// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc;

/** Receives raw audio frames (the stand-in engine has none). */
public interface IAudioFrameObserver {
}
