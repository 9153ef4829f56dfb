/*
 * Video player that keeps a cover picture underneath its own views. The constructor adds a
 * full-size, center-cropped ImageView, and loadCoverImage2 fills it through Glide.
 */
package com.belvelor.moyin.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面的播放器：封面图铺满在播放器最底层。
 */
public class SampleCoverVideo2 extends StandardGSYVideoPlayer {
    private final ImageView mCoverImage;

    public SampleCoverVideo2(Context context) {
        this(context, null);
    }

    public SampleCoverVideo2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Child index 0 places the cover behind every view the superclass constructor has already
        // added, so the player controls draw on top of it.
        addView(mCoverImage, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 加载封面
     * @param url 封面地址
     * @param res 加载中和加载失败时显示的图片，0 为不显示
     */
    public void loadCoverImage2(String url, int res) {
        Glide.with(getContext()).load(url).placeholder(res).error(res).into(mCoverImage);
    }
}
