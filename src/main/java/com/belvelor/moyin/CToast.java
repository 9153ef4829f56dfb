/*
 * Wraps one platform Toast built in the constructor; any duration other than Toast.LENGTH_LONG
 * becomes LENGTH_SHORT, and show() displays that prepared toast.
 */
package com.belvelor.moyin;

import android.content.Context;
import android.widget.Toast;

/**
 * 简单的提示：getInstance(context, 文字, Toast.LENGTH_LONG 为长显示).show()
 */
public class CToast {
    private final Toast toast;

    private CToast(Context context, String text, int duration) {
        toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static CToast getInstance(Context context, String text, int duration) {
        return new CToast(context, text, duration);
    }

    public void show() {
        toast.show();
    }
}
