package unnamed;

/**
 * Whether this user is linked with the anchor of the live room right now.
 */
public class LinkStateManager {
    private static LinkStateManager instance;
    private boolean linking = false;

    public static synchronized LinkStateManager getInstance() {
        if (instance == null) {
            instance = new LinkStateManager();
        }
        return instance;
    }

    public boolean isLinking() {
        return linking;
    }

    public void setLinking(boolean linking) {
        this.linking = linking;
    }
}
