/*
 * Holds pairs of an int code and a String key for message and event types, most with a short
 * Chinese description that repeats the code. Each code is a compile-time constant, so Java copies
 * its value into every class that reads it, and changing one means rebuilding those classes. Every
 * int value here is distinct, and so is every key string. The codes form runs at 800–822,
 * 1000–1001, 1200–1204 and 8885–8910, plus CODE_8930, CODE_10000, CODE_10003 and CODE_10004, which
 * have no key.
 */
package unnamed;

public class MessageType {
    /**
     * 用户强制下线 8886
     */
    public static final int LIVE_HOST_FORCE_OFFLINE_CODE = 8886;
    /**
     * Each key is declared right after the code it pairs with. The strings mix snake case and
     * camel case and don't always follow the constant names, so they must be copied exactly rather
     * than built from a name.
     */
    public static final String LIVE_HOST_FORCE_OFFLINE_KEY = "live_host_force_offline";
    /**
     * 用户异常掉线 8887
     */
    public static final int LIVE_HOST_EXCEPTION_OFFLINE_CODE = 8887;
    public static final String LIVE_HOST_EXCEPTION_OFFLINE_KEY = "live_host_exception_offline";
    /**
     * 视频通话关闭摄像头 8888
     */
    public static final int CALL_VIDEO_CLOSE_CAMERA_CODE = 8888;
    public static final String CALL_VIDEO_CLOSE_CAMERA_KEY = "call_video_close_camear";
    /**
     * 主播PK 8889
     */
    public static final int ANCHOR_PK_CODE = 8889;
    public static final String ANCHOR_PK_KEY = "anchor_pk";
    /**
     * 取消连线 8890
     */
    public static final int AUDIENCE_LINK_CANCEL_CODE = 8890;
    public static final String AUDIENCE_LINK_CANCEL_KEY = "audience_link_cancel";
    /**
     * 切换域名模式 8891
     */
    public static final int LIVE_SWITCH_DOMAIN_MODE_CODE = 8891;
    public static final String LIVE_SWITCH_DOMAIN_MODE_KEY = "live_switch_domain_mode";
    /**
     * 通知主播切换 8892
     */
    public static final int CHANGE_HOST_MESSAGE_CODE = 8892;
    public static final String CHANGE_HOST_MESSAGE_KEY = "change_host_message";
    /**
     * 是否开启摄像头 8893
     */
    public static final int ON_OFF_CAMERA_CODE = 8893;
    public static final String ON_OFF_CAMERA_KEY = "on_off_camera";

    /**
     * Has no description; at 8885 it sits one below LIVE_HOST_FORCE_OFFLINE_CODE, so the 88xx run
     * really starts here even though it is declared after 8893.
     */
    public static final int LIVE_HEART_CODE = 8885;
    public static final String LIVE_HEART_KEY = "live_heart";

    /**
     * 管理员要求绑定手机号 8894
     */
    public static final int BIND_MOBILE_BY_ADMIN_CODE = 8894;
    public static final String BIND_MOBILE_BY_ADMIN_KEY = "bind_mobile_by_admin";

    /**
     * 退出模拟视频会话 8895
     */
    public static final int SIMULATE_CALL_VIDEO_QUIT_CODE = 8895;
    public static final String SIMULATE_CALL_VIDEO_QUIT_KEY = "simulate_call_video_quit";

    /**
     * 消息置顶 1200
     */
    public static final int GET_MSG_TOP_VALUE_CODE = 1200;
    public static final String GET_MSG_TOP_VALUE_KEY = "get_msg_top_value";

    /**
     * 模拟视频会话邀请 1201
     */
    public static final int SIMULATE_CALL_VIDEO_CODE = 1201;
    /**
     * simulate_call_video is a prefix of SIMULATE_CALL_VIDEO_QUIT_KEY, so only a full-string
     * comparison tells the invitation from the quit.
     */
    public static final String SIMULATE_CALL_VIDEO_KEY = "simulate_call_video";

    /**
     * 红包开启平台 1202
     */
    public static final int HONGBAO_PLATFORM_CODE = 1202;
    public static final String HONGBAO_PLATFORM_KEY = "hongbao_platform";

    /**
     * 认证状态发生改变 1203
     */
    public static final int UPDATE_AUTH_STATUS_CODE = 1203;
    public static final String UPDATE_AUTH_STATUS_KEY = "update_auth_status";

    /**
     * 自定义类型_加入房间消息 1204
     */
    public static final int CUSTOM_JOIN_ROOM_CODE = 1204;
    /**
     * This key and CUSTOM_CHECKIM_KEY end in _value, which their constant names don't show.
     */
    public static final String CUSTOM_JOIN_ROOM_KEY = "custom_join_room_value";

