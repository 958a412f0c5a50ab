/*
 * Builds the full URL of each trend endpoint for a server the caller passes in; the getters differ
 * only in the endpoint string they hand to url().
 */
package unnamed;

/**
 * URLs of the trend endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class TrendUrls {

    public static TrendUrls instance = new TrendUrls();

    /**
     * Shared by every endpoint, so changing it moves all trend URLs at once.
     */
    public String path = "/trends";

    public static TrendUrls getInstance() {
        return instance;
    }

    /**
     * For server h and endpoint "/add_discuss.php" this joins PROTOCOL, h, a colon, PORT,
     * "/trends" and "/add_discuss.php" with no separator added, so endpoint must start with a
     * slash.
     */
    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getCmdUrl(String server) {
        return url(server, "/trends_cmd.php");
    }

    public String getDetailUrl(String server) {
        return url(server, "/get_trends_detail.php");
    }

    public String getPublishUrl(String server) {
        return url(server, "/publish_trends.php");
    }

    public String getQueryUrl(String server) {
        return url(server, "/query_trends.php");
    }

    public String getUserTrendsUrl(String server) {
        return url(server, "/get_trends_byuser.php");
    }

    public String getThemeTrendsUrl(String server) {
        return url(server, "/get_theme_trends.php");
    }

    public String getDiscussListUrl(String server) {
        return url(server, "/get_discuss_list.php");
    }

    public String getAddDiscussUrl(String server) {
        return url(server, "/add_discuss.php");
    }

    public String getPraiseUrl(String server) {
        return url(server, "/praise_trend.php");
    }
}
