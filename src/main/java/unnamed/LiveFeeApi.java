package unnamed;

import com.mm.michat.app.MiChatApplication;

/**
 * Fees and waiting-room state of the one-to-one live video. The answers go back whole, as the
 * callers read them as JSON; room actions give the content text.
 */
public class LiveFeeApi extends ApiHelper {
    public static LiveFeeApi instance;

    public static LiveFeeApi getInstance() {
        if (instance == null) {
            instance = new LiveFeeApi();
        }
        return instance;
    }

    /**
     * The video chat fee (data.video_chat_fee), as the whole answer.
     */
    public void getVideoChatFee(HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getVideoChatFeeUrl(MiChatApplication.apiHost)), RESPONSE, callback);
    }

    /**
     * The users waiting for a live video with userId, as the whole answer.
     */
    public void fetchLiveUsers(String userId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getLiveUsersUrl(MiChatApplication.apiHost), "userid", userId), RESPONSE, callback);
    }

    /**
     * Reports an action ("add", "pop", ...) of userId on a waiting room, with the other user and
     * extra data where the action has them.
     */
    public void postRoomAction(String action, String userId, String otherUserId, String roomId, String data,
                               HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getRoomActionUrl(MiChatApplication.apiHost), "action", action, "userid", userId,
                "otheruserid", otherUserId, "roomid", roomId, "data", data), CONTENT, callback);
    }

    /**
     * Reports that the stream of userId's waiting room could not be played, so the room is
     * marked invalid.
     */
    public void reportPullStatus(String roomId, String userId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getPullStatusUrl(MiChatApplication.apiHost), "roomid", roomId, "userid", userId),
                CONTENT, callback);
    }
}
