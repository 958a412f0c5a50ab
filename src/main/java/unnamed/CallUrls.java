/*
 * Builds call endpoint URLs by joining ApiHosts.PROTOCOL, the given server, a colon,
 * ApiHosts.PORT, path and a fixed PHP script name. The getters differ only in that script. Every
 * URL goes through the one shared instance's path, so changing it moves them all.
 */
package unnamed;

/**
 * URLs of the call endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class CallUrls {

    public static CallUrls instance = new CallUrls();

    /**
     * With server "h", getHeartUrl gives PROTOCOL + "h:" + PORT + "/call/call_heart.php".
     */
    public String path = "/call";

    public static CallUrls getInstance() {
        return instance;
    }

    /**
     * server is joined as given, so a null server yields the text "null".
     */
    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getCallActionUrl(String server) {
        return url(server, "/call_action.php");
    }

    public String getCallEventUrl(String server) {
        return url(server, "/call_event.php");
    }

    public String getEventUrl(String server) {
        return url(server, "/get_event_type.php");
    }

    public String getGiftListUrl(String server) {
        return url(server, "/get_call_gift_list.php");
    }

    public String getHeartUrl(String server) {
        return url(server, "/call_heart.php");
    }

    public String getStartCallUrl(String server) {
        return url(server, "/start_call.php");
    }

    public String callAttachmentUrl(String server) {
        return url(server, "/upload_call_attachment.php");
    }
}
