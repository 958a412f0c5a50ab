package unnamed;

import android.view.Surface;

/**
 * The surface of a video render view: made, resized, drawn, destroyed.
 */
public interface SurfaceCallback {
    void onSurfaceAttached(Surface surface);

    void onSurfaceChanged(Surface surface);

    void onSurfaceUpdated(Surface surface);

    boolean onSurfaceDestroyed(Surface surface);
}
