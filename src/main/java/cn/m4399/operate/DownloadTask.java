package cn.m4399.operate;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params (url, path, checksum) and checks the MD5. Codes: 0 downloaded, -1 the file was
 * already there with that checksum, 1 network or file error, 2 checksum mismatch.
 */
public class DownloadTask extends AsyncTask<String, Long, ApiResult<Void>> {
    private final TaskListener<Void> listener;

    public DownloadTask(TaskListener<Void> listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected ApiResult<Void> doInBackground(String... params) {
        String url = params[0];
        File target = new File(params[1]);
        String checksum = params[2];
        if (target.length() > 0 && checksum.equalsIgnoreCase(FileChecksum.compute(target))) {
            return new ApiResult<>(-1, true, "");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ApiUrls.resolve(url)).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new ApiResult<>(1, false, ResUtils.stringId("m4399_download_error_io"));
            }
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    publishProgress(done, total);
                }
            }
        } catch (IOException e) {
            Logger.error("download failed: %s", e);
            return new ApiResult<>(1, false, ResUtils.stringId("m4399_download_error_io"));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (!checksum.equalsIgnoreCase(FileChecksum.compute(target))) {
            return new ApiResult<>(2, false, ResUtils.stringId("m4399_download_error_checksum"));
        }
        return new ApiResult<>(0, true, "");
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        listener.onProgress(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(ApiResult<Void> result) {
        listener.onFinished(result);
    }
}
