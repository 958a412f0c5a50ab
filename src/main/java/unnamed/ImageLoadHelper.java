/*
 * Keeps a local image cache keyed by URL. Downloaded files are copied into an imgCache folder
 * under the app's external files directory, and an ImageCacheModel row records the URL, path, save
 * time and expiry type. Lookups through ImageCacheDao.findByUrl reject rows older than a week or
 * three days, depending on the requested type; the permanent type never expires.
 * loadImageWithExpiry shows a still-valid cached file with Glide, or else loads the URL and copies
 * the file GlideCacheUtils delivers into the cache. The bitmap getters decode a cached file at
 * once, or else download on ThreadPool, cache the result as permanent and, in getBitmapAndNotify,
 * post an EventBus event.
 */
package unnamed;

import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.model.ImageCacheModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;

/**
 * 本地缓存管理工具类
 */
public class ImageLoadHelper {
    /** 永久类型缓存 */
    public static final int TYPE_PERMANENT = 1;
    /** 一周缓存类型 */
    public static final int TYPE_WEEK = 2;
    /**
     * 604,800,000 ms, from 7 days × 24 h × 3600 s × 1000; the 1l makes the product a long from the
     * first factor.
     */
    public static final long WEEK_MILLIS = 1l * 60 * 60 * 24 * 7 * 1000;
    /** 三天缓存类型 */
    public static final int TYPE_THREE_DAYS = 3;
    /**
     * 259,200,000 ms, compared against the age of a cache row in the validity checks.
     */
    public static final long THREE_DAYS_MILLIS = 1l * 60 * 60 * 24 * 3 * 1000;

    /**
     * 通过文件的缓存地址来增加图片缓存
     *
     * @param context
     * @param file     图片文件
     * @param imageUrl 图片的地址
     * @param type     图片的缓存类型
     */
    public static String cacheImageFile(Context context, File file, String imageUrl, int type) {
        // Returns the same result as copyImageToCache: the target path, or an empty string after
        // an exception.
        return copyImageToCache(context, file, imageUrl, type);
    }

