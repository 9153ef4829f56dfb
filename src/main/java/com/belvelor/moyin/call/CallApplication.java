/*
 * Application start-up. It stores itself for CallApplication.the(), then initializes XUI, records
 * the screen width in pixels, loads the word list into Constans.wf3, logs in to signalling and
 * starts WakefulService.
 */
package com.belvelor.moyin.call;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.belvelor.moyin.RtcCallUtils;
import com.belvelor.moyin.call.utils.Constans;
import com.belvelor.moyin.sensitivewdfilter.WordFilter3;
import com.belvelor.moyin.server.WakefulService;
import com.xuexiang.xui.XUI;

import java.io.IOException;

/**
 * 应用入口：初始化 XUI、屏幕宽度、敏感词表和信令登录，并启动一次 WakefulService。
 */
public class CallApplication extends Application {
    private static Context context;

    public static Context the() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        XUI.init(this);
        Constans.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // If the asset can't be read, Constans.wf3 stays null and start-up continues.
        try {
            Constans.wf3 = new WordFilter3(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RtcCallUtils.init(this);
        startService(new Intent(this, WakefulService.class));
    }
}
