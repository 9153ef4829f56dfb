/*
 * Exercises MyService, which posts the call notification and, when overlays are allowed, a popup
 * window, and WakefulService, which stores an intent in Constans. Both read and write static
 * fields of Constans, so the call state and caller name are set before a service is created and
 * are put back after each test.
 */
package com.belvelor.moyin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelor.moyin.call.p2p.VideoActivity;
import com.belvelor.moyin.call.utils.Constans;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    /**
     * Constans fields and the overlay permission are static and outlive one test; resetting them
     * keeps the next test from starting mid-call or with an old intent.
     */
    @After
    public void tearDown() {
        Constans.APP_BACK_ISCALLING = 0;
        Constans.wakefulIntent = null;
        ShadowSettings.setCanDrawOverlays(false);
    }

    /**
     * Lists the views added to the application's window manager, read through its Robolectric
     * shadow; MyService's popup shows up here.
     */
    private static List<View> overlays(Application app) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    @Test
    public void notificationTextFollowsCallStateAndPopupOnlyWithPermission() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Constans.APP_BACK_CALL_NAME = "20001";
        // Call states paired by index with the text expected for each: 2 waiting for an answer, 3
        // in a call, 0 an incoming voice-call invitation.
        int[] states = {2, 3, 0};
        String[] texts = {"等待对方接听...", "正在通话中...", "邀请你进行语音通话"};
        for (int i = 0; i < states.length; i++) {
            Constans.APP_BACK_ISCALLING = states[i];
            Robolectric.buildService(MyService.class).create();
            Notification n = shadowOf(nm).getNotification(Constans.myServiceLastId);
            assertEquals(texts[i], n.extras.getString(Notification.EXTRA_TEXT));
            assertEquals("20001", n.extras.getString(Notification.EXTRA_TITLE));
            // There is still one notification after each new service, so each creation replaces
            // the earlier one rather than adding another.
            assertEquals(1, shadowOf(nm).size());
        }
        // the channel rings with the phone's ringtone
        assertEquals(Settings.System.DEFAULT_RINGTONE_URI, nm.getNotificationChannel(app.getPackageName()).getSound());
        // 无悬浮窗权限：不显示浮窗
        assertEquals(0, overlays(app).size());

        // With permission granted, one creation adds exactly one popup; clicking it removes the
        // popup and starts VideoActivity as the receiving side.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(MyService.class).create();
        assertEquals(1, overlays(app).size());
        TextView popup = (TextView) overlays(app).get(0);
        assertTrue(popup.getText().toString().startsWith("20001"));
        popup.performClick();
        assertEquals(0, overlays(app).size());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("RecCall", false));
    }

    @Test
    public void wakefulServiceKeepsTheFirstIntentOnly() {
        WakefulService service = Robolectric.buildService(WakefulService.class).create().get();
        Intent first = new Intent("first");
        service.onHandleIntent(first);
        service.onHandleIntent(new Intent("second"));
        // This checks identity, not equality: the second intent must not overwrite the stored
        // first one.
        assertSame(first, Constans.wakefulIntent);
    }
}
