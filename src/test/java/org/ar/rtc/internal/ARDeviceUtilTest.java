/*
 * Tests ARDeviceUtil: the foreground/background signal it passes to its callback as activities
 * start and stop, and the CPU and memory figures it reads from the device. A null callback is
 * accepted when only the figures are needed.
 */
package org.ar.rtc.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ARDeviceUtilTest {

    @Test
    public void reportsForegroundAndBackgroundAcrossActivities() {
        List<Boolean> background = new ArrayList<>();
        // The callback receives true on entering the background and false on returning;
        // background::add records each call in order.
        new ARDeviceUtil(RuntimeEnvironment.getApplication(), background::add);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        assertEquals("[false]", background.toString());
        // The next screen starts before the first stops: no flip to the background.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        first.stop();
        assertEquals("[false]", background.toString());
        // The app counts as being in the background only once the last started screen stops.
        second.stop();
        assertEquals("[false, true]", background.toString());
        second.start();
        assertEquals("[false, true, false]", background.toString());
    }

    @Test
    public void cpuFiguresComeFromProc() {
        ARDeviceUtil util = new ARDeviceUtil(RuntimeEnvironment.getApplication(), null);
        assertTrue(util.getTotalCpuTime() > 0);
        int cpu = util.getCpuUsage();
        assertTrue(String.valueOf(cpu), cpu >= 0 && cpu <= 100);
    }

    @Test
    public void memoryPercentReadsBackWhereTheDecimalSeparatorIsAComma() {
        Locale before = Locale.getDefault();
        // German formatting writes decimals with a comma, and the value must still parse back; the
        // old locale is restored in finally so later tests keep theirs.
        Locale.setDefault(Locale.GERMANY);
        try {
            double used = new ARDeviceUtil(RuntimeEnvironment.getApplication(), null).getSysUsedPercentValue();
            assertTrue(String.valueOf(used), used > 0 && used <= 100);
        } finally {
            Locale.setDefault(before);
        }
    }
}
