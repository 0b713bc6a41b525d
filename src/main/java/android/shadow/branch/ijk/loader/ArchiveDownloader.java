/*
 * Downloads a zip archive to the app's external files area, checks its MD5 against an expected
 * value, extracts it under the internal files directory and reports the extracted path to a
 * listener. fetch runs the whole chain on an RxJava io scheduler: downloadFile, the MD5 check,
 * unzip, and then deleteFile, which removes the downloaded archive whether or not it matched. A
 * null or empty result from any step reaches the listener as onFailed, so onSuccess only receives
 * a non-empty path. Listener callbacks arrive on an io thread, not the main thread.
 */
package android.shadow.branch.ijk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.lannonex.assassin.module.resdownload.DownloadFileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class ArchiveDownloader {
    /**
     * Returns at once; the result comes later through listener, which may be null. The archive
     * goes to external storage under folder/name, and the extraction goes to internal storage
     * under folder.
     */
    public static void fetch(final Context context, final String url, final String md5, final String folder, final String name, final DownloadListener listener) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // downloadFile can hand back a File even when writing stopped partway, so the MD5
                // comparison below is what rejects incomplete or missing downloads.
                File file = downloadFile(url, externalPath(context, folder, name));
                String unzipPath = null;
                if (file != null) {
                    // An empty expected md5 skips extraction, so unzipPath stays null and the
                    // listener is told onFailed.
                    if (!TextUtils.isEmpty(md5) && md5.equals(DownloadFileUtils.getFileMd5(file))) {
                        unzipPath = unzip(file.getAbsolutePath(), internalPath(context, folder));
                    }
                    // The archive is deleted whether or not extraction ran, so a mismatched
                    // download is not kept for a retry.
                    deleteFile(file);
                }
                // Emits null for every failure path, which onNext turns into onFailed.
                subscriber.onNext(unzipPath);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                if (listener != null) {
                    // Also catches an empty path, which unzip would return only if given an empty
                    // target folder.
                    if (TextUtils.isEmpty(s)) {
                        listener.onFailed();
                    } else {
                        listener.onSuccess(s);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown inside call ends up here, so the listener hears onFailed
                // instead of nothing.
                if (listener != null) listener.onFailed();
            }
        });
    }

    /**
     * Streams the response body into filePath through a 100 KB buffer. It returns null when the
     * request throws or the status is not successful. Once the File object exists it is returned
     * even if a later step throws, because exceptions are only printed.
     */
    private static File downloadFile(String downloadUrl, String filePath) {
        InputStream is = null;
        byte[] buf = new byte[1024 * 100];
        FileOutputStream fos = null;
        File file = null;
        try {
            OkHttpClient okClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(downloadUrl + "?" + System.currentTimeMillis())
                    .build();

            Response response = okClient.newCall(request).execute();
            // A non-success status returns null before any file is created.
            if (!response.isSuccessful()) return null;
            is = response.body().byteStream();

            file = new File(filePath);
            // Parent folders are created only when the file is missing. An existing file is
            // truncated and overwritten by FileOutputStream.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // closeAll skips whichever stream is still null, for example the output stream
                // when the request itself failed.
                closeAll(is, fos);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Extracts every entry of zipFilePath under the folder zipFileString. It returns that folder
     * when the archive has no directory entries, otherwise the last directory entry in enumeration
     * order. Any exception, including an entry that resolves outside the folder, makes it return
     * null. Files already written stay on disk.
     */
    public static String unzip(String zipFilePath, String zipFileString) {
        String unzipPath = null;
        try {
            ZipFile zipFile = new ZipFile(zipFilePath);
            ZipEntry zipEntry;
            String szName;
            Enumeration entries = zipFile.entries();

            // 没有目录条目时返回解压根目录
            unzipPath = zipFileString;
            // The canonical root is the reference for the containment check on each entry.
            String rootPath = new File(zipFileString).getCanonicalPath();
            while (entries.hasMoreElements()) {
                zipEntry = (ZipEntry) entries.nextElement();
                szName = zipEntry.getName();

                String absPath = zipFileString + "/" + szName;
                String entryPath = new File(absPath).getCanonicalPath();
                // Example: entry "../x.so" canonicalises to the root's parent, which neither
                // equals the root nor starts with root plus separator, so extraction aborts. The
                // separator suffix stops a sibling such as "ijkSo2" from passing as inside
                // "ijkSo".
                if (!entryPath.equals(rootPath) && !entryPath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Entry outside target folder: " + szName);
                }

                if (zipEntry.isDirectory()) {
                    // create the folder
                    File folder = new File(absPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    unzipPath = absPath; // 解压的最后一个路径就认为是解压后的 .so 文件路径吧
                } else {
                    // absPath always contains the "/" joined above, so lastIndexOf never returns
                    // -1 here and the substring is the entry's parent folder.
                    String upfilePath = absPath.substring(0, absPath.lastIndexOf("/"));
                    File upfile = new File(upfilePath);
                    if (!upfile.exists()) {
                        upfile.mkdirs();
                    }

                    // Any existing file at the same path is overwritten.
                    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(zipFileString + "/" + szName));
                    // 读取对应的文件
                    BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    int len;
                    byte[] data = new byte[1024 * 100];
                    while ((len = is.read(data)) != -1) {
                        os.write(data, 0, len);
                    }
                    // close the file stream
                    os.close();
                }
            }
            // close the ZipFile
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return unzipPath;
    }

    public interface DownloadListener {
        void onSuccess(String unzipPath);

        void onFailed();
    }

    /**
     * Each stream is closed independently; an IOException from one is printed and does not stop
     * the rest from closing.
     */
    private static void closeAll(Closeable... closeableSet) {
        if (null == closeableSet)
            return;

        for (Closeable io : closeableSet) {
            if (null != io) {
                try {
                    io.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "" when external storage is unavailable. parent is passed as the type subfolder and
     * name is appended as the file name.
     */
    private static String externalPath(Context context, String parent, String name) {
        File externalDir = context.getExternalFilesDir(parent);
        return externalDir != null ? externalDir.getAbsolutePath() + File.separator + name : "";
    }

    /**
     * Yields the app's files directory joined with parent; for parent "ijkSo" the path ends in
     * files/ijkSo.
     */
    public static String internalPath(Context context, String parent) {
        File internalDir = context.getFilesDir();
        return internalDir != null ? internalDir.getAbsolutePath() + File.separator + parent : "";
    }

    /**
     * Failures are printed, not thrown, so callers carry on.
     */
    private static void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, children before their folder, since a folder must be empty to delete. A
     * missing path or a plain file is ignored.
     */
    public static void deleteRecursively(File dir) {
        try {
            if (dir != null && dir.exists() && dir.isDirectory()) {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) deleteRecursively(child);
                    else child.delete();
                }
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
