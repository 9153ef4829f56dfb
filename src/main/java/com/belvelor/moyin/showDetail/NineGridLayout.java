/*
 * Lays out up to nine rounded image views as a grid of one to three rows and hands each click,
 * along with each cell's size and offset, to a listener. setImagesData stores the URLs and picks
 * the row and column counts. notifyDataSetChanged then records the single-image size and rebuilds
 * the children, reusing cached views by index and loading each through one ImageLoader shared by
 * all instances. onMeasure sizes the cells from these counts, and onLayout places the children and
 * records each cell as an ImageInfo. Callers must call setImagesData before notifyDataSetChanged,
 * because the rebuild reads the stored URLs and measuring reads the counts.
 */
package com.belvelor.moyin.showDetail;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvelor.moyin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NineGridLayout extends ViewGroup {
    private Context mContext;//上下文
    private int imageSpacing = 10;//固定图片显示属性
    private int columnCount;//宫格列数
    private int rowCount;//宫格行数
    /**
     * Fallback cell size for a single image when no size was recorded for its URL.
     */
    private static int singleWidth = 430;
    private static int singleHeight = 560;
    private List<String> mImageUrls = new ArrayList<String>();
    private List<RoundImageView> mImageViews = new ArrayList<RoundImageView>();
    private List<ImageInfo> mImageInfos = new ArrayList<>();
    private static ImageLoader mImageLoader;//加载显示图片对象
    private OnImageItemClickListener listener;
    private int imageWidth;//宫格图片宽
    private int imageHeight;//宫格图片高
    /**
     * Maps URL+"_w" and URL+"_h" to a single image's size. Once a URL has an entry, later sizes
     * for it are ignored.
     */
    private JSONObject imageSize = new JSONObject();

    public NineGridLayout(Context context) {
        super(context);
        mContext = context;
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int contentWidth = width - getPaddingStart() - getPaddingEnd();
        if (mImageUrls.size() > 0) {
            if(mImageUrls.size() == 1){
                int w = singleWidth;
                int h = singleHeight;
                if (imageSize.has(mImageUrls.get(0) + "_w")) {
                    try {
                        w = imageSize.getInt(mImageUrls.get(0) + "_w");
                        h = imageSize.getInt(mImageUrls.get(0) + "_h");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                imageWidth = w;
                imageHeight = h;
            }
            else{
                // Multi-image cells are squares, a third of the content width after two gaps, e.g.
                // (1000 - 20) / 3 = 326, so three columns take 326 * 3 + 20 = 998 px plus padding.
                imageWidth = (contentWidth - imageSpacing * 2) / 3;
                imageHeight = imageWidth;
            }
            width = imageWidth * columnCount + imageSpacing * (columnCount - 1) + getPaddingStart() + getPaddingEnd();
            height = imageHeight * rowCount + imageSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();

        }

        setMeasuredDimension(width, height);
    }
    /**
     * Rounds to the nearest dp, e.g. 301 px at density 2 gives (int)(150.5 + 0.5) = 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImageUrls.size() == 0) return;
        // Expects one child per URL in URL order, as notifyDataSetChanged adds them. Rebuilds
        // mImageInfos on each layout so click handlers get current offsets.
        int childrenCount = mImageUrls.size();
        mImageInfos.clear();
        for (int i = 0; i < childrenCount; i++) {
            View childrenView = getChildAt(i);
            int rowNum = getRowNum(i + 1);
            int columnNum = getColumnNum(i + 1);
            int left = getPaddingStart() + (imageWidth + imageSpacing) * (columnNum - 1);
            int top = getPaddingTop() + (imageHeight + imageSpacing) * (rowNum - 1);
            int right = left + imageWidth;
            int bottom = top + imageHeight;
            childrenView.layout(left, top, right, bottom);

            //缓存已加载过的图片的ImageInfo
            Parcel parcel = Parcel.obtain();
            parcel.writeInt(imageHeight); //imageHeight
            parcel.writeInt(imageWidth); //imageWidth
            parcel.writeInt(left); //startX
            parcel.writeInt(top); //startY
            // Rewinds the parcel so ImageInfo reads the four ints from the start, in the order
            // written.
            parcel.setDataPosition(0);
            ImageInfo imageInfo =  new ImageInfo(parcel);
            mImageInfos.add(imageInfo);
        }
    }


    /**
     * 获取imageView所在的行数
     */
    private int getRowNum(int position) {
        // Position is 1-based. Anything past two full rows is put in row 3, e.g. positions 7 to 9
        // with three columns.
        if (position <= columnCount) {
            return 1;
        } else if (position <= columnCount * 2) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 获取imageView所在的列数
     */
    private int getColumnNum(int position) {
        // With three columns, position 5 gives column 2 of row 2.
        if (position <= columnCount) {
            return position;
        } else if (position <= columnCount * 2) {
            return position - columnCount;
        } else {
            return position - columnCount * 2;
        }
    }


    /**
     * 设置图片路径
     */
    public void setImagesData(List<String> imagesData) {
        mImageUrls.clear();
        mImageUrls.addAll(imagesData);
        generateChildrenLayout(mImageUrls.size());
    }

    /**
     * 根据图片个数确定行列数量
     */
    private void generateChildrenLayout(int length) {
        // Four images use a 2x2 grid instead of leaving a gap. For example, 5 images give 2 rows
        // of 3, and 7 to 9 give 3 rows of 3.
        if (length <= 3) {
            rowCount = 1;
            columnCount = length;
        } else if (length <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (length == 4) {
                columnCount = 2;
            }
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }


    /**
     * 通知数据改变
     */
    public void notifyDataSetChanged(int picWidth, int picHeight) {
        if (mImageUrls.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if(mImageUrls.size() == 1){
                try {
                    if (!imageSize.has(mImageUrls.get(0) + "_w")) {
                        imageSize.put(mImageUrls.get(0) + "_w", picWidth);
                        imageSize.put(mImageUrls.get(0) + "_h", picHeight);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Cached views keep their click listener, which captured its index when created.
            // Because views are reused at the same index, a click still reports the right
            // position.
            removeAllViews();
            int i, len = mImageUrls.size();
            for (i = 0; i < len; i++) {
                addView(getImageView(i));
            }
        }
    }

    /**
     * 获得imageView
     */
    private RoundImageView getImageView(final int i) {
        final RoundImageView imageView;
        if (i < mImageViews.size()) {
            imageView = mImageViews.get(i);
            if(mImageUrls.size() == 1){
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {

            imageView = createImageView();
            imageView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onImageItemClick(mContext, NineGridLayout.this, i, mImageUrls, mImageInfos);
                }
            });
            mImageViews.add(imageView);
        }
        // Without a loader set, a new view shows only the default placeholder image.
        if (mImageLoader != null) mImageLoader.onDisplayImage(mContext, imageView, mImageUrls.get(i));
        return imageView;
    }

    /**
     * 创建ImageView
     */
    private RoundImageView createImageView() {
        RoundImageView imageView = new RoundImageView(mContext);
        if(mImageUrls.size() == 1){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(R.drawable.xui_ic_default_img);
        return imageView;
    }

    /**
     * Static, so one loader serves every grid and must be set before any grid displays images.
     */
    public static void setImageLoader(ImageLoader loader) {
        mImageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public interface ImageLoader {
        /**
         * 加载图片
         * @param context   上下文
         * @param imageView 图片加载显示控件
         * @param path      图片路径
         */
        void onDisplayImage(Context context, ImageView imageView, String path);
    }

    public interface OnImageItemClickListener {
        /**
         * 点击事件回调
         * @param context       上下文
         * @param gridLayout 当前被点击的图片所在的宫格
         * @param index         当前被点击的图片下标
         * @param urlList       图片列表数据
         */
        void onImageItemClick(Context context, NineGridLayout gridLayout, int index, List<String> urlList, List<ImageInfo> imgInfo);
    }

    /***
     * 设置图片点击事件
     */
    public void setOnImageItemClickListener(OnImageItemClickListener listener){
        this.listener = listener;
    }


}
