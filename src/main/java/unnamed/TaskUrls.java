package unnamed;

/**
 * URLs of the task and report endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class TaskUrls {

    public static TaskUrls instance = new TaskUrls();

    public String path = "/task";

    public static TaskUrls getInstance() {
        return instance;
    }

    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String getSubmitTaskUrl(String server) {
        return url(server, "/submit_task.php");
    }

    public String getSceneReportUrl(String server) {
        return url(server, "/report_scene.php");
    }

    public String getSubmitInfoUrl(String server) {
        return url(server, "/submit_info.php");
    }

    public String getPornReportUrl(String server) {
        return url(server, "/report_porn.php");
    }
}
