/*
 * Provides grayscale conversion, white-border trimming, content-bounds detection and cropping for
 * bitmaps, plus a helper that shrinks a view's layout size to fit limits. trimBorders passes the
 * bitmap's pixels through toGrayscale and then scans the gray copy inward from each edge.
 * cropBitmap uses getContentBounds to choose the region it cuts out with Bitmap.createBitmap.
 * fitViewToSize measures a view with no size constraint and rewrites its LayoutParams in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;

public class ImageUtils {

    public static String TAG = "ImageUtils";

    /**
     * Overwrites the caller's array with gray pixels, using the weights 0.3, 0.59 and 0.11 and
     * forcing alpha to 0xFF, then copies them into a new RGB_565 bitmap. pixels must hold at least
     * w*h entries in row-major order. Example: pure red 0xFFFF0000 gives 255*0.3 = 76.5, truncated
     * to 76, which yields 0xFF4C4C4C.
     */
    public static Bitmap toGrayscale(int w, int h, int[] pixels) {
        int alpha = 0xFF << 24;
        for(int i = 0; i < h; i++)  {
            for(int j = 0; j < w; j++) {
                int index = w * i + j;
                int grey = pixels[index];
                // 分离三原色
                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // 转化成灰度像素
                grey = (int)((float) red * 0.3 + (float)green * 0.59 + (float)blue * 0.11);
                // The one gray level fills the red, green and blue channels, so each output pixel
                // is a neutral gray.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[index] = grey;
            }
        }
        Bitmap newBmp = Bitmap.createBitmap(w, h,
                Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, w, 0, 0, w, h);
        return newBmp;
    }

    /**
     * 去掉灰度图四周的白色边框
     */
    public static Bitmap trimBorders(Bitmap bitmap) {
        // Works on the gray copy, so the result is gray, not the original colors. A row or column
        // counts as border only if every pixel equals -1, which is opaque white 0xFFFFFFFF; any
        // other shade, even near-white, stops that scan.
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap grayBitmap = toGrayscale(bitmap.getWidth(), bitmap.getHeight(), intArray);
        int cutline = 0;
        for (int hPx = 0; hPx < grayBitmap.getHeight(); hPx++) {
            boolean hBorder = true;
            for (int wPx = 0; wPx < grayBitmap.getWidth(); wPx++) {
                if (grayBitmap.getPixel(wPx, hPx) != -1) {
                    hBorder = false;
                    break;
                }
            }
            if (!hBorder) {
                break;
            } else {
                cutline++;
            }
        }
        // If every row is white, the top scan used up the whole height. Without this return, the
        // size arithmetic below would give a non-positive height.
        if (cutline == grayBitmap.getHeight()) {
            return grayBitmap;
        }
        int cutleft = 0;
        for (int wPx = 0; wPx < grayBitmap.getWidth(); wPx++) {
            boolean wBorder = true;
            for (int hPx = 0; hPx < grayBitmap.getHeight(); hPx++) {
                if (grayBitmap.getPixel(wPx, hPx) != -1) {
                    wBorder = false;
                    break;
                }
            }
            if (!wBorder) {
                break;
            } else {
                cutleft++;
            }
        }
        int cutright = 0;
        for (int wPx = grayBitmap.getWidth() - 1; wPx >= 0; wPx--) {
            boolean wBorder = true;
            for (int hPx = 0; hPx < grayBitmap.getHeight(); hPx++) {
                if (grayBitmap.getPixel(wPx, hPx) != -1) {
                    wBorder = false;
                    break;
                }
            }
            if (!wBorder) {
                break;
            } else {
                cutright++;
            }
        }
        int cutdown = 0;
        for (int hPx = grayBitmap.getHeight() - 1; hPx >= 0; hPx--) {
            boolean hBorder = true;
            for (int wPx = 0; wPx < grayBitmap.getWidth(); wPx++) {
                if (grayBitmap.getPixel(wPx, hPx) != -1) {
                    hBorder = false;
                    break;
                }
            }
            if (!hBorder) {
                break;
            } else {
                cutdown++;
            }
        }
//把剪裁之后的新Bitmap取出来
        int newHeight = grayBitmap.getHeight() - cutdown - cutline;
        // Example: a 10x8 image with 2 white rows on top, 1 at the bottom, 3 white columns on the
        // left and none on the right gives newHeight = 8 - 1 - 2 = 5 and newWidth = 10 - 0 - 3 =
        // 7, so rows 2 to 6 and columns 3 to 9 are copied.
        int newWidth = grayBitmap.getWidth() - cutright - cutleft;
        int[] newPiex = new int[newHeight * newWidth];
        int index = 0;
        // Row-major copying matches the stride newWidth that createBitmap uses below.
        for (int hindex = cutline; hindex < (newHeight + cutline); hindex++) {
            for (int windex = cutleft; windex < (newWidth + cutleft); windex++) {
                int piex = grayBitmap.getPixel(windex, hindex);
                newPiex[index] = piex;
                index++;
            }
        }

        Bitmap newBitmap = Bitmap.createBitmap(
                newPiex, newWidth, newHeight, Bitmap.Config.ARGB_8888);

        return newBitmap;
    }

    /**
     * In a row-major scan, records the first and last row index of 1 or more where a pixel differs
     * from the pixel scanned just before it; the previous value carries over from the end of one
     * row to the start of the next. A column-major scan does the same for columns. Because the
     * thresholds y and x are 1, row 0 and column 0 are never reported. A bound stays -1 when no
     * change is seen. Example: a 5x5 white image with one black pixel at x 2, y 3 gives xMin =
     * xMax = 2 and yMin = yMax = 3.
     */
    public static ContentBounds getContentBounds(Bitmap bitmap) {
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int xMin = -1;
        int xMax = -1;
        int yMin = -1;
        int yMax = -1;
        int y = 1;
        int x = 1;
        int tempY = -1;
        boolean firstY = true;
        int tempX = -1;
        boolean firstX = true;


        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                int pixelY = intArray[bitmap.getWidth() * i + j];
                if (tempY != pixelY) {
                    if (i >= y) {
                        if (firstY) {
                            yMin = i;
                            firstY = false;
                        }
                        if (yMax < i) {
                            yMax = i;
                        }
                        tempY = pixelY;
                    } else {
                        tempY = pixelY;
                    }
                }
            }
        }
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int pixelX = intArray[bitmap.getWidth() * j + i];
                if (tempX != pixelX) {
                    if (i >= x) {
                        if (firstX) {
                            xMin = i;
                            firstX = false;
                        }
                        if (xMax < i) {
                            xMax = i;
                        }
                        tempX = pixelX;
                    } else {
                        tempX = pixelX;
                    }
                }
            }
        }
        Log.i(TAG, "xMin =  " + xMin + "   xMax =  " + xMax);
        Log.i(TAG, "yMin =  " + yMin + "   yMax =  " + yMax);
        ContentBounds rect = new ContentBounds(xMin, xMax, yMin, yMax);
        return rect;
    }

    /**
     * 裁剪图像
     */
    public static Bitmap cropBitmap(Bitmap bitmap, boolean isRecycled) {
        if (bitmap == null) {
            return null;
        }
        Bitmap bmp = null;
        Log.i(TAG, "old  bitmpa widht = " + bitmap.getWidth() + " height = " + bitmap.getHeight());
        try {
            ContentBounds bounds = getContentBounds(bitmap);
            // Any exception, such as the IllegalArgumentException createBitmap throws for a zero
            // or negative width or height, is printed and leaves bmp null, so the caller gets
            // null.
            bmp = Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top, null, false);
            // The source is recycled only when asked, and only if createBitmap returned a
            // different object, because it can hand back the source itself.
            if (isRecycled
                    && bitmap != null && !bitmap.equals(bmp)
                    && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bmp != null) {
            Log.i(TAG, "new  bitmpa widht = " + bmp.getWidth() + " height = " + bmp.getHeight());
        }
        return bmp;
    }


    /**
     * maxWidth and maxHeight are in dp; if either is 0, the measured pixel size is returned and
     * the view is left unchanged. The view must already have LayoutParams, because they are read
     * and then set back. Any exception is printed and returns null.
     */
    public static ViewSize fitViewToSize(Context context,View view, int maxWidth, int maxHeight) {
        int width, height;
        double proportion = 1.0;
        ViewSize viewSize = new ViewSize();
        try {
            ViewUtils2.prepareForMeasure(view);
            view.measure(0, 0);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            if (maxWidth == 0 || maxHeight == 0) {
                viewSize.width = width;
                viewSize.height = height;
                return viewSize;
            }
            maxWidth = ScreenUtil.dpToPx(context, maxWidth);
            maxHeight = ScreenUtil.dpToPx(context, maxHeight);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A view wider than it is tall is limited by width only, and only when width is at
            // least maxWidth; any other view is checked only against maxHeight, strictly. When no
            // branch applies, viewSize fields are not set here, but the unchanged LayoutParams are
            // still reapplied.
            if (width > height) {
                if (width >= maxWidth) {
                    BigDecimal b = new BigDecimal((float) maxWidth / width);
                    // The ratio is rounded to two decimals before use. Example: width 600 px,
                    // height 300 px and maxWidth 400 px give 400/600 = 0.6667, rounded to 0.67,
                    // for a new size of 400 by 201.
                    proportion = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    layoutParams.width = maxWidth;
                    layoutParams.height = (int) (height * proportion);
                    viewSize.width = layoutParams.width;
                    viewSize.height = layoutParams.height;
                }
            } else if (height > maxHeight) {
                BigDecimal b = new BigDecimal((float) maxHeight / height);
                proportion = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                layoutParams.height = maxHeight;
                layoutParams.width = (int) (width * proportion);
                viewSize.width = layoutParams.width;
                viewSize.height = layoutParams.height;
            }
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return viewSize;
    }
}
