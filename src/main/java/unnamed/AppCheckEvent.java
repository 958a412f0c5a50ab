package unnamed;

/**
 * The store-review mode was switched: when it opens, its link (if any) is followed.
 */
public class AppCheckEvent {
    public boolean open;
    public String url;

    public AppCheckEvent(boolean open, String url) {
        this.open = open;
        this.url = url;
    }

    public boolean isOpen() {
        return open;
    }

    public String getUrl() {
        return url;
    }
}
