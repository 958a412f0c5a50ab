/*
 * Builds full URLs for the friend endpoints from a server name the caller passes in. Every getter
 * joins that server with the "/friend" path and its own script name through url(), so the protocol
 * and port come from ApiHosts and are the same for all of them.
 */
package unnamed;

/**
 * URLs of the friend endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class FriendUrls {

    /**
     * Created eagerly and returned by getInstance. It is public and not final, so replacing it
     * changes what every caller gets.
     */
    public static FriendUrls instance = new FriendUrls();

    /**
     * Not final: changing it moves every endpoint at once.
     */
    public String path = "/friend";

    public static FriendUrls getInstance() {
        return instance;
    }

    /**
     * Plain concatenation with no checks. server must be a bare host, since ":" and the port are
     * appended after it, and endpoint must start with "/". For example, "/follow.php" gives
     * PROTOCOL + server + ":" + PORT + "/friend/follow.php".
     */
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

    public String getFollowUrl(String server) {
        return url(server, "/follow.php");
    }

    public String getUnfollowUrl(String server) {
        return url(server, "/unfollow.php");
    }

    public String getAddBlacklistUrl(String server) {
        return url(server, "/add_blacklist.php");
    }

    public String getRemoveBlacklistUrl(String server) {
        return url(server, "/remove_blacklist.php");
    }

    public String getCancelReportUrl(String server) {
        return url(server, "/cancel_report.php");
    }

    public String getDenialListUrl(String server) {
        return url(server, "/get_denial_list.php");
    }

    public String getEveryDayLuckUrl(String server) {
        return url(server, "/get_everyday_luck.php");
    }

    public String getRandSendUsersUrl(String server) {
        return url(server, "/get_randsend_users.php");
    }

    public String getRandSendCountUrl(String server) {
        return url(server, "/update_randsend_count.php");
    }

    public String getSetMemoNameUrl(String server) {
        return url(server, "/set_memo_name.php");
    }

    public String getRemoveFansUrl(String server) {
        return url(server, "/remove_fans.php");
    }
}
