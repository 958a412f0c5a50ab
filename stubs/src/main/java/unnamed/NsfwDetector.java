package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the on-device NSFW image classifier (a neural-network model run by an inference
 * engine, not available here). Loading the model only records the path; every picture scores 0,
 * so no call is ever flagged.
 */
public class NsfwDetector {
    public static String modelPath;

    public static void detect(Context context, String modelPath, boolean useGpu, int threads) {
        NsfwDetector.modelPath = modelPath;
    }

    /** The NSFW probability of the picture, 0..1. */
    public static float detect(Bitmap bitmap) {
        return 0f;
    }
}
