// Stand-in for the WebRTC classes the RTC SDK ships (org.webrtc), written from their callers.
package org.webrtc;

/** An EGL context holder shared by the engine's renderers (no GL here). */
public class EglBase {
    /** The shared context handed to renderers. */
    public static class Context {
    }

    private final Context context = new Context();

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
