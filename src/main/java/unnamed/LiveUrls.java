/*
 * Builds the full address of each live-room server endpoint from a host supplied by the caller.
 * Every getter passes a fixed script name to url(), which joins the protocol and port from
 * ApiHosts, the host, the path prefix and the script. Nothing is cached, so each call builds a new
 * string. The only state is the shared instance and the path field, and a change to either is seen
 * by every later call.
 */
package unnamed;

/**
 * URLs of the live endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class LiveUrls {

    /**
     * Public, static and not final, so reassigning it replaces the object that every getInstance()
     * caller sees. The class also keeps the implicit public constructor, so other instances with
     * their own path can exist.
     */
    public static LiveUrls instance = new LiveUrls();

    /**
     * Prefix placed between the port and the script name for every endpoint of this instance. It
     * has no trailing slash because each endpoint starts with one.
     */
    public String path = "/live";

    public static LiveUrls getInstance() {
        return instance;
    }

    /**
     * Plain concatenation with no checks: a null server becomes the text "null", and the host must
     * be a bare name with no scheme, port or slash, since none are stripped. For example, server
     * "h" with "/join_room.php" gives PROTOCOL + "h:" + PORT + "/live/join_room.php".
     */
    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    /**
     * Like every getter here, this only builds the address and sends nothing.
     */
    public String getConfigUrl(String server) {
        return url(server, "/get_live_config.php");
    }

    public String getUploadUrl(String server) {
        return url(server, "/upload_live_file.php");
    }

    public String getLiveListUrl(String server) {
        return url(server, "/get_live_list.php");
    }

    public String getCoverPhotoUrl(String server) {
        return url(server, "/get_cover_photo.php");
    }

    public String getUploadCoverUrl(String server) {
        return url(server, "/upload_cover.php");
    }

    public String getCreateRoomUrl(String server) {
        return url(server, "/create_room.php");
    }

    public String getJoinRoomUrl(String server) {
        return url(server, "/join_room.php");
    }

    public String getLeaveRoomUrl(String server) {
        return url(server, "/leave_room.php");
    }

    public String getExitRoomUrl(String server) {
        return url(server, "/exit_room.php");
    }

    public String getFollowStateUrl(String server) {
        return url(server, "/get_follow_state.php");
    }

    public String getCancelLinkUrl(String server) {
        return url(server, "/cancel_link.php");
    }

    public String getPkStartUrl(String server) {
        return url(server, "/pk_start.php");
    }

    public String getPkEndUrl(String server) {
        return url(server, "/pk_end.php");
    }

    public String getPkRequestUrl(String server) {
        return url(server, "/pk_request.php");
    }

    public String getPkRequestActionUrl(String server) {
        return url(server, "/pk_request_action.php");
    }

    public String getLinkRequestActionUrl(String server) {
        return url(server, "/link_request_action.php");
    }

    public String getCheckAudienceLinkUrl(String server) {
        return url(server, "/check_audience_link.php");
    }

    /**
     * The method name leaves out the verb; the script is set_link_status.php.
     */
    public String getLinkStatusUrl(String server) {
        return url(server, "/set_link_status.php");
    }

    /**
     * Same pattern: the script behind this name is set_guest_mode.php.
     */
    public String getGuestModeUrl(String server) {
        return url(server, "/set_guest_mode.php");
    }

    public String getCheckUserInfoUrl(String server) {
        return url(server, "/check_user_info.php");
    }

    public String getOnlineMemberListUrl(String server) {
        return url(server, "/get_online_member_list.php");
    }

    public String getDevoteTopListUrl(String server) {
        return url(server, "/get_devote_top_list.php");
    }

    public String getRankListUrl(String server) {
        return url(server, "/get_rank_list.php");
    }

    public String getHourRankListUrl(String server) {
        return url(server, "/get_hour_rank_list.php");
    }

    public String getPkRankListUrl(String server) {
        return url(server, "/get_pk_rank_list.php");
    }

    public String getAdminListUrl(String server) {
        return url(server, "/get_admin_list.php");
    }

    public String getRevokeManagerUrl(String server) {
        return url(server, "/revoke_manager.php");
    }

    public String getRemoveMemberListUrl(String server) {
        return url(server, "/get_remove_member_list.php");
    }

    public String getRevokeMemberRemoveUrl(String server) {
        return url(server, "/revoke_member_remove.php");
    }

    public String getOpenGuardListUrl(String server) {
        return url(server, "/get_open_guard_list.php");
    }

    public String getMountsUrl(String server) {
        return url(server, "/get_mounts.php");
    }

    public String getMineMountsUrl(String server) {
        return url(server, "/get_mine_mounts.php");
    }

    public String getMountShopUrl(String server) {
        return url(server, "/get_mount_shop.php");
    }

    public String getMountOrderUrl(String server) {
        return url(server, "/mount_order.php");
    }

    public String getCreateOrderUrl(String server) {
        return url(server, "/create_order.php");
    }

    public String getWearMountUrl(String server) {
        return url(server, "/wear_mount.php");
    }

    public String getDeleteMountUrl(String server) {
        return url(server, "/delete_mount.php");
    }

    public String getMineMedalUrl(String server) {
        return url(server, "/get_mine_medal.php");
    }

    /**
     * The script name begins with switch_, not get_ as the method name might suggest.
     */
    public String getAutoWearMedalUrl(String server) {
        return url(server, "/switch_auto_wear_medal.php");
    }

    public String getWearMedalUrl(String server) {
        return url(server, "/wear_medal.php");
    }

    public String getFansMedalNameUrl(String server) {
        return url(server, "/update_fans_medal_name.php");
    }

    public String getLevelExplainUrl(String server) {
        return url(server, "/get_level_explain.php");
    }

    public String getOpenOnlineBoxUrl(String server) {
        return url(server, "/open_online_box.php");
    }

    public String getSendRedEnvelopesUrl(String server) {
        return url(server, "/send_red_envelopes.php");
    }

    public String getRobEnvelopesUrl(String server) {
        return url(server, "/rob_envelopes.php");
    }

    public String getLuckWheelUrl(String server) {
        return url(server, "/luck_wheel.php");
    }

    public String getLuckWheelListUrl(String server) {
        return url(server, "/luck_wheel_list.php");
    }

    public String getWishlistUrl(String server) {
        return url(server, "/get_wishlist.php");
    }

    public String getSubmitWishlistUrl(String server) {
        return url(server, "/submit_wishlist.php");
    }

    public String getBagGiftsUrl(String server) {
        return url(server, "/get_bag_gifts.php");
    }

    /**
     * Singular name for an upload script; not to be confused with getRoomMessagesUrl below, which
     * points at get_room_messages.php.
     */
    public String getRoomMessageUrl(String server) {
        return url(server, "/upload_room_message.php");
    }

    public String getRoomMessagesUrl(String server) {
        return url(server, "/get_room_messages.php");
    }

    /**
     * Points at check_protocol.php and has nothing to do with ApiHosts.PROTOCOL, which url() uses
     * for the scheme.
     */
    public String getProtocolUrl(String server) {
        return url(server, "/check_protocol.php");
    }

    public String getVideoChatFeeUrl(String server) {
        return url(server, "/get_video_chat_fee.php");
    }

    public String getLiveUsersUrl(String server) {
        return url(server, "/get_live_users.php");
    }

    public String getRoomActionUrl(String server) {
        return url(server, "/room_action.php");
    }

    /**
     * The script is report_pull_status.php, a report rather than a fetch.
     */
    public String getPullStatusUrl(String server) {
        return url(server, "/report_pull_status.php");
    }

    public String getRestrictMemberUrl(String server) {
        return url(server, "/restrict_member.php");
    }

    public String getMineGradeUrl(String server) {
        // Last endpoint; new ones follow the same pattern, one getter over url() with a script
        // name that starts with a slash.
        return url(server, "/get_mine_grade.php");
    }
}
