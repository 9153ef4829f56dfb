// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc.video;

/** Where a user's video is drawn (the stand-in engine draws none). */
public class VideoCanvas {
}
