package unnamed;

import android.view.View;

/**
 * Measures a video render view from the video's size and the screen type in AppFlags
 * (indexY: 0 fits the video in, 4 fills and crops, -4 takes the whole space, -5 uses the
 * width and height ratio in sensitivityY and sensitivityZ).
 */
public class VideoCallback {

    /**
     * The video size the measure reads.
     */
    public interface VideoCallbackListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    public int measuredWidth;
    public int measuredHeight;
    public final VideoCallbackListener listener;

    public VideoCallback(VideoCallbackListener listener) {
        this.listener = listener;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int videoWidth = listener != null ? listener.getCurrentVideoWidth() : 0;
        int videoHeight = listener != null ? listener.getCurrentVideoHeight() : 0;
        if (AppFlags.getIndexY() == AppFlags.MAX_LIMIT && AppFlags.getSensitivityY() > 0
                && AppFlags.getSensitivityZ() > 0) {
            videoWidth = (int) AppFlags.getSensitivityY();
            videoHeight = (int) AppFlags.getSensitivityZ();
        }
        measuredWidth = width;
        measuredHeight = height;
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0
                || AppFlags.getIndexY() == AppFlags.MIN_LIMIT) {
            return;
        }
        float videoRatio = (float) videoWidth / videoHeight;
        boolean wider = videoRatio > (float) width / height;
        if (AppFlags.getIndexY() == AppFlags.MIN_SPEED) {
            // Fill and crop: the short side fits, the long side overflows.
            wider = !wider;
        }
        if (wider) {
            measuredHeight = (int) (width / videoRatio);
        } else {
            measuredWidth = (int) (height * videoRatio);
        }
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
