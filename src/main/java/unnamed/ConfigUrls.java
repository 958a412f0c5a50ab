/*
 * Builds the user-config endpoint addresses from a host the caller passes, through one shared
 * instance whose getters each append their own endpoint to path.
 */
package unnamed;

/**
 * URLs of the user config endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class ConfigUrls {

    public static ConfigUrls instance = new ConfigUrls();

    public String path = "/userconfig";

    public static ConfigUrls getInstance() {
        return instance;
    }

    /**
     * For server "h" and endpoint "/link_memo.php" this gives PROTOCOL + "h:" + PORT +
     * "/userconfig/link_memo.php"; the host is not checked, so a null server appears as the text
     * "null".
     */
    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getBeautyUrl(String server) {
        return url(server, "/beauty_param.php");
    }

    public String getLinkMemoUrl(String server) {
        return url(server, "/link_memo.php");
    }

    public String getOpenLoginUrl(String server) {
        return url(server, "/open_login.php");
    }

    public String getSettingValueUrl(String server) {
        return url(server, "/set_config_value.php");
    }

    public String getUserConfigUrl(String server) {
        return url(server, "/get_user_config.php");
    }

    public String getModeConfigUrl(String server) {
        return url(server, "/get_mode_config.php");
    }
}
