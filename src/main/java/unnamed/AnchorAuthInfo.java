package unnamed;

/**
 * The anchor application as far as it went: head photo, ID card sides, the verify photo and their
 * review states ("1" passed), with the texts of the camera screen used to take the verify photo.
 * sign/extra (headSign/headExtra) are what the upload of a photo answered.
 */
public class AnchorAuthInfo {
    public String status;
    public String anchorVerifyStatus;
    public String headVerifyStatus;
    public String url;
    public String headUrl;
    public String photoUrl;
    public String verifyPhotoUrl;
    public String idCardFrontUrl;
    public String idCardBackUrl;
    public String sign;
    public String extra;
    public String headSign;
    public String headExtra;
    public String cameraMode;
    public String cameraTitle;
    public String cameraHint;
    public String cameraMask;
    public String cameraFrame;
    public String cameraTips;
    public String cameraExtra;
}
