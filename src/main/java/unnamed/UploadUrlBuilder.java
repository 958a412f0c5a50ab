/*
 * Builds the full address of each upload endpoint by string concatenation; each named method only
 * picks its endpoint string and hands it to url, so all of them share one scheme, port and path
 * prefix.
 */
package unnamed;

/**
 * URLs of the upload endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class UploadUrlBuilder {

    /**
     * Public and not final, so getInstance returns whatever object is stored here at call time.
     */
    public static UploadUrlBuilder instance = new UploadUrlBuilder();

    /**
     * Read by every endpoint method, so changing it on the instance moves all of them at once;
     * endpoints start with "/", giving ".../upload/ask_photo.php".
     */
    public String path = "/upload";

    public static UploadUrlBuilder getInstance() {
        return instance;
    }

    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String askPhotoUrl(String server) {
        return url(server, "/ask_photo.php");
    }

    public String authResultUrl(String server) {
        return url(server, "/upload_auth_result.php");
    }

    public String uploadMsgUrl(String server) {
        return url(server, "/upload_msg_file.php");
    }

    public String uploadShortVideoUrl(String server) {
        return url(server, "/upload_short_video.php");
    }

    public String uploadTalentUrl(String server) {
        return url(server, "/upload_talent.php");
    }

    public String uploadUrl(String server) {
        return url(server, "/upload_file.php");
    }

    public String uploadUserActionUrl(String server) {
        return url(server, "/upload_user_action.php");
    }

    public String uploadMediaUrl(String server) {
        return url(server, "/upload_media.php");
    }
}
