package com.belvelor.moyin.MainScene;

import android.view.View;

/**
 * Callbacks from user list rows. onVoiceClick takes position before view; the other two take view
 * first.
 */
public interface onUserItemClickListener {

    void refresh();
    /**
     * 点击播放按钮
     * @param position
     */
    void onVoiceClick(int position, View view, UserInfo userInfo);

    /**
     * 点击拨打电话按钮
     * @param position
     */
    void onCallClick(View view,int position, UserInfo userInfo);

    /**
     * 点击详情跳转
     * @param position
     */
    void onDetailClick(View view,int position, UserInfo userInfo);
}
