/*
 * Keeps at most one overlay TextView in popupView. showPopupWindow adds it at the top of the
 * screen with the caller name from Constans.APP_BACK_CALL_NAME, and hidePopupWindow removes it.
 * Tapping the overlay removes it and opens VideoActivity with RecCall set in a new task. Both
 * methods use the application context from CallApplication.the().
 */
package com.belvelor.moyin.server;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelor.moyin.call.CallApplication;
import com.belvelor.moyin.call.p2p.VideoActivity;
import com.belvelor.moyin.call.utils.Constans;

/**
 * 来电浮窗：应用在后台时告诉用户谁在呼叫，点一下打开通话页。没有悬浮窗权限时不显示。
 */
public class WindowUtils {
    private static View popupView;

    public static void showPopupWindow() {
        Context context = CallApplication.the();
        // Returns early when an overlay already exists or, on API 23 and above, when overlay
        // permission is missing, so repeated calls never stack windows.
        if (popupView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) return;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        TextView view = new TextView(context);
        // The name is read once here; later changes to APP_BACK_CALL_NAME don't update a shown
        // overlay.
        view.setText(Constans.APP_BACK_CALL_NAME + " 邀请你进行语音通话");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xEE333333);
        view.setPadding(40, 40, 40, 40);
        view.setOnClickListener(v -> {
            hidePopupWindow();
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("RecCall", true);
            // Needed because the start comes from the application context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(view, params);
        // Stored so hidePopupWindow can remove exactly this view.
        popupView = view;
    }

    //来电取消或已打开通话页时移除浮窗
    public static void hidePopupWindow() {
        // Returns without effect when nothing is shown, so repeated cancel events do no harm.
        if (popupView == null) return;
        ((WindowManager) CallApplication.the().getSystemService(Context.WINDOW_SERVICE)).removeView(popupView);
        popupView = null;
    }
}
