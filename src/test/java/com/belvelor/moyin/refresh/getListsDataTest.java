/*
 * Checks that getListsData pages through user 1001's videos served by a local BackendServer. Each
 * fetch returns the videos after a static position and moves that position on, and a fetch past
 * the end returns an empty list.
 */
package com.belvelor.moyin.refresh;

import static org.junit.Assert.assertEquals;

import com.belvelor.moyin.videoPlayer.VideoInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class getListsDataTest {

    @Test
    public void fetchesTheNextVideosAndAdvancesTheCount() throws Exception {
        // The position is static, so it is reset to zero first; otherwise fetches made by an
        // earlier test would shift where this one starts.
        getListsData.setVideoId(0);
        BackendServer backend = BackendServer.start(18080);
        try {
            List<VideoInfo> first = getListsData.getVideoInfos(0, 1001);
            assertEquals(3, first.size());
            VideoInfo v = first.get(2);
            assertEquals("4", v.getDtId());
            // The media URLs carry port 18080, the port the backend was started on.
            assertEquals("http://127.0.0.1:18080/media/4.png", v.getPreviewUrl());
            assertEquals("http://127.0.0.1:18080/media/4.mp4", v.getVideoUrl());
            assertEquals(720, v.getFullWidth());
            assertEquals(1280, v.getFullHeight());
            // the count advanced by three: the rest of user 1001's five videos, then none
            List<VideoInfo> next = getListsData.getVideoInfos(0, 1001);
            assertEquals("5", next.get(0).getDtId());
            assertEquals(2, next.size());
            assertEquals(0, getListsData.getVideoInfos(0, 1001).size());
        } finally {
            backend.stop();
        }
    }
}
