package unnamed;

import android.os.SystemClock;

/**
 * A clock in microseconds based on {@link SystemClock#elapsedRealtime} that can be started and stopped.
 */
public final class ElapsedStopwatch implements mk0 {

    public boolean running;
    public long startBase;
    public long elapsedBase;

    //Continues counting from the current elapsed time
    public void start() {
        if (!running) {
            running = true;
            // startBase is chosen so a() keeps counting on from the frozen elapsedBase.
            startBase = elapsedSince(elapsedBase);
        }
    }

    //Keeps the elapsed time fixed while stopped
    public void stop() {
        if (running) {
            elapsedBase = elapsedSince(startBase);
            running = false;
        }
    }

    //Sets the current elapsed time
    public void setElapsedBase(long newBase) {
        elapsedBase = newBase;
        startBase = elapsedSince(newBase);
    }

    //Elapsed time in microseconds
    @Override
    public long a() {
        return running ? elapsedSince(startBase) : elapsedBase;
    }

    //Elapsed realtime in microseconds minus the given base
    private long elapsedSince(long base) {
        // elapsedRealtime is in milliseconds, so the result moves in steps of 1000. For example,
        // 1500 ms gives 1,500,000.
        return (SystemClock.elapsedRealtime() * 1000) - base;
    }
}
