/*
 * Image view that clips all of its drawing to a rounded rectangle with a fixed 6dp corner radius.
 * Each onDraw rebuilds the path from the current width and height, clips to it, lets the normal
 * image drawing run inside the clip and then restores the canvas.
 */
package com.belvelor.moyin.showDetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：绘制前把画布裁成圆角矩形。
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //圆角 6dp
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The save/restore pair limits the clip to the superclass drawing, so nothing drawn
        // afterwards on this canvas is clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
