package unnamed;

/**
 * Opens (or closes) the customer service chat; the url is its web page, if any.
 */
public class ServiceChatEvent {
    private boolean enabled;
    private String url;

    public ServiceChatEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public ServiceChatEvent(boolean enabled, String url) {
        this.enabled = enabled;
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }
}
