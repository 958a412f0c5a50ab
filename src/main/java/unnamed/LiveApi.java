package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.entity.luckwheel.LuckWheelListRollEntity;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LivePkRankListBean;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.model.AdminNameListEntity;
import com.mm.michat.zego.model.LevelExplainEntity;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.model.LiveMountsEntity;
import com.mm.michat.zego.model.MineMedalEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.model.RobEnvelopesEntity;
import com.mm.michat.zego.model.SendRedEnvelopesEntity;
import com.mm.michat.zego.model.TrendDetailEntity;
import com.mm.michat.zego.model.UploadLiveResultEntity;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Live rooms (lists, rooms, links and PK, members and rankings, mounts, medals, red envelopes,
 * the luck wheel, wish lists) and the trend detail and comments. Results of type String are the
 * server's content text, or the whole answer where the callers read it as JSON; beans that hold
 * errno, content and data are filled from the whole answer.
 */
public class LiveApi extends ApiHelper {
    public static LiveApi instance;

    public static LiveApi getInstance() {
        if (instance == null) {
            instance = new LiveApi();
        }
        return instance;
    }

    // Trends

    public void getTrendDetail(String trendId, HttpCallback2<TrendsModel> callback) {
        send(form(TrendUrls.getInstance().getDetailUrl(MiChatApplication.apiHost), "trendid", trendId), TrendsModel.class, callback);
    }

    /**
     * The comments of a trend after lastId ("" for the first page).
     */
    public void getDiscussList(String trendId, String lastId, HttpCallback2<TrendDetailEntity> callback) {
        sendEnvelope(form(TrendUrls.getInstance().getDiscussListUrl(MiChatApplication.apiHost), "trendid", trendId,
                "lastid", lastId), TrendDetailEntity.class, callback);
    }

    public void addDiscuss(String trendId, String content, HttpCallback2<BaseResponse> callback) {
        send(form(TrendUrls.getInstance().getAddDiscussUrl(MiChatApplication.apiHost), "trendid", trendId,
                "content", content), BaseResponse.class, callback);
    }

    // Rooms

    /**
     * A page of live rooms of a kind ("normal", a tab key, ...); mode tells the list asking
     * (0 list, 1 anchor dialog, 2 room slide).
     */
    public void getLiveList(String type, LiveListReqParam param, int mode, HttpCallback2<LiveListReqParam> callback) {
        sendInto(form(LiveUrls.getInstance().getLiveListUrl(MiChatApplication.apiHost), "type", type, "mode", String.valueOf(mode),
                "pagenum", String.valueOf(param.pagenum), "lasttime", String.valueOf(param.lasttime)), param, callback);
    }

