/*
 * Relative path constants: the download directory name and two version config files; the game file
 * uses the same path under "game/".
 */
package com.lannonex.assassin.constant;

/**
 * 配置的路径
 */
public class ResourcePaths {

    /**
     * 下载目录名
     */
    public static final String downloadDirName = "download";

    /**
     * 资源配置文件的路径
     */
    public static final String versionConfigPath = "resource/config/version.json";

    public static final String gameVersionConfigPath = "game/resource/config/version.json";


}
