/*
 * Declares a cache of spans addressed by a string key and a byte position. It covers reading size,
 * keys and spans, reserving and committing files, releasing and removing spans, and per-key
 * listeners that hear when spans are touched, added or removed.
 */
package unnamed;

import com.google.android.exoplayer.upstream.cache.CacheSpan;

import java.io.File;
import java.util.NavigableSet;
import java.util.Set;

public interface Cache {   
    public interface Listener {
        void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) ;
        void onSpanAdded(Cache cache, CacheSpan span) ;
        void onSpanRemoved(Cache cache, CacheSpan span) ;
    }
    public abstract long getCacheSize();
    public abstract Set<String> getKeys();
    public abstract boolean isCached(String key, long position, long length);
    public abstract File startFile(String key, long position, long maxLength);
    /**
     * Declared to throw InterruptedException, so callers must handle being interrupted while this
     * call is in progress.
     */
    public abstract CacheSpan startReadWrite(String key, long position) throws InterruptedException ;
    public abstract CacheSpan getSpan(String key, long position) ;
    public abstract NavigableSet<CacheSpan> getCachedSpans(String key) ;
    public abstract void commitFile(File file) ;
    public abstract void releaseSpan(CacheSpan span) ;
    /**
     * Registers the listener for one key only and returns a set of spans; removeListener takes the
     * same key to undo it.
     */
    public abstract NavigableSet<CacheSpan> addListener(String key, Listener listener) ;
    public abstract void removeListener(String key, Listener listener) ;
    public abstract void removeSpan(CacheSpan span) ;
}
