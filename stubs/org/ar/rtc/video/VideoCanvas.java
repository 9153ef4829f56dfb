// Stand-in for the RTC SDK (org.ar.rtc), written from its callers.
package org.ar.rtc.video;

import android.view.View;

/** Where a user's video is drawn: a view (from RtcEngine.CreateRendererView), a render mode, the user id. */
public class VideoCanvas {
    public final View view;
    public final int renderMode;
    public final String uid;

    public VideoCanvas(View view, int renderMode, String uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
