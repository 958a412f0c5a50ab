package unnamed;

/**
 * A server order about a camera in a TRTC call: type 1 shows it again, 2 hides the own video and
 * 3 the peer's for count seconds.
 */
public class ServerCameraStatus {
    public int callId;
    public String userId;
    public int type;
    public int count;
    public int remainSeconds;
    public String tipText;

    public int getCallId() {
        return callId;
    }

    public String getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public String getTipText() {
        return tipText;
    }
}
