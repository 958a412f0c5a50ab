/*
 * Builds local file paths and cache keys for images and fetches image files through Glide.
 * buildCacheKey hashes the URL, the current screen size and a fixed series of strings into a
 * SHA-256 hex name, which getCachePath places under a directory on external storage.
 * downloadToCache looks a URL up in a disk cache opened on the Glide instance, decodeDrawable
 * turns a file path into a drawable, and loadImage runs an ImageFileTask that downloads on a
 * background thread and reports the file to an ImageLoadListener.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.util.Util;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatGlideModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片本地缓存逻辑
 */
public class GlideCacheUtils {

    /**
     * Shared instance, created lazily by getInstance on first use.
     */
    public static GlideCacheUtils instance;
    public String logTag = "GlideCacheUtils";

    /**
     * Each call after the first returns the same object.
     */
    public static GlideCacheUtils getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtils();
        }
        return instance;
    }

    /**
     * Returns at once; the listener is called later on the main thread with the file or null.
     */
    public void loadImage(String url, ImageView imageView, ImageLoadListener listener) {
        new ImageFileTask(url, imageView, listener).execute();
    }

    /**
     * 按屏幕尺寸计算SHA-256缓存文件名
     *
     * @param url
     * @param activity
     * @return
     */
    public String buildCacheKey(String url, Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The display metrics of the given activity supply the pixel size, so the same URL gives a
        // different key on screens of different size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        Log.i(logTag, "www = " + width + " h = " + height);

        // Width and height are packed as two big-endian 4-byte ints, e.g. 1080 x 1920 gives the 8
        // bytes 00 00 04 38 00 00 07 80.
        byte[] target = ByteBuffer.allocate(8).putInt(width).putInt(height).array();

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // NoopDigest is applied to the digest before anything else is fed in.
            NoopDigest.getInstance().update(messageDigest);

            // The URL, the size bytes and the fixed strings below are hashed in this exact order;
            // changing or reordering any of them changes every key.
            messageDigest.update(url.getBytes("UTF-8"));
            messageDigest.update(target);
            messageDigest.update("".getBytes("UTF-8"));
            messageDigest.update("ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap".getBytes("UTF-8"));
            messageDigest.update("FitCenter.com.bumptech.glide.load.resource.bitmap".getBytes("UTF-8"));
            messageDigest.update("BitmapEncoder.com.bumptech.glide.load.resource.bitmap".getBytes("UTF-8"));
            messageDigest.update("".getBytes("UTF-8"));


            // The 32-byte SHA-256 result becomes a 64-character hex string.
            String logString = Util.sha256BytesToHex(messageDigest.digest());
            Log.i(logTag, "key = " + logString);

            // The ".0" suffix makes the returned name 66 characters long.
            logString = logString + ".0";

            return logString;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when UTF-8 or SHA-256 is unavailable, so callers can receive null.
        return null;
    }

    public String getCachePath(Activity activity, String url) {
        String cachePath = activity.getCacheDir().getPath();

        // The directory is GlidePhoto under external storage, and the file name comes from
        // buildCacheKey.
        File directory = new File(Environment.getExternalStorageDirectory(), "GlidePhoto");

        return directory + "/" + buildCacheKey(url, activity);
    }

    /**
     * Returns null for a null or empty path and when the file does not exist.
     */
    public Drawable decodeDrawable(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }

        Bitmap bitmap = null;
        Drawable drawable = null;
        FileInputStream in = null;

        try {
            in = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(in);
            drawable = new BitmapDrawable(MiChatApplication.getInstance().getResources(), bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after a missing file.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return drawable;
    }

    /**
     * 从Glide磁盘缓存中取出文件
     *
     * @param videoUrl
     * @return
     */
    public File downloadToCache(String videoUrl) {
        // The key is built from the URL with NoopDigest, and the lookup uses the application
        // context and the configured disk cache size.
        Context context = MiChatApplication.getInstance();
        UrlCacheKey dataFetcher = new UrlCacheKey(videoUrl, NoopDigest.getInstance());
        DiskCacheStore diskCache = DiskCacheStore.open(Glide.get(context), MichatGlideModule.diskCacheSize);
        File cacheFile = diskCache.get(dataFetcher);
        return cacheFile;
    }

    private String resolvePath(String path) {
        return null;
    }

    /**
     * Receives the loaded file, which is null when the download failed, together with the view and
     * URL the task was started with.
     */
    public interface ImageLoadListener {
        /**
         * 返回File
         * @param file
         * @param imageView
         * @param url
         */
        void onImageLoaded(File file, ImageView imageView, String url);
    }

    /**
     * Inner class, so each task holds a reference to the enclosing GlideCacheUtils.
     */
    public class ImageFileTask extends AsyncTask<String, Void, File> {

        public String url;
        public ImageView imageView;
        public ImageLoadListener listener;

        public ImageFileTask(String url, ImageView imageView, ImageLoadListener listener) {
            this.url = url;
            this.imageView = imageView;
            this.listener = listener;
        }

        @Override
        public File doInBackground(String... params) {
            try {
                // Blocks this worker thread until Glide finishes the download, asking for
                // Integer.MIN_VALUE as both width and height.
                File imageFile = Glide
                        .with(MiChatApplication.getInstance().getApplicationContext())
                        .load(url)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                return imageFile;
            } catch (Exception e) {

            }
            // Any exception from the download ends here, and onPostExecute then receives null.
            return null;
        }

        @Override
        public void onPostExecute(File file) {
            // Runs on the main thread; without a listener the result is dropped.
            if (listener != null) {
                listener.onImageLoaded(file, imageView, url);
            }
        }


    }


}
