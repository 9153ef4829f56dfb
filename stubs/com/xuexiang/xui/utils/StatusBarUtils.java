// Stand-in for XUI's StatusBarUtils: light status bar (dark icons) for an activity.
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {
    public static boolean setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
