/*
 * Runs as a service whose onCreate posts a call-status notification and, when no call is active,
 * shows a popup window through WindowUtils. It reads the shared static call state in Constans
 * (APP_BACK_ISCALLING and APP_BACK_CALL_NAME) to pick the notification text. It records the posted
 * id in Constans.myServiceLastId so that the next creation cancels it first. The notification is
 * built by NotificationManagerUtils, which relies on the channel created here on Android 8.0 and
 * later, and all of this happens once per service instance.
 */
package com.belvelor.moyin.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.belvelor.moyin.R;
import com.belvelor.moyin.call.utils.Constans;

/**
 * 常驻服务   绘制浮窗
 */
public class MyService extends Service {
    private NotificationManager notificationManager;
    private boolean flag = true;
    private String notificationId = "serviceid";
    private String notificationName = "servicename";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("生命周期", "显示通知栏");
        //设置震动方式
        long[] vibrationPattern = new long[]{0, 500, 1000, 1500};
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 适配8.0系统是否能设置震动
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id is the package name, the same id NotificationManagerUtils gives its
            // builder, so this channel must exist before that notification is posted; on 8.0+ its
            // vibration and ringtone settings apply instead of per-notification ones.
            NotificationChannel channel = new NotificationChannel(getPackageName(), "会话消息(魔音)", NotificationManager.IMPORTANCE_HIGH);
            channel.setVibrationPattern(vibrationPattern);
            channel.setSound(Settings.System.DEFAULT_RINGTONE_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        //先移除之前的通知
        if (Constans.myServiceLastId != 0) {
            notificationManager.cancel(Constans.myServiceLastId);
            Constans.myServiceLastId = 0;
        }
        // States 2 and 3 each get their own text; every other value, including 0, gets the
        // invitation text.
        if (Constans.APP_BACK_ISCALLING == 2) {
            int myServiceLastId = NotificationManagerUtils.getChannelId();
            Constans.myServiceLastId = myServiceLastId;
            Notification notification = NotificationManagerUtils.startNotificationManager(myServiceLastId, Constans.APP_BACK_CALL_NAME, R.mipmap.img_launch, "等待对方接听...");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Only on 8.0+ does the service become foreground; older versions just post the
                // notification with notify.
                startForeground(myServiceLastId, notification);
            } else {
                notificationManager.notify(myServiceLastId, notification);
            }
        } else if (Constans.APP_BACK_ISCALLING == 3) {
            int myServiceLastId = NotificationManagerUtils.getChannelId();
            Constans.myServiceLastId = myServiceLastId;
            Notification notification = NotificationManagerUtils.startNotificationManager(myServiceLastId, Constans.APP_BACK_CALL_NAME, R.mipmap.img_launch, "正在通话中...");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForeground(myServiceLastId, notification);
            } else {
                notificationManager.notify(myServiceLastId, notification);
            }
        } else {
            int myServiceLastId = NotificationManagerUtils.getChannelId();
            Constans.myServiceLastId = myServiceLastId;
            Notification notification = NotificationManagerUtils.startNotificationManager(myServiceLastId, Constans.APP_BACK_CALL_NAME, R.mipmap.img_launch, "邀请你进行语音通话");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForeground(myServiceLastId, notification);
            } else {
                notificationManager.notify(myServiceLastId, notification);
            }
        }
        // The popup appears only for state 0, not for other values that reached the else branch
        // above.
        if (Constans.APP_BACK_ISCALLING == 0) {
            //通话中不弹窗
            WindowUtils.showPopupWindow();  //显示弹窗
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the base class restart behaviour; a repeated start does not rebuild the
        // notification, since that happens only in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d("生命周期", "计时1：onDestroy");
        //结束前台服务
        stopForeground(true);
        super.onDestroy();
    }
}
