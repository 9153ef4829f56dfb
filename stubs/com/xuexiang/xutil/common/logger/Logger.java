// Stand-in for XUtil's Logger: error lines go to logcat.
package com.xuexiang.xutil.common.logger;

import android.util.Log;

public class Logger {
    public static void e(String msg) {
        Log.e("Logger", msg);
    }
}
