/*
 * Binds the order-module RecyclerView adapters through ListHost's show, view and layout calls. It
 * checks text binding for the credit rows and the received-order rows. For the order row it checks
 * the call type label, the rating button state, and how change payloads are handled. It also
 * checks that the row's two buttons reach the hasOrder listener with their position and item, and
 * that the single-choice adapter can select, move and clear. Drawables are matched by the single
 * colour colorOf reduces them to, so each pair is first asserted to differ.
 */
package com.belvelor.moyin.orders;

import static com.belvelor.moyin.ListHost.colorOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvelor.moyin.ListHost;
import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderAdaptersTest {

    private static String text(ListHost host, int row, int id) {
        return ((TextView) host.view(row, id)).getText().toString();
    }

    private static int drawableColor(int res) {
        // Resolves a drawable resource and reduces it to one colour, so a view's background or
        // image can be matched to a resource by value.
        return colorOf(ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), res));
    }

    @Test
    public void creditAndReceivedOrderListsBindTheirRows() {
        creditViewListAdapter credits = new creditViewListAdapter();
        credits.refresh(Arrays.asList(new creditInfo("迟到", "2024-05-01", -5), new creditInfo("好评", "2024-05-02", 2)));
        ListHost host = new ListHost().show(credits);
        // Rows keep the input order, so row 1 is the second entry.
        assertEquals("好评", text(host, 1, R.id.a_credit_reason));
        assertEquals("2024-05-02", text(host, 1, R.id.a_credit_date));
        // The int score is shown as signed text.
        assertEquals("-5", text(host, 0, R.id.a_credit_score));

        getOrderViewListAdapter orders = new getOrderViewListAdapter();
        orders.refresh(Arrays.asList(new getOrderInfo("小红", "2024-05-01", "12:30", 30)));
        host = new ListHost().show(orders);
        assertEquals("小红", text(host, 0, R.id.a_go_name));
        assertEquals("2024-05-01", text(host, 0, R.id.a_go_date));
        assertEquals("12:30", text(host, 0, R.id.a_go_time));
        // The int price is shown with the coin suffix appended.
        assertEquals("30摩币", text(host, 0, R.id.a_go_pay));
    }

    @Test
    public void myOrderRowShowsTheOrderAndTheRatingState() {
        // This item and the next differ in type (2 versus 1), which picks the call label, and in
        // the ninth argument (0 versus 4), which decides the rating star's state.
        MyOrderInfo open = new MyOrderInfo("a", 1, 2, "小明", null, "2024-05-01 10:00", "20摩币", "5分钟", 0, 0);
        MyOrderInfo rated = new MyOrderInfo("b", 2, 1, "小红", null, "2024-05-02 11:00", "10摩币", "3分钟", 4, 0);
        OrderListAdapter adapter = new OrderListAdapter();
        adapter.refresh(Arrays.asList(open, rated));
        ListHost host = new ListHost().show(adapter);

        assertEquals("视频通话", text(host, 0, R.id.text_type));
        assertEquals("语音通话", text(host, 1, R.id.text_type));
        assertEquals("小明", text(host, 0, R.id.text_name));
        assertEquals("2024-05-01 10:00", text(host, 0, R.id.text_date));
        assertEquals("20摩币", text(host, 0, R.id.text_pay));
        assertEquals("5分钟", text(host, 0, R.id.text_duration));

        View openStar = host.view(0, R.id.pingjia);
        View ratedStar = host.view(1, R.id.pingjia);
        assertTrue(openStar.isEnabled());
        assertFalse(ratedStar.isEnabled());
        // The unrated row's star is enabled and shows the clickable drawable; the rated row's star
        // is disabled and shows the rated drawable.
        assertEquals(drawableColor(R.drawable.evaluat_click), colorOf(openStar.getBackground()));
        assertEquals(drawableColor(R.drawable.evaluat_have), colorOf(ratedStar.getBackground()));
        assertNotEquals(drawableColor(R.drawable.evaluat_click), drawableColor(R.drawable.evaluat_have));

        // A change payload leaves the row as it is; a plain change rebinds it.
        open.setUserName("小刚");
        adapter.notifyItemChanged(0, new Bundle());
        // Layout lets the list apply the pending change before the row is read.
        host.layout();
        assertEquals("小明", text(host, 0, R.id.text_name));
        adapter.notifyItemChanged(0);
        host.layout();
        assertEquals("小刚", text(host, 0, R.id.text_name));
    }

    @Test
    public void myOrderButtonsReachTheListenerWithTheirRow() {
        MyOrderInfo first = new MyOrderInfo("a", 1, 1, "小明", null, "", "", "", 0, 0);
        MyOrderInfo second = new MyOrderInfo("b", 2, 1, "小红", null, "", "", "", 0, 0);
        OrderListAdapter adapter = new OrderListAdapter();
        adapter.refresh(Arrays.asList(first, second));
        ListHost host = new ListHost().show(adapter);

        host.view(0, R.id.pingjia).performClick(); // no listener yet: nothing happens

        List<Object> calls = new ArrayList<>();
        // The listener is set after the rows were bound, and the clicks below still reach it.
        adapter.setRecyclerItemClickListener(new hasOrder() {
            @Override
            public void onCallClick(int position, MyOrderInfo info) {
                // Each entry is prefixed with the callback's name, so the order and kind of calls
                // can be checked together.
                calls.add("zailai" + position);
                calls.add(info);
            }

            @Override
            public void pingjia(int position, MyOrderInfo info) {
                calls.add("pingjia" + position);
                calls.add(info);
            }
        });
        host.view(1, R.id.pingjia).performClick();
        host.view(0, R.id.zailai).performClick();
        // Each button reports its own row's position and item: the rating of row 1 first, then the
        // other button of row 0.
        assertEquals(Arrays.asList("pingjia1", second, "zailai0", first), calls);
    }

    @Test
    public void singleChoiceSelectsMovesAndClears() {
        // The second argument, 0, marks the first row as chosen from the start.
        applyChooseAdapter adapter = new applyChooseAdapter(Arrays.asList(
                new applyInfo("英语", 0), new applyInfo("日语", 0), new applyInfo("韩语", 0)), 0);
        ListHost host = new ListHost().show(adapter);
        int on = drawableColor(R.drawable.main_pop_choose_click);
        int off = drawableColor(R.drawable.main_pop_choose_no);
        assertNotEquals(on, off);
        assertEquals("日语", text(host, 1, R.id.apply_choose_text));
        assertEquals(on, colorOf(((ImageView) host.view(0, R.id.apply_choose_img)).getDrawable()));
        assertEquals(off, colorOf(((ImageView) host.view(1, R.id.apply_choose_img)).getDrawable()));

        // The row's whole itemView takes the choice click.
        View row1 = host.list.findViewHolderForAdapterPosition(1).itemView;
        row1.performClick();
        assertEquals(1, adapter.getChooseId());
        assertEquals(off, colorOf(((ImageView) host.view(0, R.id.apply_choose_img)).getDrawable()));
        // Choosing row 1 moves the mark, so row 0 turns off.
        assertEquals(on, colorOf(((ImageView) host.view(1, R.id.apply_choose_img)).getDrawable()));

        row1.performClick();
        assertEquals(-1, adapter.getChooseId());
        // Clicking the chosen row again clears the choice to -1 and turns its mark off.
        assertEquals(off, colorOf(((ImageView) host.view(1, R.id.apply_choose_img)).getDrawable()));
    }
}
