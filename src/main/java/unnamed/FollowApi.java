package unnamed;

import com.mitera.lvzhou.bean.EveryDayLuckBean;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.RandSendUserBean;

import java.io.File;

/**
 * Follow, blacklist and report calls, and the user suggestions for greeting at once. Results of
 * type String are the server's content text.
 */
public class FollowApi extends ApiHelper {
    public static FollowApi instance;

    public static FollowApi getInstance() {
        if (instance == null) {
            instance = new FollowApi();
        }
        return instance;
    }

    /**
     * source names where the follow was made (a page or scene tag).
     */
    public void follow(String source, String userId, HttpCallback2<String> callback) {
        send(form(FriendUrls.getInstance().getFollowUrl(MiChatApplication.apiHost), "source", source, "userid", userId), CONTENT, callback);
    }

    public void unfollow(String userId, HttpCallback2<String> callback) {
        send(form(FriendUrls.getInstance().getUnfollowUrl(MiChatApplication.apiHost), "userid", userId), CONTENT, callback);
    }

    /**
     * The name the user gives userId in the lists (a remark).
     */
    public void setMemoName(String userId, String memoName, HttpCallback2<String> callback) {
        send(form(FriendUrls.getInstance().getSetMemoNameUrl(MiChatApplication.apiHost), "userid", userId, "memoname", memoName),
                CONTENT, callback);
    }

    /**
     * Removes userId from the user's followers.
     */
    public void removeFans(String userId, HttpCallback2<String> callback) {
        send(form(FriendUrls.getInstance().getRemoveFansUrl(MiChatApplication.apiHost), "userid", userId), CONTENT, callback);
    }

    public void addToBlacklist(String userId, HttpCallback2<String> callback) {
        send(form(FriendUrls.getInstance().getAddBlacklistUrl(MiChatApplication.apiHost), "userid", userId), CONTENT, callback);
    }

    public void removeFromBlacklist(String userId, HttpCallback2<String> callback) {
        send(form(FriendUrls.getInstance().getRemoveBlacklistUrl(MiChatApplication.apiHost), "userid", userId), CONTENT, callback);
    }

    /**
     * Reports a user with a reason and a text; photo, when not null, goes along as evidence.
     */
    public void reportUser(String userId, String reason, String memo, File photo, HttpCallback2<String> callback) {
        RequestBuilder2 request = form(UserUrls.getInstance().getReportUrl(MiChatApplication.apiHost),
                "userid", userId, "reason", reason, "memo", memo);
        if (photo != null) {
            request.addFile("photo", photo.getName(), photo);
        }
        send(request, CONTENT, callback);
    }

    /**
     * Reports a user met in a live room.
     */
    public void report(String userId, String roomId, String title, String reason, HttpCallback2<String> callback) {
        send(form(UserUrls.getInstance().getReportUrl(MiChatApplication.apiHost),
                "userid", userId, "roomid", roomId, "title", title, "reason", reason), CONTENT, callback);
    }

    public void cancelReport(String userId, HttpCallback2<String> callback) {
        send(form(FriendUrls.getInstance().getCancelReportUrl(MiChatApplication.apiHost), "userid", userId), CONTENT, callback);
    }

    /**
     * The blacklist, a page after page.timestamp (0 for the first page).
     */
    public void getDenialList(QueryResult page, HttpCallback2<QueryResult> callback) {
        send(form(FriendUrls.getInstance().getDenialListUrl(MiChatApplication.apiHost),
                "timestamp", String.valueOf(page.timestamp)), QueryResult.class, callback);
    }

    public void getEveryDayLuck(HttpCallback2<EveryDayLuckBean> callback) {
        send(form(FriendUrls.getInstance().getEveryDayLuckUrl(MiChatApplication.apiHost)), EveryDayLuckBean.class, callback);
    }

    /**
     * Users suggested for greeting at once, page by page.
     */
    public void getRandSendUsers(HttpCallback2<RandSendUserBean> callback, int page) {
        sendEnvelope(form(FriendUrls.getInstance().getRandSendUsersUrl(MiChatApplication.apiHost),
                "page", String.valueOf(page)), RandSendUserBean.class, callback);
    }

    /**
     * Counts a greeting round of the given type; the answer holds the users of the round.
     */
    public void updateRandSendCount(int type, HttpCallback2<RandSendUserBean> callback) {
        sendEnvelope(form(FriendUrls.getInstance().getRandSendCountUrl(MiChatApplication.apiHost),
                "type", String.valueOf(type)), RandSendUserBean.class, callback);
    }
}
