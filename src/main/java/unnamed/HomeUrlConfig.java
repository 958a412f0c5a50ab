/*
 * One shared instance supplies these URLs, and every getter differs only in the endpoint string it
 * hands to url().
 */
package unnamed;

/**
 * URLs of the home list endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class HomeUrlConfig {

    /**
     * Public and not final, so any code can replace the shared instance that getInstance()
     * returns.
     */
    public static HomeUrlConfig instance = new HomeUrlConfig();

    /**
     * Changing path changes every URL this instance builds.
     */
    public String path = "/home";

    public static HomeUrlConfig getInstance() {
        return instance;
    }

    public String url(String server, String endpoint) {
        // For server "h" and "/get_rank_list.php", the result is PROTOCOL, then "h:", then PORT,
        // then "/home/get_rank_list.php".
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getFollowListUrl(String server) {
        return url(server, "/get_follow_list.php");
    }

    public String getNearbyUrl(String server) {
        return url(server, "/get_nearby_users.php");
    }

    public String getRankListUrl(String server) {
        return url(server, "/get_rank_list.php");
    }

    public String getUserListBriefUrl(String server) {
        return url(server, "/get_user_list_brief.php");
    }

    public String getUserListUrl(String server) {
        return url(server, "/get_user_list.php");
    }

    public String getThemeInfoUrl(String server) {
        return url(server, "/get_theme_info.php");
    }
}
