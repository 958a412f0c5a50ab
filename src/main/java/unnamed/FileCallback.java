package unnamed;

import java.io.File;

/**
 * Result of a step that produces a file (a cropped head photo).
 */
public interface FileCallback {

    void onSuccess(File file);

    void onFail();
}
