package com.elvatix.adunion.core;

import android.app.Application;
import android.content.Context;

import com.elvatix.adunion.ads.initializer.api.AdInitializer;
import com.elvatix.adunion.c;
import com.elvatix.adunion.core.data.AdPositionRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.initializer.Media4399Initializer;
import com.elvatix.adunion.initializer.MobvistaInitializer;
import com.elvatix.library.util.LogUtil;
import com.elvatix.library.util.MainThread2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The started AdUnion SDK: fetches the app's position configuration, starts the platform SDKs it
 * names and then serves the managers. getInstance, getContext and getCore are null until then.
 */
public class AdCore {

    /** Setting: base URL of the AdUnion configuration and statistics server. */
    public static final String SERVER_PROPERTY = "adunion.server";

    private static volatile AdCore core;

    private final Context context;
    private final String appId;

    private AdCore(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static AdCore getInstance() {
        return core;
    }

    public static AdCore getCore() {
        return core;
    }

    public static Context getContext() {
        return core == null ? null : core.context;
    }

    public String getAppId() {
        return appId;
    }

    public static String server() {
        return System.getProperty(SERVER_PROPERTY, "https://adunion.example");
    }

    public static void init(final Application application, final String appId, final c.d callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject config = new JSONObject(get(server() + "/adunion/config?appId="
                            + URLEncoder.encode(appId, "UTF-8")));
                    if (config.optInt("code", -1) != 0) {
                        throw new IOException(config.optString("message", "config refused"));
                    }
                    JSONArray positions = config.optJSONArray("positions");
                    for (int i = 0; positions != null && i < positions.length(); i++) {
                        AdPositionRepository.put(AdPositionMeta.fromJson(positions.getJSONObject(i)));
                    }
                    final JSONArray platforms = config.optJSONArray("platforms");
                    MainThread2.post(new Runnable() {
                        @Override
                        public void run() {
                            startPlatforms(application, platforms);
                            core = new AdCore(application, appId);
                            if (callback != null) {
                                callback.a();
                            }
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.log("AdCore", "init failed: " + e);
                    MainThread2.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.a("AdUnion init failed: " + e.getMessage());
                            }
                        }
                    });
                }
            }
        }, "adunion-init").start();
    }

    private static void startPlatforms(Context context, JSONArray platforms) {
        for (int i = 0; platforms != null && i < platforms.length(); i++) {
            JSONObject item = platforms.optJSONObject(i);
            AdInitializer initializer = initializerOf(item.optString("platformName"));
            if (initializer != null) {
                PlatformData data = new PlatformData();
                data.appId = item.optString("appId");
                data.appSecret = item.optString("appSecret");
                initializer.initialize(context, data);
            }
        }
    }

    private static AdInitializer initializerOf(String platformName) {
        if ("4399".equals(platformName)) {
            return new Media4399Initializer();
        }
        if ("mintegral".equals(platformName)) {
            return new MobvistaInitializer();
        }
        return null;
    }

    /** Plain GET; used for the configuration and the statistics calls. */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
