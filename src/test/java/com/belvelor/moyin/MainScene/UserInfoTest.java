/*
 * Tests UserInfo's change detection and copying. checkSame reports whether the other user matches,
 * and on a mismatch it takes over the other user's values, so repeating the call with the same
 * data reports a match. Tags are compared as a set. updateData copies every field and gives the
 * target its own tag list.
 */
package com.belvelor.moyin.MainScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class UserInfoTest {

    /**
     * Users built here differ only in name and tags, so each result depends on just those two.
     */
    static UserInfo user(String name, String... tags) {
        return new UserInfo(7, name, "img", 1, 20, 1, 1, 5, 10, 30, 1, 0, "intro", 0, "voice", 3,
                Arrays.asList(tags), "ok", 1.5);
    }

    @Test
    public void checkSameReportsAndCopiesAChangedField() {
        UserInfo a = user("小明", "唱歌", "聊天");
        assertTrue(a.checkSame(user("小明", "唱歌", "聊天")));
        assertFalse(a.checkSame(user("小红", "唱歌", "聊天")));
        assertEquals("小红", a.getUserName());
        assertTrue(a.checkSame(user("小红", "唱歌", "聊天")));
    }

    @Test
    public void checkSameComparesTagsAsASet() {
        UserInfo a = user("小明", "唱歌", "聊天");
        assertTrue(a.checkSame(user("小明", "聊天", "唱歌", "唱歌")));
        assertFalse(a.checkSame(user("小明", "唱歌")));
        assertEquals(Arrays.asList("唱歌"), a.getGoodAt());
    }

    @Test
    public void updateDataCopiesEveryFieldAndOwnsItsTags() {
        UserInfo source = user("小红", "游戏").setID(42).setVoicePlay(1);
        UserInfo a = user("小明").updateData(source);
        assertEquals(42, a.getID());
        assertEquals(1, a.getVoicePlay());
        assertEquals("小红", a.getUserName());
        assertNotSame(source.getGoodAt(), a.getGoodAt());
        source.getGoodAt().add("唱歌");
        assertEquals(Arrays.asList("游戏"), a.getGoodAt());
    }
}
