// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a frame with a title, a back button and a
// full-screen button, and no decoding. startPlayLogic() makes it the playing one in
// GSYVideoManager and reports onPrepared(url) to its callback. Subclasses read the options that
// GSYVideoOptionBuilder.build applied from the protected fields.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected String mUrl;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected GSYSampleCallBack mVideoAllCallBack;

    private final TextView mTitleTextView;
    private final TextView mBackButton;
    private final TextView mFullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mBackButton = newText("返回", Gravity.TOP | Gravity.START);
        mTitleTextView = newText(null, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mFullscreenButton = newText("全屏", Gravity.BOTTOM | Gravity.END);
    }

    private TextView newText(CharSequence text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Called by GSYVideoOptionBuilder.build. */
    public void setUp(String url, String playTag, int playPosition, GSYSampleCallBack callBack) {
        mUrl = url;
        mPlayTag = playTag == null ? "" : playTag;
        mPlayPosition = playPosition;
        mVideoAllCallBack = callBack;
    }

    /**
     * Here onPrepared is called at once, on the caller's thread, and nothing is loaded. In
     * GSYVideoPlayer it comes only later, once the media has been prepared.
     */
    public void startPlayLogic() {
        GSYVideoManager.instance().setPlayTag(mPlayTag);
        GSYVideoManager.instance().setPlayPosition(mPlayPosition);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl);
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * The back and full-screen buttons are TextViews here. GSYVideoPlayer gives ImageViews for
     * them.
     */
    public TextView getBackButton() {
        return mBackButton;
    }

    public TextView getFullscreenButton() {
        return mFullscreenButton;
    }
}
