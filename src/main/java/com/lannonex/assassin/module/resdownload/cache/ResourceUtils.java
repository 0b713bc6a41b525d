/*
 * Decides which game resource version to use by comparing a version.json unpacked under the
 * download root with the one bundled in the APK assets, and installs downloaded zip archives into
 * that same directory. Both version readers go through parseVersion, and the public checks compare
 * the version strings as longs. The resource folder is derived from one fixed game page URL via
 * toResourceDir, so the cached-version reader, the installers and getResourceUrl all share a
 * single folder. downloadResource clears ResourceManager's memoized version so that it is reread.
 */
package com.lannonex.assassin.module.resdownload.cache;

import android.content.Context;
import android.content.res.AssetManager;

import com.renveza.common.AppContext;
import com.lannonex.assassin.common.async.AbstractAsyncCallback;
import com.lannonex.assassin.common.async.AsyncRunner;
import com.lannonex.assassin.common.async.ResultListener2;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.NumberUtils;
import com.lannonex.assassin.module.resdownload.DownloadFileUtils;
import com.lannonex.assassin.module.resdownload.DownloadListener2;
import com.lannonex.assassin.module.resdownload.DownloadManager;
import com.lannonex.assassin.module.resdownload.GameResourceDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceUtils {


    /**
     * The "\\A" delimiter makes the whole stream one token, so next() returns all of the text. An
     * empty stream or a read error leaves null, while a null stream gives "".
     */
    private static String readStream(InputStream stream) {
        if (stream == null) {
            return "";
        }
        String result = null;
        try {
            Scanner s = new Scanner(stream, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                result = s.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns "" when there is no context or the file is missing or unparsable, and callers treat
     * that as no cached version.
     */
    private static String readCachedVersion() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }

        String filePath = GameResourceDownloader.getInstance().getRootDirectory(context)
            + "/" + toResourceDir("http://game.example/game/index.html") + "/resource/config/version.json";
        // Collapses the double slash that appears when the root ends in "/" or when the resource
        // dir's trailing "/" meets "/resource".
        filePath = filePath.replace("//", "/");
        String jsonStr = DownloadFileUtils.readFile(filePath);

        return parseVersion(jsonStr);
    }

    /**
     * Falls back to the fixed constant when the asset is missing, unreadable or has no version
     * field, so a normal return is never empty.
     */
    private static String readAssetVersion() {
        AssetManager am = AppContext.getContext().getAssets();
        InputStream is = null;

        try {
            String jsonStr;
            String version;

            try {
                is = am.open("game/resource/config/version.json");
                jsonStr = readStream(is);

                version = parseVersion(jsonStr);
                if (!CommonUtils.isEmptyOrNullString(version)) {
                    return version;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "202012211900";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /** The download root is set up once per process, before the first version check. */
    public static boolean needPrepareResourceDir() {
        return DownloadFileUtils.getRootDir() == null;
    }

    /**
     * True only when the cached version is numerically greater than the bundled one, e.g. cached 5
     * and asset 3 gives true. An unparsable cached value becomes 0 and an unparsable asset becomes
     * 1, so bad input yields false.
     */
    public static boolean hasNewerVersion() {
        String localVersion = readCachedVersion();
        if (CommonUtils.isEmptyOrNullString(localVersion)) {
            return false;
        }

        String assetVersion = readAssetVersion();
        if (CommonUtils.isEmptyOrNullString(assetVersion)) {
            return false;
        }

        long cacheVersionNumber = NumberUtils.parseLong(localVersion, 0L);
        long assetVersionNumber = NumberUtils.parseLong(assetVersion, 1L);

        if (assetVersionNumber < cacheVersionNumber) {
            return true;
        }
        return false;
    }

    /**
     * The -1 defaults plus the cache > 0 test reject unparsable or non-positive cached versions.
     * Otherwise the result is true when the asset is at least as new, e.g. cache 3 and asset 5
     * gives true, while cache 5 and asset 3 gives false.
     */
    public static boolean isLocalVersionValid() {
        String localVersion = readCachedVersion();
        if (CommonUtils.isEmptyOrNullString(localVersion)) {
            return false;
        }

        String assetVersion = readAssetVersion();
        if (CommonUtils.isEmptyOrNullString(assetVersion)) {
            return false;
        }

        long cacheVersionNumber = NumberUtils.parseLong(localVersion, -1L);
        long assetVersionNumber = NumberUtils.parseLong(assetVersion, -1L);

        if (assetVersionNumber >= cacheVersionNumber && cacheVersionNumber > 0) {
            return true;
        }
        return false;

    }

    /**
     * A parse error or an empty input gives "", and a missing field gives optString's empty
     * default.
     */
    private static String parseVersion(String jsonStr) {
        if (CommonUtils.isEmptyOrNullString(jsonStr)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject.optString("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the larger of the two versions, with the asset winning ties, e.g. cache 5 and asset
     * 5 returns the asset string, while cache 7 and asset 5 returns the cache. If only one version
     * is present it wins, and the constant is the last resort.
     */
    public static String getLatestVersion() {
        if (AppContext.getContext() == null) {
            return "202012211900";
        }

        String localVersion = readCachedVersion();
        String assetVersion = readAssetVersion();
        if (!CommonUtils.isEmptyOrNullString(localVersion) && !CommonUtils.isEmptyOrNullString(assetVersion)) {

            // Because the defaults differ, if both strings fail to parse then asset 1 >= cache 0
            // and the asset string is returned.
            long cacheVersionNumber = NumberUtils.parseLong(localVersion, 0L);
            long assetVersionNumber = NumberUtils.parseLong(assetVersion, 1L);

            if (assetVersionNumber >= cacheVersionNumber) {
                return assetVersion;
            }

            return localVersion;
        }

        if (!CommonUtils.isEmptyOrNullString(localVersion)) {
            return localVersion;
        }

        if (!CommonUtils.isEmptyOrNullString(assetVersion)) {
            return assetVersion;
        }

        return "202012211900";
    }

    /**
     * 在后台将资源文件处理到游戏资源目录并回调结果
     *
     * @param file 资源文件
     */
    public static void downloadResource(Context context, File file, Callback2 callback) {
        // call() runs through AsyncRunner instead of inline, and its onSuccess and onError then
        // report to the callback.
        AsyncRunner.execute2(new AbstractAsyncCallback<String>() {
            @Override
            public void call(ResultListener2<String> resultListener2) {
                // The cache is cleared before unzipping so that the next getCachedVersion rereads
                // version.json from the new files instead of returning the old memoized value.
                ResourceManager.getInstance().clearCache();

                String url = GameResourceDownloader.getInstance().getRootDirectory(context)
                    + "/" + toResourceDir("http://game.example/game/index.html");
                DownloadFileUtils.unzip(file, url.replace("//", "/"), true);

                resultListener2.onSuccess("");
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e, Object o) {
                callback.onFailure();
            }
        });

    }

    public static String getResourceUrl() {
        String urlDir =
            GameResourceDownloader.getInstance().getRootDirectory(AppContext.getContext())
                + "/" + toResourceDir("http://game.example/game/index.html");
        urlDir = urlDir.replace("//", "/");

        return urlDir;
    }


    private static String toResourceDir(String url) {
        return url.substring(0, url.lastIndexOf('/') + 1).replaceFirst("://", "/").replace(":", "#0A");
    }

    /**
     * Deletes the "gameResource" directory in the background. Nothing is reported back, and a
     * missing context skips the work.
     */
    public static void clearGameResource() {
        AsyncRunner.execute2(new AbstractAsyncCallback<String>() {
            @Override
            public void call(ResultListener2<String> resultListener2) {
                if (AppContext.getContext() == null) {
                    return;
                }

                String downloadDir =
                    GameResourceDownloader.getInstance().getDirectory(AppContext.getContext(), "gameResource");
                File file = new File(downloadDir);
                DownloadFileUtils.deleteDir(file);
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    /**
     * Saves the archive in the app's external "download" folder, or in an internal one when
     * external storage is unavailable, named after the URL's file name.
     */
    public static void downloadFile(String url) {
        Context context = AppContext.getContext();
        File downloadDir = context.getExternalFilesDir("download");
        if (downloadDir == null) {
            downloadDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "download");
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        final File file = new File(downloadDir, DownloadFileUtils.getFileName(url));
        DownloadManager.getInstance().download(context, url, file, new DownloadListener2() {
            @Override
            public void onStart(long contentLength) {

            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onComplete(File outputFile) {
                // The archive is unzipped into the resource directory and then deleted; this local
                // url shadows the method parameter.
                String url = ResourceUtils.getResourceUrl();
                // 解压文件
                DownloadFileUtils.unzip(outputFile, url, true);
                // 删除文件
                DownloadFileUtils.deleteFile(outputFile);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public interface Callback2 {
        void onSuccess();

        void onFailure();
    }
}
