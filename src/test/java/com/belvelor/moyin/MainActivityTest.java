/*
 * Checks the app's launch path and main navigation. The launcher intent must resolve to
 * MainActivity, the started activity must host MainSceneActivity in main_fragment, and each of
 * four rows must start its own screen.
 */
package com.belvelor.moyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.belvelor.moyin.AgreementScene.UserAgreementActivity;
import com.belvelor.moyin.MainScene.MainSceneActivity;
import com.belvelor.moyin.orders.ApplyActivity;
import com.belvelor.moyin.orders.getOrderSetActivity;
import com.belvelor.moyin.talkScene.fastOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsMainScreenWhoseRowsOpenTheirScreens() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MainSceneActivity);
        // rows and screens are parallel arrays: the row at index i must start the class at index
        // i, e.g. main_fast_order starts fastOrderActivity.
        int[] rows = {R.id.main_apply, R.id.main_order_set, R.id.main_fast_order, R.id.main_agreement};
        Class<?>[] screens = {ApplyActivity.class, getOrderSetActivity.class, fastOrderActivity.class, UserAgreementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the start its own click caused.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
