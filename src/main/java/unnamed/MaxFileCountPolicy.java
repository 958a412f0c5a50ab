/*
 * Accepts a file while its fileCount argument is at most maxCount, which must be positive; with 3,
 * counts 1 to 3 pass and 4 fails.
 */
package unnamed;

import java.io.File;

/**
 * Limits the cache to a certain count of files.
 */
public class MaxFileCountPolicy extends FileRetentionPolicy {

    public final int maxCount;

    public MaxFileCountPolicy(int value) {
        if (value <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = value;
    }


    @Override
    public boolean accept(File file, long lastModifiedTime, int fileCount) {
        return fileCount <= maxCount;
    }
}
