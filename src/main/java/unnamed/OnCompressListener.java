package unnamed;

import java.io.File;

/**
 * Progress of an ImageCompressor2 run; callbacks come on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
