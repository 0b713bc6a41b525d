package com.gx.easttv.core.common.utils;

/**
 * 文件名处理
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /**
     * Replaces the characters a file name can't hold with '_'.
     */
    public static String toSafeName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /**
     * The safe name, with ".jpg" when it has no extension.
     */
    public static String toFileName(String name) {
        String safe = toSafeName(name);
        return safe.lastIndexOf('.') > 0 ? safe : safe + ".jpg";
    }
}
