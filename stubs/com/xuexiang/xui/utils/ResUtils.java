// Stand-in for XUI's ResUtils: reads resources through the context kept by XUI.init.
package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;

public class ResUtils {
    public static String[] getStringArray(int arrayRes) {
        return XUI.getContext().getResources().getStringArray(arrayRes);
    }
}
