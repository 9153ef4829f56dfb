/*
 * Checks that RtcEngine.create hands out one shared engine until destroy ends it, and that
 * CreateRendererView gives a TextureViewRenderer whether or not an engine exists.
 */
package org.ar.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.TextureViewRenderer;

@RunWith(RobolectricTestRunner.class)
public class RtcEngineTest {

    private final IRtcEngineEventHandler handler = new IRtcEngineEventHandler() {
    };

    /**
     * The engine is shared static state; destroying it after each test lets the next test create a
     * fresh one.
     */
    @After
    public void destroyEngine() {
        RtcEngine.destroy();
    }

    @Test
    public void createGivesOneEngineAndDestroyEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // A null context gives no engine; once an engine exists, create returns it even for
        // another app id.
        assertNull(RtcEngine.create(null, "moyin-app", handler));
        RtcEngine engine = RtcEngine.create(app, "moyin-app", handler);
        assertNotNull(engine);
        assertSame(engine, RtcEngine.create(app, "other-app", handler));

        assertEquals(0, RtcEngine.destroy());
        // destroy returns 0 when it ended an engine and -1 when there was none.
        assertEquals(-1, RtcEngine.destroy());
        RtcEngine next = RtcEngine.create(app, "moyin-app", handler);
        assertTrue(next != engine);
    }

    @Test
    public void rendererViewIsMadeWithOrWithoutAnEngine() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(RtcEngine.CreateRendererView(app) instanceof TextureViewRenderer);

        RtcEngine.create(app, "moyin-app", handler);
        assertTrue(RtcEngine.CreateRendererView(app) instanceof TextureViewRenderer);
    }
}
