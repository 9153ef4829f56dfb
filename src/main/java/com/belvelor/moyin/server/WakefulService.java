/*
 * Handles each intent on the IntentService worker thread and keeps only the first one in the
 * shared static Constans.wakefulIntent; while that is non-null, later intents are ignored.
 */
package com.belvelor.moyin.server;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.belvelor.moyin.call.utils.Constans;

public class WakefulService extends IntentService {

    private boolean inServer = false;
    private int one;

    public WakefulService() {
        super("WakefulService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //收到唤醒锁 如果已经开启过线程了那么屏蔽掉
        if (Constans.wakefulIntent != null) {
            return;
        }

        Constans.wakefulIntent = intent;
        one = 0;
        Log.d("生命周期", "收到唤醒锁的数据  开始进入循环线程");
    }
}
