/*
 * Shows a full-screen, swipeable pager of images opened from a thumbnail grid, with the image
 * list, URL list and start index taken from the launching intent. On the first pre-draw, the
 * current page grows from the thumbnail's recorded size and position to its fitted full-screen
 * size, fading in while the background turns from transparent to black over ANIMATE_DURATION ms.
 * The page counter follows page changes. Back press finishes the screen at once. Incoming call
 * invitations are either passed to RtcCallUtils or open VideoActivity.
 */
package com.belvelor.moyin.showDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvelor.moyin.R;
import com.belvelor.moyin.RtcCallUtils;
import com.belvelor.moyin.call.BaseActivity;
import com.belvelor.moyin.call.p2p.VideoActivity;
import com.belvelor.moyin.call.utils.Constans;

import java.util.List;

import org.ar.rtm.RemoteInvitation;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewActivity extends BaseActivity  implements ViewTreeObserver.OnPreDrawListener{
    /**
     * Extra keys the launcher must fill. IMAGE_INFO is read as a Parcelable list and must have an
     * entry at every index the pager can show, because onPreDraw and the page listener index into
     * it.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";//图片基本信息
    public static final String URL_LIST = "URL_LIST";//图片地址
    public static final String CURRENT_ITEM = "CURRENT_ITEM";//当前位置

    private ImagePreviewAdapter imagePreviewAdapter;

    private List<ImageInfo> imageInfo;//图片基本信息
    private List<String> imageUrls;//地址
    private int currentItem;//当前位置

    private RelativeLayout rootView;

    /**
     * Filled in onCreate from the display metrics and used as the bounds that
     * computeImageWidthAndHeight fits the drawable into.
     */
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    /**
     * Size of the current image once fitted to the screen, set by computeImageWidthAndHeight just
     * before the enter animation reads it.
     */
    private int imageWidth;//图片宽度
    private int imageHeight;//图片高度
    public static final int ANIMATE_DURATION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_image_preview);
        ViewPager viewPager = findViewById(R.id.viewPager);
        final TextView tvPage = findViewById(R.id.tv_page);
        rootView = findViewById(R.id.rootView);

        //获取屏幕宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        Intent intent = getIntent();
        imageInfo = intent.getParcelableArrayListExtra(IMAGE_INFO);
        imageUrls = intent.getStringArrayListExtra(URL_LIST);
        currentItem = intent.getIntExtra(CURRENT_ITEM, 0);

        imagePreviewAdapter = new ImagePreviewAdapter(this, imageUrls);
        viewPager.setAdapter(imagePreviewAdapter);
        viewPager.setCurrentItem(currentItem);

        // Defers the enter animation until the pager has laid out its primary page, so the
        // adapter's primary view and its drawable exist.
        viewPager.getViewTreeObserver().addOnPreDrawListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                tvPage.setText(String.format(getString(R.string.page_select), (currentItem + 1), imageInfo.size()));
            }
        });

        tvPage.setText(String.format(getString(R.string.page_select), (currentItem + 1), imageUrls.size()));

    }


    @Override
    public void onBackPressed() {
        Log.d("预览", "开始退场");
        finishActivityAnim();
    }
    @Override
    public boolean onPreDraw() {
        //移除
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        final View view = imagePreviewAdapter.getPrimaryItem();
        final ImageView imageView = imagePreviewAdapter.getPrimaryImageView();

        computeImageWidthAndHeight(imageView);
        final ImageInfo thumbInfo = imageInfo.get(currentItem);
        // Start scale is thumbnail size over fitted size, e.g. a 288 px wide thumbnail and an 864
        // px fitted width give 0.333, which grows to 1.
        final float xScale = (thumbInfo.imageViewWidth * 1.0f) / imageWidth;
        final float yScale = (thumbInfo.imageViewHeight * 1.0f) / imageHeight;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(animation -> {
            long duration = animation.getDuration();
            long currentPlayTime = animation.getCurrentPlayTime();
            float rate;
            // Turns elapsed play time into a 0..1 progress, clamped at 1. A zero duration jumps
            // straight to the end state.
            if (duration > 0) {
                rate = (float) currentPlayTime / duration;
            } else {
                rate = 1;
            }
            if (rate > 1) {
                rate = 1;
            }
            // Starts at the offset between the thumbnail's centre and the image view's centre,
            // e.g. x 100 and width 288 give centre 244, minus half of a 1080 wide view gives -296,
            // and slides to 0.
            int translationX = evaluateInt(rate,
                    thumbInfo.imageViewX + thumbInfo.imageViewWidth / 2 - imageView.getWidth() / 2
                    , 0).intValue();
            view.setTranslationX(translationX);
            int translationY = evaluateInt(rate,
                    thumbInfo.imageViewY + thumbInfo.imageViewHeight / 2 - imageView.getHeight() / 2
                    , 0).intValue();
            view.setTranslationY(translationY);
            view.setScaleX(evaluateFloat(rate, xScale, 1));
            view.setScaleY(evaluateFloat(rate, yScale, 1));
            view.setAlpha(rate);
            rootView.setBackgroundColor(evaluateArgb(rate, Color.TRANSPARENT, Color.BLACK));
        });
        addIntoListener(valueAnimator);
        valueAnimator.setDuration(ANIMATE_DURATION);
        valueAnimator.start();
        // Returning true lets the current frame draw; the first update has already placed the view
        // at its thumbnail-sized start.
        return true;
    }

    public void finishActivityAnim() {
        finish();
    }


    /**
     * 根据当前图片的分辨率,计算出imageView填满宽或高时对应缩放的高度或宽度
     *
     * @param imageView
     */
    private void computeImageWidthAndHeight(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        float heightScale = screenHeight * 1.0f / drawableHeight;
        float widthScale = screenWidth * 1.0f / drawableWidth;

        float scale = heightScale;
        if (scale > widthScale) {
            scale = widthScale;
        }

        imageHeight = (int) ((drawableHeight) * scale);
        imageWidth = (int) ((drawableWidth) * scale);
    }

    /**
     * 给动画添加一些监听器
     *
     * @param animator
     */
    private void addIntoListener(ValueAnimator animator) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clears the background at start so the black fade begins from fully transparent.
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }


    /**
     * 给退场时添加一些监听器
     */
    private void addOutListener(ValueAnimator animator) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("预览", "退场动画结束");
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }



    /**
     * With rate 0.25, start -296 and end 0 the result is -296 + 0.25 * 296 = -222.
     */
    public Integer evaluateInt(float rate, Integer startValue, Integer endValue) {
        // Linear step from startValue (rate 0) to endValue (rate 1), truncated toward zero.
        return (int) (startValue + rate * (endValue - startValue));
    }

    public Float evaluateFloat(float rate, Number startValue, Number endValue) {
        return startValue.floatValue() + rate * (endValue.floatValue() - startValue.floatValue());
    }

    /**
     * Interpolates each 8-bit channel separately and repacks them. Masking after the shift keeps
     * the alpha of values like BLACK positive. From TRANSPARENT to BLACK at 0.5, alpha is 0 +
     * (int)(255 * 0.5) = 127, giving 0x7F000000.
     */
    public int evaluateArgb(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (startA + (int) ((endA - startA) * fraction)) << 24 |
                (startR + (int) ((endR - startR) * fraction)) << 16 |
                (startG + (int) ((endG - startG) * fraction)) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
        // The decision and the activity start both run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(remoteInvitation.getContent());
                    // During an active call, an invitation for a different channel is handed to
                    // RtcCallUtils. A same-channel invitation, no active call, or content that
                    // fails to parse as JSON all fall through to opening VideoActivity as a
                    // received call.
                    if (Constans.APP_BACK_ISCALLING != 0 && !Constans.nowCallChanId.equals(json.getString("ChanId"))){
                        RtcCallUtils.RemoteInvitationReceived(remoteInvitation);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ImagePreviewActivity.this, VideoActivity.class);
                intent.putExtra("RecCall",true);
                startActivity(intent);
            }
        });
    }
}
