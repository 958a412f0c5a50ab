/*
 * A Glide transformation that draws the source into a bitmap of the same size through a
 * ColorMatrix. The matrix adds the same offset to red, green and blue and leaves alpha unchanged.
 * outWidth and outHeight are not used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Brightens (positive) or darkens (negative) a loaded image by a fraction of full brightness,
 * e.g. -0.2 darkens it by a fifth.
 */
public class ColorOverlayTransform extends BitmapTransformation {
    private final float brightness;

    public ColorOverlayTransform(Context context, float brightness) {
        super(context);
        this.brightness = brightness;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // A bitmap of the source's size is taken from Glide's pool. A new one is created only when
        // the pool has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // The offset is in channel units. A brightness of -0.2 gives -51, so a channel value of
        // 200 becomes 149. Results outside 0 to 255 are clamped.
        float offset = 255 * brightness;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    @Override
    public String getId() {
        // brightness is part of the id, so Glide caches each brightness level separately.
        return "ColorOverlayTransform(" + brightness + ")";
    }
}
