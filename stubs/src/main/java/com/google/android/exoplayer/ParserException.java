// Stand-in for ExoPlayer r1's ParserException (media player stand-in).
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException() {
    }
}
