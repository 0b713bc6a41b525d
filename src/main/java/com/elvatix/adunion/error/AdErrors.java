package com.elvatix.adunion.error;

/**
 * Error texts of the AdUnion layer: an ad error of a kind ("Banner", "Splash", ...), with or
 * without the platform's code; a missing SDK class; a platform with no adapter.
 */
public class AdErrors {

    public static String formatError(String kind, String message) {
        return kind + " ad error: " + message;
    }

    public static String formatError(String kind, int code, String message) {
        return kind + " ad error: code=" + code + ", " + message;
    }

    public static String message(String kind, String message) {
        return formatError(kind, message);
    }

    public static String message(String kind, int code, String message) {
        return formatError(kind, code, message);
    }

    public static String create(String kind, String message) {
        return formatError(kind, message);
    }

    public static String create(String kind, int code, String message) {
        return formatError(kind, code, message);
    }

    public static String buildError(String kind, String message) {
        return formatError(kind, message);
    }

    public static String buildCodeError(String kind, int code, String message) {
        return formatError(kind, code, message);
    }

    public static String classNotFound(String className) {
        return "Class not found: " + className + ", please add the platform SDK";
    }

    public static String missingClassMessage(String className) {
        return classNotFound(className);
    }

    public static String missingClass(String className) {
        return classNotFound(className);
    }

    public static String platformNotFound(String platformName) {
        return "Unsupported ad platform: " + platformName;
    }

    public static String missingAdapter(String platformName) {
        return platformNotFound(platformName);
    }

    public static String platformError(String platformName) {
        return platformNotFound(platformName);
    }

    public static String unsupportedPlatform(String platformName) {
        return platformNotFound(platformName);
    }
}
