/*
 * Checks what the application has set up once it is running. CallApplication.the() must return the
 * app, and the word filter must exist and flag a sample phrase. The screen width must be stored in
 * Constans, WakefulService must be the one service started, and user 10001 must be online in RTM.
 */
package com.belvelor.moyin.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.belvelor.moyin.call.utils.Constans;
import com.belvelor.moyin.sensitivewdfilter.WordFilter3;
import com.belvelor.moyin.server.WakefulService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallApplicationTest {

    @Test
    public void startSetsUpFilterWidthWakefulServiceAndLogin() throws Exception {
        CallApplication app = (CallApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, CallApplication.the());
        assertNotNull(Constans.wf3);
        assertTrue(WordFilter3.isContains("这里有赌博"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, Constans.screenWidth);
        assertTrue(Constans.screenWidth > 0);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WakefulService.class.getName(), started.getComponent().getClassName());
        // A null second entry shows that WakefulService was the only service started.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(CallTestSupport.isOnline(app, "10001"));
    }
}
