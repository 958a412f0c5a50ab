package unnamed;

/**
 * Mutable holder whose push token setPushToken can replace at any time.
 */
public class NamedItem {
    public String pushToken;

    public NamedItem(String pushToken) { this.pushToken = pushToken; }
    public String getPushToken() { return pushToken; }
    public void setPushToken(String pushToken) { this.pushToken = pushToken; }
}
