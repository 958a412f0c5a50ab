// SVGAPlayer replacement: told when an animation pauses or finishes.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();
}
