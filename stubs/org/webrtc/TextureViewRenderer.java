// Stand-in for the WebRTC classes the RTC SDK ships (org.webrtc), written from their callers.
package org.webrtc;

import android.view.TextureView;

/** A TextureView that video frames are drawn into (none are, here); init binds it to an EGL context. */
public class TextureViewRenderer extends TextureView {
    public TextureViewRenderer(android.content.Context context) {
        super(context);
    }

    /** rendererEvents: an optional listener of render events (none are sent here). */
    public void init(EglBase.Context sharedContext, Object rendererEvents) {
    }
}