    /**
     * 自定义 checkim 消息 8896
     */
    public static final int CUSTOM_CHECKIM_CODE = 8896;
    public static final String CUSTOM_CHECKIM_KEY = "custom_checkim_value";

    /**
     * 浮层广告 8897
     */
    public static final int FLOAT_AD_INFO_CODE = 8897;
    public static final String FLOAT_AD_INFO_KEY = "float_ad_info";

    /**
     *  警告弹窗 8898
     */
    public static final int WARNING_MSG_INFO_CODE = 8898;
    public static final String WARNING_MSG_INFO_KEY = "warning_msg_info";

    /**
     * 用户升级 8899
     */
    public static final int USER_UPGRADE_CODE = 8899;
    public static final String USER_UPGRADE_KEY = "user_upgrade";

    /**
     * 匹配视频会话 8900
     */
    public static final int MATCH_CALL_VIDEO_CODE = 8900;
    /**
     * match_call_video is a prefix of both the quit key and the log key below, so prefix tests
     * would match all three.
     */
    public static final String MATCH_CALL_VIDEO_KEY = "match_call_video";

    /**
     * 关闭匹配视频会话 8901
     */
    public static final int MATCH_CALL_VIDEO_QUIT_CODE = 8901;
    public static final String MATCH_CALL_VIDEO_QUIT_KEY = "match_call_video_quit";

    /**
     * 匹配视频会话日志 8902
     */
    public static final int MATCH_CALL_VIDEO_LOG_CODE = 8902;
    public static final String MATCH_CALL_VIDEO_LOG_KEY = "match_call_video_log";

    /**
     * 真心话/大冒险 8903
     */
    public static final int TRUTH_CODE = 8903;
    /**
     * truth is a prefix of truthreply, so a prefix or contains test could not tell the question
     * from its reply.
     */
    public static final String TRUTH_KEY = "truth";

    /**
     * 真心话/大冒险回复 8904
     */
    public static final int TRUTH_REPLY_CODE = 8904;
    public static final String TRUTH_REPLY_KEY = "truthreply";

    /**
     * 分享荣誉 8905
     */
    public static final int SHARE_HONOR_CODE = 8905;
    public static final String SHARE_HONOR_KEY = "sharehonor";

    /**
     * 返还通话时长 8906
     */
    public static final int RESTORE_CALL_TIME_CODE = 8906;
    /**
     * One of several camel-case keys, along with RevokeMsg, MsgPay and others, while most keys
     * stay in snake case.
     */
    public static final String RESTORE_CALL_TIME_KEY = "RestoreCallTime";

    /**
     * 普通会话消息 1001
     */
    public static final int COMMON_MSG_CODE = 1001;
    public static final String COMMON_MSG_KEY = "common_msg";

    /**
     * 小时榜提示 8907
     */
    public static final int HOUR_RANK_TIP_CODE = 8907;
    public static final String HOUR_RANK_TIP_KEY = "hour_rank_tip";

    /**
     * 通话消息 1000
     */
    public static final int CALL_MSG_CODE = 1000;
    /**
     * 1000 and 1001 are the only codes between 1000 and 1199; they are declared among the 88xx
     * entries rather than together.
     */
    public static final String CALL_MSG_KEY = "call_msg";

    /**
     * TRTC 通话通知 8908
     */
    public static final int CALL_NOTIFICATION_TRTC_CODE = 8908;
    public static final String CALL_NOTIFICATION_TRTC_KEY = "CallNotification_TRTC";

    /**
     * 撤回消息 800
     */
    public static final int REVOKE_MSG_CODE = 800;
    /**
     * 800 starts the 800–822 run, whose first entries are declared in between the TRTC codes 8908
     * to 8910.
     */
    public static final String REVOKE_MSG_KEY = "RevokeMsg";

    /**
     * TRTC 通话挂断通知 8909
     */
    public static final int TRTC_CALL_HANGUP_CODE = 8909;
    public static final String TRTC_CALL_HANGUP_KEY = "TRTC_CALL_HUNGUP";

    /**
     * 付费消息 801
     */
    public static final int MSG_PAY_CODE = 801;
    public static final String MSG_PAY_KEY = "MsgPay";

    /**
     * TRTC视频通话质量提醒 8910
     */
    public static final int TRTC_VIDEO_CALL_QUALITY_CODE = 8910;
    public static final String TRTC_VIDEO_CALL_QUALITY_KEY = "trtc_video_call_quality";

