// Stand-in for XUtil's StringUtils: null-safe text comparison.
package com.xuexiang.xutil.common;

import android.text.TextUtils;

public class StringUtils {
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
