/*
 * Collects the inputs for an ImageRequest. These are a base bitmap taken from a Bitmap, an
 * ImageView's drawable or a drawable resource, optional single and list bitmap or path sources,
 * and a keep-aspect flag, plus a recycle flag and result listener set by load. Each constructor
 * starts with empty source lists. When compress is true, which is the default for the two-argument
 * forms, the base bitmap is run through BitmapUtils.scaleBitmap with 512. build returns a request
 * whose flag after keepAspect is false, while load constructs one with that flag true and does not
 * return it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public final class ImageRequestBuilder {
    /**
     * setImageView reads this flag, so every constructor assigns it before any bitmap is chosen.
     */
    public boolean compress;
    /**
     * Stays null until load sets it, and build passes whatever is set at that moment.
     */
    public ResultListener<Bitmap> resultListener = null;
    public Bitmap bitmap;
    public BitmapSource bitmapSource;
    /**
     * Both lists start empty, and the withBitmapSources and withPathSources calls replace the list
     * object instead of adding to it.
     */
    public List<BitmapSource> bitmapSources;
    public PathSource pathSource;
    public List<PathSource> pathSources;
    public boolean keepAspect = false;
    /**
     * Only load changes this, so build passes false unless load ran earlier on the same builder.
     */
    public boolean recycle = false;
    public Context context;

    public ImageRequestBuilder(@NonNull Context context, @NonNull Bitmap bitmap) {
        this(context, bitmap, true);
    }

    public ImageRequestBuilder(@NonNull Context context, @NonNull Bitmap bitmap, boolean compress) {
        this.bitmapSources = new ArrayList<>();
        this.pathSources = new ArrayList<>();
        this.context = context;
        this.compress = compress;

        if (compress) {
            // Only the compress path rescales, and the uncompressed path keeps the caller's bitmap
            // object itself.
            this.bitmap = BitmapUtils.scaleBitmap(bitmap, 512);
        } else {
            this.bitmap = bitmap;
        }
    }

    public ImageRequestBuilder(@NonNull Context context, @NonNull ImageView imageView) {
        this(context, imageView, true);
    }

    public ImageRequestBuilder(@NonNull Context context, @NonNull ImageView imageView, boolean compress) {
        this.bitmapSources = new ArrayList<>();
        this.pathSources = new ArrayList<>();
        this.context = context;
        this.compress = compress;
        // If the ImageView has no drawable, bitmap stays null.
        this.setImageView(imageView);
    }

    public ImageRequestBuilder(@NonNull Context context, @DrawableRes int resId) {
        this(context, resId, true);
    }

    public ImageRequestBuilder(@NonNull Context context, @DrawableRes int resId, boolean compress) {
        this.bitmapSources = new ArrayList<>();
        this.pathSources = new ArrayList<>();
        this.context = context;
        this.compress = compress;
        if (compress) {
            // The resource is decoded before any scaling, so the two branches differ only in the
            // scaleBitmap step.
            this.bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), resId), 512);
        } else {
            this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
    }

    /**
     * Each static from overload forwards to the constructor with the same arguments.
     */
    public static ImageRequestBuilder from(Context context, Bitmap bitmap) {
        return new ImageRequestBuilder(context, bitmap);
    }

    public static ImageRequestBuilder from(Context context, Bitmap bitmap, boolean compress) {
        return new ImageRequestBuilder(context, bitmap, compress);
    }

    public static ImageRequestBuilder from(Context context, ImageView imageView) {
        return new ImageRequestBuilder(context, imageView);
    }

    public static ImageRequestBuilder from(Context context, ImageView imageView, boolean compress) {
        return new ImageRequestBuilder(context, imageView, compress);
    }

    public static ImageRequestBuilder from(Context context, @DrawableRes int resId) {
        return new ImageRequestBuilder(context, resId);
    }

    public static ImageRequestBuilder from(Context context, @DrawableRes int resId, boolean compress) {
        return new ImageRequestBuilder(context, resId, compress);
    }

    /**
     * Each withPath or withBitmap call replaces the previous single source rather than
     * accumulating sources.
     */
    public ImageRequestBuilder withPath(@NonNull String originFilePath) {
        this.pathSource = new PathSource(originFilePath);
        return this;
    }

    public ImageRequestBuilder withPath(@NonNull String originFilePath, @NonNull CompressOptions options) {
        this.pathSource = new PathSource(originFilePath, options);
        return this;
    }

    public ImageRequestBuilder withPathSource(@NonNull PathSource source) {
        this.pathSource = source;
        return this;
    }

    public ImageRequestBuilder withPathSources(@NonNull List<PathSource> sources) {
        this.pathSources = sources;
        return this;
    }

    public ImageRequestBuilder withBitmap(@NonNull Bitmap bitmap) {
        this.bitmapSource = new BitmapSource(bitmap);
        return this;
    }

    public ImageRequestBuilder withBitmap(@NonNull Bitmap bitmap, @NonNull CompressOptions options) {
        this.bitmapSource = new BitmapSource(bitmap, options);
        return this;
    }

    public ImageRequestBuilder withBitmapSource(@NonNull BitmapSource source) {
        this.bitmapSource = source;
        return this;
    }

    public ImageRequestBuilder withBitmapSources(@NonNull List<BitmapSource> sources) {
        this.bitmapSources = sources;
        return this;
    }

    public ImageRequestBuilder withKeepAspect(boolean enable) {
        this.keepAspect = enable;
        return this;
    }

    /**
     * Passes the same fields load uses but with false after keepAspect, and it leaves recycle and
     * the listener as they are.
     */
    public ImageRequest build() {
        return new ImageRequest(
                this.context,
                this.bitmap,
                this.bitmapSource,
                this.bitmapSources,
                this.pathSource,
                this.pathSources,
                this.keepAspect,
                false,
                this.recycle,
                this.resultListener);
    }

    /**
     * Stores recycle and the listener on the builder before building, so a later build call reuses
     * them.
     */
    public void load(boolean recycle, ResultListener<Bitmap> listener) {
        this.resultListener = listener;
        this.recycle = recycle;
        new ImageRequest(
                this.context,
                this.bitmap,
                this.bitmapSource,
                this.bitmapSources,
                this.pathSource,
                this.pathSources,
                this.keepAspect,
                true,
                this.recycle,
                this.resultListener);
    }

    /**
     * Expects the view's drawable to be a BitmapDrawable, since it is cast to one before its
     * bitmap is read.
     */
    private void setImageView(ImageView imageView) {
        imageView.invalidate();
        if (imageView.getDrawable() != null) {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (compress) {
                this.bitmap = BitmapUtils.scaleBitmap(drawable.getBitmap(), 512);
            } else {
                this.bitmap = drawable.getBitmap();
            }
        }
    }


}