    /**
     * The anchor's cover settings, as the whole answer.
     */
    public void getLiveCoverPhoto(HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getCoverPhotoUrl(MiChatApplication.apiHost)), RESPONSE, callback);
    }

    public void uploadLiveCover(File cover, String coverUrl, String title, int gravity, HttpCallback2<UploadLiveResultEntity> callback) {
        RequestBuilder2 request = form(LiveUrls.getInstance().getUploadCoverUrl(MiChatApplication.apiHost), "coverurl", coverUrl, "title", title,
                "gravity", String.valueOf(gravity));
        if (cover != null) {
            request.addFile("cover", cover.getName(), cover);
        }
        sendEnvelope(request, UploadLiveResultEntity.class, callback);
    }

    /**
     * The whole answer: the room's settings are in its data (AnchorCreateRoomInfo).
     */
    public void createRoom(String roomId, String streamId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getCreateRoomUrl(MiChatApplication.apiHost), "roomid", roomId, "streamid", streamId), RESPONSE, callback);
    }

    /**
     * The whole answer: the member's place in the room is in its data (LiveMemberJoin).
     */
    public void joinRoom(String anchorId, String roomId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getJoinRoomUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId), RESPONSE, callback);
    }

    public void leaveRoom(String anchorId, String roomId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getLeaveRoomUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId), CONTENT, callback);
    }

    /**
     * Ends a broadcast; the whole answer holds its summary.
     */
    public void reportExitRoom(String userId, String roomId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getExitRoomUrl(MiChatApplication.apiHost), "userid", userId, "roomid", roomId), RESPONSE, callback);
    }

    /**
     * Whether the user follows userId, as the whole answer (data.isfollow).
     */
    public void getFollowState(String userId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getFollowStateUrl(MiChatApplication.apiHost), "userid", userId), RESPONSE, callback);
    }

    public void uploadRoomMessage(String anchorId, String roomId, String messageId, String message, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getRoomMessageUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId, "msgid", messageId,
                "msg", message), CONTENT, callback);
    }

    /**
     * The room's messages since startTime, as the whole answer.
     */
    public void fetchRoomMessages(String roomId, String startTime, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getRoomMessagesUrl(MiChatApplication.apiHost), "roomid", roomId, "starttime", startTime), RESPONSE, callback);
    }

    public void checkProtocol(String type, String scene, HttpCallback2<ConfigHolder> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getProtocolUrl(MiChatApplication.apiHost), "type", type, "scene", scene), ConfigHolder.class, callback);
    }

    // Links and PK

    public void cancelLink(String roomId, String streamId, String ownStreamId, String userId, int type, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getCancelLinkUrl(MiChatApplication.apiHost), "roomid", roomId, "streamid", streamId, "ownstreamid", ownStreamId,
                "userid", userId, "type", String.valueOf(type)), CONTENT, callback);
    }

    public void pkStart(String roomId, String streamId, String peerRoomId, String peerStreamId, String peerUserId,
                        HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getPkStartUrl(MiChatApplication.apiHost), "roomid", roomId, "streamid", streamId, "peerroomid", peerRoomId,
                "peerstreamid", peerStreamId, "peeruserid", peerUserId), CONTENT, callback);
    }

    /**
     * Ends a PK; winner and loser name the two anchors as the caller orders them.
     */
    public void pkEnd(String roomId, String streamId, String peerRoomId, String peerStreamId, String userId,
                      String otherUserId, int type, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getPkEndUrl(MiChatApplication.apiHost), "roomid", roomId, "streamid", streamId, "peerroomid", peerRoomId,
                "peerstreamid", peerStreamId, "userid", userId, "otheruserid", otherUserId, "type", String.valueOf(type)),
                CONTENT, callback);
    }

    /**
     * Asks the anchor of peerRoomId for a PK; the answer (RESPONSE) carries the PK's id and time-out.
     */
    public void startPkRequest(String roomId, String streamId, String peerRoomId, String peerStreamId, String anchorId, int type,
                               HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getPkRequestUrl(MiChatApplication.apiHost), "roomid", roomId, "streamid", streamId, "peerroomid", peerRoomId,
                "peerstreamid", peerStreamId, "anchor", anchorId, "type", String.valueOf(type)), RESPONSE, callback);
    }

    public void sendPkRequestAction(String userId, String peerUserId, String roomId, String peerRoomId, String fromUserId,
                                    String anchorId, int action, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getPkRequestActionUrl(MiChatApplication.apiHost), "userid", userId, "peeruserid", peerUserId, "roomid", roomId,
                "peerroomid", peerRoomId, "fromuserid", fromUserId, "anchor", anchorId, "action", String.valueOf(action)),
                CONTENT, callback);
    }

    public void sendLinkRequestAction(String roomId, String streamId, String fromUserId, String toUserId, int action,
                                      HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getLinkRequestActionUrl(MiChatApplication.apiHost), "roomid", roomId, "streamid", streamId, "fromuserid", fromUserId,
                "touserid", toUserId, "action", String.valueOf(action)), CONTENT, callback);
    }

    public void checkAudienceLink(String roomId, String streamId, String anchorId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getCheckAudienceLinkUrl(MiChatApplication.apiHost), "roomid", roomId, "streamid", streamId, "anchor", anchorId),
                CONTENT, callback);
    }

    /**
     * Opens (1) or closes (2) links for the anchor; the whole answer goes back.
     */
    public void setLinkStatus(int status, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getLinkStatusUrl(MiChatApplication.apiHost), "status", String.valueOf(status)), RESPONSE, callback);
    }

    public void toggleGuestMode(int mode, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getGuestModeUrl(MiChatApplication.apiHost), "mode", String.valueOf(mode)), CONTENT, callback);
    }

    // Members and rankings

    public void checkUserInfo(String liveId, String anchorId, String userId, HttpCallback2<LiveCheckUserInfoEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getCheckUserInfoUrl(MiChatApplication.apiHost), "liveid", liveId, "anchor", anchorId, "userid", userId),
                LiveCheckUserInfoEntity.class, callback);
    }

    /**
     * A page of the room's members of a type ("0" the top ones, "1" all).
     */
    public void getOnlineMemberList(LiveOnlineMemberEntityReqParam param, String type, String anchorId, String roomId,
                                    HttpCallback2<LiveOnlineMemberEntityReqParam> callback) {
        sendInto(form(LiveUrls.getInstance().getOnlineMemberListUrl(MiChatApplication.apiHost), "type", type, "anchor", anchorId, "roomid", roomId,
                "pagenum", String.valueOf(param.pagenum), "lasttime", String.valueOf(param.lasttime)), param, callback);
    }

    public void getDevoteTopList(DevoteTopMemberInfoReqParam param, String anchorId, String roomId,
                                 HttpCallback2<DevoteTopMemberInfoReqParam> callback) {
        sendInto(form(LiveUrls.getInstance().getDevoteTopListUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId, "datatype", param.datatype,
                "timetype", param.timetype, "pagenum", String.valueOf(param.pagenum),
                "lasttime", String.valueOf(param.lasttime)), param, callback);
    }

    public void getRankList(LiveRankReqParam param, HttpCallback2<LiveRankReqParam> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getRankListUrl(MiChatApplication.apiHost), "anchor", param.getAnchor(), "roomid", param.getRoom_id(),
                "datatype", param.getDatatype(), "timetype", param.getTimetype(),
                "pagenum", String.valueOf(param.getPage_num())), LiveRankReqParam.class, callback);
    }

    /**
     * The hour ranking, as the whole answer.
     */
    public void getHourRankList(String anchorId, String timeType, String dataType, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getHourRankListUrl(MiChatApplication.apiHost), "anchor", anchorId, "timetype", timeType, "datatype", dataType),
                RESPONSE, callback);
    }

    public void fetchPkRankList(String anchorId, String roomId, int page, String period, HttpCallback2<LivePkRankListBean> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getPkRankListUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId,
                "pagenum", String.valueOf(page), "period", period), LivePkRankListBean.class, callback);
    }

    public void loadAdminList(String anchorId, HttpCallback2<AdminNameListEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getAdminListUrl(MiChatApplication.apiHost), "anchor", anchorId), AdminNameListEntity.class, callback);
    }

    public void revokeManager(String anchorId, String userId, String state, HttpCallback2<BaseResponse> callback) {
        send(form(LiveUrls.getInstance().getRevokeManagerUrl(MiChatApplication.apiHost), "anchor", anchorId, "userid", userId, "state", state), BaseResponse.class, callback);
    }

    /**
     * A page of the users kicked out of (or silenced in) the room, by type.
     */
    public void getRemoveMemberList(LiveRemoveMemberReqParam param, String anchorId, String roomId, String type,
                                    HttpCallback2<LiveRemoveMemberReqParam> callback) {
        sendInto(form(LiveUrls.getInstance().getRemoveMemberListUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId, "type", type,
                "pagenum", String.valueOf(param.pagenum)), param, callback);
    }

    public void revokeMemberRemove(String anchorId, String roomId, String type, String userId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getRevokeMemberRemoveUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId, "type", type, "userid", userId),
                CONTENT, callback);
    }

    public void getOpenGuardList(String anchorId, String userId, HttpCallback2<OpenGuardEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getOpenGuardListUrl(MiChatApplication.apiHost), "anchor", anchorId, "userid", userId), OpenGuardEntity.class, callback);
    }

    // Mounts

    public void getMounts(int type, HttpCallback2<LiveMountsEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getMountsUrl(MiChatApplication.apiHost), "type", String.valueOf(type)), LiveMountsEntity.class, callback);
    }

    public void getMineMounts(HttpCallback2<MineMountsEntity> callback) {
        send(form(LiveUrls.getInstance().getMineMountsUrl(MiChatApplication.apiHost)), MineMountsEntity.class, callback);
    }

    /**
     * The mounts on sale ("" all, or one product).
     */
    public void getMountShop(String productId, HttpCallback2<MountShopEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getMountShopUrl(MiChatApplication.apiHost), "productid", productId), MountShopEntity.class, callback);
    }

    public void requestMountOrder(String productId, String priceId, String toUserId, HttpCallback2<MountOrderResult> callback) {
        send(form(LiveUrls.getInstance().getMountOrderUrl(MiChatApplication.apiHost), "productid", productId, "priceid", priceId, "touserid", toUserId),
                MountOrderResult.class, callback);
    }

    /**
     * Orders a mount paid with payType; the data holds what the payment SDK needs.
     */
    public void createOrder(String productId, String priceId, String toUserId, String payType, HttpCallback2<PayInfo> callback) {
        send(form(LiveUrls.getInstance().getCreateOrderUrl(MiChatApplication.apiHost), "productid", productId, "priceid", priceId, "touserid", toUserId,
                "paytype", payType), PayInfo.class, callback);
    }

    public void wearMount(String mountId, String wear, String type, HttpCallback2<BaseResponse> callback) {
        send(form(LiveUrls.getInstance().getWearMountUrl(MiChatApplication.apiHost), "mountid", mountId, "wear", wear, "type", type), BaseResponse.class, callback);
    }

    public void deleteMount(String mountId, String type, HttpCallback2<BaseResponse> callback) {
        send(form(LiveUrls.getInstance().getDeleteMountUrl(MiChatApplication.apiHost), "mountid", mountId, "type", type), BaseResponse.class, callback);
    }

    // Medals

    public void getMineMedal(HttpCallback2<MineMedalEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getMineMedalUrl(MiChatApplication.apiHost)), MineMedalEntity.class, callback);
    }

    public void switchAutoWearMedal(HttpCallback2<BaseResponse> callback) {
        send(form(LiveUrls.getInstance().getAutoWearMedalUrl(MiChatApplication.apiHost)), BaseResponse.class, callback);
    }

    public void wearMedal(String medalId, String wear, HttpCallback2<BaseResponse> callback) {
        send(form(LiveUrls.getInstance().getWearMedalUrl(MiChatApplication.apiHost), "medalid", medalId, "wear", wear), BaseResponse.class, callback);
    }

    public void updateFansMedalName(String name, String userId, HttpCallback2<BaseResponse> callback) {
        send(form(LiveUrls.getInstance().getFansMedalNameUrl(MiChatApplication.apiHost), "name", name, "userid", userId), BaseResponse.class, callback);
    }

    public void loadLevelExplain(HttpCallback2<LevelExplainEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getLevelExplainUrl(MiChatApplication.apiHost)), LevelExplainEntity.class, callback);
    }

    // Boxes, red envelopes, luck wheel, wish lists, gifts

    public void openOnlineBox(String chestId, HttpCallback2<OpenOnLineBoxEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getOpenOnlineBoxUrl(MiChatApplication.apiHost), "chestid", chestId), OpenOnLineBoxEntity.class, callback);
    }

    public void sendRedEnvelopes(SendRedEnvelopesEntity request, HttpCallback2<SendRedEnvelopesEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getSendRedEnvelopesUrl(MiChatApplication.apiHost), "room_id", request.getRoom_id(), "user_id", request.getUser_id(),
                "total", request.getTotal(), "num", request.getNum(), "count_down", request.getCount_down(),
                "send_type", request.getSend_type()), SendRedEnvelopesEntity.class, callback);
    }

    public void robEnvelopes(RobEnvelopesEntity request, HttpCallback2<RobEnvelopesEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getRobEnvelopesUrl(MiChatApplication.apiHost), "room_id", request.getRoom_id(), "envelopes_id", request.getEnvelopes_id(),
                "user_id", request.getUser_id()), RobEnvelopesEntity.class, callback);
    }

    /**
     * The luck wheel: "show_page" gives a LuckWheelPageResponse, "get_list" a
     * LuckWheelListRollEntity, "lottery_draw" (wheelType, times) a LotteryResult.
     */
    public <T> void requestLuckWheel(String anchorId, String roomId, String action, String wheelType, String times,
                                     HttpCallback2<T> callback) {
        Type type = "lottery_draw".equals(action) ? LotteryResult.class
                : "get_list".equals(action) ? LuckWheelListRollEntity.class : LuckWheelPageResponse.class;
        sendEnvelope(form(LiveUrls.getInstance().getLuckWheelUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId, "action", action,
                "wheeltype", wheelType, "times", times), type, callback);
    }

    /**
     * The luck wheel's records, a page at a time: "my_list" gives a LotteryResponse, "luck_list" a
     * LuckListResponse.
     */
    public <T> void requestLuckWheelList(String anchorId, String roomId, int page, String action, String wheelType,
                                         String times, HttpCallback2<T> callback) {
        Type type = "my_list".equals(action) ? LotteryResponse.class : LuckListResponse.class;
        sendEnvelope(form(LiveUrls.getInstance().getLuckWheelListUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId, "pagenum", String.valueOf(page),
                "action", action, "wheeltype", wheelType, "times", times), type, callback);
    }

    public void getWishlist(String anchorId, int type, HttpCallback2<WishlistResponse> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getWishlistUrl(MiChatApplication.apiHost), "anchor", anchorId, "type", String.valueOf(type)),
                WishlistResponse.class, callback);
    }

    public void submitWishlist(String anchorId, String giftIds, String counts, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getSubmitWishlistUrl(MiChatApplication.apiHost), "anchor", anchorId, "giftids", giftIds, "counts", counts), CONTENT, callback);
    }

    /**
     * Refreshes the user's bag of gifts.
     */
    public void fetchGifts(String userId, HttpCallback2<String> callback) {
        send(form(LiveUrls.getInstance().getBagGiftsUrl(MiChatApplication.apiHost), "userid", userId), CONTENT, callback);
    }

    /**
     * Restricts a user in the anchor's room (silenced or removed, as type says), with the reason.
     */
    public void restrictMember(String anchorId, String roomId, String userId, String type, String reason, HttpCallback2<BaseResponse> callback) {
        send(form(LiveUrls.getInstance().getRestrictMemberUrl(MiChatApplication.apiHost), "anchor", anchorId, "roomid", roomId, "userid", userId,
                "type", type, "reason", reason), BaseResponse.class, callback);
    }

    public void getMineGrade(HttpCallback2<MineGradeEntity> callback) {
        sendEnvelope(form(LiveUrls.getInstance().getMineGradeUrl(MiChatApplication.apiHost)), MineGradeEntity.class, callback);
    }
}
