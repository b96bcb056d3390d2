/*
 * Null-tolerant emptiness check for lists, so callers need no separate null test.
 */
package com.weldeto.oa.util;

import java.util.List;

public class ListUtil {

    /**
     * True for null or an empty list.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
