/*
 * Contract for a source that reports one of five states (idle 0 to error 4), its last error, its
 * track, DRM data and supported MIME types.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(16)
public interface SampleSource2<T extends StringFilter> {
    int STATE_IDLE = 0;
    int STATE_PREPARED = 1;
    int STATE_LOADING = 2;
    int STATE_ENDED = 3;
    int STATE_ERROR = 4;

    int getState();

    Exception getError();

    T getTrack();

    void setDrmInitData(DrmInitData drmInitData);

    boolean isMimeSupported(String mimeType);

    void close();
}
