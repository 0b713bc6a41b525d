package com.elvatix.library.util;

/**
 * Tells whether an optional platform SDK class is on the class path.
 */
public class ClassChecker {

    public static boolean isPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isMissing(String className) {
        return !isPresent(className);
    }

    public static boolean isClassNotFound(String className) {
        return isMissing(className);
    }

    public static boolean isClassMissing(String className) {
        return isMissing(className);
    }
}
