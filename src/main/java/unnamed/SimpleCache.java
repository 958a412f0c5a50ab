package unnamed;

import android.os.ConditionVariable;

import com.google.android.exoplayer.upstream.cache.CacheSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every public method synchronizes on this instance. lockedSpans holds at most one span per key,
 * so each key has at most one writer at a time.
 */
public final class SimpleCache implements Cache {

    public final File cacheDir;
    public final CacheEvictor evictor;

    public final HashMap<String, CacheSpan> lockedSpans;
    public final HashMap<String, TreeSet<CacheSpan>> spansByKey;
    public final HashMap<String, ArrayList<Listener>> listenersByKey;
    public long totalSize = 0;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        lockedSpans = new HashMap<>();
        spansByKey = new HashMap<>();
        listenersByKey = new HashMap<>();
        // Start cache initialization.
        final ConditionVariable conditionVariable = new ConditionVariable();
        // The thread takes the monitor before opening the condition. The constructor therefore
        // returns only once loading owns the lock, and every synchronized call waits until
        // loadCacheDirectory finishes.
        new Thread("SimpleCache.initialize()") {
            @Override
            public void run() {
                synchronized (SimpleCache.this) {
                    conditionVariable.open();
                    loadCacheDirectory();
                }
            }
        }.start();
        conditionVariable.block();
    }

    @Override
    public synchronized CacheSpan getSpan(String key, long position) {
        CacheSpan lookupSpan = CacheSpan.createLookup(key, position);
        // Returns null instead of waiting when the key is already locked by another writer.
        return tryLockSpan(lookupSpan);
    }

    @Override
    public synchronized CacheSpan startReadWrite(String key, long position)
            throws InterruptedException {
        CacheSpan lookupSpan = CacheSpan.createLookup(key, position);
        while (true) {
            CacheSpan span = tryLockSpan(lookupSpan);
            if (span != null) {
                return span;
            }
            // Wait for the cache to be updated, and then retry.
            wait();
        }
    }

    private synchronized CacheSpan tryLockSpan(CacheSpan lookupSpan) {
        String key = lookupSpan.key;
        CacheSpan span = findSpan(lookupSpan);
        CacheSpan oldSpan;
        // A cached span is returned without taking the write lock. It is removed and re-added
        // because touch() produces a different span for the sorted set.
        if (span.isCached) {
            // Remove the old span from the in-memory representation.
            TreeSet<CacheSpan> spans = spansByKey.get(span.key);
            Assertions.assertTrue(spans.remove(span));
            // Replace the old span with a new one that indicates that it's the most
            // recently accessed for its key.
            oldSpan = span.touch();
            spans.add(oldSpan);
            notifySpanTouched(span, oldSpan);
            return oldSpan;
        } else if (!lockedSpans.containsKey(key)) {
            // The requested span isn't already locked, and isn't cached, so we can lock it.
            lockedSpans.put(key, span);
            return span;
        } else {
            // The requested span isn't cached, and it's locked.
            return null;
        }
    }

    @Override
    public synchronized void releaseSpan(CacheSpan span) {
        // Unlock the span.
        Assertions.assertTrue(span == lockedSpans.remove(span.key));
        notifyAll();
    }

    @Override
    public synchronized void commitFile(File file) {
        // Read the span.
        CacheSpan span = CacheSpan.createCacheEntry(file);
        Assertions.assertTrue(span != null);
        // The caller must hold the key's lock. This method does not release it, so releaseSpan is
        // still required.
        Assertions.assertTrue(lockedSpans.containsKey(span.key));
        // If the file doesn't exist, don't add it to the in-memory representation. This can occur
        // if the file was deleted before this method was called.
        if (!file.exists()) {
            return;
        }
        // If the file has zero length, it's an empty file that we shouldn't bother keeping.
        if (file.length() == 0) {
            file.delete();
            return;
        }
        // Add the span to the in-memory representation.
        addSpan(span);
        notifyAll();
    }

    @Override
    public synchronized void removeSpan(CacheSpan span) {
        TreeSet<CacheSpan> spans = spansByKey.get(span.key);
        // Removing the key when its last span goes keeps getKeys() free of empty keys.
        totalSize -= span.length;
        Assertions.assertTrue(spans.remove(span));
        span.file.delete();
        if (spans.isEmpty()) {
            spansByKey.remove(span.key);
        }
        notifySpanRemoved(span);
    }

    @Override
    public synchronized NavigableSet<CacheSpan> addListener(String key, Listener listener) {
        ArrayList<Listener> listenersForKey = listenersByKey.get(key);
        if (listenersForKey == null) {
            listenersForKey = new ArrayList<>();
            listenersByKey.put(key, listenersForKey);
        }
        listenersForKey.add(listener);
        // Returns a copy of the spans at registration time, or null if the key has none.
        return getCachedSpans(key);
    }

    @Override
    public synchronized void removeListener(String key, Listener listener) {
        ArrayList<Listener> listenersForKey = listenersByKey.get(key);
        if (listenersForKey != null) {
            listenersForKey.remove(listener);
            if (listenersForKey.isEmpty()) {
                listenersByKey.remove(key);
            }
        }
    }

    @Override
    public synchronized boolean isCached(String key, long position, long length) {
        TreeSet<CacheSpan> entries = spansByKey.get(key);
        if (entries == null) {
            return false;
        }
        CacheSpan floorSpan = entries.floor(CacheSpan.createLookup(key, position));
        if (floorSpan == null || floorSpan.position + floorSpan.length <= position) {
            // The start position isn't contained within any cached span.
            return false;
        }
        long queryEndPosition = position + length;
        long currentEndPosition = floorSpan.position + floorSpan.length;
        if (currentEndPosition >= queryEndPosition) {
            // We now have the whole window.
            return true;
        }
        for (CacheSpan next : entries.tailSet(floorSpan, false)) {
            // A span that starts beyond the covered end leaves an uncovered gap.
            if (next.position > currentEndPosition) {
                // There's a hole.
                return false;
            }
            currentEndPosition = Math.max(currentEndPosition, next.position + next.length);
            if (currentEndPosition >= queryEndPosition) {
                // We now have the whole window.
                return true;
            }
        }
        // We've run out of entries.
        return false;
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        TreeSet<CacheSpan> spans = spansByKey.get(key);
        // Returns a copy so callers can iterate without holding the lock; null when the key has no
        // spans.
        return spans == null ? null : new TreeSet<CacheSpan>(spans);
    }

    @Override
    public synchronized Set<String> getKeys() {
        return new HashSet<>(spansByKey.keySet());
    }

    @Override
    public synchronized long getCacheSize() {
        return totalSize;
    }

    @Override
    public synchronized File startFile(String key, long position, long maxLength) {
        // The caller must hold the lock for this key.
        Assertions.assertTrue(lockedSpans.containsKey(key));
        if (!cacheDir.exists()) {
            // For some reason the cache directory doesn't exist. Make a best effort to create it.
            removeStaleSpans();
            cacheDir.mkdirs();
        }
        // Gives the evictor a chance to free space before the write starts. The file name includes
        // the current time.
        evictor.onStartFile(this, key, position, maxLength);
        return CacheSpan.getCacheFileName(cacheDir, key, position, System.currentTimeMillis());
    }

    /**
     * Loads the cache directory.
     */
    private void loadCacheDirectory() {
        // Runs while holding the monitor taken by the initialization thread. Zero-length and
        // unparseable files are deleted rather than indexed.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.length() == 0) {
                file.delete();
                continue;
            }
            File upgradedFile = CacheSpan.upgradeIfNeeded(file);
            CacheSpan span = CacheSpan.createCacheEntry(upgradedFile);
            if (span == null) {
                upgradedFile.delete();
            } else {
                addSpan(span);
            }
        }
        // Called only after all existing spans have been added.
        evictor.onCacheInitialized();
    }

    /**
     * Scans all of the cached spans in the in-memory representation, removing any for which files no
     * longer exist.
     */
    private void removeStaleSpans() {
        Iterator<Map.Entry<String, TreeSet<CacheSpan>>> iterator = spansByKey.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TreeSet<CacheSpan>> next = iterator.next();
            Iterator<CacheSpan> spanIterator = next.getValue().iterator();
            boolean isEmpty = true;
            while (spanIterator.hasNext()) {
                CacheSpan span = spanIterator.next();
                if (!span.file.exists()) {
                    spanIterator.remove();
                    if (span.isCached) {
                        // Only cached spans were counted in totalSize, so only they are
                        // subtracted.
                        totalSize -= span.length;
                    }
                    notifySpanRemoved(span);
                } else {
                    isEmpty = false;
                }
            }
            if (isEmpty) {
                iterator.remove();
            }
        }
    }

    /**
     * Adds the cached span to the in-memory representation.
     */
    private void addSpan(CacheSpan span) {
        TreeSet<CacheSpan> spans = spansByKey.get(span.key);
        if (spans == null) {
            spans = new TreeSet<>();
            spansByKey.put(span.key, spans);
        }
        spans.add(span);
        totalSize += span.length;
        notifySpanAdded(span);
    }

    /**
     * Finds the cache span for the given key and offset.
     * <p>
     * The span containing the requested position is returned if there is one. Else the span defining
     * the largest possible hole containing the specified position is returned.
     */
    private CacheSpan findSpan(CacheSpan lookupSpan) {
        String key = lookupSpan.key;
        long offset = lookupSpan.position;
        TreeSet<CacheSpan> entries = spansByKey.get(key);
        if (entries == null) {
            return CacheSpan.createOpenHole(key, lookupSpan.position);
        }
        CacheSpan floorSpan = entries.floor(lookupSpan);
        // Only a span that actually contains offset is used. A floor span that ends at or before
        // offset falls through to the hole computation.
        if (floorSpan != null && floorSpan.position <= offset
                && offset < floorSpan.position + floorSpan.length) {
            // The span containing offset is found.
            if (floorSpan.file.exists()) {
                return floorSpan;
            }
            // The file has been deleted, so scan the whole in-memory representation.
            removeStaleSpans();
            // The in-memory representation is now up to date, so retry the lookup.
            return findSpan(lookupSpan);
        }
        // A closed hole ends where the next span starts, e.g. lookup at 30 with the next span at
        // 50 gives a hole of length 20. With no later span the hole is open-ended.
        CacheSpan ceilSpan = entries.ceiling(lookupSpan);
        return ceilSpan == null ? CacheSpan.createOpenHole(key, lookupSpan.position) :
                CacheSpan.createClosedHole(key, lookupSpan.position, ceilSpan.position - lookupSpan.position);
    }

    private void notifySpanRemoved(CacheSpan span) {
        ArrayList<Listener> keyListeners = listenersByKey.get(span.key);
        if (keyListeners != null) {
            // Iterating from the end lets a listener remove itself during its callback without
            // skipping others.
            for (int i = keyListeners.size() - 1; i >= 0; i--) {
                keyListeners.get(i).onSpanRemoved(this, span);
            }
        }
        evictor.onSpanRemoved(this, span);
    }

    private void notifySpanAdded(CacheSpan span) {
        ArrayList<Listener> keyListeners = listenersByKey.get(span.key);
        if (keyListeners != null) {
            for (int i = keyListeners.size() - 1; i >= 0; i--) {
                keyListeners.get(i).onSpanAdded(this, span);
            }
        }
        evictor.onSpanAdded(this, span);
    }

    private void notifySpanTouched(CacheSpan oldSpan, CacheSpan newSpan) {
        ArrayList<Listener> keyListeners = listenersByKey.get(oldSpan.key);
        if (keyListeners != null) {
            for (int i = keyListeners.size() - 1; i >= 0; i--) {
                keyListeners.get(i).onSpanTouched(this, oldSpan, newSpan);
            }
        }
        evictor.onSpanTouched(this, oldSpan, newSpan);
    }

}
