/*
 * Carries settings for a call, its two parties' IDs and signatures, video quality, and periodic
 * content checks. Every field is reached through a getter or setter. The two url accessors and
 * both description getters share the same field, so a value set through either setter is seen by
 * every getter.
 */
package unnamed;

/**
 * Plain settings holder with public fields and accessors; nothing is checked, so any value set is
 * returned as is. String fields start empty except url, message and description, which start null.
 */
public class MediaConfig {
    public String url;
    /**
     * Numeric defaults apply until a setter runs; for example nsfwMinSdk and nsfwMinSexScore start
     * at 100 and 80.
     */
    public int customCameraData = 1;
    /**
     * Starts as an empty string, not null, so getCallPrice returns "" until a setter passes
     * something else.
     */
    public String callPrice = "";
    public String message;
    public int nsfwCheckPeriod = 10;
    public int nsfwMinSexScore = 80;
    public int nsfwMinSdk = 100;
    public int nsfwSexNum = 2;
    public int sdkAppId = 0;
    public String initiativeUserId = "";
    public String initiativeUserSign = "";
    public String passivityUserId = "";
    public String passivityUserSign = "";
    public int callMode = 0;
    public int videoResolution = 0;
    public int videoFps = 0;
    public int videoBitrate = 0;
    /**
     * Has no initializer, so it reads 0 until setType is called.
     */
    public int type;
    public String callFrom = "";
    public String description;
    /**
     * Defaults to 60; the unit is not fixed by anything in this class.
     */
    public int maxCallTime = 60;
    public String calledTips= "";

    public String getUrl() {
        return url;
    }

    public int getCustomCameraData() {
        return customCameraData;
    }

    public String getCallPrice() {
        return callPrice;
    }

    /**
     * Accepts null, which is also the starting value.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public int getNsfwCheckPeriod() {
        return nsfwCheckPeriod;
    }

    public int getNsfwMinSexScore() {
        return nsfwMinSexScore;
    }

    public int getNsfwMinSdk() {
        return nsfwMinSdk;
    }

    public int getNsfwSexNum() {
        return nsfwSexNum;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getPassivityUserId() {
        return passivityUserId;
    }

    public String getPassivityUserSign() {
        return passivityUserSign;
    }

    public int getVideoResolution() {
        return videoResolution;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCustomCameraData(int customCameraData) {
        this.customCameraData = customCameraData;
    }

    public void setCallPrice(String callPrice) {
        this.callPrice = callPrice;
    }

    public String getMessage() {
        return message;
    }

    public void setNsfwCheckPeriod(int nsfwCheckPeriod) {
        this.nsfwCheckPeriod = nsfwCheckPeriod;
    }

    public void setNsfwMinSexScore(int nsfwMinSexScore) {
        this.nsfwMinSexScore = nsfwMinSexScore;
    }

    public void setNsfwMinSdk(int nsfwMinSdk) {
        this.nsfwMinSdk = nsfwMinSdk;
    }

    public void setNsfwSexNum(int nsfwSexNum) {
        this.nsfwSexNum = nsfwSexNum;
    }

    public void setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public void setPassivityUserSign(String passivityUserSign) {
        this.passivityUserSign = passivityUserSign;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public int getCallMode() {
        return callMode;
    }

    public String getCallFrom() {
        return callFrom;
    }

    public int getType() {
        return type;
    }

    public void setMaxCallTime(int i) {
        this.maxCallTime = i;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same field as getDescription.
     */
    public String getDescriptionAlias(){
        return description;
    }

    public void setInitiativeUserId(String initiativeUserId) {
        this.initiativeUserId = initiativeUserId;
    }

    public String getInitiativeUserId() {
        return initiativeUserId;
    }

    public String getInitiativeUserSign() {
        return initiativeUserSign;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    /**
     * Returns the same field as getUrl.
     */
    public String getUrlAlias(){
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public int getMaxCallTime() {
        return maxCallTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Null is stored as given, replacing the starting empty string.
     */
    public void setCalledTips(String calledTips)
    {
        this.calledTips = calledTips;
    }
    public String getCalledTips()
    {
        return calledTips;
    }
    public void setInitiativeUserSign(String initiativeUserSign) {
        this.initiativeUserSign = initiativeUserSign;
    }

    public void setPassivityUserId(String passivityUserId) {
        this.passivityUserId = passivityUserId;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    /**
     * Writes the same field as setUrl, so whichever of the two runs last wins.
     */
    public void setUrlAlias(String url){
        this.url=url;
    }
}
