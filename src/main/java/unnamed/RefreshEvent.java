package unnamed;

/**
 * A page (type = its index) of a user's profile was shown and asks its list to load.
 */
public class RefreshEvent {
    public int type;
    public boolean refresh = true;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
