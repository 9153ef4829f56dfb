// Stand-in for GSYVideoPlayer's GSYVideoManager: remembers which player plays (its tag and
// position) and the mute setting. Nothing is decoded, so there is nothing to pause or resume,
// and no player goes full screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    private static final GSYVideoManager sInstance = new GSYVideoManager();

    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private boolean mNeedMute;

    public static GSYVideoManager instance() {
        return sInstance;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    /** A null tag is kept as "", so getPlayTag never returns null. */
    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    /** True only when a full-screen player was closed; no player goes full screen here. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    /** No player plays any more. */
    public static void releaseAllVideos() {
        sInstance.mPlayTag = "";
        sInstance.mPlayPosition = -1;
    }
}
