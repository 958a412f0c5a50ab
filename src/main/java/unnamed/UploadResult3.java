package unnamed;

/**
 * The server's answer to a file upload (photo, voice, video): the stored file's URLs and its
 * review state, each under its own JSON name; missing values read as "".
 */
public class UploadResult3 {
    public String url = "";
    public String status = "";
    public String smallUrl = "";
    public String coverUrl = "";
    public String checkStatus = "";
    public String mainUrl = "";
    public String middleUrl = "";
    public String bigUrl = "";
    public String checkState = "";
    public String sign = "";
    public String extra = "";
    public String id = "";
    public String fuzzySmallUrl = "";
    public String midleUrl = "";
    public String videoUrl = "";
}
