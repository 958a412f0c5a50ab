/*
 * Builds a new bitmap from a background image and a watermark on a background thread, then reports
 * it to a ResultListener on the main thread. doInBackground reads the first WatermarkParams, loads
 * the watermark from its path source or falls back to its ready bitmap, and reads pixels from both
 * images. The background's pixels pass through the DctUtils transforms, either in one run or in
 * chunks the length of the watermark's pixel array, and are written into a new bitmap of the
 * background's size and config. Each early failure stores a message that onPostExecute passes to
 * onError.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.luck.picture.lib.watermark.androidwm.utils.StringUtils;

public class WatermarkTask extends AsyncTask<WatermarkParams, Void, Bitmap> {
    public ResultListener<Bitmap> listener;
    /**
     * Written on the background thread and read in onPostExecute; null means no specific failure
     * was recorded.
     */
    private String errorMessage;


    public WatermarkTask(ResultListener<Bitmap> listener) {
        this.listener = listener;
    }

    @Override
    public Bitmap doInBackground(WatermarkParams... watermarkParams) {
        // Only the first params element is read; executing with no params throws
        // ArrayIndexOutOfBoundsException here.
        Bitmap bitmap = watermarkParams[0].getBackground();
        PathSource watermarkPathSource = watermarkParams[0].getPathSource();
        Bitmap baseWatermarkBitmap = watermarkParams[0].getWatermarkBitmap();
        Context context = watermarkParams[0].getContext();
        if (bitmap == null) {
            this.errorMessage = "No background image! please load an image in your WatermarkBuilder!";
            return null;
        }

        Bitmap watermarkBitmap;
        // A path source takes priority over a watermark bitmap given directly.
        if (watermarkPathSource != null) {
            watermarkBitmap = BitmapUtils.loadWatermarkBitmap(context, watermarkPathSource);
        } else {
            watermarkBitmap = baseWatermarkBitmap;
        }

        if (watermarkBitmap == null) {
            this.errorMessage = "No input text or image! please load an image or a text in your WatermarkBuilder!";
            return null;
        }
        int[] wmPixels = BitmapUtils.getPixels(watermarkBitmap);
        wmPixels = BitmapUtils.reorderPixels(wmPixels);
        Bitmap watermarkedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        int[] bgPixels = BitmapUtils.getPixels(bitmap);
        // Compares the reordered watermark array with four entries per background pixel: 1,000
        // background pixels allow up to 4,000 entries.
        if (wmPixels.length > bgPixels.length * 4) {
            this.errorMessage = "The Pixels in background are too small to put the watermark in, the data has been lost! Please make sure the maxImageSize is bigger enough!";
            return null;
        } else {
            int lessTimes;
            // With a background smaller than the watermark array, the whole background is
            // transformed in one run. Each pixel then reads four doubles as alpha, red, green and
            // blue for Color.argb, and lessTimes serves as the pixel counter.
            if (bgPixels.length < wmPixels.length) {
                double[] posterFeatures = StringUtils.copyFromIntArray(BitmapUtils.reorderPixels(bgPixels));
                DctUtils.inverseTransform(posterFeatures);
                DctUtils.forwardTransform(posterFeatures);

                for (lessTimes = 0; lessTimes < bgPixels.length; ++lessTimes) {
                    int a = lessTimes * 4;
                    int argb = Color.argb((int) posterFeatures[a], (int) posterFeatures[a + 1], (int) posterFeatures[a + 2], (int) posterFeatures[a + 3]);
                    bgPixels[lessTimes] = argb;
                }
            } else {
                // Otherwise the background splits into ceil(bg / wm) chunks of wm pixels with a
                // shorter last chunk: 25 background and 10 watermark pixels give chunks 0-9, 10-19
                // and 20-24.
                double q = (double) bgPixels.length / (double) wmPixels.length;
                lessTimes = (int) Math.ceil(q);

                for (int i = 0; i < lessTimes; ++i) {
                    int start = wmPixels.length * i;
                    // Caps end at bgPixels.length; the first branch reduces to bgPixels.length.
                    int end = start + wmPixels.length > bgPixels.length ? start + (bgPixels.length - start) : start + wmPixels.length;
                    int[] bgOri = new int[end - start];
                    System.arraycopy(bgPixels, start, bgOri, 0, bgOri.length);
                    double[] posterFeatures = StringUtils.copyFromIntArray(BitmapUtils.reorderPixels(bgOri));
                    DctUtils.inverseTransform(posterFeatures);
                    int length = bgOri.length;

                    for (int j = 0; j < length; ++j) {
                        int index = j * 4;
                        posterFeatures[index] *= (double) 1.0f;
                        posterFeatures[index + 1] *= (double) 1.0f;
                        posterFeatures[index + 2] *= (double) 1.0f;
                        posterFeatures[index + 3] *= (double) 1.0f;
                    }

                    DctUtils.forwardTransform(posterFeatures);
                    int k;
                    // Results go back to the same positions start to end - 1, so chunks never
                    // overlap and every background pixel is rewritten once.
                    for (k = 0; k < length; ++k) {
                        int index = k * 4;
                        int argb = Color.argb((int) posterFeatures[index], (int) posterFeatures[index + 1], (int) posterFeatures[index + 2], (int) posterFeatures[index + 3]);
                        bgPixels[start + k] = argb;
                    }
                }
            }

            // Stride, width and height come from the source bitmap, matching the new bitmap
            // created with the same dimensions.
            watermarkedBitmap.setPixels(bgPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return watermarkedBitmap;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // A null result reaches the listener here, with the message of an early return above or a
        // generic error.
        if (this.listener != null) {
            // AsyncTask calls onPostExecute on the main thread, so both listener callbacks land
            // there.
            if (bitmap != null) {
                this.listener.onSuccess(bitmap);
            } else {
                this.listener.onError(this.errorMessage != null ? this.errorMessage : "created watermark failed!");
            }
        }

        super.onPostExecute(bitmap);
    }

    /**
     * 将原始数组的输入范围线性重新缩放到指定范围。
     *
     * @param arrayin    原始数组，结果直接写回其中。
     * @param maxin      输入数据的最大值
     * @param minin      输入数据的最小值
     * @param maxout     指定的最大值
     * @param minout     指定的最小值
     * @return 缩放后的数组（即 arrayin）。
     */
    public double[] rescale(double arrayin[], double maxin, double minin, double maxout, double minout){

        // Maps minin to minout and maxin to maxout linearly: for input 0..255 and output 0..1, 51
        // becomes 0.2. Equal maxin and minin divide a double by zero, giving infinity or NaN
        // instead of throwing.
        for(int i = 0; i < arrayin.length;i++){

            arrayin[i] =  (arrayin[i]-minin)/(maxin- minin)*(maxout-minout) + minout;
        }
        return arrayin;
    }
}
