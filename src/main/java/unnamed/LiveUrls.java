package unnamed;

/**
 * URLs of the live endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class LiveUrls {

    public static LiveUrls instance = new LiveUrls();

    public String path = "/live";

    public static LiveUrls getInstance() {
        return instance;
    }

    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getConfigUrl(String server) {
        return url(server, "/get_live_config.php");
    }

    public String getUploadUrl(String server) {
        return url(server, "/upload_live_file.php");
    }
}
