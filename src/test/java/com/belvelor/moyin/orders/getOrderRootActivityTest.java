/*
 * Drives the background-permission guide screen. Its battery row and overlay row ask the system
 * through Settings intents. Once the system grants a permission, the row shows its open marker,
 * hides its button, and records the grant in the 'root' SharedPreferences. The autostart row opens
 * a two-step dialog that records its flag only when the second step's button is pressed. The help
 * link starts the help page once even when tapped twice, and the page's text is checked.
 */
package com.belvelor.moyin.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The background-permission guide and its help page. */
@RunWith(RobolectricTestRunner.class)
public class getOrderRootActivityTest {

    @Test
    public void batteryAndOverlayStatesFollowTheSystem() {
        ActivityController<getOrderRootActivity> c = Robolectric.buildActivity(getOrderRootActivity.class).setup();
        getOrderRootActivity a = c.get();
        // The screen records its states in this preferences file, which the test reads directly.
        SharedPreferences root = a.getSharedPreferences("root", Context.MODE_PRIVATE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.root1_btn).getVisibility());
        // At start nothing is granted: the battery button shows and the overlay marker is hidden.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.open2).getVisibility());
        // the battery button asks the system; its OK is recorded
        a.findViewById(R.id.root1_btn).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        // The battery button starts the system request and waits for its result.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        // The exemption is set before the result arrives, so the screen finds it when it handles
        // the result.
        shadowOf((PowerManager) a.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(a.getPackageName(), true);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(root.getBoolean("hasSetRoot1", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.open1).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.root1_btn).getVisibility());
        // Cycling pause and resume stands in for coming back from settings; the battery state must
        // survive it, as checked below.
        c.pause().resume();
        // the overlay permission is read again on return
        a.findViewById(R.id.root2_btn).performClick();
        // The overlay request is started without a result, so only the resume after the grant
        // updates the row.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.open2).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.root2_btn).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.root1_btn).getVisibility());
        // The overlay grant is recorded even though no result was delivered.
        assertTrue(root.getBoolean("hasSetRoot2", false));
    }

    @Test
    public void autostartDialogTakesTwoStepsAndHelpOpensOnce() {
        getOrderRootActivity a = Robolectric.setupActivity(getOrderRootActivity.class);
        a.findViewById(R.id.root3_btn).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.rootnext_btn).performClick();
        // left by Back at step two, the guide opens again at step one
        first.cancel();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.root3_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rootnext_btn).performClick();
        // Step two replaces the guide text and the button label.
        assertTrue(((TextView) dialog.findViewById(R.id.root_introduct)).getText().toString().startsWith("2、"));
        assertEquals("去设置", ((TextView) dialog.findViewById(R.id.rootnext_btn_text)).getText().toString());
        // Reaching step two does not yet record the flag.
        assertFalse(a.getSharedPreferences("root", Context.MODE_PRIVATE).getBoolean("hasSetRoot3", false));
        dialog.findViewById(R.id.rootnext_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The second press closes the dialog and records hasSetRoot3.
        assertTrue(a.getSharedPreferences("root", Context.MODE_PRIVATE).getBoolean("hasSetRoot3", false));
        // help: a double tap opens one page
        a.findViewById(R.id.text_help).performClick();
        a.findViewById(R.id.text_help).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(helpRootActivity.class.getName(), help.getComponent().getClassName());
        // Null here means the second tap started nothing more.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Built from the started intent, so the page receives the same extras.
        helpRootActivity page = Robolectric.buildActivity(helpRootActivity.class, help).setup().get();
        // the help text is the only child of the ScrollView below the title bar
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(R.id.titleBar).getParent()).getChildAt(1);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().contains("悬浮窗"));
    }
}
