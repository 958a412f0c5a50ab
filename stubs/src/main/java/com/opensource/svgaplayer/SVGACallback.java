// SVGAPlayer replacement: told when an animation pauses, finishes, stops or steps (the last two
// only for listeners that want them).
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    default void onStop() {
    }

    default void onStep(int frame, double percentage) {
    }
}
