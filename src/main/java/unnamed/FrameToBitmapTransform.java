/*
 * Turns a camera preview frame into an upright Bitmap. The frame bytes are wrapped as a YuvImage,
 * compressed to JPEG at quality 50, and decoded back into a Bitmap. The result is then mirrored
 * horizontally for a front camera and rotated by the frame's rotation, and a null frame yields
 * null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class FrameToBitmapTransform implements Converter<CameraFrame, Bitmap> {

    public static final String TAG = "Frame2BitmapTransform";

    /**
     * May be null, and the value held when convert starts is what decodeByteArray receives.
     */
    public BitmapFactory.Options decodeOptions;

    public FrameToBitmapTransform(BitmapFactory.Options decodeOptions) {
        this.decodeOptions = decodeOptions;
    }

    @Override
    public Bitmap convert(final CameraFrame cameraFrame) {
        if (cameraFrame == null) {
            return null;
        }

        Log.d(TAG, "arrive: " + cameraFrame.getData().length);

        int imageWidth = cameraFrame.getSize().width;
        int imageHeight = cameraFrame.getSize().height;

        //convert byte array to yuv image.
        long startTime = System.currentTimeMillis();
        // The cloned array means the YuvImage never shares the frame's buffer, and YuvImage
        // accepts only NV21 or YUY2 formats.
        YuvImage yuvImage = new YuvImage((byte[]) cameraFrame.getData().clone(), cameraFrame.getFormat(), imageWidth, imageHeight, null);

        //convert yuv to jpg
        Rect rect = new Rect(0, 0, imageWidth, imageHeight);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The whole frame is encoded at quality 50, and this lossy JPEG is the only way the bytes
        // get to BitmapFactory.
        yuvImage.compressToJpeg(rect, 50, baos);

        byte[] data = baos.toByteArray();
        // the options read before the default is created are the ones used for decoding
        BitmapFactory.Options options = decodeOptions;
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
        }

        //convert jpg to bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, baos.size(), options);

        //create matrix and rotate bitmap.
        Matrix matrix = new Matrix();
        // With post-concatenation the mirror is applied before the rotation, so a front-camera
        // frame is flipped first and then turned.
        if (cameraFrame.getCameraParams().isFront()) {
            matrix.postScale(-1f, 1f);
        }

        matrix.postRotate(cameraFrame.getRotation());
        // Filtering smooths the transform, and a 90 or 270 rotation swaps dimensions, so a 640x480
        // frame becomes 480x640.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Log.d(TAG, "arrive: operate use time:" + (System.currentTimeMillis() - startTime));
        return bitmap;
    }
}
