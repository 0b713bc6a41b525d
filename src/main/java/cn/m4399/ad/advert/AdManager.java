package cn.m4399.ad.advert;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import cn.m4399.ad.advert.material.AdMaterial;
import cn.m4399.ad.advert.material.VideoMaterial;
import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.api.AdMedia;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.VideoAdPreloadPolicy;
import cn.m4399.ad.api.c;
import cn.m4399.ad.downloader.AdCallback;
import cn.m4399.ad.support.AppContext;

import java.io.File;

/**
 * State of the 4399 ad SDK: its options and media once started, and the ad being played: the
 * player activity reads the prepared ad and the listener from here.
 */
public class AdManager {

    /** Setting: base URL of the 4399 ad server. */
    public static final String SERVER_PROPERTY = "m4399ad.server";

    private static final AdManager INSTANCE = new AdManager();

    private c options;
    private AdMedia media;
    private AdRequest request;
    private boolean inited;

    private AdListener listener;
    private VideoMaterial currentAd;
    private AdArchetype archetype;
    private boolean showInstantly;
    private Class<? extends Fragment> fragmentClass;
    private int orientation;

    /** A downloader of the host app; none is handed in, so the SDK's own one is used. */
    private AdCallback callback;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(c options, AdMedia media, AdRequest request) {
        this.options = options;
        this.media = media;
        this.request = request;
        this.inited = true;
    }

    public boolean isSdkInited() {
        return inited;
    }

    public boolean isPreloadable() {
        return options != null && options.preloadPolicy == VideoAdPreloadPolicy.Always;
    }

    /**
     * A video asks before it plays when the option is on and the network is not Wi-Fi.
     */
    public boolean isWifiConfirmRequired() {
        if (options == null || !options.wifiConfirm) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    public boolean isMuted() {
        return options != null && options.muted;
    }

    public String getServer() {
        return System.getProperty(SERVER_PROPERTY, "https://ad.m4399.example");
    }

    public String getAppId() {
        return media == null ? "" : media.getAppId();
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getListener() {
        return listener;
    }

    public void prepare(AdMaterial material, AdArchetype archetype, boolean showInstantly,
                        Class<? extends Fragment> fragmentClass) {
        this.currentAd = (VideoMaterial) material;
        this.archetype = archetype;
        this.showInstantly = showInstantly;
        this.fragmentClass = fragmentClass;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public VideoMaterial getCurrentAd() {
        return currentAd;
    }

    public AdArchetype getArchetype() {
        return archetype;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public void release() {
        currentAd = null;
        archetype = null;
        fragmentClass = null;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public String getDownloadDir() {
        return new File(AppContext.get().getFilesDir(), "m4399ad").getAbsolutePath();
    }

    public String getPackageName() {
        return AppContext.get().getPackageName();
    }
}
