package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over the non-null items of a source iterator that pass {@link #accept}, fetching one item ahead. */
public abstract class PrefetchIterator<T> implements Iterator<T> {
    /**
     * Holds the item the next call to next() returns; null once the source is used up, which works
     * as an end marker only because null items are skipped.
     */
    public T nextItem;
    /**
     * True until the first hasNext(), so no source item is read before the caller asks.
     */
    public boolean needsLoad = true;
    public Iterator<T> source;

    public PrefetchIterator(Iterator<T> source) {
        this.source = source;
    }

    /** Returns whether an item from the source iterator should be returned. */
    public abstract boolean accept(T t);

    /** Fetches the next non-null item in {@link #source} for which {@link #accept} returns true. */
    public T findNext() {
        if (source != null) {
            // skip null items and items rejected by the filter
            while (source.hasNext()) {
                T found = source.next();
                if (found != null && accept(found)) {
                    return found;
                }
            }
            // Dropping the source makes later calls return null without touching the exhausted
            // iterator.
            source = null;
        }
        return null;
    }

    @Override
    public boolean hasNext() {
        if (needsLoad) {
            nextItem = findNext();
            needsLoad = false;
        }
        return nextItem != null;
    }

    @Override
    public T next() throws NoSuchElementException {
        if (!hasNext()) throw new NoSuchElementException();
        T r = nextItem;
        // Fetches the following item at once, so needsLoad stays false after the first load.
        nextItem = findNext();
        return r;
    }

    /** Removal is not supported. */
    @Override
    public void remove() { throw new UnsupportedOperationException(); }
}
