// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc.mediaio;

/** A custom video source. */
public interface IVideoSource {
}
