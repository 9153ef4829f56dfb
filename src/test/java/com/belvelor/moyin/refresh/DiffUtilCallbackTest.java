/*
 * Runs DiffUtil with DiffUtilCallback over lists of UserInfo and records each update it reports.
 * Items with the same ID are reported as a change rather than a removal and an insert. The
 * change's payload is a Bundle holding only the keys of the fields that differ, with their new
 * values. Equal lists give no updates, and getChangePayload then returns null.
 */
package com.belvelor.moyin.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.belvelor.moyin.MainScene.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiffUtilCallbackTest {

    /**
     * Builds users that differ only in ID, age and introduction, so a test can change those fields
     * alone.
     */
    private static UserInfo user(long id, int age, String intro) {
        return new UserInfo(7, "小明", "img", 1, age, 0, 1, 5, 10, 30, 1, 0, intro, 0, "voice", 3,
                Arrays.asList("唱歌"), "ok", 1.5).setID(id);
    }

    /** Each change DiffUtil reports, as "position:payload". */
    private static List<Object> changes(List<UserInfo> oldList, List<UserInfo> newList) {
        List<Object> changes = new ArrayList<>();
        // dispatchUpdatesTo replays the diff as the calls below. Inserts, removes and moves are
        // logged by kind only, so any of them shows up as an unexpected entry.
        DiffUtil.calculateDiff(new DiffUtilCallback(oldList, newList)).dispatchUpdatesTo(new ListUpdateCallback() {
            public void onInserted(int position, int count) { changes.add("insert"); }
            public void onRemoved(int position, int count) { changes.add("remove"); }
            public void onMoved(int fromPosition, int toPosition) { changes.add("move"); }
            public void onChanged(int position, int count, Object payload) { changes.add(position + ":" + keys(payload)); }
        });
        return changes;
    }

    private static Object keys(Object payload) {
        // Only the payload's keys are compared, as a set so their order does not matter; a null
        // payload stays null.
        return payload == null ? null : new HashSet<>(((Bundle) payload).keySet());
    }

    @Test
    public void payloadHoldsOnlyTheChangedFields() {
        List<UserInfo> before = Arrays.asList(user(1, 20, "你好"), user(2, 21, "你好"));
        List<UserInfo> after = Arrays.asList(user(1, 20, "你好"), user(2, 22, "大家好"));
        // Row 1 changed its age and its introduction, giving one change at position 1 with exactly
        // those two keys. Row 0 is identical and reports nothing.
        assertEquals(Arrays.asList("1:" + new HashSet<>(Arrays.asList(
                DiffUtilCallback.PAYLOAD_AGE, DiffUtilCallback.PAYLOAD_INTRODUCTION))), changes(before, after));

        Bundle age = (Bundle) new DiffUtilCallback(before, after).getChangePayload(1, 1);
        // The payload also carries the new values: age 22 and the new introduction.
        assertEquals(22, age.getInt(DiffUtilCallback.PAYLOAD_AGE));
        assertEquals("大家好", age.getString(DiffUtilCallback.PAYLOAD_INTRODUCTION));
    }

    @Test
    public void nothingChangedGivesNoChangeAndNoPayload() {
        // A null introduction on both sides counts as equal, not as a change.
        List<UserInfo> before = Arrays.asList(user(1, 20, "你好"), user(2, 21, null));
        List<UserInfo> same = Arrays.asList(user(1, 20, "你好"), user(2, 21, null));
        assertEquals(new ArrayList<>(), changes(before, same));
        // With no differing field, the payload is null rather than an empty Bundle.
        assertNull(new DiffUtilCallback(before, same).getChangePayload(1, 1));
    }
}
