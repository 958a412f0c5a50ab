/*
 * Builds match endpoint URLs by joining ApiHosts.PROTOCOL, the given host, a colon, ApiHosts.PORT,
 * the matchPath prefix and a fixed script name. The shared instance is created eagerly, so
 * getInstance only recreates it after it has been set to null.
 */
package unnamed;

/**
 * 获取匹配相关的地址
 *
 */
public class MatchUrls {

    public static MatchUrls instance = new MatchUrls();

    public static MatchUrls getInstance() {
        if (instance == null) {
            instance = new MatchUrls();
        }
        return instance;
    }

    /**
     * 获取匹配配置地址
     */
    public String getMatchConfigUrl(String host) {
        return ApiHosts.PROTOCOL + host + ":" + ApiHosts.PORT + matchPath + "/match_config.php";
    }

    /**
     * 获取 匹配队列地址
     */
    public String getCallQueueUrl(String host) {
        return ApiHosts.PROTOCOL + host + ":" + ApiHosts.PORT + matchPath + "/call_match_queue.php";
    }

    public String matchPath = "/match";


}
