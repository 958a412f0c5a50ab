package unnamed;

/**
 * URLs of the friend endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class FriendUrls {

    public static FriendUrls instance = new FriendUrls();

    public String path = "/friend";

    public static FriendUrls getInstance() {
        return instance;
    }

    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getPagedListUrl(String server) {
        return url(server, "/get_friend_list.php");
    }

    public String getSetFriendlyUrl(String server) {
        return url(server, "/set_friendly_name.php");
    }

    public String getSetTopUrl(String server) {
        return url(server, "/set_top.php");
    }
}
