/*
 * Drives the introduction editor and the price editor under Robolectric. Each editor is opened
 * with an intent extra, edited through its TextView, and then left by the title bar's save action
 * or its back arrow. The test then checks the result code and the extra each editor returns. Every
 * helper idles the main looper after its click, so dialogs, toasts and finish calls posted by the
 * click have run before anything is asserted. Refusals are traced through the latest toast, the
 * latest dialog and whether the activity is finishing. The last test checks that the
 * order-settings screen starts each editor with its current value, shows what each editor returns,
 * and launches its two other screens.
 */
package com.belvelor.moyin.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Editing the introduction (result 1001) and the price (result 1003). */
@RunWith(RobolectricTestRunner.class)
public class EditScreensTest {

    /**
     * Puts the value in as a String or an int extra, matching how each editor is opened below. Any
     * other value type fails the Integer cast. setup() runs create, start and resume, so the views
     * are filled before the test reads them.
     */
    static <T extends Activity> T open(Class<T> type, String key, Object value) {
        Intent intent = new Intent();
        if (value instanceof String) intent.putExtra(key, (String) value);
        else intent.putExtra(key, (Integer) value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The title bar's back arrow (child 0) or its first action, "保存" (child 2's first). */
    static void back(Activity a) {
        ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(0).performClick();
        // Idling runs work posted by the click, such as showing a prompt or finishing, before the
        // caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    static void save(Activity a) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(2)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks a view inside a dialog by id and idles, so a dismiss or finish triggered by the
     * button has taken effect.
     */
    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What Back or a tap outside does to a dialog. */
    static void cancel(Dialog dialog) {
        // Checked first, so the test fails if the dialog had already closed instead of quietly
        // cancelling nothing.
        assertTrue(dialog.isShowing());
        // cancel() goes through the dialog's cancel path, the same one Back and an outside tap
        // use, which dismiss() would skip.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The result code and data are read from Robolectric's shadow. get(key) compares boxed values,
     * so an int result must be passed as an Integer such as 35, not as a String.
     */
    static void assertResult(Activity a, int code, String key, Object value) {
        assertTrue(a.isFinishing());
        assertEquals(code, shadowOf(a).getResultCode());
        assertEquals(value, shadowOf(a).getResultIntent().getExtras().get(key));
    }

    @Test
    public void introductionSaveReturns1001WithTheText() {
        addIntrosuctionActivity a = open(addIntrosuctionActivity.class, "introduction_text", "爱聊天");
        TextView text = a.findViewById(R.id.add_jieshao);
        // The editor first shows the text it was opened with, unchanged.
        assertEquals("爱聊天", text.getText().toString());
        text.setText("爱唱歌");
        save(a);
        assertResult(a, 1001, "getIntroduction", "爱唱歌");
    }

    @Test
    public void introductionRefusesBlankAndForbiddenTextAndAsksOnBack() {
        addIntrosuctionActivity a = open(addIntrosuctionActivity.class, "introduction_text", "爱聊天");
        TextView text = a.findViewById(R.id.add_jieshao);
        // Whitespace-only text counts as blank: the blank toast appears and the page stays open.
        text.setText("  ");
        save(a);
        assertEquals("简介不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // a forbidden word: the alert, and the first text comes back
        text.setText("一起赌博吧");
        save(a);
        // The most recently shown dialog is the alert raised by the refused save.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("操作不成功，请修改或稍后再试。", ((TextView) alert.findViewById(R.id.rz_neirong)).getText().toString());
        // The field goes back to the text the screen was opened with, not to the refused text.
        assertEquals("爱聊天", text.getText().toString());
        assertFalse(a.isFinishing());
        // This closes the alert with its yes button; the next block checks that cancelling it also
        // works.
        tap(alert, R.id.tv_alert_dialog_yes);
        // the alert closed by Back also lets the page act again
        text.setText("一起赌博吧");
        save(a);
        cancel(ShadowDialog.getLatestDialog());
        // a changed text on back asks; closed by Back it asks again; No returns the first text
        text.setText("爱唱歌");
        back(a);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否保存当前简介？", ((TextView) ask.findViewById(R.id.tv_alert_dialog_message)).getText().toString());
        cancel(ask);
        back(a);
        ask = ShadowDialog.getLatestDialog();
        // The cancelled prompt is no longer showing, so a showing latest dialog means the second
        // back prompted again.
        assertTrue(ask.isShowing());
        tap(ask, R.id.tv_alert_dialog_no);
        // No discards the edit, so the result carries the original text rather than the unsaved
        // change.
        assertResult(a, 1001, "getIntroduction", "爱聊天");
    }

    @Test
    public void priceSaveReturns1003WithThePrice() {
        addPriceActivity a = open(addPriceActivity.class, "price_text", 20);
        TextView price = a.findViewById(R.id.add_price);
        // The int extra 20 is shown as its decimal text.
        assertEquals("20", price.getText().toString());
        price.setText("35");
        save(a);
        // The returned extra is an int, so the expected value is the Integer 35.
        assertResult(a, 1003, "getPrice", 35);
    }

    @Test
    public void priceRefusesBlankAndNegativeAndAsksOnBack() {
        addPriceActivity a = open(addPriceActivity.class, "price_text", 20);
        TextView price = a.findViewById(R.id.add_price);
        price.setText("");
        back(a);
        // Back with an empty field gives the empty-price toast.
        assertEquals("价格不可为空", ShadowToast.getTextOfLatestToast());
        price.setText("-5");
        save(a);
        // A negative number is refused on save with a different toast than the empty case, and the
        // page stays open.
        assertEquals("价格不可少于0摩币", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        price.setText("50");
        back(a);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("保存当前价格?", ((TextView) ask.findViewById(R.id.tv_alert_dialog_message)).getText().toString());
        // closed by Back, the page stays and asks again
        cancel(ask);
        back(a);
        ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        tap(ask, R.id.tv_alert_dialog_no);
        // No returns the price the screen was opened with, 20, not the unsaved 50.
        assertResult(a, 1003, "getPrice", 20);
    }

    @Test
    public void orderSetShowsWhatTheEditorsReturn() {
        getOrderSetActivity set = Robolectric.setupActivity(getOrderSetActivity.class);
        set.findViewById(R.id.set_introduction).performClick();
        Intent started = shadowOf(set).getNextStartedActivity();
        // A fresh settings screen passes an empty introduction and, below, a price of 10 to the
        // editors.
        assertEquals("", started.getStringExtra("introduction_text"));
        // receiveResult feeds the reply to the screen's result handling for this started intent,
        // as if the editor had finished with code 1001.
        shadowOf(set).receiveResult(started, 1001, new Intent().putExtra("getIntroduction", "爱唱歌"));
        assertEquals("爱唱歌", ((TextView) set.findViewById(R.id.set_introduction_text)).getText().toString());
        set.findViewById(R.id.set_price).performClick();
        started = shadowOf(set).getNextStartedActivity();
        assertEquals(10, started.getIntExtra("price_text", 0));
        shadowOf(set).receiveResult(started, 1003, new Intent().putExtra("getPrice", 30));
        // The returned int 30 is shown as its text.
        assertEquals("30", ((TextView) set.findViewById(R.id.set_price_text)).getText().toString());
        set.findViewById(R.id.set_root).performClick();
        assertEquals(getOrderRootActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.set_credit).performClick();
        assertEquals(CreditRuleActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the queue, so null means the clicks started nothing
        // beyond the intents already taken.
        assertNull(shadowOf(set).getNextStartedActivity());
    }
}
