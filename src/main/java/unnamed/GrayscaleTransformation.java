package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A {@link h30} which will convert the {@link android.graphics.Bitmap} to grayscale.
 */
public class GrayscaleTransformation implements h30<Bitmap> {
    public h40 bitmapPool;

    public GrayscaleTransformation(Context context) {
        this(o20.a_4(context).a_6());
    }

    public GrayscaleTransformation(h40 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public d40<Bitmap> a(d40<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();

        // getConfig can return null, so ARGB_8888 is used as the fallback.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        // Reuses a pooled bitmap when one fits and allocates only when the pool returns null.
        Bitmap result = bitmapPool.a(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(result);
        ColorMatrix saturation = new ColorMatrix();
        // Saturation 0 turns each pixel into its grey luminance and leaves alpha unchanged.
        saturation.setSaturation(0f);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturation));

        // Drawn at the origin with the source size; outWidth and outHeight do not change the
        // result size.
        canvas.drawBitmap(source, 0, 0, paint);
        return w60.a(result, bitmapPool);
    }

    @Override
    public String a() {
        // The same key for every instance, since the transformation has no parameters.
        return "GrayscaleTransformation()";
    }
}