    /**
     * 复制图片到缓存目录
     *
     * @param context
     * @param file     图片文件
     * @param imageUrl 图片地址
     * @param type     图片的缓存类型
     */
    public static String copyImageToCache(Context context, File file, String imageUrl, int type) {
        try {
            // Any exception in this block, such as a null directory when external storage is
            // unavailable, ends in the catch and yields an empty string.
            File imgCacheFile = context.getExternalFilesDir(null);
            String imgCacheFilePath = imgCacheFile.getPath() + "/imgCache";
            File imgCacheFileSave = new File(imgCacheFilePath);
            if (!imgCacheFileSave.exists()) {
                // mkdir creates only the last directory level, and its result is not checked.
                imgCacheFileSave.mkdir();
            }
            String savePath;
            // A URL with no usable file name is stored under its MD5 with a ".jpg" suffix.
            // Otherwise the URL's MD5 is prefixed to the URL's own file name, so URLs sharing a
            // name map to different files.
            String name = FileUtil.getFileName(imageUrl);
            if (TextUtils.isEmpty(name)) {
                name = FileUtil.getMd5(imageUrl);
                savePath = imgCacheFilePath + "/" + name + ".jpg";
            } else {
                savePath = imgCacheFilePath + "/" + FileUtil.getMd5(imageUrl) + "_" + name;
            }

            // The target path is returned whatever this copy reports, but only a successful copy
            // records a cache row.
            boolean b = FileUtil.copyFile(file.getAbsolutePath(), savePath);
            if (b) {
                ImageCacheModel model = new ImageCacheModel();
                model.timestamp = System.currentTimeMillis();
                model.savePath = savePath;
                model.url = imageUrl;
                model.type = type;
                // Each successful copy saves a new row stamped with the current time, which is
                // what the week and three-day checks measure age from.
                model.save();
            }
            return savePath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //加载图片。如果加载失败我们再显示默认图片
    public static void loadImageWithError(Context context, String url, int defaultRes, ImageView view) {
        // With the permanent type, any recorded file that still exists is used regardless of its
        // age.
        loadImageWithExpiry(context, url, ImageLoadHelper.TYPE_PERMANENT, defaultRes, view);
    }

    /**
     * 加载图片链接
     *
     * @param context
     * @param url         图片地址
     * @param expiry      图片类型
     * @param default_img 默认显示图片
     * @param view        要显示的View
     */
    public static void loadImageWithExpiry(final Context context, final String url, int expiry, int default_img, ImageView view) {
        try {
            File file = getValidCacheFile(url, expiry);//根据图片类型获取有效地址,如果能获取到则直接显示到view。否则重新加载
            if (file != null) {
                Glide.with(context.getApplicationContext())
                        .load(file)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(default_img)//默认显示图
                        .into(view);
            } else {
                // On a miss, Glide shows the URL directly while GlideCacheUtils fetches the file
                // separately for the local cache.
                Glide.with(context)
                        .load(url)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(default_img)//默认显示图
                        .into(view);
                // The view remembers the last URL and expiry requested for it, so the callback
                // below caches only if the view was not reused for another URL before the download
                // finished.
                view.setTag("glideloadimagewithurl".hashCode(), url);
                view.setTag("glideloadimagewithtype".hashCode(), expiry);
                Logger.logDebug((Object) "glidex 去下载");
                GlideCacheUtils.getInstance().loadImage(url, view, new GlideCacheUtils.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(File file, ImageView view, String url) {
                        if (file != null && view != null) {
                            String t_url = (String) view.getTag("glideloadimagewithurl".hashCode());
                            // The expiry stored on the view, not the parameter, decides the cache
                            // type of the new row.
                            int t_type = (Integer) view.getTag("glideloadimagewithtype".hashCode());
                            if (TextUtils.equals(t_url, url)) {
                                ImageLoadHelper.cacheImageFile(context, file, t_url, t_type);//缓存图片路径
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while checking the cache or starting the download falls back to a plain
            // Glide load of the URL, with no local caching.
            Logger.logError("glidex with ,e:" + e.getMessage());
            Glide.with(context)
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(default_img)//默认显示图
                    .into(view);
        }
    }


    public static Bitmap getBitmapOrDownload(final String url) {
        // The one-element array lets the Runnable write its result, but the caller gets the
        // returned value before the task runs, so a cache miss returns null and the download only
        // fills the cache for later calls.
        final Bitmap[] holder = {getLocalBitmap(url)};
        if (holder[0] != null) {
            return holder[0];
        } else {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = Glide.with(MiChatApplication.getInstance().getApplicationContext())
                                .load(url)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        if (file != null) {
                            // Downloaded files are cached as permanent; an empty path sends the
                            // lookup back through the cache, otherwise the new path is decoded.
                            String path = ImageLoadHelper.cacheImageFile(MiChatApplication.getInstance().getApplicationContext(), file, url, ImageLoadHelper.TYPE_PERMANENT);
                            if (TextUtils.isEmpty(path)) {
                                holder[0] = ImageLoadHelper.getLocalBitmap(url);
                            } else {
                                holder[0] = BitmapFactory.decodeFile(path);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return holder[0];
        }
    }

    /**
     * 根据图片地址和类型来获取有效的映射文件
     * @param url 图片地址
     * @param type 图片的类型
     */
    public static File getValidCacheFile(String url, int type) {
        try {
            // At most one row is read per URL, and a URL with no row yields null.
            ImageCacheModel model = ImageCacheDao.findByUrl(url);
            if (model == null) {
                return null;
            }
            // TYPE_PERMANENT, like any other value, skips the age checks. For example, a row saved
            // four days ago has age 345,600,000, which exceeds THREE_DAYS_MILLIS, so
            // TYPE_THREE_DAYS returns null; the same age is under WEEK_MILLIS, so TYPE_WEEK goes
            // on.
            if (type == TYPE_WEEK) {
                long flag = System.currentTimeMillis() - model.timestamp;
                if (flag > WEEK_MILLIS) {
                    return null;
                }
            } else if (type == TYPE_THREE_DAYS) {
                long flag = System.currentTimeMillis() - model.timestamp;
                if (flag > THREE_DAYS_MILLIS) {
                    return null;
                }
            }
            // Unlike getValidCachePath, this also requires the file to still exist on disk.
            if (!TextUtils.isEmpty(model.savePath)) {
                File f = new File(model.savePath);
                if (f.exists()) {
                    return f;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据图片地址和类型来获取有效的图片文件地址路径。
     * @param url 图片地址
     * @param type 图片的类型
     */
    public static String getValidCachePath(String url, int type) {
        try {
            ImageCacheModel model = ImageCacheDao.findByUrl(url);
            if (model == null) {
                return null;
            }
            if (type == TYPE_WEEK) {
                long flag = System.currentTimeMillis() - model.timestamp;
                if (flag > WEEK_MILLIS) {
                    return null;
                }
            } else if (type == TYPE_THREE_DAYS) {
                long flag = System.currentTimeMillis() - model.timestamp;
                if (flag > THREE_DAYS_MILLIS) {
                    return null;
                }
            }
            // The path is returned without checking that the file exists, and it may be null or
            // empty.
            return model.savePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 把文件的地址和图片显示在控件View中
     * @param context 上下文
     * @param file 图片文件
     * @param default_img 默认图片
     * @param view 要显示的View
     */
    public static void loadImageFile(Context context, File file, int default_img, ImageView view) {
        try {
            // Loads an already known file with the application context; errors while setting up
            // the request are only printed.
            Glide.with(context.getApplicationContext())
                    .load(file)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(default_img)//默认显示图
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * @param url 图片的地址
     * @param type 图片的缓存类型
     * @param view 要显示的View
     */
    public static Bitmap getBitmapAndNotify(final String url, final int type, final ImageView view) {
        // As in getBitmapOrDownload, a hit returns the decoded bitmap at once, and a miss starts a
        // background download whose result reaches listeners only through the events below.
        final Bitmap[] holder = {getLocalBitmap(url)};
        if (holder[0] != null) {
            return holder[0];
        } else {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = Glide.with(MiChatApplication.getInstance().getApplicationContext())
                                .load(url)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        if (file != null) {
                            // The file is cached as permanent whatever type was passed; type only
                            // selects which event is posted.
                            String path = ImageLoadHelper.cacheImageFile(MiChatApplication.getInstance().getApplicationContext(), file, url, ImageLoadHelper.TYPE_PERMANENT);
                            if (TextUtils.isEmpty(path)) {
                                holder[0] = getLocalBitmap(url);
                            } else {
                                holder[0] = BitmapFactory.decodeFile(path);
                            }
                            // Types 1 and 3 post a LiveRoomEvent, type 2 an ImageDownloadedEvent
                            // and type 4 an ImageViewDownloadedEvent, while any other value posts
                            // nothing. Each event carries the URL, the view and the decoded
                            // bitmap, which may be null.
                            if (type == ImageLoadHelper.TYPE_PERMANENT || type == ImageLoadHelper.TYPE_THREE_DAYS) {
                                EventBus.getDefault().post(new LiveRoomEvent("show_download_imageview", url, view, holder[0]));
                            } else if (type == ImageLoadHelper.TYPE_WEEK) {
                                EventBus.getDefault().post(new ImageDownloadedEvent(url, view, holder[0]));
                            } else if (type == 4) {
                                EventBus.getDefault().post(new ImageViewDownloadedEvent(url, view, holder[0]));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // On a cache miss this is still null, because the download runs asynchronously.
        return holder[0];
    }

    /**
     * 从本地缓存获取图片
     * @param url
     */
    public static Bitmap getLocalBitmap(String url) {
        try {
            //从缓存中获取
            String path = ImageLoadHelper.getValidCachePath(url, ImageLoadHelper.TYPE_PERMANENT);
            if (TextUtils.isEmpty(path)) {
                return null;
            } else {
                return BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            // Exceptions are logged and reported as a null bitmap.
            Logger.logError("getBitmapFromLocal,e:" + e.getMessage());
        }
        return null;
    }
}
