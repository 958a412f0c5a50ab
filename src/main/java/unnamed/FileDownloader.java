/*
 * Fetches a URL through Glide's download cache on an AsyncTask and hands the cached File and the
 * caller's file name to a callback on the main thread. getInstance lazily creates one shared
 * instance. download stores the callback on that instance and starts a new task. Each task reads
 * that field only when it finishes, so a later download or a clearCallback call decides who, if
 * anyone, hears about an earlier task.
 */
package unnamed;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.mm.michat.app.MiChatApplication;

import java.io.File;

public class FileDownloader {

    public DownloadCallback callback = null;
    public static FileDownloader instance;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String url, String fileName, DownloadCallback callback) {
        this.callback = callback;
        DownloadTask downloadTask = new DownloadTask(url, fileName);
        downloadTask.execute();
    }

    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }

    public class DownloadTask extends AsyncTask<String, Void, File> {

        public String url;
        public String fileName;

        public DownloadTask(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public File doInBackground(String... params) {
            File cacheFile = null;
            try {
                // get() blocks until the download ends, which is why this runs in the background.
                // Integer.MIN_VALUE for both sizes is Glide's original-size value. Any failure
                // gives the callback a null file.
                cacheFile = Glide.with(MiChatApplication.getInstance().getApplicationContext()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
                cacheFile = null;
            }
            return cacheFile;
        }

        @Override
        public void onPostExecute(File cacheFile) {
            if (callback != null) {
                callback.onDownloaded(cacheFile, fileName);
            }

        }
    }


    public interface DownloadCallback {
        void onDownloaded(File file, String fileName);
    }


}
