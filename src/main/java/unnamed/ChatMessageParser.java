package unnamed;

import com.google.gson.Gson;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.SmallGameMessageInfo;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import org.json.JSONObject;

/**
 * Reads the JSON payloads of custom chat and call messages.
 */
public class ChatMessageParser {

    public static Gson gson = new Gson();

    /**
     * The message's "UserAction", or -1 when the payload has none.
     */
    public static int parseUserAction(String json) {
        try {
            return new JSONObject(json).optInt("UserAction", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The message type code: a known "Ext" tag maps to its code (MessageFactory's table),
     * otherwise the "UserAction". Plain text, which is no JSON, is -1.
     */
    public static int parseMessageType(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.has("Ext") && !jsonObject.has("UserAction")) {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
        return MessageFactory.getExtMessageType(json.getBytes(), new TIMMessage());
    }

    /**
     * The string value of key, or "" when it is absent or the payload is no JSON.
     */
    public static String getParam(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The text of a system tip; a payload without "text" is shown as it is.
     */
    public static String parseSystemText(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("text")) {
                return jsonObject.getString("text");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A missed call's type: 1000 for a video call ("CallType" 2), 1001 for an audio call.
     */
    public static int parseCallType(String json) {
        try {
            return new JSONObject(json).optInt("CallType", 1) == 2 ? 1000 : 1001;
        } catch (Exception e) {
            return 1001;
        }
    }

    /**
     * The call settings of a before-call check: engine (0 iLive, 1 TRTC), the TRTC app and user
     * signatures, the longest call in seconds, the callee's tips, price and source. On a refusal
     * "msg" is the text shown and "url" a link to open instead. Null when the data is no JSON.
     */
    public static MediaConfig parseMediaConfig(String json) {
        try {
            JSONObject o = new JSONObject(json);
            if (o.has("data") && o.optJSONObject("data") != null) {
                o = o.getJSONObject("data");
            }
            MediaConfig config = new MediaConfig();
            config.setCallMode(o.optInt("callmode", 0));
            config.setSdkAppId(o.optInt("trtcappid", 0));
            config.setInitiativeUserId(o.optString("trtcInitiativeUserid", ""));
            config.initiativeUserSign = o.optString("trtcInitiativeUsersign", "");
            config.passivityUserId = o.optString("trtcPassivityUserid", "");
            config.setPassivityUserSign(o.optString("trtcPassivityUsersign", ""));
            config.setMaxCallTime(o.optInt("maxcalltime", config.getMaxCallTime()));
            config.calledTips = o.optString("calledtips", "");
            config.setCallPrice(o.optString("callprice", ""));
            config.callFrom = o.optString("callfrom", "");
            config.message = o.optString("msg", null);
            if (o.has("url")) {
                config.url = o.getString("url");
                config.description = o.getString("url");
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public static LocationInfoBean parseLocationInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new LocationInfoBean(o.optDouble("locationLat", 0), o.optDouble("locationLng", 0), o.optString("locationPoi"),
                    o.optString("locationAdress"), o.optString("locationImgUrl"));
        } catch (Exception e) {
            return new LocationInfoBean();
        }
    }

    /**
     * The gift under "CustomInfo" of a gift message, or null.
     */
    public static GiftMessageInfo parseGiftInfo(String json) {
        try {
            JSONObject o = new JSONObject(json).getJSONObject("CustomInfo");
            GiftMessageInfo info = new GiftMessageInfo();
            info.gifturl = o.optString("gifturl");
            info.giftsvgurl = o.optString("giftsvgurl");
            info.userid = o.optString("userid");
            info.count = o.optInt("count", 1);
            info.giftid = o.optString("giftid");
            info.name = o.optString("name");
            info.animType = o.optString("animaltype", "0");
            info.jifens = o.optString("jifens");
            info.neednum = o.optString("neednum");
            info.multnum = o.optString("multnum");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static SmallGameMessageInfo parseSmallGameInfo(String json) {
        return gson.fromJson(json, SmallGameMessageInfo.class);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * The type code of a custom message (MessageFactory's), -1 for any other message.
     */
    public static int getMessageType(TIMMessage message) {
        if (message == null || message.getElementCount() == 0 || message.getElement(0).getType() != TIMElemType.Custom) {
            return -1;
        }
        return MessageFactory.getCustomMessageType(message);
    }
}
