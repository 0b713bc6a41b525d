package com.lannonex.assassin.module.cg.bean;

/**
 * A CG video the game asks for: getOrPlay "1" plays it now, "2" downloads it and plays it, any
 * other value preloads it.
 */
public class CGConfig {
    public String getOrPlay;
    public String videoPath;
    public String pageId;

    public boolean isPlayVideo() {
        return "1".equals(getOrPlay);
    }

    public boolean isDownload() {
        return "2".equals(getOrPlay);
    }
}
