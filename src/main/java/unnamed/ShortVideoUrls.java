package unnamed;

/**
 * URLs of the short video endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class ShortVideoUrls {

    public static ShortVideoUrls instance = new ShortVideoUrls();

    public String path = "/shortvideo";

    public static ShortVideoUrls getInstance() {
        return instance;
    }

    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getUserVideoUrl(String server) {
        return url(server, "/get_user_video.php");
    }

    public String getVideoFieldUrl(String server) {
        return url(server, "/update_video_field.php");
    }

    public String getVideoListUrl(String server) {
        return url(server, "/get_video_list.php");
    }

    public String getVideoTypeListUrl(String server) {
        return url(server, "/get_video_list_bytype.php");
    }
}
