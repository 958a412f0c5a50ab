package unnamed;

/**
 * The server's settings for the NSFW check of video calls, taken from the sys params.
 */
public class NsfwConfig {
    public static int status;
    public static int checkPeriod;
    public static int minSexScore;
    public static int sexNum;
}
