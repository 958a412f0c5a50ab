/*
 * Blurs an image in BitmapTransformation's transform step. It draws the source into a smaller
 * bitmap scaled by 1/sampling. It then runs three rounds of a horizontal and a vertical box blur
 * over that bitmap's pixel array and returns the small bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs a loaded image: it is scaled down by the sampling factor, then box-blurred three times
 * with the given radius (close to a Gaussian blur).
 */
public class BlurTransform extends BitmapTransformation {
    public final int radius;
    public final int sampling;

    public BlurTransform(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        // Clamped to at least 1, so the divisions below never divide by zero.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // For example, a 300x200 source with sampling 4 gives a 75x50 bitmap. Math.max keeps very
        // small sources from producing a zero-size bitmap.
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each round blurs rows and then columns. Repeating the round three times smooths the flat
        // box window toward a bell-shaped falloff.
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, width, height, radius, true);
            pixels = boxBlur(pixels, width, height, radius, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        // Returns the downscaled bitmap, not one sized to outWidth by outHeight.
        return small;
    }

    /**
     * One pass of a box blur along the rows (horizontal) or the columns.
     */
    public static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it. With
                // radius 2, i=0 averages pixels 0 to 2 (n=3), while a middle pixel averages five.
                // Radius 0 copies each pixel unchanged.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift reads alpha as 0 to 255. A signed shift would make alpha
                    // negative for opaque pixels.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int pixel = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                out[horizontal ? line * width + i : i * width + line] = pixel;
            }
        }
        return out;
    }

    @Override
    public String getId() {
        // The id is the cache key, so transforms with a different radius or sampling never share
        // cached results.
        return "BlurTransform(" + radius + "," + sampling + ")";
    }
}
