/*
 * Binds two search records into SearchRecordTagAdapter through ListHost. It checks that both
 * become list children and that the second tag shows the second record's text, so the tags follow
 * the order of the given list.
 */
package com.belvelor.moyin.MainScene;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belvelor.moyin.ListHost;
import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchRecordTagAdapterTest {

    @Test
    public void tagsShowTheSearchRecords() {
        SearchRecordTagAdapter adapter = new SearchRecordTagAdapter();
        adapter.refresh(Arrays.asList(new SearchRecord(1, "唱歌"), new SearchRecord(2, "英语")));
        ListHost host = new ListHost().show(adapter);
        assertEquals(2, host.list.getChildCount());
        assertEquals("英语", ((TextView) host.view(1, R.id.tv_tag)).getText().toString());
    }
}
