/*
 * Downloads one URL to savePath on a new thread, streaming into the file while reporting whole
 * percents, then the saved path, or an error code. Every callback goes through deliver(), which
 * posts to the main thread or runs it on the download thread, as the constructor flag chooses.
 * savePath must be set before start(): download() builds its File outside the try. Failures delete
 * the file, so no partial download stays on disk.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to the save path on a background thread, reporting progress in percent, the
 * saved path or an error code (the HTTP status, or -1 when the connection or the file failed). A
 * failed download leaves no partial file. The listener is called on the main thread when asked,
 * else on the download thread.
 */
public class FileDownloader2 {
    /**
     * Error code for a thrown exception; HTTP failures report their status code instead, so the
     * two never clash.
     */
    public static final int ERROR_IO = -1;

    public final String url;
    public final DownloadListener2 listener;
    public final boolean callbackOnMainThread;
    /**
     * Not final, unlike the other fields; it is read when download() begins and again in failed().
     */
    public String savePath;

    public interface DownloadListener2 {
        void downloading(int progress);

        void downloadComplete(String path);

        void downloadFailed(int errorCode);
    }

    /**
     * The listener is called without a null check, so it has to be non-null.
     */
    public FileDownloader2(String url, DownloadListener2 listener, boolean callbackOnMainThread) {
        this.url = url;
        this.listener = listener;
        this.callbackOnMainThread = callbackOnMainThread;
    }

    /**
     * setDestination does the same; both only store the path for the next download.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setDestination(String savePath) {
        setSavePath(savePath);
    }

    /**
     * Each call starts its own thread; two calls download the same URL into the same file at once.
     */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "FileDownloader2").start();
    }

    /**
     * Runs the whole download on the calling thread; start() calls it from a background thread,
     * since network work cannot run on the main thread.
     */
    public void download() {
        File file = new File(savePath);
        HttpURLConnection connection = null;
        try {
            // Creates missing parent folders first, so a FileOutputStream on a new path does not
            // fail for lack of a directory.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect and thirty between reads; a timeout throws and ends in
            // failed(ERROR_IO).
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Any status other than 200 reports that status, e.g. 404, and returns before any file
            // is opened.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                failed(status);
                return;
            }
            // -1 when the server gives no length; the loop then reports 0 percent once and nothing
            // more until completion.
            long total = connection.getContentLength();
            long done = 0;
            // Starts at -1 so the first chunk always reports, even at 0 percent.
            int lastPercent = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Computed in long so done * 100 cannot overflow for large files: 8192 bytes
                    // of 200000 give 819200 / 200000 = 4 percent.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(percent);
                    }
                }
            } finally {
                // Both streams close even when a read or write throws; the exception then reaches
                // the outer catch.
                out.close();
                in.close();
            }
            // Reported only after the streams are closed, so the listener receives a complete
            // file.
            complete(file.getPath());
        } catch (Exception e) {
            // Removes whatever was written before the failure; failed() deletes the same path
            // again.
            file.delete();
            failed(ERROR_IO);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void deliver(Runnable callback) {
        if (callbackOnMainThread) {
            // A new main-looper Handler per call; posts from this thread keep their order, so
            // progress always precedes complete or failed.
            new Handler(Looper.getMainLooper()).post(callback);
        } else {
            callback.run();
        }
    }

    public void progress(final int percent) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.downloading(percent);
            }
        });
    }

    public void complete(final String path) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.downloadComplete(path);
            }
        });
    }

    public void failed(final int errorCode) {
        // Also runs for HTTP errors, deleting any older file already at savePath.
        new File(savePath).delete();
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.downloadFailed(errorCode);
            }
        });
    }
}
