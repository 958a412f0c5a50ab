package unnamed;

/**
 * Random video matching started (true) or stopped (false).
 */
public class MatchStateEvent {
    private boolean matching;

    public MatchStateEvent(boolean matching) {
        this.matching = matching;
    }

    public boolean isMatching() {
        return matching;
    }
}
