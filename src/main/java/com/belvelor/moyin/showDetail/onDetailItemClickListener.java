/*
 * Callback contract with five click hooks for a detailInfo entry. Each hook gets the clicked View,
 * a position and the entry, and onVideoClick also gets a VideoInfo list.
 */
package com.belvelor.moyin.showDetail;

import android.view.View;

import com.belvelor.moyin.videoPlayer.VideoInfo;

import java.util.List;

public interface onDetailItemClickListener {
    void onItemClick(View v, int position, detailInfo mDetailInfo);
    void onVideoClick(View v, int position, detailInfo mDetailInfo, List<VideoInfo> mList);
    void onMenuListClick(View v, int position, detailInfo mDetailInfo);
    void onPinglunClick(View v, int position, detailInfo mDetailInfo);
    void onTouxiangClick(View v, int position, detailInfo mDetailInfo);

}
