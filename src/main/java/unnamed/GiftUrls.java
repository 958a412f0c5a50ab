/*
 * Builds absolute URLs for the gift endpoints from a host passed in by the caller, using the
 * shared ApiHosts protocol and port constants and the fixed path prefix. Every getter hands its
 * own script name to url(), and the single eager instance keeps no per-call state.
 */
package unnamed;

/**
 * URLs of the gift endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class GiftUrls {

    public static GiftUrls instance = new GiftUrls();

    /**
     * Sits between the port and every endpoint, so changing it moves all gift URLs at once.
     */
    public String path = "/gift";

    public static GiftUrls getInstance() {
        return instance;
    }

    /**
     * For example, url("host", "/send_gift.php") yields PROTOCOL + "host:" + PORT +
     * "/gift/send_gift.php". The server argument should therefore carry no scheme, port or
     * trailing slash.
     */
    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getGiftListUrl(String server) {
        return url(server, "/get_gifts_list_bymode.php");
    }

    public String getUserGiftsUrl(String server) {
        return url(server, "/get_user_gifts.php");
    }

    public String getGiftWallUrl(String server) {
        return url(server, "/get_gift_wall.php");
    }

    public String getDeleteGiftsUrl(String server) {
        return url(server, "/delete_custom_gifts.php");
    }

    public String getSubmitGiftUrl(String server) {
        return url(server, "/submit_custom_gift.php");
    }

    public String getSendGiftUrl(String server) {
        return url(server, "/send_gift.php");
    }

    public String getSendMultiGiftUrl(String server) {
        return url(server, "/send_multi_gift.php");
    }

    public String getSendLiveGiftUrl(String server) {
        return url(server, "/send_live_gift.php");
    }

    public String getSendGiftsUrl(String server) {
        return url(server, "/send_gifts.php");
    }
}
