/*
 * Immutable holder of a trend id and an unlocked flag; the final public fields and the two getters
 * give the same values.
 */
package unnamed;

/**
 * Posted when a paid trend was unlocked.
 */
public class TrendUnlockEvent {
    public final String trendId;
    public final boolean unlocked;

    public TrendUnlockEvent(String trendId, boolean unlocked) {
        this.trendId = trendId;
        this.unlocked = unlocked;
    }

    public String getTrendId() {
        return trendId;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