    /**
     * 保活 802
     */
    public static final int KEEP_ALIVE_CODE_802 = 802;
    public static final String KEEP_ALIVE_KEY = "keep_alive";
    /**
     * Like CODE_10000, CODE_10003 and CODE_10004 below, this has no key and no description, and
     * its name gives only its value; each one is declared between unrelated 80x entries.
     */
    public static final int CODE_8930 = 8930;
    /**
     * 语音识别 803
     */
    public static final int VOICE_RECOG_CODE = 803;
    public static final String VOICE_RECOG_KEY = "voice_recog";
    public static final int CODE_10000 = 10000;
    /**
     * 小游戏消息 804
     */
    public static final int EXT_SMALL_GAME_CODE = 804;
    public static final String EXT_SMALL_GAME_KEY = "ext_SmallGame";
    public static final int CODE_10003 = 10003;
    /**
     * 定位数据消息 805
     */
    public static final int EXT_LOCATION_DATA_CODE = 805;
    public static final String EXT_LOCATION_DATA_KEY = "ext_LocationData";
    public static final int CODE_10004 = 10004;
    /**
     * 付费索要照片 806
     */
    public static final int ASK_PHOTO_PAY_CODE = 806;
    public static final String ASK_PHOTO_PAY_KEY = "askPhotoPay";
    /**
     * 索要照片 807
     */
    public static final int ASK_PHOTO_CODE = 807;
    /**
     * askPhoto is a prefix of askPhotoPay, declared just above, so only an exact comparison
     * separates the free and paid requests.
     */
    public static final String ASK_PHOTO_KEY = "askPhoto";
    /**
     * 榜单类型 808
     */
    public static final int RANK_CODE = 808;
    public static final String RANK_KEY = "rank";
    /**
     * 活动类型 809
     */
    public static final int ACTIVITY_CODE = 809;
    public static final String ACTIVITY_KEY = "activity";
    /**
     * 语音通话类型的 810
     */
    public static final int VOICE_CODE = 810;
    /**
     * voice and video are short keys that also occur inside voice_recog and the video_chat_ keys,
     * so a contains test would match more than one key.
     */
    public static final String VOICE_KEY = "voice";
    /**
     * 视频通话类型的 811
     */
    public static final int VIDEO_CODE = 811;
    public static final String VIDEO_KEY = "video";
    /**
     * 购买紫V 812
     */
    public static final int BUY_PURPLE_VIP_CODE = 812;
    public static final String BUY_PURPLE_VIP_KEY = "BuyPurpleVip";
    /**
     * 私密礼物 813
     */
    public static final int PRIVATE_GIFT_CODE = 813;
    public static final String PRIVATE_GIFT_KEY = "private_gift";
    /**
     * 推荐消息 814
     */
    public static final int RECOMMEND_MSG_CODE = 814;
    public static final String RECOMMEND_MSG_KEY = "recommendMsg";
    /**
     * 上传日志 815
     */
    public static final int UPLOAD_LOG_CODE = 815;
    public static final String UPLOAD_LOG_KEY = "upload_log";
    /**
     * 视频聊天退出 816
     */
    public static final int VIDEO_CHAT_QUIT_CODE = 816;
    public static final String VIDEO_CHAT_QUIT_KEY = "video_chat_quit";
    /**
     * 通用弹窗 817
     */
    public static final int COMMON_ALERT_DIALOG_CODE = 817;
    public static final String COMMON_ALERT_DIALOG_KEY = "CommonAlertDialog";
    /**
     * 勋章弹窗 818
     */
    public static final int MEDAL_ALERT_DIALOG_CODE = 818;
    public static final String MEDAL_ALERT_DIALOG_KEY = "MedalAlertDialog";
    /**
     * 视频聊天切换下线 819
     */
    public static final int VIDEO_CHAT_OFFLINE_CODE = 819;
    public static final String VIDEO_CHAT_OFFLINE_KEY = "video_chat_offline";
    /**
     * Has no description; 820 fills the slot between 819 and 821.
     */
    public static final int VIDEO_CHAT_REM_CODE = 820;
    public static final String VIDEO_CHAT_REM_KEY = "video_chat_rem";

    /**
     * 送两次心 821
     */
    public static final int LIVE_TAKE_TWO_HEART_CODE = 821;
    public static final String LIVE_TAKE_TWO_HEART_KEY = "live_take_two_heart";

    /**
     * 提示 822
     */
    public static final int TIPS_CODE = 822;
    /**
     * Closes the 800–822 run, in which every value from 800 to 822 is used exactly once.
     */
    public static final String TIPS_KEY = "tips";
}
