package unnamed;

/**
 * A server order about the peer's camera in a match call: cameraAction 1 lifts the punishment, 2
 * and 3 hide the video for punishSeconds, with tips to show.
 */
public class HostExceptionInfo {
    public int callId;
    public String userId;
    public int cameraAction;
    public int punishSeconds;
    public String tips;

    public int getCallId() {
        return callId;
    }

    public String getUserId() {
        return userId;
    }

    public int getCameraAction() {
        return cameraAction;
    }

    public int getPunishSeconds() {
        return punishSeconds;
    }

    public String getTips() {
        return tips;
    }
}
