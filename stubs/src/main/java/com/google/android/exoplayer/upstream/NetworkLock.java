// Stand-in for ExoPlayer r1's NetworkLock: no task holds a higher network priority here, so every caller proceeds (media player stand-in).
package com.google.android.exoplayer.upstream;

public final class NetworkLock {
    /** The shared lock. */
    public static final NetworkLock instance = new NetworkLock();

    /** Proceeds at the given priority. */
    public void proceedOrThrow(int priority) {
    }
}
