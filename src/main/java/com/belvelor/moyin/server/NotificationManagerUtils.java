/*
 * Builds, but does not post, the notification for the call service; MyService passes in an id from
 * getChannelId and then posts the result itself. On Android 8.0+ the notification is bound to the
 * channel whose id is the package name, so sound and vibration come from that channel. On older
 * versions they are set on the notification itself. clearNotification cancels whatever id is held
 * in lastId.
 */
package com.belvelor.moyin.server;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.Log;

import com.belvelor.moyin.call.CallApplication;

public class NotificationManagerUtils {

    private static NotificationManager notificationManager;
    private static int nowId = 0, lastId = 0;

    /**
     * Truncates the millisecond clock to its low 32 bits, so the id can be negative:
     * 1,700,000,000,000 ms becomes -807,049,216.
     */
    public static int getChannelId() {
        return (int) System.currentTimeMillis();
    }

    @SuppressLint("WrongConstant")
    public static Notification startNotificationManager(int id, String title, int iconId, String content) {
        //利用PendingIntent获取Activity
        Context context = CallApplication.the();

        // Using the notification id as request code gives each id its own PendingIntent, which
        // opens the app's launch activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                id,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);

        //设置震动方式
        long[] vibrationPattern = new long[]{0, 500, 1000, 1500};
        // 适配8.0系统是否能设置震动
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.d("生命周期", "显示通知栏 111");
            // No vibration pattern or sound is set on this path; the channel carries them.
            Notification.Builder notificationBuilder = new Notification.Builder(context, context.getPackageName())
                    .setTicker("悬浮通知")//第一次的反馈
                    .setContentText(content)
                    .setContentTitle(title)//标题
                    .setWhen(System.currentTimeMillis())//设置通知时间
                    .setSmallIcon(iconId)//设置通知小ICON
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                    .setAutoCancel(true)//点下按钮后该通知被清除
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent)//点击跳转到哪个界面
                    .setFullScreenIntent(pendingIntent, false)
                    .setUsesChronometer(true)
                    .setChannelId(context.getPackageName());
            notification = notificationBuilder.build();
        } else {
            Log.d("生命周期", "显示通知栏 222");
            // Max priority, DEFAULT_ALL, the vibration pattern and the ringtone take the place of
            // channel settings before 8.0.
            Notification.Builder notificationBuilder = new Notification.Builder(context)
                    .setTicker("悬浮通知")//第一次的反馈
                    .setContentTitle(title)//标题
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())//设置通知时间
                    .setSmallIcon(iconId)//设置小图标
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                    .setVibrate(vibrationPattern)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_ALL)//设置默认声音和震动
                    .setAutoCancel(true)
                    .setSound(Settings.System.DEFAULT_RINGTONE_URI);//铃声
            notification = notificationBuilder.build();
        }
        return notification;
    }

    //移除之前的通知
    public static void clearNotification() {
        // A lastId of 0 means nothing to cancel; after cancelling it is reset, so a second call
        // does nothing.
        if (lastId != 0) {
            notificationManager.cancel(lastId);
            lastId = 0;
        }
    }
}
