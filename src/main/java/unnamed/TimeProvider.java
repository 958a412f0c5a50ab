/*
 * Supplies a time in milliseconds, so callers can swap in a different clock.
 */
package unnamed;

public interface TimeProvider {
    long getTimeMillis();
}
