/*
 * Contract for objects exposing a long timestamp and an int count.
 */
package unnamed;

public interface Timed {
    public long getTimestamp();
    public int getCount();
}
