package com.fenvenex.xm.utils;

public class PackageUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
