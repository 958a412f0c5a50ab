package unnamed;

/**
 * URLs of the photo endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class PhotoUrls {

    /**
     * Shared instance. path is a public, mutable field, so changing it changes every URL built
     * afterwards.
     */
    public static PhotoUrls instance = new PhotoUrls();

    public String path = "/photo";

    public static PhotoUrls getInstance() {
        return instance;
    }

    /**
     * Joins the fixed parts. For server "h", getDeleteUrl gives PROTOCOL + "h:" + PORT +
     * "/photo/delete_photo.php".
     */
    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getCmdUrl(String server) {
        return url(server, "/photo_cmd.php");
    }

    public String getCoverUrl(String server) {
        return url(server, "/set_photo_cover.php");
    }

    public String getDeleteUrl(String server) {
        return url(server, "/delete_photo.php");
    }

    public String getDetailUrl(String server) {
        return url(server, "/get_photo_detail.php");
    }

    public String getListUrl(String server) {
        return url(server, "/get_photo_list.php");
    }

    public String getUploadUrl(String server) {
        return url(server, "/upload_photo.php");
    }
}
