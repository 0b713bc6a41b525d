/*
 * Keeps a downloaded native library archive in step with a fixed version number, using
 * KeyValueCache to remember whether extraction succeeded, which version is installed and where it
 * was extracted. prepare compares the stored version with SO_VERSION. When the stored one is
 * older, it clears the ready flag, deletes the previous extraction and starts load without a
 * callback. load delegates to ArchiveDownloader.fetch and records state only on success. The
 * static loading flag drops calls made while a fetch is in progress.
 */
package android.shadow.branch.ijk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.lannonex.assassin.util.KeyValueCache;

import java.io.File;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class IjkSoLoader {
    private static final String SO_DIR = "ijkSo";
    private static final String SO_URL = "https://cdn.example/assets/ijk_0.8.8.zip";
    private static final String SO_MD5 = "020d5280876de23ee7e63514f262a536";
    private static final String SO_ZIP_NAME = "zdd_ijk_0.8.8.zip";
    private static final String KEY_VERSION = "zdd_ijk_version";
    private static final String KEY_SO_STATE = "zdd_ijk_so_state";
    private static final String KEY_LIBRARY_PATH = "zdd_ijk_so_library_path";
    /**
     * Raising this value makes the next prepare discard the old extraction and download again.
     */
    private static final int SO_VERSION = 2;
    /**
     * Set by load and cleared in either listener callback, which run on an io thread.
     */
    private static boolean loading;

    public static void prepare(final Context context) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                int version = KeyValueCache.getInt(KEY_VERSION, 0);
                // The stored default of 0 means a first run always downloads. An equal or higher
                // stored version skips all work.
                if (SO_VERSION > version) {
                    // The flag is cleared before the files are removed, so isLoaded reports false
                    // while the old library is gone.
                    KeyValueCache.putBoolean(KEY_SO_STATE, false);
                    clearLibrary();
                    // With no callback, the outcome is visible only through isLoaded and
                    // getLibraryPath.
                    load(context, null);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }

    /**
     * Returns silently while a fetch is running; the callback passed in that case is never called.
     */
    public static void load(Context context, final LoadCallback callback) {
        if (loading) {
            return;
        }
        loading = true;
        ArchiveDownloader.fetch(context, SO_URL, SO_MD5, SO_DIR, SO_ZIP_NAME, new ArchiveDownloader.DownloadListener() {
            @Override
            public void onSuccess(String unzipPath) {
                KeyValueCache.putBoolean(KEY_SO_STATE, true);
                // The version is stored only on success, so a failed download is retried on the
                // next prepare.
                KeyValueCache.putInt(KEY_VERSION, SO_VERSION);
                KeyValueCache.putString(KEY_LIBRARY_PATH, unzipPath);
                loading = false;
                if (callback != null) callback.onLoaded();
            }

            @Override
            public void onFailed() {
                loading = false;
                if (callback != null) callback.onFailed();
            }
        });
    }

    /**
     * Clears only the ready flag. The version and path stay, so prepare will not download again; a
     * new load is needed.
     */
    public static void reset() {
        KeyValueCache.putBoolean(KEY_SO_STATE, false);
    }

    public static boolean isLoaded() {
        return KeyValueCache.getBoolean(KEY_SO_STATE, false);
    }

    /**
     * Returns "" until a load has succeeded.
     */
    public static String getLibraryPath() {
        return KeyValueCache.getString(KEY_LIBRARY_PATH, "");
    }

    private static void clearLibrary() {
        try {
            // Removes the previously unzipped path with all it holds.
            String oldPath = KeyValueCache.getString(KEY_LIBRARY_PATH, "");
            // The stored path is the one saved by the last successful load. An empty value means
            // there is nothing to delete.
            if (!TextUtils.isEmpty(oldPath)) {
                ArchiveDownloader.deleteRecursively(new File(oldPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface LoadCallback {
        void onLoaded();

        void onFailed();
    }
}
