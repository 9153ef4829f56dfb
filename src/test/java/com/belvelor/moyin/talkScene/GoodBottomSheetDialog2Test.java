/*
 * Drives GoodBottomSheetDialog2, a bottom-sheet tag picker, in fastOrderActivity and in
 * MainActivity's scene fragment, and checks its selection rules and the text each host shows after
 * OK. The dialog is found by its fragment tag, through the activity's manager in one host and the
 * fragment's child manager in the other.
 */
package com.belvelor.moyin.talkScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belvelor.moyin.MainActivity;
import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Tags picker B (GoodBottomSheetDialog2) in its two hosts. */
@RunWith(RobolectricTestRunner.class)
public class GoodBottomSheetDialog2Test {

    /**
     * Idling the main looper lets the pending fragment transaction commit, so the dialog exists
     * and has a view before it is looked up.
     */
    static View picker(FragmentManager fm) {
        ShadowLooper.idleMainLooper();
        return fm.findFragmentByTag("GoodBottomSheetDialog2").requireView();
    }

    /**
     * Idles after every click so that work posted by one click runs before the next, as it would
     * between real taps.
     */
    static void click(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void fastOrderHostGetsPresetsAndCustomTagOnOk() {
        fastOrderActivity host = Robolectric.setupActivity(fastOrderActivity.class);
        host.findViewById(R.id.fast_goodat).performClick();
        View root = picker(host.getSupportFragmentManager());
        View none = root.findViewById(R.id.all_choose_img);
        assertTrue(none.isSelected());
        // no limit of five here
        click(root, R.id.type1_sel1, R.id.type1_sel2, R.id.type2_sel1, R.id.type3_sel1, R.id.type4_sel1, R.id.type5_sel10);
        assertTrue(root.findViewById(R.id.type5_sel10_text).isSelected());
        assertFalse(none.isSelected());
        // "不限" clears every group; a preset toggles on and off
        click(root, R.id.all_choose, R.id.type2_sel3);
        assertFalse(root.findViewById(R.id.type1_sel1).isSelected());
        // A second click deselects the only chosen preset, so with nothing chosen the no-limit
        // mark comes back.
        click(root, R.id.type2_sel3);
        assertTrue(none.isSelected());
        click(root, R.id.type2_sel3, R.id.type1_sel7_text);
        EditText edit = root.findViewById(R.id.type1_sel7_text);
        assertEquals("", edit.getText().toString());
        edit.setText("异地恋");
        click(root, R.id.goodat_ok);
        // The custom tag is listed before the preset, joined by 、, and OK also dismisses the
        // dialog.
        assertEquals("异地恋、电影", ((TextView) host.findViewById(R.id.fast_goodat_text)).getText().toString());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("GoodBottomSheetDialog2"));
    }

    @Test
    public void mainSceneHostGetsTagsThroughItsChildFragmentManager() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        Fragment scene = host.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        host.findViewById(R.id.main_goodat).performClick();
        View root = picker(scene.getChildFragmentManager());
        click(root, R.id.type4_sel2, R.id.type2_sel6_text);
        EditText edit = root.findViewById(R.id.type2_sel6_text);
        edit.setText("电影");
        // Losing focus is the step after which the typed text has been checked against the preset
        // names.
        edit.clearFocus();
        ShadowLooper.idleMainLooper();
        // a preset's own name is not taken as a custom tag
        assertEquals("自定义", edit.getText().toString());
        assertFalse(root.findViewById(R.id.type2_sel6).isSelected());
        click(root, R.id.goodat_ok);
        TextView shown = host.findViewById(R.id.main_goodat_text);
        assertEquals("日语", shown.getText().toString());
        // opened again, it shows the choice; Cancel clears it and OK hands back nothing
        host.findViewById(R.id.main_goodat).performClick();
        root = picker(scene.getChildFragmentManager());
        assertTrue(root.findViewById(R.id.type4_sel2).isSelected());
        click(root, R.id.goodat_cancel, R.id.goodat_ok);
        // Cancel leaves nothing chosen, and OK with nothing chosen shows the no-limit label.
        assertEquals("不限", shown.getText().toString());
    }
}
