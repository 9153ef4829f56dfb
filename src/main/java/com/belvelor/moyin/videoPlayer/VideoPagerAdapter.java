/*
 * Feeds ViewPager2 pages from an internal copy of VideoInfo items, with one SampleCoverVideo2
 * player per page. Binding loads the preview image and then configures the player through one
 * shared GSYVideoOptionBuilder. It sets the item's URL, the tag videoPage and the adapter
 * position, which ShowVideoActivity compares against GSYVideoManager's play position. setListData
 * replaces the items and addListData appends them, and each call redraws every page.
 */
package com.belvelor.moyin.videoPlayer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.belvelor.moyin.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.ListHolder> {
    private static final String TAG = "RecyclerBaseAdapter";
    private List<VideoInfo> itemDataList =new ArrayList<VideoInfo>();
    private Context context = null;
    /**
     * Reused for every bind; each bind sets every option again before build, so one page's
     * settings do not carry over to the next.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    private Activity activity;

    public VideoPagerAdapter(Context context, Activity activity) {
        this.activity = activity;
        this.context = context;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_video_item, parent, false);
        return new ListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, final int position) {
        final VideoInfo item = itemDataList.get(position);
        holder.videoLayout.loadCoverImage2(item.getPreviewUrl(), 0);
        // setPlayPosition ties the player to this page, and the tag must stay videoPage for the
        // activity's page-change check to start playback.
        gsyVideoOptionBuilder.setUrl(item.getVideoUrl())
                .setIsTouchWiget(false)
                .setCacheWithPlay(false)
                .setRotateViewAuto(false)
                .setPlayTag("videoPage")
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Each of the three callbacks turns mute off again: on prepare, and on
                        // entering or leaving fullscreen.
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                    }
                }).build(holder.videoLayout);
        // The title, back and fullscreen controls are hidden on every page.
        holder.videoLayout.getTitleTextView().setVisibility(View.GONE);
        holder.videoLayout.getBackButton().setVisibility(View.GONE);
        holder.videoLayout.getFullscreenButton().setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return itemDataList.size();
    }

    public void setListData(List<VideoInfo> items) {
        // Removing the list from itself empties it; the items are then copied in, so later changes
        // to the caller's list do not reach the adapter.
        itemDataList.removeAll(itemDataList);
        itemDataList.addAll(items);
        notifyDataSetChanged();
    }

    public void addListData(List<VideoInfo> items) {
        itemDataList.addAll(items);
        // Redraws every page, not only the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // Every page uses the same layout, so a single fixed type is enough.
        return 1;
    }

    class ListHolder extends RecyclerView.ViewHolder {
        SampleCoverVideo2 videoLayout;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's detail_video must be a SampleCoverVideo2, or this line throws.
            videoLayout = itemView.findViewById(R.id.detail_video);
        }
    }

}
