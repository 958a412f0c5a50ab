/*
 * Wraps one custom element of a Tencent IM message in either direction. For received messages, the
 * TIMMessage-and-index constructor passes the element's bytes to parseData, which decodes the JSON
 * and picks a CustomType from its "Ext" string or its "UserAction" code. For outgoing messages,
 * each other constructor builds a JSON object, keeps its text in jsonData, stores it as the data
 * of a new TIMCustomElem, adds that element to a fresh TIMMessage and usually sets customType.
 * Every other method reads that shared state: getContentType maps customType to a summary text,
 * isIgnored filters typing signals, and getExtraInfo returns jsonData.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.chat.model.KeepAlive;
import com.mm.michat.chat.model.VideoCallNetQuality;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkCancelMsgEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatAdapter2;
import unnamed.ForegroundTracker;
import unnamed.ImageMessageInfo;
import unnamed.Logger;
import unnamed.UserSession;

public class CustomMessage extends ChatMessage {
    public String logTag = CustomMessage.class.getSimpleName();
    /**
     * Summary texts. getContentType returns most of these by customType. They are static and not
     * final, so reassigning one changes it for every instance.
     */
    public static String videoChatText = "[视频聊天]";
    public static String voiceChatText = "[语音聊天]";
    public static String systemText = "[系统消息]";
    public static String revokedText = "消息已撤回";
    public static String customText = "[自定义消息]";
    public static String giftText = "[礼物消息]";
    public static String videoGiftText = "[视频礼物]";
    public static String privateGiftText = "[专属礼物]";
    public static String cardText = "[名片消息]";
    public static String miniGameText = "[小游戏]";
    public static String photoRequestText = "[索要照片]";
    public static String photoText = "[照片]";
    public static String locationText = "[位置信息]";
    public static String secretBookText = "[小秘书消息]";
    public static String voiceText = "[语音]";
    public static String smallVideoText = "[小视频]";
    public static String truthText = "[真心话消息]";
    public static String honorText = "[勋章消息]";
    /**
     * The chat screen tells its custom messages apart by these texts: a photo request is an
     * action, a truth question awaits a reply, and a plain custom message opens no link.
     */
    public static String ACTION_TEXT = photoRequestText;
    /**
     * Each alias copies the reference its source held when the class was initialised. Reassigning
     * truthText afterwards leaves REPLY_TEXT with the old text.
     */
    public static String REPLY_TEXT = truthText;
    public static String PLAIN_TEXT = customText;
    public static String VOICE_DESC = voiceText;
    public static String VIDEO_DESC = smallVideoText;
    /**
     * Conversation types that the home screen's new-message carousel skips.
     */
    public static final String HIDDEN_TYPE = "hidden";
    public static final String SILENT_TYPE = "silent";
    /**
     * UserAction code that marks a typing-status message. Because it is final and initialised with
     * a constant, Java treats it as a constant variable, which lets parseData use it as a switch
     * case label.
     */
    public final int typingAction = 14;
    /**
     * Each instance has its own Gson. parseData uses it only in the default branch, to read
     * unrecognised UserAction payloads as a CallEntity.
     */
    public Gson gson = new Gson();
    /**
     * Stays null unless parseData reached the default UserAction branch. Only then does Gson fill
     * it.
     */
    public CallEntity callEntity;
    /**
     * Raw JSON text of the element. parseData sets it before parsing, so it keeps the text even
     * when the JSON is malformed. Some sending constructors never set it, leaving it null.
     */
    public String jsonData;
    /**
     * Only parseData's typing branch fills this, with the ActionParam string it reads.
     */
    public String actionParam;
    /**
     * Stays null after the sending constructors that never assign it, for example the
     * VideoCallNetQuality, CallHeart and CallVideoCamera ones. getContentType and isIgnored treat
     * null separately from INVALID.
     */
    public CustomType customType;
    public final int minVersion = 1;
    public final int maxVersion = 2;
    public String extraInfo2;



    /**
     * Draws nothing into the view holder.
     */
    @Override
    public void bindView(ChatAdapter2.ViewHolder viewHolders, Context contexts) {

    }

    /**
     * Returns jsonData as stored. It is null after the constructors that skip setting it, such as
     * the int-action and CallHeart ones.
     */
    @Override
    public String getExtraInfo() {
        return jsonData;
    }

    /**
     * The index selects which element of the received message to read. The cast throws
     * ClassCastException out of the constructor if that element is not a TIMCustomElem, because
     * only parseData catches exceptions.
     */
    public CustomMessage(TIMMessage message, int index) {
        this.message = message;
        TIMCustomElem customElem = (TIMCustomElem) message.getElement(index);
        byte[] data = customElem.getData();
        parseData(data);
    }

    /**
     * Only writes a log line and frees nothing.
     */
    @Override
    public void release() {
        Log.i("CustomMessage", "save");
    }

    /**
     * customType starts as INVALID, so data that names no Ext and no UserAction stays ignorable.
     * Any exception is caught at the end and turns the type into SYSTEM_UNKNOWN. This covers null
     * data, malformed JSON, a missing ActionParam, or a Gson failure.
     */
    private void parseData(byte[] data) {
        customType = CustomType.INVALID;
        String jsonStr = null;
        JSONObject jsonObj = null;
        try {
            jsonStr = new String(data, "UTF-8");
            Logger.logInfoWithTag(logTag, "data=" + jsonStr);
            jsonData = jsonStr;
            jsonObj = new JSONObject(jsonStr);
            // A recognised Ext value returns at once. An unrecognised one, for example "video" or
            // "keep_alive", sets SYSTEM_UNKNOWN and falls through. A UserAction in the same object
            // can then still replace that type.
            if (jsonObj.has("Ext")) {
                String ext = jsonObj.getString("Ext");
                if ("ext_SmallGame".equals(ext)) {
                    customType = CustomType.CUSTOM_SMALLGAME;
                    return;
                } else if ("askPhotoPay".equals(ext)) {
                    customType = CustomType.CUSTOM_DEMANDPHO;
                    return;
                } else if ("askPhoto".equals(ext)) {
                    customType = CustomType.CUSTOM_DEMANDPHORESULT;
                    return;
                } else if ("ext_LocationData".equals(ext)) {
                    customType = CustomType.CUSTOM_LOCATION;
                    return;
                } else if ("tips".equals(ext)) {
                    customType = CustomType.SYSTEM_TEXT;
                    return;
                } else if ("activity".equals(ext)) {
                    customType = CustomType.XIAOMISHU_TEXT;
                    return;
                } else if ("truth".equals(ext)) {
                    customType = CustomType.CUSTOM_DEMAND_TRUTH;
                    return;
                } else if ("truthreply".equals(ext)) {
                    customType = CustomType.CUSTOM_DEMAND_TRUTH_REPLY;
                    return;
                }else if ("sharehonor".equals(ext)){
                    customType = CustomType.CUSTOM_DEMAND_SHARE_HONOR;
                    return;
                }else if ("private_gift".equals(ext)){
                    customType = CustomType.CUSTOM_PRIVATE_GIFT;
                    return;
                }
                customType = CustomType.SYSTEM_UNKNOWN;
            }
            // getInt throws when UserAction is not numeric. The catch then yields SYSTEM_UNKNOWN.
            if (jsonObj.has("UserAction")) {
                int action = jsonObj.getInt("UserAction");
                switch (action) {
                    // A typing message must carry ActionParam, or getString throws and the type
                    // becomes SYSTEM_UNKNOWN. "EIMAMSG_InputStatus_End" marks the end of typing
                    // and is turned into INVALID. Both outcomes make isIgnored true, but only the
                    // end marker keeps the message out of SYSTEM_UNKNOWN.
                    case typingAction:
                        customType = CustomType.TYPING;
                        actionParam = jsonObj.getString("ActionParam");
                        if (actionParam.equals("EIMAMSG_InputStatus_End")) {
                            customType = CustomType.INVALID;
                        }
                        break;
                    case 800:// 礼物
                        customType = CustomType.CUSTOM_GIFT;
                        break;
                    case 801:// 名片
                        customType = CustomType.CUSTOM_CARD;
                        break;
                    case 1000:
                        customType = CustomType.CALL_VIDEO;
                        break;
                    case 1001:
                        customType = CustomType.CALL_AUDIO;
                        break;
                    // Any other code, such as 0 or 999, is read as a CallEntity. A callType of 1
                    // gives CALL_AUDIO and 2 gives CALL_VIDEO. Any other callType keeps the
                    // earlier type: INVALID, or SYSTEM_UNKNOWN when an unknown Ext came first.
                    default:
                        callEntity = gson.fromJson(jsonStr, CallEntity.class);
                        if (callEntity.callType == 1) {
                            customType = CustomType.CALL_AUDIO;
                        } else if (callEntity.callType == 2) {
                            customType = CustomType.CALL_VIDEO;
                        }
                        Log.i(logTag, "parse type = " + customType);
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "parse json error");
            customType = CustomType.SYSTEM_UNKNOWN;
        }
    }

    /**
     * Returns the type as set by parseData, a sending constructor or setCustomType. It may be
     * null.
     */
    public CustomType getCustomType() {
        return customType;
    }

    /**
     * Only INVALID and TYPING count as ignored. A null type is not ignored.
     */
    @Override
    public boolean isIgnored() {
        return customType == CustomType.INVALID || customType == CustomType.TYPING;
    }

    public void setCustomType(CustomType customType) {
        this.customType = customType;
    }

    /**
     * Always returns 1, whatever the message type.
     */
    public int getCategory() {
        return 1;
    }

    /**
     * A null type yields the video chat text. CUSTOM_DEMAND_TRUTH and CUSTOM_DEMAND_TRUTH_REPLY
     * share one text. Types without a branch here, such as CUSTOM_VIDEO_MSG, CUSTOM_KEEP_ALIVE or
     * TYPING, fall through to customText, the same as SYSTEM_UNKNOWN.
     */
    @Override
    public String getContentType() {
        Log.i(logTag, "type = " + customType);
        if (customType == null) return videoChatText;
        if (customType == CustomType.CALL_AUDIO) {
            return voiceChatText;
        } else if (customType == CustomType.CALL_VIDEO) {
            return videoChatText;
        } else if (customType == CustomType.SYSTEM_TEXT) {
            return systemText;
        } else if (customType == CustomType.XIAOMISHU_TEXT) {
            return secretBookText;
        } else if (customType == CustomType.CUSTOM_GIFT) {
            return giftText;
        }
        else if(customType==CustomType.CUSTOM_PRIVATE_GIFT){
            return privateGiftText;
        }else if (customType == CustomType.CUSTOM_SMALLGAME) {
            return miniGameText;
        } else if (customType == CustomType.CUSTOM_DEMANDPHO) {
            return photoRequestText;
        } else if (customType == CustomType.CUSTOM_DEMANDPHORESULT) {
            return photoText;
        } else if (customType == CustomType.CUSTOM_DEMAND_TRUTH) {
            return truthText;
        } else if (customType == CustomType.CUSTOM_DEMAND_TRUTH_REPLY) {
            return truthText;
        }else if (customType==CustomType.CUSTOM_DEMAND_SHARE_HONOR){
            return honorText;
        }else if (customType == CustomType.CUSTOM_LOCATION) {
            return locationText;
        } else if (customType == CustomType.CUSTOM_CARD) {
            return cardText;
        } else if (customType == CustomType.CUSTOM_VOICE_MSG) {
            return voiceText;
        } else if (customType == CustomType.SYSTEM_UNKNOWN) {
            return customText;
        } else {
            return customText;
        }
    }

    /**
     * Non-null only after parseData took its default UserAction branch.
     */
    public CallEntity getCallEntity() {
        return callEntity;
    }

    /**
     * Builds a call message with UserAction and ActionParam. Only action 1001 gives CALL_AUDIO;
     * every other action, including 1000 or 800, is labelled CALL_VIDEO.
     */
    public CustomMessage(int action, String actionParam) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("UserAction", action);
            json.put("ActionParam", actionParam);
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android, so the UTF-8
        // decoding in parseData reads the same text back. If building the JSON failed, extStr
        // stays as initialised and that is what is sent.
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        if(action == 1001) {
            customType = CustomType.CALL_AUDIO;
        }else {
            customType = CustomType.CALL_VIDEO;
        }
    }

    /**
     * Same as the two-argument call constructor, but each of the room ID, call type and call time
     * is added only when it is greater than zero. For example, calling it with 5, 0 and 30 writes
     * AVRoomID and CallTime but no CallType key.
     */
    public CustomMessage(int action, String actionParam, int AVRoomID, int CallType, int CallTime) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("UserAction", action);
            json.put("ActionParam", actionParam);
            if(AVRoomID>0)
                json.put("AVRoomID", AVRoomID);
            if(CallType>0)
                json.put("CallType", CallType);
            if(CallTime>0)
                json.put("CallTime", CallTime);
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        if(action == 1001) {
            customType = CustomType.CALL_AUDIO;
        }else {
            customType = CustomType.CALL_VIDEO;
        }
    }

    /**
     * Builds a short-video message tagged Ext "video" and labels it CUSTOM_VIDEO_MSG. A received
     * copy of this payload has an Ext that parseData does not list, so it parses as
     * SYSTEM_UNKNOWN.
     */
    public CustomMessage(CustomVideoInfo customVideoInfo){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("video_duration", customVideoInfo.videoDuration);
            json.put("video_path",customVideoInfo.videoPath);
            json.put("video_conver_path",customVideoInfo.videoConverPath);
            json.put("video_url",customVideoInfo.videoUrl);
            json.put("video_conver_url",customVideoInfo.videoConverUrl);
            json.put("video_receive_id",customVideoInfo.receiveId);
            json.put("Ext","video");
            extStr = json.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_VIDEO_MSG;
    }

    /**
     * Builds a voice message tagged Ext "voice" and labels it CUSTOM_VOICE_MSG, the one type
     * getContentType maps to voiceText. parseData does not list "voice", so a received copy parses
     * as SYSTEM_UNKNOWN.
     */
    public CustomMessage(CustomVoiceInfo customVoiceInfo){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("voice_duration", customVoiceInfo.voiceDuration);
            json.put("voice_path",customVoiceInfo.voicePath);
            json.put("voice_url",customVoiceInfo.voiceUrl);
            json.put("voice_receive_id",customVoiceInfo.receiveId);
            json.put("Ext","voice");
            extStr = json.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_VOICE_MSG;
    }

    /**
     * Shared by every instance. Both gift constructors copy its current value into "giftindex", so
     * it must be set before one of them runs.
     */
    public static int giftIndex;
    /**
     * Nests the gift fields under "CustomInfo" and adds UserAction 800 at the top level, which
     * parseData maps back to CUSTOM_GIFT. ActionParam carries the current user's id from
     * UserSession. Any failure there leaves the JSON text as initialised.
     */
    public CustomMessage(CustomGiftInfo giftinfo) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("gifturl", giftinfo.gifturl);
            json.put("giftsvgurl", giftinfo.giftSvgurl);
            json.put("userid", giftinfo.userid);
            json.put("count", giftinfo.count);
            json.put("giftid", giftinfo.giftid);// 礼物ID
            json.put("name", giftinfo.name);// 礼物名字
            json.put("animaltype", giftinfo.animType);
            json.put("jifens", giftinfo.jifens);
            json.put("neednum", giftinfo.neednum);
            json.put("multnum", giftinfo.multnum);
            json.put("multnum", giftinfo.multnum);
            json.put("giftindex", giftIndex);
            JSONObject json2 = new JSONObject();
            json2.put("CustomInfo", json);
            json2.put("UserAction", 800);// 礼物的
            json2.put("ActionParam", UserSession.getUserInfo().userid);
            extStr = json2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_GIFT;
    }

    /**
     * Builds the same nested gift object, but tags it with Ext "private_gift" instead of a
     * UserAction. parseData therefore maps it to CUSTOM_PRIVATE_GIFT, and getContentType returns
     * privateGiftText.
     */
    public CustomMessage(CustomGiftInfo giftinfo, String userid) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("gifturl", giftinfo.gifturl);
            json.put("giftsvgurl", giftinfo.giftSvgurl);
            json.put("userid", giftinfo.userid);//用户ID
            json.put("count", giftinfo.count);
            json.put("giftid", giftinfo.giftid);//礼物ID
            json.put("name", giftinfo.name);
            json.put("animaltype", giftinfo.animType);
            json.put("jifens", giftinfo.jifens);
            json.put("neednum", giftinfo.neednum);
            json.put("multnum", giftinfo.multnum);
            json.put("giftindex", giftIndex);
            JSONObject json2 = new JSONObject();
            json2.put("CustomInfo", json);
            json2.put("Ext","private_gift");
            json2.put("ActionParam", UserSession.getUserInfo().userid);
            extStr = json2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_PRIVATE_GIFT;
    }

    /**
     * Builds a card message: the profile fields go under a lowercase "customInfo" key, unlike the
     * gift's "CustomInfo". UserAction 801 is added at the top level, which parseData maps to
     * CUSTOM_CARD.
     */
    public CustomMessage(String sex,String author,String url,String title,String age,String bhw,String height,String desrc,String userid){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("sex",sex);
            json.put("author",author);
            json.put("url",url);
            json.put("userid",userid);
            json.put("title",title);
            json.put("age",age);
            json.put("bhw",bhw);
            json.put("height",height);
            json.put("desrc",desrc);
            JSONObject json2 = new JSONObject();
            json2.put("customInfo",json);
            json2.put("UserAction",801);
            json2.put("ActionParam", UserSession.getUserInfo().userid);
            extStr = json2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_CARD;
    }

    /**
     * Ext "ext_SmallGame" is the value parseData turns back into CUSTOM_SMALLGAME.
     */
    public CustomMessage(String gameType,String gameResult){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("gameType", gameType);
            json.put("gameResult",gameResult);
            json.put("Ext","ext_SmallGame");
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_SMALLGAME;
    }

    /**
     * Ext "ext_LocationData" makes parseData return CUSTOM_LOCATION for the received copy.
     */
    public CustomMessage(LocationInfoBean mLocationInfo) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("locationLat", mLocationInfo.getLat());
            json.put("locationLng", mLocationInfo.getLng());
            json.put("locationPoi", mLocationInfo.getPoi());
            json.put("locationImgUrl", mLocationInfo.getImgUrl());
            json.put("locationAdress", mLocationInfo.getAddress());
            json.put("Ext","ext_LocationData");
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_LOCATION;
    }

    /**
     * Sends an object holding only the given Ext. Only "askPhotoPay" sets a type here,
     * CUSTOM_DEMANDPHO. Any other value, even one parseData recognises such as "tips", leaves
     * customType null on the sending side.
     */
    public CustomMessage(final String ext){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("Ext",ext);
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        if("askPhotoPay".equals(ext)){
            customType = CustomType.CUSTOM_DEMANDPHO;
        }
    }

    /**
     * The reply carrying a photo uses Ext "askPhoto", which parseData maps to
     * CUSTOM_DEMANDPHORESULT.
     */
    public CustomMessage(final ImageMessageInfo url){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("smallurl",url.smallUrl);
            json.put("url",url.url);
            json.put("msgTimestamp",url.timestamp);
            json.put("Ext","askPhoto");
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_DEMANDPHORESULT;
    }

    /**
     * isTruth true writes "truthreply" and labels CUSTOM_DEMAND_TRUTH_REPLY; false writes "truth"
     * and labels CUSTOM_DEMAND_TRUTH. The whole body is inside the try. A null bean or a null
     * isTruth throws while unboxing or reading fields, leaving message without an element and
     * customType null.
     */
    public CustomMessage(TruthMessageSendBean mTruthBean,Boolean isTruth) {

        try {
            message = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            JSONObject json = new JSONObject();
            json.put("tt",mTruthBean.tt);
            json.put("id",mTruthBean.tid);
            json.put("ct",mTruthBean.ct);
            json.put("cr",mTruthBean.cr);
            json.put("in",mTruthBean.in);
            json.put("st",mTruthBean.st);
            if(isTruth){
                json.put("Ext","truthreply");
            }else{
                json.put("Ext","truth");
            }

            String extStr = json.toString();
            elem.setData(extStr.getBytes());
            jsonData = extStr;
            message.addElement(elem);
            if(isTruth){
                customType=CustomType.CUSTOM_DEMAND_TRUTH_REPLY;
            }else{
                customType=CustomType.CUSTOM_DEMAND_TRUTH;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * As with the truth constructor, every step is inside the try. A null bean leaves the new
     * message without an element and the type null. On success, Ext "sharehonor" maps back to
     * CUSTOM_DEMAND_SHARE_HONOR.
     */
    public CustomMessage(ShareHororInfo mShareHonorBean) {

        try {
            message = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            JSONObject json = new JSONObject();
            json.put("uid", mShareHonorBean.userid);
            json.put("sid", mShareHonorBean.sendid);
            json.put("nn", mShareHonorBean.nickname);
            json.put("hp", mShareHonorBean.headpho);
            json.put("hid", mShareHonorBean.honorid);
            json.put("hn", mShareHonorBean.honorname);
            json.put("hu", mShareHonorBean.honorurl);
            json.put("it", mShareHonorBean.inputtext);
            json.put("Ext","sharehonor");//分享勋章

            String extStr = json.toString();
            elem.setData(extStr.getBytes());
            jsonData = extStr;
            message.addElement(elem);
                customType=CustomType.CUSTOM_DEMAND_SHARE_HONOR;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the call network quality under Ext "trtc_video_call_quality". It sets no customType,
     * so getContentType on this object reports videoChatText.
     */
    public CustomMessage(VideoCallNetQuality videoCallNetQuality){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("quality",videoCallNetQuality.quality);
            json.put("Ext","trtc_video_call_quality");
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
    }

    /**
     * The JSON holds only UserAction. "CallNotification" goes into the element's separate ext
     * field rather than the JSON. jsonData and customType stay null.
     */
    public CustomMessage(int action) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("UserAction", action);
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setExt("CallNotification".getBytes());
        elem.setData(extStr.getBytes());
        message.addElement(elem);
    }

    /**
     * Sends Ext "keep_alive" with "active" as the string "0" or "1", not a number. It reads the
     * application's screen state and the foreground tracker at construction time.
     */
    public CustomMessage(KeepAlive keepAlive) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("Ext", "keep_alive");
            String active = "0";
            // "active" becomes "1" only when screenState is non-zero and the app is in the
            // foreground; in every other case it stays "0".
            if (MiChatApplication.screenState == 0)
            {
                Logger.logDebugWithTag("SendKeepAliveMessage", "isScreenOn == "+MiChatApplication.screenState);
            }
            else
            {
                if (ForegroundTracker.getInstance().isInForeground())
                {
                    active = "1";
                    Logger.logDebugWithTag("SendKeepAliveMessage", "mActivityCount == "+MiChatApplication.activityCount);
                }
                else
                {
                    Logger.logDebugWithTag("SendKeepAliveMessage", "mActivityCount == "+MiChatApplication.activityCount);
                }
            }
            Logger.logDebugWithTag("SendKeepAliveMessage", "active == "+active);
            json.put("active",active);
            extStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_KEEP_ALIVE;
    }

    //自定义消息
    public CustomMessage(CustomType type) {
        message = new TIMMessage();
        String extStr = "";
        JSONObject json = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    json.put("UserAction", typingAction);
                    json.put("ActionParam", "EIMAMSG_InputStatus_Ing");
                    extStr = json.toString();
                    break;
            }
        } catch (Exception e) {
            Logger.logErrorWithTag(logTag, "generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(extStr.getBytes());
        message.addElement(elem);
    }

    /**
     * Sends the anchor link fields plus the sender's nickname, user number and small head photo
     * from UserSession under Ext "anchor_pk". The caller's type goes into the "type" key.
     */
    public CustomMessage(AnchorLinkMsgEntity anchorLinkMsgEntity, int type){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("mode", anchorLinkMsgEntity.getMode());
            json.put("to_room_id", anchorLinkMsgEntity.getTo_room_id());
            json.put("to_stream_id", anchorLinkMsgEntity.getTo_stream_id());
            json.put("room_id", anchorLinkMsgEntity.getRoom_id());
            json.put("stream_id", anchorLinkMsgEntity.getStream_id());
            json.put("beInvite", anchorLinkMsgEntity.getBeInvite());
            json.put("invite", anchorLinkMsgEntity.getInvite());
            json.put("timeOut", anchorLinkMsgEntity.getTimeOut());
            json.put("pkTime", anchorLinkMsgEntity.getPkTime());
            json.put("pkPuniTime", anchorLinkMsgEntity.getPkPuniTime());
            json.put("type", type);
            json.put("nickname", UserSession.getNickname());
            json.put("usernum", UserSession.getUsernum());
            json.put("headpho", UserSession.getSmallHeadpho());
            json.put("Ext", "anchor_pk");
            extStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_LIVE_LINK;
    }


    /**
     * cmd is written as a string, so 3 becomes "3", under Ext "audience_link_cancel".
     */
    public CustomMessage(LinkCancelMsgEntity linkCancelMsgEntity, int cmd) {
        logTag = CustomMessage.class.getSimpleName();
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("cmdType", ""+cmd);
            json.put("Ext", "audience_link_cancel");
            extStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_LIVE_LINK_CANCEL;
    }

    /**
     * Sends the camera status and the sender's id under Ext "call_video_close_camear", spelled
     * exactly as the receiver must match it. No customType is set.
     */
    public CustomMessage(CallVideoCamera callVideoCamera) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("camera_status", callVideoCamera.param);
            json.put("userId", callVideoCamera.sender_userId);
            json.put("Ext", "call_video_close_camear");
            extStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
    }

    /**
     * Carries only the info's type under Ext "simulate_call_video" and labels the message
     * CUSTOM_SIMULATE_CALL_VIDEO.
     */
    public CustomMessage(InviteCalledUserInfo info){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("type", info.getType());
            json.put("Ext", "simulate_call_video");
            extStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_SIMULATE_CALL_VIDEO;
    }

    /**
     * Type 0 writes Ext "live_take_two_heart" and type 1 writes "live_heart". Any other type
     * writes no Ext key at all. customType is CUSTOM_LIVE_TAKE_TWO_HEART_MSG in every case.
     */
    public CustomMessage(LiveTakeTwoHeart heart) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("roomId", heart.roomId);
            json.put("userId", heart.userId);
            if(heart.type==0){
                json.put("Ext", "live_take_two_heart");
            }
            if(heart.type==1){
                json.put("Ext", "live_heart");
            }
            extStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_LIVE_TAKE_TWO_HEART_MSG;
    }

    /**
     * Describes the message to revoke by its random value, timestamp and sequence under Ext
     * "RevokeMsg". The targets string is passed through unchanged.
     */
    public CustomMessage(String targets, String modifyExt, long msgRandom, long timestamp, long msgSeq) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("Targets", targets);
            json.put("MsgRandom", msgRandom);
            json.put("Timestamp", timestamp);
            json.put("MsgSeq", msgSeq);
            json.put("Ext", "RevokeMsg");
            json.put("RevokeDesc", "");
            extStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_CANCEL_MSG;
    }


    /**
     * Picks the element ext "CallNotification_TRTC" when callVersion equals "TRTC", and
     * "CallNotification" otherwise. That comparison runs before the try, so a null callVersion
     * throws out of the constructor. jsonData and customType are not set.
     */
    public CustomMessage(CallHeart callHeart) {
        message = new TIMMessage();
        String extStr = "";
        String ext = "CallNotification";
        if(callHeart.callVersion.equals("TRTC")){
            ext = "CallNotification_TRTC";
        }
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject json = new JSONObject();
            json.put("UserAction", callHeart.UserAction);
            json.put("AVRoomID", callHeart.AVRoomID);
            json.put("CallScene", callHeart.CallScene);
            extStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebugWithTag("CallHeartService", extStr);
        elem.setExt(ext.getBytes());
        elem.setData(extStr.getBytes());
        message.addElement(elem);
    }

    /**
     * Sends the current user's nickname, id, head photo and level from UserSession under Ext
     * "custom_join_room_value". It adds a fixed text and the fixed number 4098, all under
     * single-letter keys that a receiver must read by the same letters.
     */
    public CustomMessage() {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        String extStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("g", UserSession.getNickname());
            json.put("h", UserSession.getUserid());
            json.put("i", UserSession.getHeadpho());
            json.put("j", " 来了");
            json.put("k", 4098);
            json.put("m", UserSession.getLevel());
            json.put("Ext", "custom_join_room_value");
            extStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        elem.setData(extStr.getBytes());
        jsonData = extStr;
        message.addElement(elem);
        customType = CustomType.CUSTOM_JOIN_ROOM_VALUE;
    }


    /**
     * parseData can produce INVALID, TYPING, the two call types, SYSTEM_TEXT, SYSTEM_UNKNOWN,
     * XIAOMISHU_TEXT, CUSTOM_PRIVATE_GIFT, and the gift, card, game, photo, truth, honor and
     * location types. Other values come from the sending constructors or setCustomType.
     */
    public enum CustomType {
        INVALID,//无效消息
        TYPING,//正在输入
        CALL_AUDIO,//语音通话消息
        CALL_VIDEO,//视频通话消息
        SYSTEM_TEXT,//系统提示
        SYSTEM_UNKNOWN,//未知消息
        CUSTOM_GIFT,//礼物
        CUSTOM_CARD,//名片
        CUSTOM_SMALLGAME,//小游戏
        CUSTOM_DEMANDPHO,//要求照片
        CUSTOM_DEMANDPHORESULT,//要求照片结果
        CUSTOM_DEMAND_TRUTH,//真心话
        CUSTOM_DEMAND_TRUTH_REPLY,//真心话回复
        CUSTOM_DEMAND_SHARE_HONOR,//分享勋章
        CUSTOM_LOCATION,//位置信息
        CUSTOM_CANCEL_MSG,//自定义撤回消息
        CUSTOM_KEEP_ALIVE,//心跳消息
        CUSTOM_KEEP_VOICE_RECOG,
        XIAOMISHU_TEXT,//小秘书消息
        CUSTOM_VOICE_MSG,//语音
        CUSTOM_VIDEO_MSG,//视频
        CUSTOM_PRIVATE_GIFT,//专属礼物
        CUSTOM_LIVE_TAKE_TWO_HEART_MSG,//直播双方心跳消息
        CUSTOM_LIVE_TAKE_TWO_FORCE_OFFICE,
        CUSTOM_LIVE_LINK,//连麦消息
        CUSTOM_LIVE_LINK_CANCEL,//取消连麦消息
        CUSTOM_SIMULATE_CALL_VIDEO,//虚假视频聊消息
        CUSTOM_JOIN_ROOM_VALUE, //入房消息
    }


}
