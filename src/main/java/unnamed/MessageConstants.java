package unnamed;

/**
 * Chat message types as the chat rows store them. The IM element types keep one value under their
 * two names (TEXT and TYPE_TEXT, ...); custom messages are told apart by their custom type (813:
 * activity, 814: voice, 815: short video, 8907/8908/8909: withdrawal, recharge, one-off
 * withdrawal).
 */
public class MessageConstants {
    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String VOICE = "voice";
    public static final String VIDEO = "video";
    public static final String FILE = "file";
    public static final String LOCATION = "location";
    public static final String GROUP_TIPS = "group_tips";
    public static final String GROUP_SYSTEM = "group_system";
    public static final String SYSTEM = "system";
    public static final String CUSTOM = "custom";
    public static final String CUSTOM_EXT = "custom_ext";
    public static final String CUSTOM_813 = "custom_813";
    public static final String CUSTOM_814 = "custom_814";
    public static final String CUSTOM_815 = "custom_815";
    public static final String CUSTOM_8907 = "custom_8907";
    public static final String CUSTOM_8908 = "custom_8908";
    public static final String CUSTOM_8909 = "custom_8909";
    public static final String CUSTOM_VOICE = CUSTOM_814;
    public static final String CUSTOM_VIDEO = CUSTOM_815;
    public static final String TRUTH = "truth";
    public static final String SHARE_HONOR = "share_honor";
    public static final String REVOKE_TYPE = "revoke";
    public static final String NO_RESEND = "no_resend";

    public static final String TYPE_TEXT = TEXT;
    public static final String TYPE_IMAGE = IMAGE;
    public static final String TYPE_SOUND = VOICE;
    public static final String TYPE_VOICE = VOICE;
    public static final String TYPE_AUDIO = VOICE;
    public static final String TYPE_VIDEO = VIDEO;
    public static final String TYPE_FILE = FILE;
    public static final String TYPE_GROUP_TIPS = GROUP_TIPS;
    public static final String TYPE_GROUP_SYSTEM = GROUP_SYSTEM;
    public static final String TYPE_CUSTOM = CUSTOM;
    public static final String TYPE_CUSTOM_VOICE = CUSTOM_813;
    public static final String TYPE_MICHAT_VOICE = CUSTOM_814;
    public static final String TYPE_MICHAT_VIDEO = CUSTOM_815;
    public static final String TYPE_WITHDRAW = CUSTOM_8907;
    public static final String TYPE_RECHARGE = CUSTOM_8908;
    public static final String TYPE_ONCE_WITHDRAW = CUSTOM_8909;

    /** One-to-one chat, for the message row and its conversation row. */
    public static final String CHAT_MESSAGE_TYPE = "C2C";
    public static final String CONVERSATION_TYPE = "C2C";
}
