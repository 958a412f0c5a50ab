/*
 * Holds one VideoRenderView created by createRenderView and forwards pause, resume, layout,
 * rotation, transform, capture and release calls to it or to its View. Most forwarders do nothing,
 * or return 0 or null, while no view exists. getRotation2 and getLayoutParams2 dereference it
 * directly, so they need createRenderView to have run first. Two static helpers pick the layout
 * size from AppFlags and add a view centred in a RelativeLayout or FrameLayout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mm.michat.videoplayer.view.GSYSurfaceView;
import com.mm.michat.videoplayer.view.GSYTextureView;

public class VideoRenderHolder {

    public VideoRenderView renderView;

    public float getRotation2() {
        return renderView.getRenderView().getRotation();
    }

    public int getWidth3() {
        return renderView != null ? renderView.getRenderView().getWidth() : 0;
    }

    public void pause() {
        if (renderView != null) {
            renderView.pause();
        }
    }

    public void resume() {
        if (renderView != null) {
            renderView.resume();
        }
    }

    public void requestRelayout() {
        if (renderView != null) {
            renderView.getRenderView().requestLayout();
        }
    }

    public void setRotation2(float rotation) {
        if (renderView != null) {
            renderView.getRenderView().setRotation(rotation);
        }
    }

    /**
     * Returns null before createRenderView; otherwise it returns whatever the render view's
     * captureBitmap gives.
     */
    public Bitmap captureBitmap() {
        return renderView != null ? renderView.captureBitmap() : null;
    }

    public static int getLayoutSizeFlag() {
        // Any non-zero AppFlags.getIndexY() gives WRAP_CONTENT; zero gives MATCH_PARENT.
        return AppFlags.getIndexY() != 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT;
    }

    public void invalidateView() {
        if (renderView != null) {
            renderView.getRenderView().invalidate();
        }
    }

    public void release() {
        if (renderView != null) {
            renderView.release();
        }
    }

    public int getHeight3() {
        return renderView != null ? renderView.getRenderView().getHeight() : 0;
    }

    public View getRenderView() {
        return renderView != null ? renderView.getRenderView() : null;
    }

    public ViewGroup.LayoutParams getLayoutParams2() {
        return renderView.getRenderView().getLayoutParams();
    }

    public void setLayoutParams2(ViewGroup.LayoutParams params) {
        if (renderView != null) {
            renderView.getRenderView().setLayoutParams(params);
        }
    }

    public static void addCenteredView(ViewGroup container, View view) {
        // The same flag is used for width and height. A container that is neither a RelativeLayout
        // nor a FrameLayout is skipped, so the view is not added at all.
        int flag = getLayoutSizeFlag();
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(flag, flag);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(view, params);
        } else if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(flag, flag);
            params.gravity = Gravity.CENTER;
            container.addView(view, params);
        }
    }

    public void createRenderView(Context context, ViewGroup container, int mask, SurfaceCallback callback, VideoCallback.VideoCallbackListener listener) {
        // getIndexX() equal to 1 selects GSYSurfaceView and any other value selects
        // GSYTextureView. Each is added to container by its addToParent, and any previous
        // renderView is replaced without being released here.
        if (AppFlags.getIndexX() == 1) {
            renderView = GSYSurfaceView.addToParent(context, container, mask, callback, listener);
        } else {
            Logger.logDebugWithTag("VIDEOTEST", "GSYRenderView---addView");
            renderView = GSYTextureView.addToParent(context, container, mask, callback, listener);
        }
    }

    public void setRenderTransform(Matrix matrix) {
        if (renderView != null) {
            renderView.setRenderTransform(matrix);
        }
    }

    public Bitmap getScreenshot() {
        return renderView != null ? renderView.getScreenshot() : null;
    }

    public void setRenderMode(int mode) {
        if (renderView != null) {
            renderView.setRenderMode(mode);
        }
    }

    /**
     * Passes the array unchanged to setGLMVPMatrix; the call is ignored until a view exists.
     */
    public void setMvpMatrix(float[] matrix) {
        if (renderView != null) {
            renderView.setGLMVPMatrix(matrix);
        }
    }


}
