package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The chat list positions whose rows left the window since the list was last attached.
 */
public class RecycleManager {
    private static final RecycleManager instance = new RecycleManager();
    private final Set<Integer> recycled = new HashSet<>();

    public static RecycleManager getInstance() {
        return instance;
    }

    public synchronized void recycle(int position) {
        recycled.add(position);
    }

    public synchronized boolean isRecycled(int position) {
        return recycled.contains(position);
    }

    public synchronized void clear() {
        recycled.clear();
    }
}
