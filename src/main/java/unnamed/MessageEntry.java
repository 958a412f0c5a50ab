/*
 * Keeps a shared, size-limited pool of MessageEntry objects. obtain reuses a pooled entry or
 * creates a new one, and recycle clears an entry and returns it to the pool. Access to the list is
 * guarded by locking on pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息结构
 */
public final class MessageEntry {

    public static final List<MessageEntry> pool = new ArrayList<>();

    public MessageEntry next;
    public Object obj;
    public MessageTarget target;

    public MessageEntry(Object obj, MessageTarget target) {
        this.obj = obj;
        this.target = target;
    }

    /**
     * 对象池复用消息对象
     */
    public static MessageEntry obtain(MessageTarget target, Object obj) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Taking the last element avoids shifting the rest of the list.
                MessageEntry entry = pool.remove(size - 1);
                entry.obj = obj;
                entry.target = target;
                entry.next = null;
                return entry;
            }
        }
        return new MessageEntry(obj, target);
    }

    public static void recycle(MessageEntry entry) {
        entry.obj = null;
        entry.target = null;
        entry.next = null;
        synchronized (pool) {
            // Once the pool holds 10000 entries, further recycled entries are dropped.
            if (pool.size() < 10000) {
                pool.add(entry);
            }
        }
    }
}
