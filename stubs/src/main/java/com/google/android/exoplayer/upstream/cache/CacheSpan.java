// Stand-in for ExoPlayer r1's CacheSpan: one cached (or missing) byte range of a key, ordered by position; a cached one is a file named after its key, position and last access.
package com.google.android.exoplayer.upstream.cache;

import android.net.Uri;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CacheSpan implements Comparable<CacheSpan> {
    private static final String SUFFIX = ".v2.exo";
    private static final Pattern FILE_NAME = Pattern.compile("^(.+)\\.(\\d+)\\.(\\d+)" + Pattern.quote(SUFFIX) + "$");

    public final String key;
    public final long position;
    /** -1 for a hole that runs to the end. */
    public final long length;
    public final boolean isCached;
    public final File file;
    public final long lastAccessTimestamp;

    private CacheSpan(String key, long position, long length, boolean isCached, long lastAccessTimestamp, File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.isCached = isCached;
        this.lastAccessTimestamp = lastAccessTimestamp;
        this.file = file;
    }

    /** A span to look up the given position with. */
    public static CacheSpan createLookup(String key, long position) {
        return new CacheSpan(key, position, -1, false, -1, null);
    }

    /** A missing range from position to the end. */
    public static CacheSpan createOpenHole(String key, long position) {
        return new CacheSpan(key, position, -1, false, -1, null);
    }

    /** A missing range of the given length. */
    public static CacheSpan createClosedHole(String key, long position, long length) {
        return new CacheSpan(key, position, length, false, -1, null);
    }

    /** The file's span, or null when its name is not a cache file name. */
    public static CacheSpan createCacheEntry(File file) {
        Matcher matcher = FILE_NAME.matcher(file.getName());
        if (!matcher.matches()) {
            return null;
        }
        String key = Uri.decode(matcher.group(1));
        return new CacheSpan(key, Long.parseLong(matcher.group(2)), file.length(), true,
                Long.parseLong(matcher.group(3)), file);
    }

    public static File getCacheFileName(File cacheDir, String key, long position, long lastAccessTimestamp) {
        return new File(cacheDir, Uri.encode(key) + "." + position + "." + lastAccessTimestamp + SUFFIX);
    }

    /** Cache files are written in one form only, so none needs upgrading. */
    public static File upgradeIfNeeded(File file) {
        return file;
    }

    /** The same span accessed now: its file is renamed to the new access time. */
    public CacheSpan touch() {
        long now = System.currentTimeMillis();
        File newFile = getCacheFileName(file.getParentFile(), key, position, now);
        file.renameTo(newFile);
        return new CacheSpan(key, position, length, true, now, newFile);
    }

    @Override
    public int compareTo(CacheSpan another) {
        if (!key.equals(another.key)) {
            return key.compareTo(another.key);
        }
        return Long.compare(position, another.position);
    }
}
