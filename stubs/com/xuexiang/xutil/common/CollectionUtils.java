// Stand-in for XUtil's CollectionUtils.
package com.xuexiang.xutil.common;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
