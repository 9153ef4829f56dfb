// Stand-in for XUI's WidgetUtils: picks the change payload out of a bind's payload list.
package com.xuexiang.xui.utils;

import java.util.List;

public class WidgetUtils {
    /** The newest payload of the list, or null when there is none. */
    public static Object getChangePayload(List<Object> payloads) {
        for (int i = payloads == null ? -1 : payloads.size() - 1; i >= 0; i--) {
            if (payloads.get(i) != null) {
                return payloads.get(i);
            }
        }
        return null;
    }
}
