package com.belvelor.moyin.call.utils;

import android.content.Intent;

import com.belvelor.moyin.sensitivewdfilter.WordFilter3;
import com.belvelor.moyin.videoPlayer.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态：通话状态、屏幕宽度、敏感词过滤器和视频列表。
 */
public class Constans {
    //来电或通话中的对方名字（通知栏标题）
    public static String APP_BACK_CALL_NAME = "";
    //0 无通话，2 等待对方接听，3 通话中，其他 收到邀请
    public static int APP_BACK_ISCALLING = 0;
    //MyService 最后一次发出的通知 id
    public static int myServiceLastId = 0;
    //当前通话的频道 id
    public static String nowCallChanId = "";
    //屏幕宽度（像素）
    public static int screenWidth = 0;
    //WakefulService 收到的第一个 Intent
    public static Intent wakefulIntent;
    //敏感词过滤器，加载词表后才设置
    public static WordFilter3 wf3;
    //交给视频页的视频列表
    public static List<VideoInfo> SaveVideoList = new ArrayList<>();
}
