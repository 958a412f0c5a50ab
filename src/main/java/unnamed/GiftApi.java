package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.SendGiftBean;

import java.io.File;
import java.util.List;

/**
 * Gift lists, received gifts, custom gifts and sending gifts. Results of type String are the
 * server's content text unless noted.
 */
public class GiftApi extends ApiHelper {
    public static GiftApi instance;

    public static GiftApi getInstance() {
        if (instance == null) {
            instance = new GiftApi();
        }
        return instance;
    }

    /**
     * The gifts of a mode (chat, call, live, custom, ...). The answer is kept under
     * ApiHosts.GiftApi.GIFT_LIST_URL + mode, which the screens read when offline.
     */
    public void getGiftList(String timeType, final String mode, String userId, String fromUserId, String type,
                            final HttpCallback2<GiftsListsInfo> callback) {
        send(form(GiftUrls.getInstance().getGiftListUrl(MiChatApplication.apiHost), "timetype", timeType, "mode", mode,
                "userid", userId, "fromuserid", fromUserId, "type", type), RESPONSE, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                new AppPreferences(Constants.PREFERENCE_NAME).putString(ApiHosts.GiftApi.GIFT_LIST_URL + mode, response);
                callback.onSuccess(GiftsListsInfo.PaseJsonData(response));
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Gifts a user received (direction "receive") of a kind ("system", "custom", ...), a page at a
     * time after lastId.
     */
    public void getUserGifts(String userId, int page, String lastId, String direction, String giftType,
                             HttpCallback2<List<OtherUserInfoGifts>> callback) {
        send(form(GiftUrls.getInstance().getUserGiftsUrl(MiChatApplication.apiHost), "userid", userId,
                "pagenum", String.valueOf(page), "lastid", lastId, "direction", direction, "gifttype", giftType),
                new TypeToken<List<OtherUserInfoGifts>>() {
                }.getType(), callback);
    }

    /**
     * The gift wall of a user, as the JSON text of the data.
     */
    public void getGiftWall(String userId, HttpCallback2<String> callback) {
        send(form(GiftUrls.getInstance().getGiftWallUrl(MiChatApplication.apiHost), "userid", userId), DATA, callback);
    }

    public void deleteGifts(List<String> giftIds, HttpCallback2<String> callback) {
        send(form(GiftUrls.getInstance().getDeleteGiftsUrl(MiChatApplication.apiHost), "ids", StringUtils2.join(",", giftIds)),
                CONTENT, callback);
    }

    /**
     * Creates (giftId 0) or edits a custom gift; picture, when not null, is its new image.
     */
    public void submitGift(String giftMode, String name, int price, int giftId, File picture, HttpCallback2<String> callback) {
        RequestBuilder2 request = form(GiftUrls.getInstance().getSubmitGiftUrl(MiChatApplication.apiHost), "mode", giftMode,
                "name", name, "price", String.valueOf(price), "giftid", String.valueOf(giftId));
        if (picture != null) {
            request.addFile("picture", picture.getName(), picture);
        }
        send(request, CONTENT, callback);
    }

    /**
     * Sends count gifts to a user. orderNo identifies the send, sendFlag "1" confirms a paid send,
     * clickCount is the number of combo clicks.
     */
    public void sendGift(String orderNo, String sendFlag, String toUserId, String giftId, String count, String clickCount,
                         String giftMode, String extra, HttpCallback2<SendGiftBean> callback) {
        send(form(GiftUrls.getInstance().getSendGiftUrl(MiChatApplication.apiHost), "orderno", orderNo, "sendflag", sendFlag,
                "touserid", toUserId, "giftid", giftId, "count", count, "clicknum", clickCount, "mode", giftMode,
                "extra", extra), SendGiftBean.class, callback);
    }

    /**
     * Like sendGift, with the token of a paid message and the request id.
     */
    public void sendGiftWithToken(String toUserId, String giftId, String count, String giftMode, String extra,
                                  String token, String requestId, HttpCallback2<SendGiftBean> callback) {
        send(form(GiftUrls.getInstance().getSendGiftUrl(MiChatApplication.apiHost), "orderno", requestId, "token", token,
                "touserid", toUserId, "giftid", giftId, "count", count, "mode", giftMode, "extra", extra),
                SendGiftBean.class, callback);
    }

    /**
     * Sends the gift to two users at once (toUserId and otherUserId).
     */
    public void sendMultiGift(String orderNo, String toUserId, String giftId, String count, String clickCount,
                              String otherUserId, String giftMode, String extra, HttpCallback2<SendGiftBean> callback) {
        send(form(GiftUrls.getInstance().getSendMultiGiftUrl(MiChatApplication.apiHost), "orderno", orderNo,
                "touserid", toUserId, "giftid", giftId, "count", count, "clicknum", clickCount, "otheruserid", otherUserId,
                "mode", giftMode, "extra", extra), SendGiftBean.class, callback);
    }

    /**
     * Sends a gift to the anchor of a live room.
     */
    public void sendLiveGift(String anchorId, String giftId, String count, String liveType, String extra, String roomId,
                             String orderNo, HttpCallback2<SendGiftBean> callback) {
        send(form(GiftUrls.getInstance().getSendLiveGiftUrl(MiChatApplication.apiHost), "anchorid", anchorId,
                "giftid", giftId, "count", count, "livetype", liveType, "extra", extra, "roomid", roomId, "orderno", orderNo),
                SendGiftBean.class, callback);
    }

    /**
     * Sends several gifts at once; gifts is the JSON list of the items.
     */
    public void sendGifts(String toUserId, String source, String gifts, HttpCallback2<SendGiftBean> callback) {
        send(form(GiftUrls.getInstance().getSendGiftsUrl(MiChatApplication.apiHost), "touserid", toUserId, "source", source,
                "gifts", gifts), SendGiftBean.class, callback);
    }
}
