/*
 * Pages a full-screen preview over a list of image URLs, one ImageView per page. instantiateItem
 * inflates a page, starts its Glide load and makes a click on it call the owning
 * ImagePreviewActivity's finishActivityAnim. The pager reports the page it settles on through
 * setPrimaryItem, and the activity reads it back with getPrimaryItem or getPrimaryImageView. Each
 * page's key object is its view, so isViewFromObject only checks identity and destroyItem removes
 * that same view.
 */
package com.belvelor.moyin.showDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belvelor.moyin.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 大图预览的分页：每页一张全屏图片，点击退出预览；记下当前主页面供入场动画使用。
 */
public class ImagePreviewAdapter extends PagerAdapter {
    private final ImagePreviewActivity mActivity;
    private final List<String> mImageUrls;
    /**
     * Stays null until the pager first calls setPrimaryItem, so both getters return null before
     * that.
     */
    private View mPrimaryItem;

    public ImagePreviewAdapter(ImagePreviewActivity activity, List<String> imageUrls) {
        this.mActivity = activity;
        this.mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        mPrimaryItem = (View) object;
    }

    public View getPrimaryItem() {
        return mPrimaryItem;
    }

    public ImageView getPrimaryImageView() {
        // The cast holds because instantiateItem returns the inflated ImageView as each page's
        // object.
        return (ImageView) mPrimaryItem;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_image_preview, container, false);
        //占位图在加载开始时就放上，入场动画计算尺寸时图片控件已有 drawable
        Glide.with(context).load(mImageUrls.get(position))
                .placeholder(R.drawable.xui_ic_default_img)
                .into(imageView);
        imageView.setOnClickListener(v -> mActivity.finishActivityAnim());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
