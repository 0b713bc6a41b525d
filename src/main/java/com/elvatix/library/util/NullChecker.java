package com.elvatix.library.util;

public class NullChecker {

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
