/*
 * Renders CollectionAdapter rows in a real RecyclerView through ListHost and checks the text,
 * colours and visibility each row gets from its CollectionInfo. One test reads every text field of
 * a single row. The other shows two rows with different values, so both sides of the gender,
 * idle/busy, call type, language and dialect branches are covered.
 */
package com.belvelor.moyin.CollectionScene;

import static com.belvelor.moyin.ListHost.colorOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.moyin.ListHost;
import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollectionAdapterTest {

    /**
     * show sets this anew on every call, so the text and visibility helpers read the list that was
     * shown most recently.
     */
    private ListHost host;

    private String text(int row, int id) {
        return ((TextView) host.view(row, id)).getText().toString();
    }

    private int visibility(int row, int id) {
        return host.view(row, id).getVisibility();
    }

    /**
     * Each call builds a fresh host and adapter, so no rows carry over from an earlier show. Rows
     * take adapter positions in argument order.
     */
    private ListHost show(CollectionInfo... rows) {
        host = new ListHost();
        CollectionAdapter adapter = new CollectionAdapter();
        adapter.refresh(Arrays.asList(rows));
        return host.show(adapter);
    }

    @Test
    public void rowShowsTheCollectedUser() {
        show(new CollectionInfo(1, "小红", null, 0, 22, 0, 1, 5, 12, 8, 0, 0, "爱唱歌"));
        assertEquals("小红", text(0, R.id.sc_name));
        assertEquals("22", text(0, R.id.sc_age));
        assertEquals("语音通话", text(0, R.id.sc_talktype));
        // The expected labels wrap the row's plain numbers in text, for example "5星" and "接单12次".
        assertEquals("5星", text(0, R.id.sc_starnum));
        assertEquals("接单12次", text(0, R.id.sc_ordernum));
        assertEquals("8摩币/分钟", text(0, R.id.sc_price));
        assertEquals("爱唱歌", text(0, R.id.sc_introduction));
    }

    @Test
    public void genderStatusLanguageAndDialectBranches() {
        show(new CollectionInfo(1, "小红", null, 0, 22, 0, 1, 5, 12, 8, 0, 0, ""),
                new CollectionInfo(2, "小明", null, 1, 25, 1, 2, 4, 3, 6, 2, 4, ""));

        // Only inequality is asserted. The test fixes no particular colour for either row, just
        // that the gender icon colours differ and the badge background colours differ.
        int girl = colorOf(((ImageView) host.view(0, R.id.sc_gender)).getDrawable());
        int boy = colorOf(((ImageView) host.view(1, R.id.sc_gender)).getDrawable());
        assertNotEquals(girl, boy);
        assertNotEquals(colorOf(host.view(0, R.id.sc_gender_bg).getBackground()),
                colorOf(host.view(1, R.id.sc_gender_bg).getBackground()));

        // The idle row shows sc_callbtn_show and hides sc_callbtn_hide, and the busy row is the
        // reverse.
        assertEquals("空闲", text(0, R.id.sc_status));
        assertEquals(View.VISIBLE, visibility(0, R.id.sc_callbtn_show));
        assertEquals(View.GONE, visibility(0, R.id.sc_callbtn_hide));
        assertEquals("忙碌", text(1, R.id.sc_status));
        assertEquals(View.GONE, visibility(1, R.id.sc_callbtn_show));
        assertEquals(View.VISIBLE, visibility(1, R.id.sc_callbtn_hide));

        assertEquals("视频通话", text(1, R.id.sc_talktype));
        // Row 0 hides both the language tag and the dialect tag, while row 1 shows them with text,
        // so each tag is checked hidden and shown.
        assertEquals(View.GONE, visibility(0, R.id.sc_yztype));
        assertEquals(View.GONE, visibility(0, R.id.sc_fytype));
        assertEquals(View.VISIBLE, visibility(1, R.id.sc_yztype));
        assertEquals("日语", text(1, R.id.sc_yztype));
        assertEquals(View.VISIBLE, visibility(1, R.id.sc_fytype));
        assertEquals("上海话", text(1, R.id.sc_fytype));
    }
}
