// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc;

/** Audio effects of the engine (none in the stand-in). */
public interface IAudioEffectManager {
}
