/*
 * Mutable holder for one call: engine mode, app id, both sides' ids and signatures, peer profile
 * and call settings; reset() lets the same instance serve the next call.
 */
package unnamed;

/**
 * The call the match lobby is placing or answering: engine (mode 1 TRTC), TRTC signatures, the
 * peer and the call's settings.
 */
public class MatchCallState {
    public int mode;
    public int sdkAppId;
    public String initiativeUserId;
    public String initiativeUserSign;
    public String passivityUserId;
    public String passivityUserSign;
    public String userId;
    public String headUrl;
    public String nickname;
    public String customParam;
    public int callId;
    public int callType;
    public int maxCallTime;
    public String callScene;
    public String tips;
    public String price;
    public String callFrom;
    public int isInitiative;
    public long durationMs;

    /**
     * Sets every int and durationMs to 0 and every string to null, matching a freshly constructed
     * instance; a new field must be added here too or its value carries into the next call.
     */
    public void reset() {
        mode = 0;
        sdkAppId = 0;
        initiativeUserId = null;
        initiativeUserSign = null;
        passivityUserId = null;
        passivityUserSign = null;
        userId = null;
        headUrl = null;
        nickname = null;
        customParam = null;
        callId = 0;
        callType = 0;
        maxCallTime = 0;
        callScene = null;
        tips = null;
        price = null;
        callFrom = null;
        isInitiative = 0;
        durationMs = 0;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
