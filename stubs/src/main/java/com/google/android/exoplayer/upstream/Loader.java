// Stand-in for ExoPlayer r1's Loader: only its Loadable type is used (media player stand-in).
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public final class Loader {
    public interface Loadable {
        void cancelLoad();

        boolean isLoadCanceled();

        void load() throws IOException, InterruptedException;
    }
}
