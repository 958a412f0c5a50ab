/*
 * Starts an outgoing audio or video call and builds the JSON payloads that describe a call.
 * callAudioOrVideo checks that no call is active, posts a close event on EventBus, and asks
 * UserApi.startCall for a MediaConfig. On success it copies that config into the static CallConfig
 * fields through applyTrtcConfig and applyNsfwConfig, corrects them with verifyTrtcParams and
 * verifyNsfwParams, and then hands off to one of the CallHelper2 launch methods. buildCallJson
 * later reads those same CallConfig fields, so the apply-then-verify order decides what a call
 * message carries. Server failure codes are turned into dialogs, toasts or deep links.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.trtc.model.CallModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallHelper {
    public static String TAG = "CallHelper";


    /**
     * 拼接json
     */
    public static String buildCallJson(String userID, int userAction, CallModel callModel, int callTime) {
        // Builds the call JSON for userAction. Common fields come from callModel and from the
        // static CallConfig values, then the switch adds the action-specific fields. json is
        // assigned only after every put succeeds. Any exception, including a null callModel,
        // therefore returns an empty string rather than partial JSON.
        JSONObject data = new JSONObject();

        String json = "";
        try {
            data.put("UserAction", userAction);
            data.put("AVRoomID", callModel.aVRoomID);
            data.put("CallType", callModel.callType);
            data.put("CallDate", CallMessageSender.getCallDate());
            data.put("Sender", UserSession.getUserid());
            data.put("CallTip", callModel.callScene);
            data.put("CallScene", callModel.callScene);
            // These media and nsfw values are whatever applyTrtcConfig, applyNsfwConfig and the
            // verify methods last stored in CallConfig. A message built before any call carries
            // the CallConfig values as they stand.
            data.put("video_resolution", CallConfig.videoResolution);
            data.put("video_fps", CallConfig.videoFps);
            data.put("video_bitrate", CallConfig.videoBitrate);
            // The boolean is sent as a number: 1 when the custom camera is enabled, otherwise 0.
            data.put("custom_camera_data", CallConfig.customCameraEnabled ? 1 : 0);
            data.put("nsfw_sex_num", CallConfig.nsfwSexNum);
            data.put("nsfw_min_version_num", CallConfig.nsfwMinSdk);
            data.put("nsfw_min_sex_score", CallConfig.nsfwMinSexScore);
            data.put("nsfw_check_period", CallConfig.nsfwCheckPeriod);

            // Action 129 adds the sponsor, the custom parameters, the trtc fields and the call's
            // targets (the invitee list both sides keep). Action 134 adds only CallTime. Every
            // other action adds CallUUID and a one-element Targets array.
            switch (userAction) {
                case 129:
                    data.put("CallSponsor", UserSession.getUserid());
                    // This is an empty string when no custom parameter is stored or it fails to
                    // parse, so CustomParam can be sent empty.
                    String customParam = buildCustomParamJson(callModel.callScene, callModel.calledTips, callModel.callPrice, callModel.callFrom);
                    data.put("CustomParam", customParam);
                    data.put("CallUUID", callModel.CallUUID);
                    data.put("trtcappid", callModel.trtcappid);
                    data.put("trtcInitiativeUserid", callModel.trtcInitiativeUserid);
                    data.put("trtcInitiativeUsersign", callModel.trtcInitiativeUsersign);
                    data.put("trtcPassivityUserid", callModel.trtcPassivityUserid);
                    data.put("trtcPassivityUsersign", callModel.trtcPassivityUsersign);
                    data.put("Targets", new JSONArray(callModel.targets));
                    break;
                case 134:
                    data.put("CallTime", callTime);
                    Logger.logDebug("call 134 user:" + userID + " callID:"+ callModel.aVRoomID + "CallTime:" +  callTime);
                    LogUtils.log(TAG, "call 134 user:" + userID + " callID:" + callModel.aVRoomID + "CallTime:" + callTime);
                    break;
                default:
                    data.put("CallUUID", callModel.CallUUID);
                    // Unlike action 129, which copies the whole callModel.targets list, this sends
                    // only userID.
                    putTargets(data, userID);
                    break;

            }
            json = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 验证通话视频相关参数
     */
    public static void verifyTrtcParams() {
        // Each out-of-range value is replaced by a fixed default, not clamped to the nearest
        // bound. For example, a resolution of 120 becomes 108, not 114, and an fps of 3 becomes
        // 12.
        if (CallConfig.videoResolution < 106 || CallConfig.videoResolution > 114) {  //[106,114]
            Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_RESOLUTION old = " + CallConfig.videoResolution);
            CallConfig.videoResolution = 108;
            Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_RESOLUTION new = " + CallConfig.videoResolution);
        }
        if (CallConfig.videoFps < 4 || CallConfig.videoFps > 20) { //[4,20]
            Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_FPS old = " + CallConfig.videoFps);
            CallConfig.videoFps = 12;
            Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_FPS new = " + CallConfig.videoFps);
        }
        // A bitrate of 2500 or 50 becomes 1000; unlike the two checks above, this one logs
        // nothing.
        if (CallConfig.videoBitrate < 100 || CallConfig.videoBitrate > 2000) { //[100,2000]
            CallConfig.videoBitrate = 1000;
        }
    }

    /**
     * 获取云端返回的通话视频相关参数
     */
    public static void applyTrtcConfig(MediaConfig mediaConfig) {

        // A null config leaves the previous CallConfig values in place. The values copied here are
        // not range-checked, so verifyTrtcParams must run afterwards, as callAudioOrVideo does.
        if (mediaConfig == null)
            return;
        CallConfig.videoResolution = mediaConfig.getVideoResolution();
        CallConfig.videoFps = mediaConfig.getVideoFps();
        CallConfig.videoBitrate = mediaConfig.getVideoBitrate();
        // The custom camera is enabled only when getCustomCameraData() is exactly 1.
        CallConfig.customCameraEnabled = mediaConfig.getCustomCameraData() == 1 ? true : false;

    }

    /**
     * JSONObject.put replaces any Targets key already in data. If the put throws, the exception is
     * only printed and the caller carries on.
     */
    public static void putTargets(JSONObject data, String userID) {
        try {
            JSONArray targets = new JSONArray();
            targets.put(userID);
            data.put("Targets", targets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the serialized custom parameter stored under Constants.CUSTOM_PARAM_KEY, parses it
     * into SendCallCustomParam, and re-emits selected fields together with the call arguments. It
     * returns an empty string when nothing is stored, when parsing yields null, or when any step
     * throws.
     */
    public static String buildCustomParamJson(String callscene, String calledTips, String callPrice, String callFrom) {
        String customParamJson = "";
        try {
            String customParamSerializeContent = new AppPreferences(Constants.PREFERENCE_NAME).getStringWithDefault(Constants.CUSTOM_PARAM_KEY, "");
            SendCallCustomParam customParam = JsonParser2.fromJson(customParamSerializeContent, SendCallCustomParam.class);
            if (customParam != null) {
                JSONObject data = new JSONObject();

                data.put("charmvalue", customParam.charmvalue);
                data.put("headpho", customParam.headpho);
                // If the stored nickname is empty, the user number is sent in its place, so the
                // nickname field is never empty.
                if (StringUtils2.isEmpty(customParam.nickname)) {
                    data.put("nickname", UserSession.getUsernum());
                } else {
                    data.put("nickname", customParam.nickname);
                }

                data.put("plutevalue", customParam.plutevalue);
                data.put("sex", customParam.sex);
                data.put("userid", customParam.userid);
                // A null callscene makes equals throw, and the method then returns an empty
                // string. A scene that matches none of the keys leaves isMode out entirely. If two
                // keys hold the same value, the first matching branch decides the code.
                if (callscene.equals(AppConstants.liveModeKey)) {
                    data.put("isMode", "1");
                } else if (callscene.equals(AppConstants.simulaterKey)) {
                    data.put("isMode", "2");
                } else if (callscene.equals(AppConstants.userInfoTypeKey)) {
                    data.put("isMode", "3");
                } else if (callscene.equals(AppConstants.messageKey)) {
                    data.put("isMode", "4");
                } else if (callscene.equals(AppConstants.fastKey)) {
                    data.put("isMode", "5");
                } else if (callscene.equals(AppConstants.misscallKey)) {
                    data.put("isMode", "6");
                } else if (callscene.equals(AppConstants.shortVideoKey)) {
                    data.put("isMode", "7");
                } else if (callscene.equals(AppConstants.matchVideoKey)) {
                    data.put("isMode", "8");
                }
                data.put("calledTips", calledTips);
                data.put("callPrice", callPrice);
                data.put("callFrom", callFrom);

                customParamJson = data.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customParamJson;
    }

    /**
     * 验证nsfw相关参数
     */
    public static void verifyNsfwParams() {
        // As in verifyTrtcParams, bad values are replaced by defaults: 2 becomes 10 and 9 becomes
        // 80. nsfwSexNum and nsfwMinSdk are not checked.
        if (CallConfig.nsfwCheckPeriod <= 2) {
            CallConfig.nsfwCheckPeriod = 10;
        }
        if (CallConfig.nsfwMinSexScore < 10) {
            CallConfig.nsfwMinSexScore = 80;
        }
    }

    /**
     * 获取服务器返回的nsfw相关参数
     */
    public static void applyNsfwConfig(MediaConfig mediaConfig) {
        // All four values are copied, including nsfwSexNum and nsfwMinSdk. Because
        // verifyNsfwParams never corrects those two, they reach buildCallJson exactly as the
        // server sent them.
        if (mediaConfig == null)
            return;
        CallConfig.nsfwCheckPeriod = mediaConfig.getNsfwCheckPeriod();
        CallConfig.nsfwSexNum = mediaConfig.getNsfwSexNum();
        CallConfig.nsfwMinSdk = mediaConfig.getNsfwMinSdk();
        CallConfig.nsfwMinSexScore = mediaConfig.getNsfwMinSexScore();
    }


    /**
     * context must be an Activity, because it is cast for the loading dialog. Does nothing for an
     * empty userid or while currentCallType is non-zero. Action 1000 marks a fast call, and 1001
     * selects the non-Default launch variants.
     */
    public static void callAudioOrVideo(final Context context, final int action, final String userid, final String callscene, String calledTips, final String nickname, final String headpho) {

        if (StringUtils2.isEmpty(userid)) {
            LogUtils.warn(TAG, "callAudioOrVideo userid为空");
            return;
        }
        // A non-zero currentCallType means a call is already in progress; the user is told to end
        // it first and nothing else happens.
        if (MiChatApplication.currentCallType != 0) {
            ToastUtils2.sendPlainMessage("正在通话中,须结束当前通话!");
            return;
        }
        // Sent to startCall as the fast-call flag: action 1000 gives "Y", while 1001 or any other
        // action gives "N".
        final String iscallfast = action == 1000 ? "Y" : "N";

        // Posted before the request is made, so subscribers receive it even if startCall then
        // fails.
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));

        // The cast throws for a non-Activity context. Both onSuccess and onFail dismiss the dialog
        // as their first step.
        LoadingDialog.show((Activity) context, "卖力加载中...");
        UserApi userApi = new UserApi();
        userApi.startCall(UserSession.getUserid(), userid, callscene, iscallfast, calledTips, 0, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String responseStr) {
                LoadingDialog.dismiss();
                String userinfo;
                // The callee's userinfo comes from the cached model's json when one exists.
                // Otherwise nickname and headpho are serialized with Gson, or userinfo is left
                // empty when headpho is empty, even if a nickname was given.
                if (OtherUserInfoCache.getOtherUserModel(userid) != null) {
                    userinfo = OtherUserInfoCache.getOtherUserModel(userid).json;
                    Logger.logDebug("userinfo=" + userinfo);
                } else {
                    if(StringUtils2.isEmpty(headpho)){
                        Logger.logDebug("nickname=" + null);
                        userinfo = "";
                    }else{
                        SendCallCustomParam customParam = new SendCallCustomParam();
                        customParam.nickname = nickname;
                        customParam.headpho = headpho;
                        Gson gson = new Gson();
                        userinfo = gson.toJson(customParam, SendCallCustomParam.class);
                        Logger.logDebug("userinfo=" + userinfo);
                    }
                }
                MediaConfig mediaConfig = ChatMessageParser.parseMediaConfig(responseStr);
                // If the response doesn't parse to a MediaConfig, the call is aborted with a toast
                // before CallConfig or CallNotificationManager is changed.
                if (mediaConfig == null) {
                    ToastUtils2.sendCenterMessage("呼叫参数异常");
                    return;
                }
                // Apply must come before verify, because the verify methods only correct values
                // that are already stored; in the other order, server values would go out
                // unchecked.
                applyTrtcConfig(mediaConfig);
                applyNsfwConfig(mediaConfig);
                verifyTrtcParams();
                verifyNsfwParams();
                //发起主叫
                CallNotificationManager.currentTargetId = userid;
                CallNotificationManager.isCallState = 1;
                // getCallMode selects the launch mode: 0 is simple and 1 is detailed. Any other
                // value shows getSubtitle and launches nothing.
                if (mediaConfig.getCallMode() == 0) {
                    if (action == 1001) {
                        // Only the simple-mode 1001 path sets initiativeCallState; the
                        // detailed-mode 1001 path leaves it unchanged.
                        CallNotificationManager.initiativeCallState = 1001;
                        CallHelper2.launchCall(context, userid, userinfo, mediaConfig.getMaxCallTime(), callscene, mediaConfig.getCalledTips(),-1, mediaConfig.getCallPrice(), mediaConfig.getCallFrom());
                    } else {
                        CallHelper2.launchCallDefault(context, userid, userinfo, mediaConfig.getMaxCallTime(), callscene, mediaConfig.getCalledTips(),-1, mediaConfig.getCallPrice(), mediaConfig.getCallFrom());
                    }
                } else if (mediaConfig.getCallMode() == 1) {
                    if (action == 1001) {
                        // Detailed mode also passes the server's app id and both users' ids and
                        // signatures, which the simple mode does not take.
                        CallHelper2.launchCallDetailed(context, mediaConfig.getSdkAppId(), mediaConfig.getInitiativeUserId(), mediaConfig.getInitiativeUserSign(), mediaConfig.getPassivityUserId(), mediaConfig.getPassivityUserSign(), userid, userinfo,
                                mediaConfig.getMaxCallTime(), callscene, mediaConfig.getCalledTips(), mediaConfig.getCallPrice(), mediaConfig.getCallFrom());
                    } else {
                        CallHelper2.launchCallDetailedDefault(context, mediaConfig.getSdkAppId(), mediaConfig.getInitiativeUserId(), mediaConfig.getInitiativeUserSign(), mediaConfig.getPassivityUserId(), mediaConfig.getPassivityUserSign(), userid, userinfo,
                                mediaConfig.getMaxCallTime(), callscene, mediaConfig.getCalledTips(), mediaConfig.getCallPrice(), mediaConfig.getCallFrom());
                    }
                }else{
                    ToastUtils2.sendCenterMessage(mediaConfig.getCalledTips());
                    return;
                }
                // messageFlag is reset only for the "message" scene, and only after a launch,
                // because the no-launch branch above returns early.
                if (callscene.equals("message")) {
                    MiChatActivity.messageFlag = 0;
                }

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                Logger.logDebug(errorMessage);
                Log.i(TAG, " remote getBeforCallCheck error = ");
                LoadingDialog.dismiss();

                // Code -8 hands the raw message to LiveRoomUtil. Code -9 asks the user to bind a
                // phone number, using the server's hint when the response has data, and a built-in
                // dialog otherwise. Every other code tries to read a MediaConfig from the message.
                switch (errorCode) {
                    case -8:
                        LiveRoomUtil.handleLiveListJson(context, errorMessage);
                        break;
                    case -9: //绑定手机号
                        try {
                            BaseResponse response = ApiHelper.parseResponse(errorMessage);
                            // A null response or any parse failure lands in the catch, which shows
                            // a plain toast instead of a dialog.
                            if (response.getData() != null && !response.getData().isJsonNull()) { //如果有data
                                CommonHintBean commonHintBean = JsonParser2.fromJson(response.getData().toString(), CommonHintBean.class);
                                Navigator2.showHintDialog(MiChatApplication.getInstance(), commonHintBean);
                            } else {
                                CommonHintBean commonHintBean = new CommonHintBean();
                                commonHintBean.hintTitle = "提示";
                                commonHintBean.hintContent = "为了您的账户安全，请绑定手机号在和TA通话";
                                commonHintBean.positiveName = "去绑定";
                                commonHintBean.positiveShortLink = "in://bindmobile?type=dialog";
                                commonHintBean.negativeName = "暂不绑定";
                                commonHintBean.negativeShortLink = "";
                                commonHintBean.hintUrl = "";
                                Navigator2.showHintDialog(MiChatApplication.getInstance(), commonHintBean);
                            }
                        } catch (Exception e) {
                            ToastUtils2.sendPlainMessage("请先绑定手机");
                        }
                        break;
                    default:
                        // When parsing fails, result is null and nothing is shown. With no
                        // urlAlias, the message appears as a long toast, which also needs context
                        // to be an Activity; otherwise the description alias is opened through
                        // DeepLinkHandler.
                        MediaConfig result = ChatMessageParser.parseMediaConfig(errorMessage);
                        if (result != null) {
                            if (result.getUrlAlias() == null)
                                ToastUtils2.showLongToastCenter((Activity) context, result.getMessage());
                            else {
                                DeepLinkHandler.handleUrl(result.getDescriptionAlias(), context);
                            }
                        }
                }

            }
        });
    }

}
