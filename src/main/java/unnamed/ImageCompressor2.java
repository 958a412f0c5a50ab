/*
 * Compresses a picture file into a JPEG in the app's cache folder. with creates it and chained
 * setters set the options, then launch runs compress on a new thread and hands the result to the
 * listener on the main thread. Nothing is shared between instances, and each launch starts its own
 * thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses a picture into the cache folder on a worker thread. Gear 3 scales it down to fit
 * maxWidth x maxHeight (0: 1280 on the long side) and lowers the JPEG quality until it fits
 * maxSize KB (0: no limit); any other gear only re-encodes it.
 */
public class ImageCompressor2 {
    private static final int DEFAULT_LONG_SIDE = 1280;

    private final Context context;
    private final File file;
    private int gear = 3;
    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    private ImageCompressor2(Context context, File file) {
        // Only the application context is kept, which is all compress needs to find the cache
        // folder.
        this.context = context.getApplicationContext();
        this.file = file;
    }

    public static ImageCompressor2 with(Context context, File file) {
        return new ImageCompressor2(context, file);
    }

    public ImageCompressor2 setGear(int gear) {
        this.gear = gear;
        return this;
    }

    public ImageCompressor2 setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor2 setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor2 setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public void launch(final OnCompressListener listener) {
        // Callbacks are posted through a main-looper handler, so onSuccess and onError run on the
        // UI thread whichever thread called launch.
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart runs synchronously on the caller's thread, before the worker thread exists.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    File compress() throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass only reads the size without allocating pixels; a size that is not
        // positive means the file could not be read as an image.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not a picture: " + file);
        }
        // Width and height are capped separately; with neither set the picture must fit a 1280 x
        // 1280 box.
        int width = maxWidth > 0 ? maxWidth : DEFAULT_LONG_SIDE;
        int height = maxHeight > 0 ? maxHeight : DEFAULT_LONG_SIDE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (gear == 3) {
            // Ceiling division gives the decoded size at each power-of-two sample. E.g. a 4000 x
            // 3000 photo with both limits at 1280: sample 1 gives 4000, sample 2 gives 2000 x
            // 1500, sample 4 gives 1000 x 750 and fits, so inSampleSize is 4.
            while ((bounds.outWidth + options.inSampleSize - 1) / options.inSampleSize > width
                    || (bounds.outHeight + options.inSampleSize - 1) / options.inSampleSize > height) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + file);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality drops by 10 per pass and stops at 10 even if the file is still too large; the KB
        // count is truncated, so 200.9 KB counts as 200. E.g. maxSize 200 with 450 KB at quality
        // 90 tries 80, 70 and so on.
        while (gear == 3 && maxSize > 0 && bytes.size() / 1024 > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The pixels are freed once the last encoding is in memory; only the byte buffer is
        // written out.
        bitmap.recycle();
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bytes.writeTo(stream);
        } finally {
            // The stream is closed even when writing fails, and that failure then goes to onError.
            stream.close();
        }
        return out;
    }
}
