/*
 * Shows a strip of video frame bitmaps in a RecyclerView, each at one fixed size set when the
 * adapter is built. Frames are appended through addBitmap or addOneBitmap, and each append rebinds
 * everything. Binding gives the first item a half-screen left margin and the last a half-screen
 * right margin, so the ends of the strip can scroll to the middle of the screen.
 */
package com.belvelor.moyin.pictureSelector;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelor.moyin.R;
import com.belvelor.moyin.call.utils.Constans;

import java.util.ArrayList;
import java.util.List;

public class VideoFrameAdapter extends RecyclerView.Adapter<VideoFrameAdapter.BitmapHolder> {
    /**
     * Frames in display order; only appended to, never removed.
     */
    private List<Bitmap> mList = new ArrayList<>();
    /**
     * imageWidth and imageHeight are applied to every frame view when its holder is created.
     */
    private int imageWidth;
    private int imageHeight;
    public VideoFrameAdapter(int imageWidth, int imageHeight){
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @NonNull
    @Override
    public BitmapHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_frame, parent, false);
        return new BitmapHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BitmapHolder holder, int position) {
        // The cast assumes the parent is a RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a single frame, position 0 is also the last one, but this branch wins, so it gets
        // only the left margin. With a screenWidth of 1080 the margin is 540.
        if (position == 0) {//第一个 需要添一个半屏宽度的左margin
            layoutParams.leftMargin = Constans.screenWidth / 2 ;
            layoutParams.rightMargin = 0;
        } else if (position == mList.size() - 1) { //最后一个 需要添一个半屏宽度的右margin
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = Constans.screenWidth / 2 ;
        } else {//中间的格子 没有margin
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
        holder.frameImage.setImageBitmap(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addBitmap(List<Bitmap> frames) {
        mList.addAll(frames);
        // A full refresh moves the right margin from the old last frame to the new one.
        notifyDataSetChanged();
    }
    public void addOneBitmap(Bitmap frame){
        mList.add(frame);
        notifyDataSetChanged();
    }

    /**
     * Non-static so it can read the adapter's image size.
     */
    class BitmapHolder extends RecyclerView.ViewHolder {
        ImageView frameImage;

        public BitmapHolder(@NonNull View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.show_frame);
            // The cast requires show_frame's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameImage.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            frameImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameImage.setAdjustViewBounds(true);
            frameImage.setLayoutParams(layoutParams);
        }
    }
}
