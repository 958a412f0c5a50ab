/*
 * Static camera helpers covering orientation arithmetic between sensor and display, display size
 * lookups, and two pickers that filter camera sizes against the screen by pixel count, aspect
 * ratio and height. Rotation from getDisplayRotation (a Surface constant converted to degrees)
 * feeds getImageOrientation and choosePreviewSize together with the sensor orientation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraUtils2 {

  public static final String TAG = "CameraUtils";
  /**
   * maximum allowed difference between a preview size's aspect ratio and the screen's
   */
  public static final double ASPECT_TOLERANCE = 0.16;
  /**
   * minimum pixel count of an acceptable preview size
   */
  public static final int MIN_PIXELS = 153600;


  /**
   * For inputs in 0-359, front camera: sensor 270 with display 90 sums to 360, 360 % 360 is 0, and
   * (360 - 0) % 360 gives 0; sensor 270 with display 0 gives 90. Back camera: display 0 with
   * sensor 90 gives (0 - 90 + 360) % 360 = 270.
   */
  public static int getImageOrientation(CameraFacing cameraFacing,
      int sensorOrientationDegrees,
      int displayDegrees) {

    int orientation = sensorOrientationDegrees + displayDegrees;
    if (cameraFacing.isFront()) {
      return (360 - orientation % 360) % 360;
    } else {
      return (displayDegrees - sensorOrientationDegrees + 360) % 360;
    }


  }

  public static Matrix createRotationMatrix(CameraFacing cameraFacing,
      int sensorOrientationDegrees) {
    Matrix matrix = new Matrix();
    if (cameraFacing.isFront()) {
      // mirror horizontally for the front camera
      matrix.setScale(-1, 1);

    }
    // Because setScale comes first and postRotate after, the mirror is applied before the rotation
    // by the sensor angle.
    matrix.postRotate(sensorOrientationDegrees);
    return matrix;
  }

  public static Rect getScreenRect() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // Uses the system resource metrics, which need no Context.
    displayMetrics = Resources.getSystem().getDisplayMetrics();
    return new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
  }


  public static int toDegrees(int rotation) {
    switch (rotation) {
      case Surface.ROTATION_90:
        return 90;
      case Surface.ROTATION_180:
        return 180;
      case Surface.ROTATION_270:
        return 270;
      // Any value other than the three listed, including ROTATION_0, maps to 0.
      default:
        return 0;
    }
  }

  /**
   * @return the raw orientation value of the default display
   */
  public static int getRotation(Context context) {
    // Display.getOrientation returns the same Surface.ROTATION_* constant as getRotation, not
    // degrees.
    return getDefaultDisplay2(context).getOrientation();
  }

  public static int getDisplayRotation(Context context) {

    int rotation = getDefaultDisplay2(context).getOrientation();
    return toDegrees(rotation);
  }


  public static Point getRealDisplaySize(Context context) {
    Point point = new Point();
    Display display = getDefaultDisplay2(context);
    // getRealSize exists from API 17 and includes areas such as system bars; older devices fall
    // back to getWidth and getHeight.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealSize(point);
    } else {
      point.set(display.getWidth(), display.getHeight());
    }
    Log.i(TAG, String.format("real display size:%d,%d", point.x, point.y));
    return point;
  }


  public static Display getDefaultDisplay2(Context context) {
    WindowManager wm = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay();
  }

  public static Point choosePreviewSize(List<Dimensions> sizes, Dimensions dc, int displayRotation,
      int sensorOrientationDegrees) {

    if (sizes == null) {
      return null;
    }

    // The copy lets filtering remove entries without changing the caller's list, which the 640x480
    // fallback still reads.
    List<Dimensions> candidates = new ArrayList<>(sizes);
    //if sensorOrientationDegrees and displayRotation is one of (0,180) or (90,270), the image and
    //screen is either portrait or landscape. if not,the image and the screen is inconsistent.
    //we might rotate the image by 90 degrees. rotated image should be scaled by (w/h)
    boolean isRotate = displayRotation % 180 != sensorOrientationDegrees % 180;

    double screenAspectRatio = ((double) dc.width) / dc.height;

    Iterator<Dimensions> it = candidates.iterator();
    while (it.hasNext()) {
      Dimensions newDC = it.next();

      int w = newDC.getWidth();
      int h = newDC.getHeight();

      // Sizes with fewer than MIN_PIXELS pixels are dropped; 480x320 is exactly 153600 and stays.
      if ((w * h) < MIN_PIXELS) {
        it.remove();
        continue;
      }

      int newWidth = isRotate ? h : w;
      int newHeight = isRotate ? w : h;

      double aspectRatio = ((double) newWidth) / newHeight;
      double distortion = Math.abs(aspectRatio - screenAspectRatio);

      // For example, a 1080x1920 screen has ratio 0.5625. A 640x480 size swapped to 480x640 has
      // ratio 0.75, off by 0.1875, and is dropped, while 1920x1080 swapped to 1080x1920 matches
      // exactly and is returned at once.
      if (distortion > ASPECT_TOLERANCE) {
        it.remove();
        continue;
      }

      //we match perfect one.
      if (newWidth == dc.width && newHeight == dc.height) {
        // The exact match is returned in the camera's own orientation (w, h), not in the swapped
        // screen orientation.
        Point exactPoint = new Point(w, h);
        Log.d(TAG,
            "found preview resolution exactly matching screen resolutions: " + exactPoint);
        return exactPoint;
      }

    }

    // if we found one or more suitable sizes, return the first remaining one
    if (!candidates.isEmpty()) {
      // Without an exact match, the first surviving size in input order is used.
      Dimensions largestPreview = candidates.get(0);
      Point largestSize = new Point(largestPreview.width, largestPreview.height);
      Log.d(TAG, "using largest suitable preview resolution: " + largestSize);
      return largestSize;
    }

    // otherwise fall back to 640x480 if it is supported
    if (candidates.isEmpty()) {
      // Reached only when every size was filtered out. The original list is searched, and null
      // results when 640x480 is absent or sizes is empty.
      for (Dimensions size : sizes) {
        if (size.width == 640 && size.height == 480) {
          return new Point(size.width, size.height);
        }
      }
    }


    return null;
  }


  public static Dimensions chooseClosestSize(List<Dimensions> pictureSizes,
      List<Dimensions> previewSizes, Dimensions previewSize, Dimensions screenSize) {
    Dimensions theSize = null;
    double screenAspectRatio = (double) screenSize.width / screenSize.height;
    // without picture sizes the preview sizes are searched instead
    List<Dimensions> candidates = pictureSizes != null ? pictureSizes : previewSizes;
    int targetHeight = screenSize.height;
    // This loop removes sizes with a larger area than previewSize directly from the list passed
    // in, so that list must be mutable and is changed for the caller.
    Iterator<Dimensions> ite = candidates.iterator();
    Dimensions size;
    while (ite.hasNext()) {
      size = ite.next();
      if (size.area() > previewSize.area()) {
        ite.remove();
        continue;
      }
    }
    double MIN_PIXELS_DIFF = Double.MAX_VALUE;
    double aspectRatio;
    double pixelsDiff = Double.MAX_VALUE;
    for (Dimensions pictureSize : candidates) {
      aspectRatio = (double) pictureSize.width / pictureSize.height;
      // First pass: the aspect ratio must be within 0.001 of the screen's, the height closest to
      // the screen height, and the size also present in previewSizes (by equals). The strict <
      // keeps the earlier of two equally close sizes. For a 1920x1080 screen, 1280x720 is 360 off
      // and 1920x1080 is 0 off, so 1920x1080 wins if both survived.
      if (!(Math.abs(aspectRatio - screenAspectRatio) > 0.001) && Math.abs(pictureSize.height
          - targetHeight) < MIN_PIXELS_DIFF) {
        if (previewSizes.contains(pictureSize)) {
          MIN_PIXELS_DIFF = Math.abs(pictureSize.height - targetHeight);
          theSize = pictureSize;
        }
      }
    }
    if (theSize == null) {
      // Second pass, run only when the first found nothing: the same height rule without the
      // aspect check, yielding null when no candidate is also a preview size.
      for (Dimensions pictureSize : candidates) {
        if (Math.abs(pictureSize.height - targetHeight) < pixelsDiff) {
          if (previewSizes.contains(pictureSize)) {
            pixelsDiff = Math.abs(pictureSize.height - targetHeight);
            theSize = pictureSize;
          }
        }
      }
    }
    return theSize;
  }


}
