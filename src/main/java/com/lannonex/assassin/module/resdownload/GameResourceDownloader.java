/*
 * Downloads a game archive into a per-key file, resuming from the bytes already on disk with an
 * HTTP Range request through OkHttp. The response is handled on OkHttp's callback thread, which
 * writes the body into the file with RandomAccessFile, and each listener callback is posted to the
 * main looper. Progress comes from a network interceptor that wraps the body in
 * ProgressResponseBody. File paths come from getDirectory, which prefers the app's external files
 * directory and falls back to internal storage; the class is used as a lazily created singleton.
 */
package com.lannonex.assassin.module.resdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renveza.common.AppContext;
import com.lannonex.assassin.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  游戏资源下载器
 */
public class GameResourceDownloader {

    private static final String ARCHIVE_NAME = "game.zip";

    public static final String RESOURCE_DIR = "gameResource";
    public static final String APP_DIR = "mopgame";

    private static GameResourceDownloader instance = null;

    private Handler mainHandler = new Handler(Looper.getMainLooper());


    private GameResourceDownloader(){
    }

    public static GameResourceDownloader getInstance(){
        if(instance == null){
            synchronized (GameResourceDownloader.class){
                if(instance == null){
                    instance = new GameResourceDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Example: key "abc" gives "abcgame.zip", and a null or empty key gives the shared "game.zip".
     */
    public String getArchiveName(String key){
        if(CommonUtils.isEmptyOrNullString(key)){
            return ARCHIVE_NAME;
        }
        return key + ARCHIVE_NAME;
    }

    public void download(final Context context, String urlStr, final String key, final DownloadListener2 listener){
        // A null listener or context returns without any callback, while an empty URL reports
        // failure.
        if(listener == null){
            return;
        }
        if(context == null){
            return;
        }
        if(TextUtils.isEmpty(urlStr)){
            notifyFailure(listener);
            return;
        }
        long downloadedLength = getDownloadedLength(context,key);
        // Resumes one byte before the end of the existing file. Example: 1000 bytes on disk give
        // startPos 999 and the header "bytes=999-"; an empty or missing file gives "bytes=0-".
        final long startPos = downloadedLength > 0 ? downloadedLength - 1 : downloadedLength;
        Request request = new Request.Builder().url(urlStr)
                .addHeader("Range", "bytes=" + startPos  + "-").build();

        // A new client is built for every download call.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // The third argument is the on-disk length, read again when the response arrives.
                return response.newBuilder().body(new ProgressResponseBody(response, new ProgressResponseBody.ProgressListener() {
                    @Override
                    public void onProgress(long progress) {
                        notifyProgress(listener,progress);
                    }
                }, getDownloadedLength(context,key))).build();
            }
        });
        OkHttpClient client = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                // Only 200 and 206 are accepted; any other status, such as 416, reports failure.
                if (responseCode != HttpURLConnection.HTTP_OK
                        && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    notifyFailure(listener);
                    return;
                }
                // A 200 means the server sent the whole file, so writing restarts at 0 even though
                // a Range was requested.
                final long writePos = responseCode == HttpURLConnection.HTTP_PARTIAL ? startPos : 0;
                //定义输入输出的变量
                InputStream is = null;
                BufferedInputStream bis = null;
                RandomAccessFile rf = null;

                /***************开始写入到本地的文件*******************/
                try {
                    //根据响应获取文件大小
                    long targetFileLength = response.body().contentLength();
                    // A zero-length body is taken as nothing left to fetch: start reports
                    // startPos, and the existing file is reported complete without writing.
                    if(targetFileLength == 0){
                        notifyStart(startPos,listener);
                        notifyComplete(getResourceFile(context,key),listener);
                        return;
                    }

                    // The start length is the full file size. Example: a 206 from 999 carrying
                    // 4001 bytes gives 5000, and a 200 carrying 5000 bytes also gives 5000.
                    notifyStart(targetFileLength + writePos,listener);

                    byte[] buffer = new byte[2048];

                    is = response.body().byteStream();
                    bis = new BufferedInputStream(is);

                    //保存到本地
                    File fileT = getResourceFile(context,key);
                    rf = new RandomAccessFile(fileT, "rw");
                    // Writing starts at startPos for a partial response, so the bytes before it are
                    // kept and the overlapping byte is overwritten. A whole-file response rewrites
                    // the file from the start.
                    if (writePos == 0) {
                        // Without truncation, an old file longer than the new body would keep its
                        // trailing bytes.
                        rf.setLength(0);
                    }
                    rf.seek(writePos);

                    int len;
                    // Reads in 2048-byte chunks until the end of the stream; progress is reported
                    // by the wrapped body, not here.
                    while ((len = bis.read(buffer)) != -1) {
                        rf.write(buffer, 0, len);
                    }
                    //下载完成
                    notifyComplete(fileT,listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while writing, including IO errors from the stream, reports
                    // failure. The partly written file stays on disk and sets the resume point of
                    // the next call.
                    notifyFailure(listener);
                } finally {
                    // Errors while closing are only printed, so they never change the result
                    // already reported.
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                        if (rf != null) {
                            rf.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Each notify helper posts to the main looper, so listeners run on the UI thread in posting
     * order.
     */
    private void notifyComplete(final File file, final DownloadListener2 listener) {
        if(mainHandler == null) return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onComplete(file);
                }
            }
        });

    }

    private void notifyStart(final long length, final DownloadListener2 listener) {
        if(mainHandler == null) return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onStart(length);
                }
            }
        });

    }

    private void notifyFailure(final DownloadListener2 listener) {
        if(mainHandler == null) return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onFailure();
                }
            }
        });
    }

    private void notifyProgress(final DownloadListener2 listener, final long progress){
        if(mainHandler == null) return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * Creates the resource directory if needed and returns the archive path inside it; the file
     * itself may not exist yet. A null context falls back to AppContext.
     */
    public File getResourceFile(Context context, String key) {
        if(context == null){
            context = AppContext.getContext();
        }
        File file = new File(getDirectory(context,RESOURCE_DIR));
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(getDirectory(context,RESOURCE_DIR),getArchiveName(key));
    }

    public String getRootDirectory(Context context){
        if(context == null){
            context = AppContext.getContext();
        }
        // Returns an empty string when no context is available.
        if(context == null) return "";
        String directory = getDirectory(context,APP_DIR);
        File f = new File(directory);
        if (!f.exists()) {
            f.mkdirs();
        }
        return directory;
    }

    private long getDownloadedLength(Context context, String key) {
        if(context == null){
            context = AppContext.getContext();
        }
        if(context == null)
            return 0;
        File file = new File(getDirectory(context,RESOURCE_DIR));
        if (!file.exists()) {
            file.mkdirs();
        }
        // File.length() is 0 for a missing file, so a first download starts at byte 0.
        return new File(getDirectory(context,RESOURCE_DIR),getArchiveName(key)).length();
    }

    public String getDirectory(Context context, String type) {
        if(context == null) return "";
        File file = null;
        try{
            // Exceptions from getExternalFilesDir are caught and treated like a null result.
            file = context.getExternalFilesDir(type);
        } catch (Exception e){
            e.printStackTrace();
        }
        String path;
        // When external storage gives no directory, a folder of the same name under the internal
        // files directory is used and created if missing.
        if(file == null){
            File anotherPath = new File(context.getFilesDir().getAbsolutePath()
                    + File.separator
                    + type);
            if(!anotherPath.exists()){
                anotherPath.mkdirs();
            }
            path = anotherPath.getAbsolutePath();
        } else {
            path = file.getAbsolutePath();
        }

        return path;
    }
}
