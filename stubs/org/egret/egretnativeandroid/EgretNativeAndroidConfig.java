// Stand-in for the Egret Native runtime's start options (closed engine): the fields the app sets.
package org.egret.egretnativeandroid;

public class EgretNativeAndroidConfig {
    public boolean showFPS;
    public int fpsLogTime;
    public boolean disableNativeRender;
    public boolean clearCache;
    public long loadingTimeout;
    public boolean immersiveMode;
    public boolean useCutout;
    /** Root of offline game files: a url http://host/path is read from preloadPath + "http/host/path". */
    public String preloadPath;
}
