package unnamed;

/**
 * Answer of a published trend: its id and time (seconds).
 */
public class TrendUploadResult {
    public String trendid;
    public String dateline;
}
