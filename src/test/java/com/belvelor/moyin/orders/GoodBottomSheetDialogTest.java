/*
 * Exercises the tags bottom sheet from two hosts: the apply screen and the order-settings screen.
 * Each test taps the host's row, finds the sheet fragment by its tag, and works on the sheet's
 * view. Preset cells toggle their selection. Custom slots take typed text, which is judged when
 * the field loses focus. OK writes the chosen tags into the host's text view joined by '、' and
 * closes the sheet. A sixth pick is refused with a toast, and on the order-settings host a
 * forbidden custom tag is refused with a toast as well.
 */
package com.belvelor.moyin.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Tags picker A (GoodBottomSheetDialog) in its two hosts. */
@RunWith(RobolectricTestRunner.class)
public class GoodBottomSheetDialogTest {

    /** Taps the host's "擅长" row and returns the picker's view. */
    static View openPicker(FragmentActivity host, int row) {
        host.findViewById(row).performClick();
        // Idling lets the dialog fragment's show transaction commit; before that, the tag lookup
        // finds nothing.
        ShadowLooper.idleMainLooper();
        GoodBottomSheetDialog dialog = (GoodBottomSheetDialog) host.getSupportFragmentManager().findFragmentByTag("GoodBottomSheetDialog");
        // requireView throws if the sheet has no view, so a failed open fails here rather than
        // later.
        return dialog.requireView();
    }

    /**
     * Clicks each id in order and idles after each one, so state set by one click is in place
     * before the next.
     */
    static void click(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Types a custom tag into the slot and leaves it, as closing the keyboard does. */
    static void typeCustom(View root, int slot, String text) {
        click(root, slot);
        EditText edit = root.findViewById(slot);
        edit.setText(text);
        // The sheet judges the typed tag when the field loses focus, so clearFocus must come after
        // setText.
        edit.clearFocus();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void applyHostGetsPresetsAndCustomTagOnOk() {
        ApplyActivity host = Robolectric.setupActivity(ApplyActivity.class);
        View root = openPicker(host, R.id.apply_goodat);
        // Picks one preset from each of two groups.
        click(root, R.id.type1_sel1, R.id.type2_sel2);
        assertTrue(root.findViewById(R.id.type1_sel1).isSelected());
        // Both the cell and its label are marked selected.
        assertTrue(root.findViewById(R.id.type1_sel1_text).isSelected());
        typeCustom(root, R.id.type3_sel6_text, "吉他");
        // Typing a custom tag also selects the slot's cell.
        assertTrue(root.findViewById(R.id.type3_sel6).isSelected());
        click(root, R.id.goodat_ok);
        assertEquals("恋爱、美食、吉他", ((TextView) host.findViewById(R.id.apply_goodat_text)).getText().toString());
        // OK removes the sheet fragment, so the tag lookup now finds nothing.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("GoodBottomSheetDialog"));
    }

    @Test
    public void orderSetHostToastsSixthPickAndForbiddenTag() {
        getOrderSetActivity host = Robolectric.setupActivity(getOrderSetActivity.class);
        View root = openPicker(host, R.id.set_goodat);
        // a preset toggles off again
        click(root, R.id.type5_sel1, R.id.type5_sel1);
        assertFalse(root.findViewById(R.id.type5_sel1).isSelected());
        // The toggle above left nothing selected, so these five picks reach the limit.
        click(root, R.id.type1_sel1, R.id.type1_sel2, R.id.type2_sel1, R.id.type3_sel1, R.id.type4_sel1);
        click(root, R.id.type5_sel2);
        assertEquals("最多只能选择5个擅长", ShadowToast.getTextOfLatestToast());
        // The refused sixth pick leaves its cell unselected.
        assertFalse(root.findViewById(R.id.type5_sel2).isSelected());
        click(root, R.id.type5_sel11_text);
        // With the limit reached, tapping a custom slot leaves its default text in place.
        assertEquals("自定义", ((EditText) root.findViewById(R.id.type5_sel11_text)).getText().toString());
        // a forbidden custom tag is refused through the host's toast
        click(root, R.id.type4_sel1);
        typeCustom(root, R.id.type4_sel6_text, "赌博");
        assertEquals("含有不允许的内容，请修改", ShadowToast.getTextOfLatestToast());
        assertFalse(root.findViewById(R.id.type4_sel6).isSelected());
        // The refused tag leaves the slot unselected and its text reset to the default.
        assertEquals("自定义", ((EditText) root.findViewById(R.id.type4_sel6_text)).getText().toString());
        click(root, R.id.goodat_ok);
        // Only the four remaining presets are written to the host.
        assertEquals("恋爱、婚姻、旅游、乡情", ((TextView) host.findViewById(R.id.set_goodat_text)).getText().toString());
        // the row opens the picker again, showing what was chosen
        root = openPicker(host, R.id.set_goodat);
        assertTrue(root.findViewById(R.id.type3_sel1).isSelected());
    }
}
