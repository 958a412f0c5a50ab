/*
 * Turns TIM messages into the app's chat message objects and classifies custom messages by an
 * integer type code. createMessage picks a ChatMessage subclass from an element's type.
 * getCustomMessageType reads the first element's ext. Call notifications go to getCallMessageType,
 * which yields 10000 plus the CallType, and everything else goes to getExtMessageType, which maps
 * the JSON Ext tag to a fixed code or falls back to UserAction. getCallMessage and
 * parseCallMessage extract room, sender and call type into a CallMessageType. The parsers decode
 * the custom data as UTF-8 JSON and signal a parse failure with -1 or null.
 */
package unnamed;

import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory
{
  /**
   * Only the element at position chooses the class; the Custom branch also receives that index,
   * while the other classes are built from the whole message. Element types not listed give null,
   * so callers must check for it.
   */
  public static ChatMessage createMessage(TIMMessage message, long position)
  {
    // The cast keeps the low 32 bits, so a position above Integer.MAX_VALUE wraps to a different,
    // possibly negative index.
    int index = (int) position;
    switch (message.getElement(index).getType())
    {
    // Face elements are built as text messages too.
    case Text: 
    case Face: 
      return new TextChatMessage(message);
    case Image: 
      return new ImageChatMessage(message);
    case Sound: 
      return new VoiceMessage(message);
    case Video: 
      return new VideoMessage(message);
    case File: 
      return new FileChatMessage(message);
    case Custom: 
      return new CustomMessage(message, index);
    case GroupTips: 
      return new GroupTipsChatMessage(message);
    default: 
      return null;
    }
  }
  
  /**
   * Adds CallType to 10000, so CallType 3 gives 10003, and an object without CallType gives 10002,
   * the same code as CallType 2. Invalid JSON or a non-numeric CallType prints the stack trace and
   * returns -1.
   */
  public static int getCallMessageType(byte[] data, TIMMessage message) {
    String yeMessageStr;
        int flag = -1;
        try {
            yeMessageStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(yeMessageStr);
            if (jsonObject.has("CallType")) {
                flag = 10000 + jsonObject.getInt("CallType");
            } else {
                flag = 10002;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    return flag;
  }
  
  /**
   * Only element 0 is inspected. A non-custom element gives an empty CallMessageType, while a
   * custom one whose data fails to parse gives null from parseCallMessage.
   */
  public static CallMessageType getCallMessage(TIMMessage message) {
    CallMessageType yeMessage = new CallMessageType();
    if ((message.getElement(0).getType() == TIMElemType.Custom)) {
        return parseCallMessage(((TIMCustomElem) message.getElement(0)).getData(), message);
    } else {
        return yeMessage;
    }
  }
  
  /**
   * A first element that is not a TIMCustomElem gives -1. An ext of
   * exactly "CallNotification_TRTC" selects the 10000-based call codes, and any other ext goes to
   * the Ext table.
   */
  public static int getCustomMessageType(TIMMessage message) {
    int flag = -1;
    // timCustomElem is null for a non-custom element, but it is only dereferenced in the Custom
    // branch and in the catch, which only that branch can reach.
    TIMCustomElem timCustomElem = (message.getElement(0).getType() == TIMElemType.Custom) ? ((TIMCustomElem) message.getElement(0)) : null;
    try {
        if ((message.getElement(0).getType() == TIMElemType.Custom)) {
            String TIMMessagestrExt = new String(timCustomElem.getExt(), "UTF-8");
            Logger.logDebugWithTag("MessageFillterUtils","strExt="+TIMMessagestrExt);
            if (!StringUtils2.isEmpty(TIMMessagestrExt) && TIMMessagestrExt.equals("CallNotification_TRTC")) {
                flag = getCallMessageType(timCustomElem.getData(), message);
            } else {
                flag = getExtMessageType(timCustomElem.getData(), message);
            }
        }
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        // If the ext cannot be decoded, the data is still classified through the Ext table rather
        // than returning -1.
        flag = getExtMessageType(timCustomElem.getData(), message);
    }
    return flag;
  }
  /**
   * Decodes data as a JSON object and returns the code for a known Ext tag, otherwise the integer
   * UserAction. For example {"Ext":"RevokeMsg"} gives 804, and {"Ext":"other","UserAction":7}
   * gives 7.
   */
  public static int getExtMessageType(byte[] data, TIMMessage message) {
    String ext = "";
    String yeMessageStr = "";
    // Returned only from the catch, so -1 marks a parse failure.
    int flag = -1;
    try {
        yeMessageStr = new String(data, "UTF-8");
        JSONObject jsonObject = new JSONObject(yeMessageStr);
        boolean isExt = jsonObject.has("Ext");
        if (isExt) {
            ext = jsonObject.getString("Ext");
        }
        Logger.logInfoWithTag("MessageFactory", "extValue=" + ext + "\nisSend " + message.isSelf() + "\nisExt =" + isExt + "\n内容：" + yeMessageStr);
        // known Ext tags map to fixed message type codes
        if (isExt) {
            // This gives 802 only for a message not sent by this user whose Ext is "common_msg"; a
            // self-sent "common_msg" matches none of the later tags and falls through to
            // UserAction.
            if (!(message.isSelf() || !ext.equals("common_msg"))) {
                return 802;
            } else if (ext.equals("call_msg")) {
                return 803;
            } else if (ext.equals("tips")) {
                return 8888;
            } else if (ext.equals("RevokeMsg")) {
                return 804;
            } else if (ext.equals("keep_alive")) {
                return 806;
            } else if (ext.equals("ext_SmallGame")) {
                return 808;
            } else if (ext.equals("ext_LocationData")) {
                return 809;
            } else if (ext.equals("askPhotoPay")) {
                return 810;
            } else if (ext.equals("askPhoto")) {
                return 811;
            } else if (ext.equals("rank")) {
                return 812;
            } else if (ext.equals("activity")) {
                return 813;
            } else if (ext.equals("voice")) {
                return 814;
            } else if (ext.equals("video")) {
                return 815;
            } else if (ext.equals("BuyPurpleVip")) {
                return 816;
            } else if (ext.equals("private_gift")) {
                return 817;
            } else if (ext.equals("recommendMsg")) {
                return 818;
            } else if (ext.equals("CommonAlertDialog")) {
                return 821;
            } else if (ext.equals("MedalAlertDialog")) {
                return 822;
            } else if (ext.equals("video_chat_quit")) {
                return 820;
            } else if (ext.equals("upload_log")) {
                return 819;
            } else if (ext.equals("live_take_two_heart")) {
                return 8887;
            } else if (ext.equals("video_chat_rem")) {
                return 8886;
            } else if (ext.equals("video_chat_offline")) {
                return 8885;
            } else if (ext.equals("live_heart")) {
                return 8889;
            } else if (ext.equals("live_host_force_offline")) {
                return 8890;
            } else if (ext.equals("live_host_exception_offline")) {
                return 8891;
            } else if (ext.equals("call_video_close_camear")) {
                return 8892;
            } else if (ext.equals("anchor_pk")) {
                return 8893;
            } else if (ext.equals("audience_link_cancel")) {
                return 8894;
            } else if (ext.equals("match_call_video")) {
                return 8904;
            } else if (ext.equals("match_call_video_quit")) {
                return 8905;
            } else if (ext.equals("match_call_video_log")) {
                return 8906;
            } else if (ext.equals("simulate_call_video")) {
                return 8896;
            } else if (ext.equals("simulate_call_video_quit")) {
                return 1203;
            } else if (ext.equals("change_host_message")) {
                return 1200;
            } else if (ext.equals("on_off_camera")) {
                return 1201;
            } else if (ext.equals("bind_mobile_by_admin")) {
                return 1202;
            } else if (ext.equals("live_switch_domain_mode")) {
                return 8895;
            } else if (ext.equals("hongbao_platform")) {
                return 8897;
            } else if (ext.equals("update_auth_status")) {
                return 8898;
            } else if (ext.equals("custom_join_room_value")) {
                return 8899;
            } else if (ext.equals("custom_checkim_value")) {
                return 8900;
            } else if (ext.equals("RestoreCallTime")) {
                return 8910;
            } else if (ext.equals("float_ad_info")) {
                return 8901;
            } else if (ext.equals("warning_msg_info")) {
                return 8902;
            } else if (ext.equals("TRTC_CALL_HUNGUP")) {
                return 10003;
            } else if (ext.equals("trtc_video_call_quality")) {
                return 10004;
            } else if (ext.equals("user_upgrade")) {
                return 8903;
            } else if (ext.equals("truth")) {
                return 8907;
            } else if (ext.equals("truthreply")) {
                return 8908;
            } else if (ext.equals("sharehonor")) {
                return 8909;
            } else if (ext.equals("hour_rank_tip")) {
                return 8930;
            } else if (ext.equals("get_msg_top_value")) {
                return 1204;
            }
        }
        // Reached when Ext is absent or unmatched; if UserAction is missing, getInt throws and the
        // catch returns -1.
        return jsonObject.getInt("UserAction");
    } catch (Exception e) {
        MobclickAgent.reportError(MiChatApplication.getInstance(), "filterTMVoipCallRecord---parse: 错误:" + e.getMessage() + "消息内容:" + yeMessageStr);
        e.printStackTrace();
        return flag;
    }
  }
  
  /**
   * Reads AVRoomID, Sender and CallType only when the JSON has no Ext key; with Ext present, the
   * returned object keeps its default fields. Invalid JSON or a wrongly typed value returns null
   * instead of a partial object.
   */
  public static CallMessageType parseCallMessage(byte[] data, TIMMessage message) {
    String yeMessageStr;
    CallMessageType yeMessage = new CallMessageType();
    try {
        yeMessageStr = new String(data, "UTF-8");
        JSONObject jsonObject = new JSONObject(yeMessageStr);
        boolean isExt = jsonObject.has("Ext");
        if (isExt) {
            jsonObject.getString("Ext");
        }
        Log.i("MessageFactory", "isSend " + message.isSelf() + " isExt =" + isExt + " 内容：" + yeMessageStr);
        if (!isExt) {
            // Each key is optional; an absent one leaves that field at its default.
            if (jsonObject.has("AVRoomID")) {
                yeMessage.AVRoomID = jsonObject.getInt("AVRoomID");
            }
            if (jsonObject.has("Sender")) {
                yeMessage.Sender = jsonObject.getString("Sender");
            }
            if (jsonObject.has("CallType")) {
                yeMessage.CallType = jsonObject.getInt("CallType");
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
    return yeMessage;
  }
}
