package unnamed;

import android.app.Activity;

import com.mm.michat.call.model.InviteCalledUserInfo;

/**
 * The simulated call invitation the server pushes to a user: whether one is being answered, its
 * reports to the server (accept, reject, cancel, time-out) and the check before the invited call
 * is placed.
 */
public class CallSessionManager {
    public static CallSessionManager instance;
    /**
     * The invitation shown last.
     */
    public static InviteCalledUserInfo pendingInvite;
    public boolean inviting;
    public int mode;

    public interface BeforeCallListener {
        void onSuccess(String data);

        void onFail(int errCode, String msg);
    }

    public static synchronized CallSessionManager getInstance() {
        if (instance == null) {
            instance = new CallSessionManager();
        }
        return instance;
    }

    public void updateCallState(boolean inviting, int mode) {
        this.inviting = inviting;
        this.mode = mode;
    }

    public boolean isInviting() {
        return inviting;
    }

    /**
     * True while an invitation is on screen; a real call arriving then closes it.
     */
    public boolean isActive() {
        return inviting;
    }

    public boolean isInCall() {
        return inviting;
    }

    /**
     * Reports what became of the invitation (e.g. "2" accepted, "3" refused, "4" cancelled, "5"
     * timed out) to the server.
     */
    public void notifyInvite(int callId, String userId, String type) {
        new UserApi().reportCallEvent(callId, userId, type, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int code, String message) {
                Logger.logWarnWithTag("CallSessionManager", "report call event failed: " + code + " " + message);
            }
        });
    }

    public void sendCallReject(int callId, String userId, String reason) {
        notifyInvite(callId, userId, reason);
    }

    /**
     * Asks the server whether the invited call may be placed, and with which settings.
     */
    public void requestBeforeCall(Activity activity, int action, String targetId, String scene, int inviteCallId, final BeforeCallListener listener) {
        new UserApi().startCall(UserSession.getUserid(), targetId, scene, action == 1000 ? "Y" : "N", "", inviteCallId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                listener.onFail(code, message);
            }
        });
    }
}
