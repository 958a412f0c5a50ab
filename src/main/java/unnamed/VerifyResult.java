package unnamed;

/**
 * State of an identity or anchor verification. status -3 (code -3 in the anchor flow) means the
 * photos are still under review; the texts and image urls are shown as they come.
 */
public class VerifyResult {
    public int code;
    public int status;
    public String message;
    public String statusText;
    public String statusHint;
    public String verifyHint;
    public String failReason;
    public String frontImageUrl;
    public String backImageUrl;
    public String guideUrl;
}
