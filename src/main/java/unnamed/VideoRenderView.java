package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

/**
 * A view that a video is drawn on (texture or surface), held by VideoRenderHolder.
 */
public interface VideoRenderView {
    View getRenderView();

    void pause();

    void resume();

    void release();

    Bitmap captureBitmap();

    Bitmap getScreenshot();

    void setRenderTransform(Matrix matrix);

    void setRenderMode(int mode);

    void setGLMVPMatrix(float[] matrix);
}
