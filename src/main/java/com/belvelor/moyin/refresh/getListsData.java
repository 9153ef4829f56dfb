/*
 * Blocking HTTP GET of one page of videos. It builds the URL from backend_url, type, dtUid and the
 * static offset videoId, reads the whole body and parses a JSON array into VideoInfo items.
 * videoId then grows by the number of items. setVideoId(0) restarts from the first video, and
 * every call blocks its thread for up to the timeouts.
 */
package com.belvelor.moyin.refresh;

import com.belvelor.moyin.R;
import com.belvelor.moyin.call.CallApplication;
import com.belvelor.moyin.videoPlayer.VideoInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 向服务器取列表数据（阻塞，须在子线程调用）。
 */
public class getListsData {
    //已加载的视频条数，下次从这里接着取
    private static int videoId = 0;

    /**
     * Sets the offset used as start in the next request.
     */
    public static void setVideoId(int id) {
        videoId = id;
    }

    /**
     * 取下一批视频
     * @param type  视频列表类型
     * @param dtUid 视频所属用户
     * @return 下一批视频，没有更多时为空列表，请求失败返回 null
     */
    public static List<VideoInfo> getVideoInfos(int type, int dtUid) {
        HttpURLConnection conn = null;
        try {
            String url = CallApplication.the().getString(R.string.backend_url)
                    + "videos?type=" + type + "&dtUid=" + dtUid + "&start=" + videoId;
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read give up after 5 seconds; the exception is caught below and
            // null is returned.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // A non-200 status returns null and leaves the offset unchanged.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 and must be a top-level JSON array.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<VideoInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // DtId, PreviewUrl and VideoUrl are required, and a missing one fails the whole
                // batch with null. FullWidth and FullHeight default to 0.
                list.add(new VideoInfo(json.getString("DtId"), json.getString("PreviewUrl"), json.getString("VideoUrl"))
                        .setFullWidth(json.optInt("FullWidth"))
                        .setFullHeight(json.optInt("FullHeight")));
            }
            // The offset advances only after a full successful parse; an empty array leaves it as
            // it was.
            videoId += list.size();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, including the early null return.
            if (conn != null) conn.disconnect();
        }
    }
}
