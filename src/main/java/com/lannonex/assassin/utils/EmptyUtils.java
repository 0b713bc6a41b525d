package com.lannonex.assassin.utils;

import com.lannonex.assassin.util.EmptyUtil;

import java.util.List;

public class EmptyUtils {

    public static boolean isEmpty(Object object) {
        return EmptyUtil.isEmpty(object);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
