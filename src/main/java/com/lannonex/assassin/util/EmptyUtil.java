package com.lannonex.assassin.util;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks: null, an empty text, collection, map or array.
 */
public class EmptyUtil {

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof Object[]) {
            return ((Object[]) object).length == 0;
        }
        return false;
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
