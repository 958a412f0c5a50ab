/*
 * Builds the full address of each user and account endpoint from a host given by the caller. One
 * shared instance holds the path prefix, and every getter goes through url() with its own fixed
 * script name. Nothing is cached or checked, so each call builds a new string.
 */
package unnamed;

/**
 * URLs of the user and account endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class UserUrls {

    /**
     * Created when the class loads; getInstance() hands out this same object, and since the field
     * is public and not final, any caller can replace it.
     */
    public static UserUrls instance = new UserUrls();

    /**
     * Placed between the port and every endpoint. It has no trailing slash, so each endpoint
     * passed to url() starts with one. Changing it changes every URL below.
     */
    public String path = "/user";

    public static UserUrls getInstance() {
        return instance;
    }

    /**
     * Plain concatenation: url("host", "/x") gives PROTOCOL + "host:" + PORT + "/user/x". A null
     * server becomes the text "null" in the host part.
     */
    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    /**
     * Each getter below only pairs url() with one fixed script name and keeps no state, so the
     * host may differ from one call to the next.
     */
    public String getUpdateInfoUrl(String server) {
        return url(server, "/update_user_info.php");
    }

    public String getOneKeyTokenUrl(String server) {
        return url(server, "/onekey_token.php");
    }

    public String getTalentMarkUrl(String server) {
        return url(server, "/talent_mark.php");
    }

    public String getUploadTypeUrl(String server) {
        return url(server, "/upload_type.php");
    }

    public String getTalentInfoUrl(String server) {
        return url(server, "/get_talent_info.php");
    }

    public String getDeviceLoginUrl(String server) {
        return url(server, "/device_login.php");
    }

    public String getAccountUserInfoUrl(String server) {
        return url(server, "/get_account_userinfo.php");
    }

    public String getBindPhoneUrl(String server) {
        return url(server, "/bind_phone.php");
    }

    public String getDeviceRegisterUrl(String server) {
        return url(server, "/device_register.php");
    }

    public String getPhoneRegisterUrl(String server) {
        return url(server, "/phone_register.php");
    }

    public String getHonorListUrl(String server) {
        return url(server, "/get_honor_list.php");
    }

    public String getHonorDetailUrl(String server) {
        return url(server, "/get_honor_detail.php");
    }

    /**
     * The new honor list and the new honor detail use their own scripts, separate from
     * getHonorListUrl and getHonorDetailUrl. Both pairs exist side by side.
     */
    public String getNewHonorListUrl(String server) {
        return url(server, "/get_new_honor_list.php");
    }

    public String getNewHonorDetailUrl(String server) {
        return url(server, "/get_new_honor_detail.php");
    }

    /**
     * The script name does not follow the getter name here: this builds get_usersig.php.
     */
    public String getUserSigUrl(String server) {
        return url(server, "/get_usersig.php");
    }

    public String getFriendlyUrl(String server) {
        return url(server, "/get_friendly.php");
    }

    public String getTagListUrl(String server) {
        return url(server, "/get_tag_list.php");
    }

    public String getNoticeListUrl(String server) {
        return url(server, "/get_notice_list.php");
    }

    public String getFaceAuthNoticeUrl(String server) {
        return url(server, "/face_auth_notice.php");
    }

    public String getPriceSettingUrl(String server) {
        return url(server, "/get_price_setting.php");
    }

    public String getMessageDataUrl(String server) {
        return url(server, "/get_message_data.php");
    }

    public String getChatModeUrl(String server) {
        return url(server, "/chat_mode.php");
    }

    /**
     * This builds get_user_info_byself.php, which is a different script from the get_user_info.php
     * built by getOtherUserInfoUrl.
     */
    public String getSelfInfoUrl(String server) {
        return url(server, "/get_user_info_byself.php");
    }

    public String getSettingListUrl(String server) {
        return url(server, "/get_setting_list.php");
    }

    public String getAdolescentStatusUrl(String server) {
        return url(server, "/get_adolescent_status.php");
    }

    /**
     * The getter name and the script differ: this builds check_version.php.
     */
    public String getVersionUrl(String server) {
        return url(server, "/check_version.php");
    }

    public String getMessageTokenUrl(String server) {
        return url(server, "/upload_message_token.php");
    }

    public String getUserModeUrl(String server) {
        return url(server, "/update_user_mode.php");
    }

    public String getBindInfoUrl(String server) {
        return url(server, "/get_bind_info.php");
    }

    public String getFindAccountUrl(String server) {
        return url(server, "/find_account.php");
    }

    public String getUserGuardListUrl(String server) {
        return url(server, "/get_user_guard_list.php");
    }

    public String getUploadInfoUrl(String server) {
        return url(server, "/get_upload_info.php");
    }

    public String getEvalListUrl(String server) {
        return url(server, "/get_eval_list.php");
    }

    public String getMedalHideUrl(String server) {
        return url(server, "/set_medal_hide.php");
    }

    public String getUserNumUrl(String server) {
        return url(server, "/get_usernum.php");
    }

    public String getTokenLoginUrl(String server) {
        return url(server, "/token_login.php");
    }

    public String getBindOpenAccountUrl(String server) {
        return url(server, "/bind_open_account.php");
    }

    public String getAnchorProfileUrl(String server) {
        return url(server, "/get_anchor_profile.php");
    }

    public String getLocationReportUrl(String server) {
        return url(server, "/report_location.php");
    }

    public String getMyGuardUrl(String server) {
        return url(server, "/get_my_guard.php");
    }

    public String getOtherUserInfoUrl(String server) {
        return url(server, "/get_user_info.php");
    }

    /**
     * get_self_cover.php is a separate script from set_cover.php and delete_cover.php, which
     * getSetCoverUrl and getDeleteCoverUrl build.
     */
    public String getSelfCoverUrl(String server) {
        return url(server, "/get_self_cover.php");
    }

    public String getReportUrl(String server) {
        return url(server, "/report_user.php");
    }

    public String getGreetingUrl(String server) {
        return url(server, "/get_greeting.php");
    }

    /**
     * The script name differs from the getter name: this builds update_headpho.php.
     */
    public String getUpdateAvatarUrl(String server) {
        return url(server, "/update_headpho.php");
    }

    public String getRealNameUrl(String server) {
        return url(server, "/check_realname.php");
    }

    public String getGuardDetailUrl(String server) {
        return url(server, "/get_guard_detail.php");
    }

    public String getBasicInfoUrl(String server) {
        return url(server, "/get_basic_info.php");
    }

    public String getCallUserListUrl(String server) {
        return url(server, "/get_call_user_list.php");
    }

    /**
     * This builds wx_access_token.php. Its two neighbours build wx_userinfo.php and
     * wx_register.php.
     */
    public String getWxOpenInfoUrl(String server) {
        return url(server, "/wx_access_token.php");
    }

    public String getWxUserInfoUrl(String server) {
        return url(server, "/wx_userinfo.php");
    }

    public String getWxRegisterUrl(String server) {
        return url(server, "/wx_register.php");
    }

    public String getNicknameListUrl(String server) {
        return url(server, "/get_nickname_list.php");
    }

    public String getAdListUrl(String server) {
        return url(server, "/get_ad_list.php");
    }

    public String getDeleteHistoryUrl(String server) {
        return url(server, "/delete_history.php");
    }

    public String getAnchorAuthInfoUrl(String server) {
        return url(server, "/get_anchor_auth_info.php");
    }

    /**
     * Reading and submitting use two separate scripts: get_verify_info.php here, and
     * submit_verify_info.php in the next getter.
     */
    public String getVerifyInfoUrl(String server) {
        return url(server, "/get_verify_info.php");
    }

    public String getSubmitVerifyInfoUrl(String server) {
        return url(server, "/submit_verify_info.php");
    }

    /**
     * The getter and script names differ: this builds upload_idcard.php.
     */
    public String getIdCardUrl(String server) {
        return url(server, "/upload_idcard.php");
    }

    public String getSetCoverUrl(String server) {
        return url(server, "/set_cover.php");
    }

    public String getDeleteCoverUrl(String server) {
        return url(server, "/delete_cover.php");
    }

    public String getPasswordLoginUrl(String server) {
        return url(server, "/password_login.php");
    }

    public String getGuardStatusUrl(String server) {
        return url(server, "/update_guard_status.php");
    }

    public String getVerifyCodeUrl(String server) {
        return url(server, "/send_verify_code.php");
    }

    /**
     * Like every getter here, this one takes the host on each call, so a host change only affects
     * URLs built after it.
     */
    public String getFaceAuthInfoUrl(String server) {
        return url(server, "/get_face_auth_info.php");
    }
}
