/*
 * Wraps the app's user, profile, login, media, trend and call endpoints as asynchronous form
 * POSTs, most of them reporting back through an HttpCallback2 listener. A typical method builds a
 * request with applyHeaders (a few registration and device-login calls use applyUserAgent) against
 * a URL taken from one of the *Urls singletons and MiChatApplication.apiHost, adds form fields,
 * then builds and executes it with an anonymous HttpCallback. In onResponse the raw text goes
 * through parseResponse, and isSuccess picks onSuccess; otherwise onFail gets the server's error
 * code and message, and transport errors in onError usually become onFail(-1, ...). Some successes
 * also write shared state such as UserSession, AppPreferences, OtherUserInfoCache or
 * ConversationDB. The methods at the end hand the work to the inherited send and form helpers
 * instead of writing their own callbacks.
 */
package unnamed;

import android.text.TextUtils;

import com.faceunity.entity.BeautyParameter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.AdolescentStatusBean;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserApi extends ApiHelper {

    /**
     * Shared instance handed out by getInstance. It stays null until the first getInstance call
     * and is then reused. Because the field is public and not final, other code can read it
     * directly or overwrite it, and the next getInstance call returns whatever it then holds.
     */
    public static UserApi instance;
    /**
     * Log tag returned by getTag2. Only the methods that log through logWarnWithTag or
     * logErrorWithTag use it; the rest log through the untagged Logger calls.
     */
    public static final String TAG = "UserApi";

    /**
     * Static accessor for TAG. The anonymous HttpCallback bodies call it to tag their log lines,
     * for example "response=" in uploadFileType and "Exception=" in getTagList.
     */
    public static String getTag2() {
        return TAG;
    }

    /**
     * Creates the instance the first time it finds the field null and returns that same object on
     * every later call while the field stays set. There is no locking around the check, so the
     * method relies on being reached from one thread at a time.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    /**
     * 更新是否能录制视频信息
     *
     * @param canVideo
     * @param listener
     */
    public void uploadCanVideo(final String canVideo, final HttpCallback2<String> listener) {
        // Posts the single canvideo field to the shared update-info endpoint, the same URL that
        // updatePersonalInfo and several other single-field updates use. On success the listener
        // receives the whole raw response text, not just the message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("canvideo", canVideo);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // The listener runs before UserSession.saveCanVideo. Code inside onSuccess
                        // that reads the session therefore still sees the old value. The value
                        // saved is the canVideo argument that was sent, not anything read back
                        // from the server.
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                            UserSession.saveCanVideo(canVideo);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        // Transport failures give code -1 and the exception's toString text, which
                        // matches the convention of most methods in this class.
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 更新是否能录制声音信息
     *
     * @param canVoice
     * @param listener
     */
    public void uploadCanVoice(final String canVoice, final HttpCallback2<String> listener) {
        // Same flow as uploadCanVideo but for the canvoice field. On success the listener gets the
        // raw response and then UserSession.saveCanVoice stores the argument that was sent. A
        // server failure leaves the stored session value unchanged.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("canvoice", canVoice);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                            UserSession.saveCanVoice(canVoice);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 更新是否能收费
     *
     * @param charCharge
     * @param listener
     */
    public void uploadCharCharge(final String charCharge, final HttpCallback2<String> listener) {
        // Posts ischarcharge to the update-info endpoint. Success passes the raw response and then
        // stores the argument through UserSession.saveIsCharCharge. Error -11 gets its own branch
        // below, and every other failure code takes the plain message path.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("ischarcharge", charCharge);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                            UserSession.saveIsCharCharge(charCharge);
                        } else  if(baseResponse.getErrorCode() ==-11){
                            try {
                                if (baseResponse.getData() != null) {
                                    JsonObject jsonObject = baseResponse.getData().getAsJsonObject();
                                    String data = gson.toJson(jsonObject);
                                    listener.onFail(baseResponse.getErrorCode(), data);
                                } else {
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } catch (Exception e) {
                                listener.onFail(baseResponse.getErrorCode(),baseResponse.getMessage());
                            }
                        }else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 注册时候上传注册json
     *
     * @param regData
     * @param listener
     */
    public void uploadRegData(final String regData, final HttpCallback2<String> listener) {
        // Posts the registration JSON as reg_data to the update-info endpoint. Success passes the
        // raw response. Nothing is stored locally, so the caller owns any later state change.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("reg_data", regData);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 根据token获取手机号
     *
     * @param listener
     */
    public void getMobileByToken(final String token, final HttpCallback2<String> listener) {
        // Exchanges a one-key login token for a phone number at the one-key token endpoint.
        // Success passes only the mobile string taken from the data object.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getOneKeyTokenUrl(MiChatApplication.apiHost))
                .addParam("token", token);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // The try covers getAsJsonObject and the field access. If data is not an
                        // object, or mobile is not a primitive, the exception becomes onFail(-1,
                        // exception text) instead of escaping into the HTTP callback.
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                JsonObject data = baseResponse.getData().getAsJsonObject();
                                String mobile = "";
                                // A missing or JSON-null mobile still counts as success and yields
                                // the empty string. For example, data {"mobile":null} gives
                                // onSuccess(""), so callers must treat "" as "no number".
                                if (data.has("mobile") && !data.get("mobile").isJsonNull()) {
                                    mobile = data.get("mobile").getAsString();
                                }
                                listener.onSuccess(mobile);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 更新标签信息
     *
     * @param label
     * @param listener
     */
    public void uploadLabel(final String label, final HttpCallback2<String> listener) {
        // Posts the label field alone to the update-info endpoint and passes the raw response on
        // success. Unlike uploadCanVideo, nothing is written to UserSession.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("label", label);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 更新喜欢的标签信息
     *
     * @param likelabel
     * @param listener
     */
    public void uploadLikeLabel(final String likelabel, final HttpCallback2<String> listener) {
        // Posts likelabel to the update-info endpoint. The handling matches uploadLabel: raw
        // response on success, server code and message on failure, -1 with the exception text on
        // transport error.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("likelabel", likelabel);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 上传才艺标记
     *
     * @param t_mm
     * @param listener
     */
    public void uploadTalentMark(final String t_mm, final HttpCallback2<String> listener) {
        // Sends the talent mark t_mm to its own endpoint. Success passes only the server's message
        // text, not the raw response, so callers get a short status string.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getTalentMarkUrl(MiChatApplication.apiHost))
                .addParam("t_mm", t_mm);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 文件上传类型
     *
     * @param type
     * @param listener
     */
    public void uploadFileType(final String type, final HttpCallback2<String> listener) {
        // Posts the upload type to the upload-type endpoint. Success delivers the server message.
        // Both failure paths in this method replace the exception detail with a fixed
        // upload-failed text, so the caller sees one message for any local failure.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUploadTypeUrl(MiChatApplication.apiHost))
                .addParam("type", type);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        // Parsing sits inside the try here. Malformed response text is therefore
                        // caught and reported as CODE_DATA_ERROR with a fixed upload-failed message,
                        // and the server's own text is dropped.
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess()) {
                                listener.onSuccess(baseResponse.getMessage());
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        // A transport error reports -1 with the same fixed upload-failed text
                        // rather than the exception string. The exception is only logged under
                        // this class's tag.
                        listener.onFail(-1, "上传失败");

                    }
                });
    }

    /**
     * 文件上传类型（带才艺Id）
     *
     * @param type
     * @param talentId
     * @param listener
     */
    public void uploadTalentFileType(final String type, final String talentId, final HttpCallback2<String> listener) {
        // Same request as uploadFileType, plus talent_id, and the same error codes: CODE_DATA_ERROR
        // for a parse failure and -1 for a transport failure.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUploadTypeUrl(MiChatApplication.apiHost))
                .addParam("type", type)
                .addParam("talent_id", talentId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess()) {
                                listener.onSuccess(baseResponse.getMessage());
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "上传失败");
                    }
                });
    }


    /**
     * 根据才艺标记获取当前登陆用户信息
     *
     * @param t_mm
     * @param listener
     */
    public void getTalentInfo(final String t_mm, final HttpCallback2<LoginResult> listener) {
        // Fetches the logged-in user's data for a talent mark and decodes the data object into a
        // LoginResult. The return after onSuccess keeps the failure branches below from also
        // firing.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getTalentInfoUrl(MiChatApplication.apiHost))
                .addParam("t_mm", t_mm);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                LoginResult loginResult = new LoginResult();
                                JsonElement data = baseResponse.getData();
                                loginResult = gson.fromJson(data, LoginResult.class);
                                listener.onSuccess(loginResult);
                                return;
                            }
                            // Error -1 carries details in data. When data holds a non-null JSON
                            // value, its JSON text becomes the failure message; when data is JSON
                            // null, the server message is used. If data is missing altogether, the
                            // isJsonNull call throws and the catch reports the same code and
                            // message.
                            if (baseResponse.getErrorCode() == -1) {
                                if (!baseResponse.getData().isJsonNull()) {
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getData().toString());
                                } else {
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 按设备信息登录
     *
     * @param listener
     */
    public void loginByDevice(final HttpCallback2<LoginResult> listener) {
        // Collects the device identifiers (UDID, IMEI, MAC, IMSI and the three advertising ids
        // from MiChatApplication) and encrypts each with CryptoUtils using rsaEncryptedKey and
        // AppKeyConfig.hexDigits before posting them to the device-login endpoint.
        String UDID = DeviceUtils.getUdid();
        String imei = PhoneInfoUtils.getImei();
        String mac = DeviceUtils.getMac();
        String imsi = PhoneInfoUtils.getImsi();
        String oaid = MiChatApplication.oaid;
        String vaid = MiChatApplication.vaid;
        String aaid = MiChatApplication.aaid;
        //国密加密
        String encryptUDID = CryptoUtils.encrypt(UDID, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        //是否加密
        String jm;
        // jm reflects only the UDID step: "1" when encryption returned non-empty text (which then
        // replaces UDID), "0" when it did not, in which case the plain UDID is sent. The other
        // identifiers do not affect jm.
        if (!StringUtils2.isEmpty(encryptUDID)) {
            jm = "1";
            UDID = encryptUDID;
        } else {
            jm = "0";
        }
        // Each of the six remaining identifiers follows one pattern. Empty input is sent as "".
        // Otherwise the encrypted text replaces the value when it is non-empty, and the plain
        // value is kept when it is empty. For example, if UDID encrypts but IMEI encryption
        // returns "", jm is "1" while IMEI goes out unencrypted.
        if (StringUtils2.isEmpty(imei)) {
            imei = "";
        } else {
            String encryptIMEI = CryptoUtils.encrypt(imei, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptIMEI)) {
                imei = encryptIMEI;
            }
        }
        if (StringUtils2.isEmpty(mac)) {
            mac = "";
        } else {
            String encryptMAC = CryptoUtils.encrypt(mac, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptMAC)) {
                mac = encryptMAC;
            }
        }
        if (StringUtils2.isEmpty(imsi)) {
            imsi = "";
        } else {
            String encryptIMSI = CryptoUtils.encrypt(imsi, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptIMSI)) {
                imsi = encryptIMSI;
            }
        }
        if (StringUtils2.isEmpty(oaid)) {
            oaid = "";
        } else {
            String encryptOAID = CryptoUtils.encrypt(oaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptOAID)) {
                oaid = encryptOAID;
            }
        }
        if (StringUtils2.isEmpty(vaid)) {
            vaid = "";
        } else {
            String encryptVAID = CryptoUtils.encrypt(vaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptVAID)) {
                vaid = encryptVAID;
            }
        }
        if (StringUtils2.isEmpty(aaid)) {
            aaid = "";
        } else {
            String encryptAAID = CryptoUtils.encrypt(aaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptAAID)) {
                aaid = encryptAAID;
            }
        }
        // Built with applyUserAgent, like the registration calls, not with applyHeaders.
        // The OAID, VAID and AAID keys are upper case here, while reportIds sends lower-case keys
        // to a different endpoint.
        RequestBuilder2 request = applyUserAgent(OkHttpUtils.postForm(), UserUrls.getInstance().getDeviceLoginUrl(MiChatApplication.apiHost))
                .addParam("udid", UDID)
                .addParam("imei", imei)
                .addParam("mac", mac)
                .addParam("imsi", imsi)
                .addParam("OAID", oaid)
                .addParam("VAID", vaid)
                .addParam("AAID", aaid)
                .addParam("jm", jm);
        request.build()
                .execute(new HttpCallback() {
                    // A successful response with data is decoded into LoginResult, and the return
                    // stops the error branches below from running.
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                LoginResult loginResult = new LoginResult();
                                loginResult = gson.fromJson(baseResponse.getData(), LoginResult.class);
                                listener.onSuccess(loginResult);
                                return;
                            }
                            // Error -1 passes the JSON text of data as the failure message. Other
                            // non-success codes pass the server message. A decoding exception is
                            // caught and reported with the response's code and message.
                            if (baseResponse.getErrorCode() == -1) {
                                if (!baseResponse.getData().isJsonNull()) {
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getData().toString());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        // Transport failure reports -2 here instead of -1. This keeps it distinct
                        // from the server-sent -1 that the response branch above handles with data
                        // text.
                        listener.onFail(-2, e.toString());
                    }
                });
    }

    /**
     * 获取通过一键登陆接口返回的用户信息
     *
     * @param oneKeyInfo
     * @param listener
     */
    public void getOneKeyUserInfo(final String oneKeyInfo, final HttpCallback2<String> listener) {
        // Asks the account user-info endpoint for the user behind a one-key login result. It sends
        // type "2", the one-key info and the current session user id.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getAccountUserInfoUrl(MiChatApplication.apiHost))
                .addParam("type", "2")
                .addParam("onekeyinfo", oneKeyInfo)
                .addParam("userid", UserSession.getUserid());
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            // Success needs both isSuccess and a data object holding userinfo, and
                            // the userinfo string is passed on. If the key is absent, onFail
                            // reports the response's own code and message even though isSuccess
                            // was true, so callers cannot rely on a non-success code here.
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                JsonObject data = baseResponse.getData().getAsJsonObject();
                                if(data.has("userinfo")){
                                    listener.onSuccess(data.get("userinfo").getAsString());
                                }else{
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception during JSON access, such as data not being an object,
                            // is reported as -2 with the exception text. This differs from the -1
                            // used for transport errors in onError.
                            e.printStackTrace();
                            listener.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 一键登录信息绑定
     *
     * @param bindResultCode
     * @param listener
     */
    public void getOneKeyDetail(final String bindResultCode, final HttpCallback2<BindResultBean> listener) {
        // Sends one-key info with type "2" to the bind-phone endpoint and decodes a successful
        // data object into BindResultBean.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getBindPhoneUrl(MiChatApplication.apiHost))
                .addParam("type", "2")
                .addParam("onekeyinfo",bindResultCode);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                BindResultBean data = gson.fromJson(baseResponse.getData(), BindResultBean.class);
                                listener.onSuccess(data);
                            } else if(baseResponse.getErrorCode()==-5 || baseResponse.getErrorCode()==-6){
                                try {
                                    if (baseResponse.getData() != null) {
                                        JsonObject jsonObject = baseResponse.getData().getAsJsonObject();
                                        String data = gson.toJson(jsonObject);
                                        listener.onFail(baseResponse.getErrorCode(), data);
                                    } else {
                                        listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                    }
                                } catch (Exception e) {
                                    listener.onFail(baseResponse.getErrorCode(),baseResponse.getMessage());
                                }
                            }else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            // The outer catch covers BindResultBean decoding and reports -1 with
                            // the exception text, the same code that transport errors use.
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 更新信息
     */
    public void updatePersonalInfo(final PersonalInfo userInfo, final HttpCallback2<String> listener) {
        // Sends a fixed subset of PersonalInfo fields to the update-info endpoint: nickname,
        // birthday, memo text, area, the three head photo sizes, video url, the two check fields,
        // married and label. Success passes the raw response, and nothing is stored locally.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("nickname", userInfo.nickname)
                .addParam("birthday", userInfo.birthday)
                .addParam("memotext", userInfo.memoText)
                .addParam("area", userInfo.area)
                .addParam("headpho", userInfo.headpho)
                .addParam("midleheadpho", userInfo.midleheadpho)
                .addParam("smallheadpho", userInfo.smallheadpho)
                .addParam("videourl", userInfo.videourl)
                .addParam("checkheadpho", userInfo.checkHeadpho)
                .addParam("checkvideourl", userInfo.checkvideourl)
                .addParam("married", userInfo.married)
                .addParam("label", userInfo.label);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 更新信息，全参数
     *
     */
    public void updatePersonalInfoFull(final PersonalInfo userInfo, final HttpCallback2<String> listener) {
        // Sends the full field set, adding the memo sound and its duration, work, height,
        // interest, wc, the recording switches canvideo, canvoice and canxxoo, and likelabel.
        // Nothing is saved to UserSession here even though the recording switches change, unlike
        // uploadCanVideo and uploadCanVoice.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("nickname", userInfo.nickname)
                .addParam("birthday", userInfo.birthday)
                .addParam("memotext", userInfo.memoText)
                .addParam("memosound", userInfo.memoSound)
                .addParam("memomemotime", userInfo.memomemotime)
                .addParam("area", userInfo.area)
                .addParam("work", userInfo.work)
                .addParam("height", userInfo.height)
                .addParam("interest", userInfo.interest)
                .addParam("wc", userInfo.wc)
                .addParam("headpho", userInfo.headpho)
                .addParam("midleheadpho", userInfo.midleheadpho)
                .addParam("smallheadpho", userInfo.smallheadpho)
                .addParam("videourl", userInfo.videourl)
                .addParam("checkheadpho", userInfo.checkHeadpho)
                .addParam("checkvideourl", userInfo.checkvideourl)
                .addParam("canvideo", userInfo.canvideo)
                .addParam("canvoice", userInfo.canvoice)
                .addParam("canxxoo", userInfo.canxxoo)
                .addParam("married", userInfo.married)
                .addParam("label", userInfo.label)
                .addParam("likelabel",userInfo.likelabel);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 更新信息，不含头像参数
     *
     */
    public void updatePersonalInfoNoHead(final PersonalInfo userInfo, final HttpCallback2<String> listener) {
        // Same field set as updatePersonalInfoFull without headpho, midleheadpho and smallheadpho.
        // checkheadpho is still sent. Callers use it when the head photo must be left unchanged.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("nickname", userInfo.nickname)
                .addParam("birthday", userInfo.birthday)
                .addParam("memotext", userInfo.memoText)
                .addParam("memosound", userInfo.memoSound)
                .addParam("memomemotime", userInfo.memomemotime)
                .addParam("area", userInfo.area)
                .addParam("work", userInfo.work)
                .addParam("height", userInfo.height)
                .addParam("interest", userInfo.interest)
                .addParam("wc", userInfo.wc)
                .addParam("videourl", userInfo.videourl)
                .addParam("checkheadpho", userInfo.checkHeadpho)
                .addParam("checkvideourl", userInfo.checkvideourl)
                .addParam("canvideo", userInfo.canvideo)
                .addParam("canvoice", userInfo.canvoice)
                .addParam("canxxoo", userInfo.canxxoo)
                .addParam("married", userInfo.married)
                .addParam("label", userInfo.label)
                .addParam("likelabel", userInfo.likelabel);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 注册用户 按设备走
     *
     * @param info
     * @param listener
     */
    public void registerByDevice(PersonalInfo info, final HttpCallback2<PersonalInfo> listener) {
        // Device info text is converted to bytes with the platform default charset and encoded
        // with ByteTransform.encode. An empty encoding is replaced with "" before sending.
        String userInfo = ByteTransform.encode(DeviceUtils.getDeviceInfo().getBytes());
        if (StringUtils2.isEmpty(userInfo)) {
            userInfo = "";
        }

        /**
         * 如果UDID为空时，生成一个udid，进行默认注册
         */
        if (StringUtils2.isEmpty(info.udid)) {
            AppPreferences prefs = new AppPreferences("systemsetting");
            String UDID = "";
            /**
             * 1、文件中有UDID值时，使用文件中的值
             * 2、否则配置文件中也没有时，生成新的UDID值，写入文件和配置文件
             * 3、配置文件中有时，使用配置文件中的值
             */
            if (StringUtils2.isEmpty(FileUtil.readUdid())) {
                if (StringUtils2.isEmpty(prefs.getString("UDID"))) {
                    // 2、固定前缀配合随机字符串生成,并保存
                    UDID = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtils2.randomString(12);
                    FileUtil.writeUdid(UDID);
                    new AppPreferences("systemsetting").putString("UDID", UDID);
                } else {
                    // 3、之前生成过，则从配置文件中拿出来
                    UDID = prefs.getString("UDID");
                }

            } else {
                // 1、文件中有UDID值，则使用之前的。
                UDID = FileUtil.readUdid();
            }

            // The resolved UDID is written back into the caller's PersonalInfo, so the caller sees
            // the udid that was actually registered.
            info.udid = UDID;
        }


        // Registration builds the request with applyUserAgent rather than applyHeaders. It sends
        // imei, mac and imsi exactly as held in info, without the CryptoUtils step that the login
        // calls apply.
        RequestBuilder2 request = applyUserAgent(OkHttpUtils.postForm(), UserUrls.getInstance().getDeviceRegisterUrl(MiChatApplication.apiHost))
                .addParam("userinfo", userInfo)
                .addParam("udid", info.udid)
                .addParam("imei", info.imei)
                .addParam("mac", info.mac)
                .addParam("imsi", info.imsi)
                .addParam("sex", info.sex)
                .addParam("pwd", info.pwd)
                .addParam("invite_num", info.invite_num);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            // Success with data is logged through LogUtils under userRegister and
                            // decoded into a fresh PersonalInfo. Decoding errors are caught and
                            // reported with the response's code and message.
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                LogUtils.write("userRegister", "快速注册成功");
                                JsonElement resultData = baseResponse.getData();
                                PersonalInfo personalInfoTemp = gson.fromJson(resultData, PersonalInfo.class);
                                listener.onSuccess(personalInfoTemp);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        // Transport failure reports -1 with the exception text. No UDID or
                        // preference state is rolled back, so a generated UDID stays stored even
                        // if registration fails.
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 注册用户 一键登录方式
     *
     * @param type
     * @param info
     * @param listener
     */
    public void registerByOneKey(String type, PersonalInfo info, final HttpCallback2<PersonalInfo> listener) {
        // Same device info encoding and UDID resolution as registerByDevice: file first, then
        // preferences, then a newly generated value stored in both. The request then goes to the
        // phone-register endpoint with the one-key info from info and the caller's type.
        String userInfo = ByteTransform.encode(DeviceUtils.getDeviceInfo().getBytes());
        if (StringUtils2.isEmpty(userInfo)) {
            userInfo = "";
        }
        if (StringUtils2.isEmpty(info.udid)) {
            AppPreferences prefs = new AppPreferences("systemsetting");
            String UDID;
            if (StringUtils2.isEmpty(FileUtil.readUdid())) {
                if (StringUtils2.isEmpty(prefs.getString("UDID"))) {
                    UDID = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtils2.randomString(12);
                    FileUtil.writeUdid(UDID);
                    new AppPreferences("systemsetting").putString("UDID", UDID);
                } else {
                    UDID = prefs.getString("UDID");
                }
            } else {
                UDID = FileUtil.readUdid();
            }
            info.udid = UDID;
        }
        // Compared with registerByDevice, this adds nickname, the one-key info field of info and
        // type, and posts to the phone-register URL instead of the device-register URL.
        // applyUserAgent is still used.
        RequestBuilder2 request = applyUserAgent(OkHttpUtils.postForm(), UserUrls.getInstance().getPhoneRegisterUrl(MiChatApplication.apiHost))
                .addParam("userinfo", userInfo)
                .addParam("udid", info.udid)
                .addParam("imei", info.imei)
                .addParam("mac", info.mac)
                .addParam("imsi", info.imsi)
                .addParam("sex", info.sex)
                .addParam("nickname", info.nickname)
                .addParam("pwd", info.pwd)
                .addParam("invite_num", info.invite_num)
                .addParam("onekeyinfo", info.shanyanOneKeyInfo)
                .addParam("type", type);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // The return after onSuccess makes the onFail below a fall-through for
                        // every non-success or empty-data case. Exceptions during decoding are
                        // reported with the response's code and message.
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                LogUtils.write("userRegister", "手机号注册成功");
                                PersonalInfo personalInfoTemp = gson.fromJson(baseResponse.getData(), PersonalInfo.class);
                                listener.onSuccess(personalInfoTemp);
                                return;
                            }
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 注册用户 手机号验证码方式
     *
     * @param type
     * @param info
     * @param listener
     */
    public void registerByPhone(String type, PersonalInfo info, final HttpCallback2<PersonalInfo> listener) {
        // Phone-code registration: same UDID resolution, then zone, the phone number under the key
        // t, the SMS code and type are added to the registration fields and posted to the
        // phone-register endpoint.
        String userInfo = ByteTransform.encode(DeviceUtils.getDeviceInfo().getBytes());
        if (StringUtils2.isEmpty(userInfo)) {
            userInfo = "";
        }
        if (StringUtils2.isEmpty(info.udid)) {
            AppPreferences prefs = new AppPreferences("systemsetting");
            String UDID;
            if (StringUtils2.isEmpty(FileUtil.readUdid())) {
                if (StringUtils2.isEmpty(prefs.getString("UDID"))) {
                    UDID = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtils2.randomString(12);
                    FileUtil.writeUdid(UDID);
                    new AppPreferences("systemsetting").putString("UDID", UDID);
                } else {
                    UDID = prefs.getString("UDID");
                }
            } else {
                UDID = FileUtil.readUdid();
            }
            info.udid = UDID;
        }
        RequestBuilder2 request = applyUserAgent(OkHttpUtils.postForm(), UserUrls.getInstance().getPhoneRegisterUrl(MiChatApplication.apiHost))
                .addParam("userinfo", userInfo)
                .addParam("udid", info.udid)
                .addParam("imei", info.imei)
                .addParam("mac", info.mac)
                .addParam("imsi", info.imsi)
                .addParam("sex", info.sex)
                .addParam("pwd", info.pwd)
                .addParam("nickname", info.nickname)
                .addParam("invite_num", info.invite_num)
                .addParam("zone", info.zone)
                .addParam("t", info.phone)
                .addParam("code", info.code)
                .addParam("type", type);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            // Both the success path and the 612 path return early. Every other
                            // outcome, including an exception caught below, ends at the single
                            // onFail after the try.
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                LogUtils.write("userRegister", "手机号注册成功");
                                PersonalInfo personalInfoTemp = gson.fromJson(baseResponse.getData(), PersonalInfo.class);
                                listener.onSuccess(personalInfoTemp);
                                return;
                            }
                            // Code 612 passes the data element's JSON text as the failure message.
                            // If data is missing, toString throws, the catch prints the trace, and
                            // execution falls through to the plain code-and-message failure.
                            if (baseResponse.getErrorCode() == 612) {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getData().toString());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 获取勋章列表
     */
    public void getHonorList(String userId, String medalId, final HttpCallback2<List<OtherUserInfoHonors>> listener) {
        // Fetches the medal list for a user and medal id and decodes data as a List of
        // OtherUserInfoHonors through a TypeToken. This method logs nothing and has no try, unlike
        // most of the methods above.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getHonorListUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("medalid", medalId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            List<OtherUserInfoHonors> data = gson.fromJson(baseResponse.getData(), new TypeToken<List<OtherUserInfoHonors>>() {
                            }.getType());
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取勋章详情
     */
    public void getHonorDetail(String userId, final String medalId, final HttpCallback2<OtherUserInfoHonors> listener) {
        // Fetches one medal's details. The medalId argument is copied into the decoded object's id
        // field, so the result carries the id it was asked for even if the payload lacks it.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getHonorDetailUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("medalid", medalId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            OtherUserInfoHonors data = gson.fromJson(baseResponse.getData(), new TypeToken<OtherUserInfoHonors>() {
                            }.getType());
                            // The null check covers a data value of JSON null, for which Gson
                            // returns null. In that case onSuccess(null) is delivered and the
                            // caller must handle it.
                            if (data != null) {
                                data.id = medalId;
                            }
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取新版勋章列表
     */
    public void getNewHonorList(String userId, String medalId, final HttpCallback2<OtherUserInfoHonorsNew> listener) {
        // Newer medal list endpoint. Unlike getHonorList, it decodes data as a single
        // OtherUserInfoHonorsNew object rather than a list.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getNewHonorListUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("medalid", medalId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            OtherUserInfoHonorsNew data = gson.fromJson(baseResponse.getData(), new TypeToken<OtherUserInfoHonorsNew>() {
                            }.getType());
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取新版勋章详情
     */
    public void getNewHonorDetail(String userId, String medalId, final HttpCallback2<OtherUserInfoHonorsNew> listener) {
        // Newer medal detail endpoint, decoded into OtherUserInfoHonorsNew. It does not stamp the
        // medal id onto the result the way getHonorDetail does.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getNewHonorDetailUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("medalid", medalId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            OtherUserInfoHonorsNew data = gson.fromJson(baseResponse.getData(), new TypeToken<OtherUserInfoHonorsNew>() {
                            }.getType());
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取用户的勋章信息
     */
    public void getUserHonors(String userId, final HttpCallback2<OtherUserInfoHonorsNew> listener) {
        // Uses the same honor-detail URL as getHonorDetail but sends only userid, with no medalid,
        // and decodes the answer as OtherUserInfoHonorsNew instead of OtherUserInfoHonors.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getHonorDetailUrl(MiChatApplication.apiHost))
                .addParam("userid", userId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            OtherUserInfoHonorsNew data = gson.fromJson(baseResponse.getData(), new TypeToken<OtherUserInfoHonorsNew>() {
                            }.getType());
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取用户签名
     */
    public void getUserSig(String userId, final HttpCallback2<String> listener) {
        // Reads usersig from the data object on success. Transport errors report -2 rather than
        // -1.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUserSigUrl(MiChatApplication.apiHost))
                .addParam("userid", userId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            // There is no try here, so a missing data object or a missing usersig
                            // field raises an exception inside onResponse instead of reaching
                            // onFail.
                            String userSig = baseResponse.getData().getAsJsonObject().get("usersig").getAsString();
                            listener.onSuccess(userSig);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新单项用户信息，成功后保存到本地配置
     */
    public void updateUserSetting(final String key, final String value, final HttpCallback2<String> listener) {
        // Posts one field whose name is key, to the update-info endpoint. The "" + key
        // concatenation turns a null key into the text "null".
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("" + key, value);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        // On success the same key and value are written to the session
                        // preferences, after the listener runs. For example, key nickname with
                        // value a sends nickname=a and then stores nickname → a under
                        // UserSession.sessionName.
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                            new AppPreferences(UserSession.sessionName).putString("" + key, value);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 设置配置项
     */
    public void setConfigValue(String key, String value, final HttpCallback2<String> listener) {
        // Posts one key and value pair to the config setting endpoint, not the user update-info
        // URL. Success passes the server message, and nothing is stored locally, unlike
        // updateUserSetting.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ConfigUrls.getInstance().getSettingValueUrl(MiChatApplication.apiHost))
                .addParam(key, value);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取亲密度信息
     */
    public void getFriendly(String userId, String friendly, final HttpCallback2<FriendInfo> listener) {
        // Fetches intimacy information between the current user and userId, passing friendly
        // through as a form field.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getFriendlyUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("friendly", friendly);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            FriendInfo friendInfo = new FriendInfo();
                            // A data value that is missing or JSON null yields onSuccess(null) and
                            // returns early. Otherwise data must be an object, and it is decoded
                            // into FriendInfo.
                            if (baseResponse.getData() != null && !baseResponse.getData().isJsonNull()) {
                                friendInfo = gson.fromJson(baseResponse.getData().getAsJsonObject(), FriendInfo.class);
                            } else {
                                listener.onSuccess(null);
                                return;
                            }
                            listener.onSuccess(friendInfo);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新单项用户信息
     */
    public void updateUserField(String key, String value, final HttpCallback2<String> listener) {
        // Single-field update like updateUserSetting but without the local save. Both key and
        // value pass through "" + concatenation, so a null value is sent as the text "null".
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("" + key, "" + value);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取感兴趣的标签列表
     *
     * @param listener
     */
    public void getTagList(final HttpCallback2<ArrayList<String>> listener) {
        // Fetches the list of interest tags and decodes data as an ArrayList of String. A
        // transport failure reports -1 with a fixed network-failure text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getTagListUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            ArrayList<String> data = gson.fromJson(baseResponse.getData(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");

                    }
                });
    }




    /**
     * 获取公告列表
     *
     * @param listener
     */
    public void getNoticeList(final HttpCallback2<String> listener) {
        // Fetches the notice list. Success passes the whole raw response, leaving the caller to
        // parse it.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getNoticeListUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {

                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 更新语音介绍
     */
    public void updateMemoSound(final String memoSound, String time, final HttpCallback2<String> listener) {
        // Sends the voice introduction URL as memosound and its duration as memomemotime to the
        // update-info endpoint. Success passes the raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("memosound", memoSound)
                .addParam("memomemotime", time);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);

                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });

    }


    /**
     * 获取用户配置，并保存到本地
     *
     * @param listener
     */
    public void getUserConfig(final HttpCallback2<UserConfigInfo> listener) {
        // Fetches the user configuration and parses it from the whole response text with
        // UserConfigInfo.PaseJsonData rather than from data alone.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ConfigUrls.getInstance().getUserConfigUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            UserConfigInfo userConfigInfo = new UserConfigInfo();
                            userConfigInfo = UserConfigInfo.PaseJsonData(response);
                            // The raw response is cached in USER_PREFS under the USER_CONFIG_URL
                            // key before the listener runs, so code inside onSuccess can already
                            // read the cached copy.
                            new AppPreferences(Constants.USER_PREFS).putString(ApiHosts.UserConfigApi.USER_CONFIG_URL, response);
                            listener.onSuccess(userConfigInfo);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 脸部认证成功后的通知接口
     *
     * @param userId  用户Id
     */
    public void sendFaceAuthNotice(String userId, String orderNo, final HttpCallback2<String> listener) {
        // Notifies the server that face authentication finished, sending the user id and order
        // number. Both the response and the error are logged at error level under a fixed label.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getFaceAuthNoticeUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("order_no",orderNo);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                        Logger.logError( "sendTencentYunFaceAuthNotice:" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logError( "sendTencentYunFaceAuthNotice:" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }



    /**
     * 获取相册列表
     */
    public void getPhotoListByUserId(String userId, final HttpCallback2<List<PhotoModel>> listener) {
        // Fetches a user's photo album. Success requires data, which is decoded as a List of
        // PhotoModel.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), PhotoUrls.getInstance().getListUrl(MiChatApplication.apiHost))
                .addParam("userid", userId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {

                        Logger.logWarn("exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String responseJson, long sort) {
                        Logger.logWarn("response=" + responseJson);
                        BaseResponse response = parseResponse(responseJson);
                        if (response.isSuccess() && response.getData() != null) {

                            // A local Gson instance is created here and shadows the inherited gson
                            // field for this decode. Any configuration on the inherited field does
                            // not apply.
                            Gson gson = new Gson();

                            List<PhotoModel> responseData = gson.fromJson(response.getData(), new TypeToken<List<PhotoModel>>() {
                            }.getType());

                            listener.onSuccess(responseData);
                        } else {
                            listener.onFail(response.getErrorCode(), response.getMessage());
                        }
                    }
                });

    }


    /**
     * 获取相册价格设置
     *
     * @param type
     */
    public void getPhotoList(String type,final HttpCallback2<PriceSettingBean> listener) {
        // Despite its name, this requests the price-setting URL for the given type and decodes
        // data into PriceSettingBean. There is no data null check, so a JSON-null data value
        // yields onSuccess(null).
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getPriceSettingUrl(MiChatApplication.apiHost)).addParam("type",type);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);

                        BaseResponse baseResponse = parseResponse(response);

                        if (baseResponse.isSuccess()) {

                            PriceSettingBean priceSettingBean = new PriceSettingBean();
                            priceSettingBean = gson.fromJson(baseResponse.getData(), PriceSettingBean.class);

                            listener.onSuccess(priceSettingBean);

                        } else  {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                });
    }


    /**
     * 获取快速消息数据
     *
     * @param listener
     */
    public void getMessageData(final String time, final HttpCallback2<MessageData> listener) {
        // Fetches quick-message data, sending the caller's time as gettime, and decodes data into
        // MessageData.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getMessageDataUrl(MiChatApplication.apiHost))
                .addParam("gettime", time);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            MessageData data = gson.fromJson(baseResponse.getData(), new TypeToken<MessageData>() {
                            }.getType());
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        // Transport failure reports -1 with a fixed network-failure text instead
                        // of the exception string. The exception itself is only logged.
                        listener.onFail(-1, "网络失败");

                    }
                });
    }


    /**
     * 修改聊天模式
     *
     * @param mode
     * @param listener
     */
    public void changeLoginMode(String mode, String password, final HttpCallback2<String> listener) {
        // Sends mode, with the password posted under the key pwd. Success passes the
        // content text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getChatModeUrl(MiChatApplication.apiHost))
                .addParam("mode", mode)
                .addParam("pwd", password);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        // A transport failure reports -1 with a fixed network-failure text, and
                        // the exception is only logged.
                        listener.onFail(-1, "网络失败");

                    }
                });

    }


    /**
     * Fetches the live-stream configuration and decodes data into LiveInfo. Since data is not
     * checked for null, a JSON-null data value gives onSuccess(null).
     */
    public void getLiveConfig(final HttpCallback2<LiveInfo> listener) {
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), LiveUrls.getInstance().getConfigUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            LiveInfo data = new LiveInfo();
                            data = gson.fromJson(baseResponse.getData(), LiveInfo.class);
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }





    /**
     * 获取个人相册列表，并缓存响应
     */
    public void getMyPhotoList(final HttpCallback2<List<PhotoModel>> listener) {
        // Fetches the current user's own photo list from the same list URL, without a userid
        // field.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), PhotoUrls.getInstance().getListUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {

                        Logger.logWarn("exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String responseJson, long sort) {
                        Logger.logWarn("response=" + responseJson);
                        BaseResponse response = parseResponse(responseJson);
                        if (response.isSuccess() && response.getData() != null) {

                            // Before decoding, the raw response is saved as a
                            // MyUserInfoForSelfModel record of type PHOTO_LIST_URL, so a cached
                            // copy exists for later reads of the user's own album.
                            MyUserInfoForSelfModel myUserInfoForSelfModel=new MyUserInfoForSelfModel();
                            myUserInfoForSelfModel.type = ApiHosts.PhotoApi.PHOTO_LIST_URL;
                            myUserInfoForSelfModel.responsejson = responseJson;
                            myUserInfoForSelfModel.save();

                            List<PhotoModel> responseData = gson.fromJson(response.getData(), new TypeToken<List<PhotoModel>>() {
                            }.getType());
                            listener.onSuccess(responseData);
                        } else {
                            listener.onFail(response.getErrorCode(), response.getMessage());
                        }
                    }
                });

    }

    /**
     * 获取个人资料信息
     */
    public void getSelfInfo(final HttpCallback2<UserInfoBean> listener) {
        // Fetches the user's own profile into a UserInfoBean through a fresh Gson. Nothing is
        // cached, unlike getPersonalInfo, which reads the same self-info URL.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getSelfInfoUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String responseJson, long sort) {
                        BaseResponse response = parseResponse(responseJson);
                        if (response.isSuccess() && response.getData() != null) {
                            UserInfoBean tempInfo = new Gson().fromJson(response.getData(), UserInfoBean.class);
                            listener.onSuccess(tempInfo);
                        } else {
                            listener.onFail(response.getErrorCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 获取个人设置列表
     */
    public void getSettingList(final HttpCallback2<SettingListBean> listener) {
        // Fetches the user's settings list and decodes data into SettingListBean. Failure passes
        // the server code and message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getSettingListUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String responseJson, long sort) {
                        BaseResponse response = parseResponse(responseJson);
                        if (response.isSuccess() && response.getData() != null) {
                            SettingListBean tempInfo = new Gson().fromJson(response.getData(), SettingListBean.class);
                            listener.onSuccess(tempInfo);
                        } else {
                            listener.onFail(response.getErrorCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 获取未成年用户状态
     */
    public void getAdolescentStatus(final HttpCallback2<AdolescentStatusBean> listener) {
        // Fetches the minor-mode status and decodes data into AdolescentStatusBean. A transport
        // failure reports -1 with a fixed network-failure text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getAdolescentStatusUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            AdolescentStatusBean data = gson.fromJson(baseResponse.getData(), new TypeToken<AdolescentStatusBean>() {
                            }.getType());

                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");

                    }
                });
    }

    /**
     * 获取指定用户的小视频列表
     *
     * @param listener
     */
    public void getShortVideoList(String userId, final HttpCallback2<UserShortVideoModel> listener) {
        // Fetches a user's short videos from the video-list URL and decodes data into
        // UserShortVideoModel. A decoding exception is caught and reported with the response's
        // code and message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ShortVideoUrls.getInstance().getVideoListUrl(MiChatApplication.apiHost))
                .addParam("userid", userId);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UserShortVideoModel data = gson.fromJson(baseResponse.getData(), new TypeToken<UserShortVideoModel>() {
                                }.getType());

                                listener.onSuccess(data);

                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取指定用户的小视频信息
     *
     * @param listener
     */
    public void getUserShortVideoInfo(String userId, final HttpCallback2<UserShortVideoModel> listener) {
        // Same decoding as getShortVideoList, but against the user-video URL, which
        // getUserVideoPage also calls with a page number.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ShortVideoUrls.getInstance().getUserVideoUrl(MiChatApplication.apiHost))
                .addParam("userid", userId);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UserShortVideoModel data = gson.fromJson(baseResponse.getData(), new TypeToken<UserShortVideoModel>() {
                                }.getType());
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新新视频的字段
     */
    public void updateNewVideoField(String newVideoId, String field, final HttpCallback2<String> listener) {
        // Updates a field on a newly uploaded video, identified by newvideo_id. Success passes the
        // raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ShortVideoUrls.getInstance().getVideoFieldUrl(MiChatApplication.apiHost))
                .addParam("newvideo_id", newVideoId)
                .addParam("field", field);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新视频的字段值
     */
    public void updateVideoField(String videoId, String field, String value, final HttpCallback2<String> listener) {
        // Sets field to value on an existing video identified by video_id. It shares its URL with
        // updateNewVideoField, and success passes the server message rather than the raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ShortVideoUrls.getInstance().getVideoFieldUrl(MiChatApplication.apiHost))
                .addParam("video_id", videoId)
                .addParam("field", field)
                .addParam("value", value);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 访问指定地址的接口
     *
     * @param url
     */
    public void visitInterface(String url, final HttpCallback2<InterfaceVisitBean> listener) {
        // The url argument is used as the endpoint exactly as given, while still going through the
        // common setup of applyHeaders.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), url);
        // Decodes a successful data object into InterfaceVisitBean. A transport failure reports -1
        // with the exception text.
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            InterfaceVisitBean data = new InterfaceVisitBean();
                            data = gson.fromJson(baseResponse.getData(), InterfaceVisitBean.class);
                            listener.onSuccess(data);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 上传软件列表
     */
    public void uploadSoftwares(String softwares, final HttpCallback2<String> listener) {
        // Posts the installed software list to the version URL, which checkVersion also uses. On
        // failure the whole raw response, not the server message, becomes the failure text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getVersionUrl(MiChatApplication.apiHost))
                .addParam("softwares", softwares);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                });
    }

    /**
     * 发送心跳数据
     */
    public void sendHeart(String heartJson, final HttpCallback2<String> listener) {
        // Posts heartbeat JSON to the call heartbeat URL. Like uploadSoftwares, failure passes the
        // whole raw response as the message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), CallUrls.getInstance().getHeartUrl(MiChatApplication.apiHost))
                .addParam("heartjson", heartJson);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                });
    }

    /**
     * 上传消息推送token
     */
    public void uploadMessageToken(String messageToken, final HttpCallback2<String> listener) {
        // Uploads the push-message token. Success and failure both pass the raw response text: as
        // the result and as the failure message respectively.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getMessageTokenUrl(MiChatApplication.apiHost))
                .addParam("message_token", messageToken);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                });
    }

    /**
     * 提交信息
     *
     * @param listener
     */
    public void submitInfo(String info, final HttpCallback2<String> listener) {
        // Posts an info string to the task submit-info URL. Success passes the server message, and
        // a transport failure reports -1 with a fixed network-failure text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TaskUrls.getInstance().getSubmitInfoUrl(MiChatApplication.apiHost))
                .addParam("info", info);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());

                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 按类型上报
     *
     * @param listener
     */
    public void fetchType(String type, final HttpCallback2<String> listener) {
        // Posts a type to the call event URL. The handling matches submitInfo: server message on
        // success, server code and message on failure.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), CallUrls.getInstance().getEventUrl(MiChatApplication.apiHost))
                .addParam("type", type);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());

                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 更改用户模式
     *
     * @param userId
     * @param mode   用户模式
     */
    public void updateUserMode(final String userId, String mode, final HttpCallback2<String> listener) {
        // Changes the user's mode at the user-mode endpoint. Success passes the server message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUserModeUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("mode", mode);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            // Code 502 carries a gotourl in data. It is decoded with
                            // ByteTransform.decode and passed as the failure message, so the
                            // caller can open that page. A missing data object or field throws
                            // here because there is no try.
                            if (baseResponse.getErrorCode() == 502) {
                                String gotoUrl = ByteTransform.decode(baseResponse.getData().getAsJsonObject().get("gotourl").getAsString());
                                listener.onFail(baseResponse.getErrorCode(), gotoUrl);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 任务完成后的积分操作
     *
     * @param userId
     * @param taskId
     * @param active
     */
    public void submitTask(String userId, String taskId, String active, final HttpCallback2<String> listener) {
        // Reports a completed task with the user id, task id and an active value. Success passes
        // the raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TaskUrls.getInstance().getSubmitTaskUrl(MiChatApplication.apiHost))
                .addParam("user_id", userId)
                .addParam("task_id", taskId)
                .addParam("active", active);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 根据手机号获取绑定信息
     *
     * @param t 手机号
     * @param listener
     */
    public void getBindInfoByPhone(final String t, final HttpCallback2<BindInfoBean> listener) {
        // Looks up binding information for a phone number sent as t and decodes data into
        // BindInfoBean. A decoding exception reports -1 with the exception text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getBindInfoUrl(MiChatApplication.apiHost))
                .addParam("t", t);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                BindInfoBean data = gson.fromJson(baseResponse.getData(), BindInfoBean.class);
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 第三方账号验证，附带设备信息
     *
     * @param findAccountType
     * @param openId
     * @param token
     * @param listener
     */
    public void verifyOpenAccount(String findAccountType, String openId, String token, final HttpCallback2<VerifyPhonenumberEvent> listener) {
        // Verifies a third-party account together with device identifiers. The plain UDID is
        // logged at debug level before any encryption takes place.
        String UDID = DeviceUtils.getUdid();
        String imei = PhoneInfoUtils.getImei();
        String mac = DeviceUtils.getMac();
        String imsi = PhoneInfoUtils.getImsi();
        Logger.logDebugWithTag("MiitHelper", "getUserid UDID = " + UDID);
        String oaid = MiChatApplication.oaid;
        String vaid = MiChatApplication.vaid;
        String aaid = MiChatApplication.aaid;
        //国密加密
        String encryptUDID = CryptoUtils.encrypt(UDID, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        //是否加密
        String jm;
        // Identifier handling matches loginByDevice: jm follows only the UDID encryption result,
        // and each other identifier is replaced by its encrypted text when that text is non-empty
        // and sent as "" when the input is empty.
        if (!StringUtils2.isEmpty(encryptUDID)) {
            jm = "1";
            UDID = encryptUDID;
        } else {
            jm = "0";
        }
        if (StringUtils2.isEmpty(imei)) {
            imei = "";
        } else {
            String encryptIMEI = CryptoUtils.encrypt(imei, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptIMEI)) {
                imei = encryptIMEI;
            }
        }
        if (StringUtils2.isEmpty(mac)) {
            mac = "";
        } else {
            String encryptMAC = CryptoUtils.encrypt(mac, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptMAC)) {
                mac = encryptMAC;
            }
        }
        if (StringUtils2.isEmpty(imsi)) {
            imsi = "";
        } else {
            String encryptIMSI = CryptoUtils.encrypt(imsi, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptIMSI)) {
                imsi = encryptIMSI;
            }
        }
        if (StringUtils2.isEmpty(oaid)) {
            oaid = "";
        } else {
            String encryptOAID = CryptoUtils.encrypt(oaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptOAID)) {
                oaid = encryptOAID;
            }
        }
        if (StringUtils2.isEmpty(vaid)) {
            vaid = "";
        } else {
            String encryptVAID = CryptoUtils.encrypt(vaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptVAID)) {
                vaid = encryptVAID;
            }
        }
        if (StringUtils2.isEmpty(aaid)) {
            aaid = "";
        } else {
            String encryptAAID = CryptoUtils.encrypt(aaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptAAID)) {
                aaid = encryptAAID;
            }
        }
        // Built with applyHeaders, not applyUserAgent. The encoded device info is computed
        // inline rather than normalised first.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getBindPhoneUrl(MiChatApplication.apiHost))
                .addParam("findaccounttype", findAccountType)
                .addParam("openid", openId)
                .addParam("token", token)
                .addParam("udid", UDID)
                .addParam("imei", imei)
                .addParam("mac", mac)
                .addParam("imsi", imsi)
                .addParam("OAID", oaid)
                .addParam("VAID", vaid)
                .addParam("AAID", aaid)
                .addParam("jm", jm)
                .addParam("userinfo", ByteTransform.encode(DeviceUtils.getDeviceInfo().getBytes()));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            // Success decodes data into VerifyPhonenumberEvent. Codes -5 and -6
                            // pass the data object's JSON text as the message, just as in
                            // getOneKeyDetail and bindPhoneWithMode.
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                VerifyPhonenumberEvent data = gson.fromJson(baseResponse.getData(), VerifyPhonenumberEvent.class);
                                listener.onSuccess(data);
                            } else if (baseResponse.getErrorCode() == -5 || baseResponse.getErrorCode() == -6) {
                                try {
                                    if (baseResponse.getData() != null) {
                                        JsonObject jsonObject = baseResponse.getData().getAsJsonObject();
                                        String data = gson.toJson(jsonObject);
                                        listener.onFail(baseResponse.getErrorCode(), data);
                                    } else {
                                        listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                    }
                                } catch (Exception e) {
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 验证码登录
     *
     * @param zone
     * @param t
     * @param code
     * @param listener
     */
    public void verifyPhoneCode(String zone, String t, String code, final HttpCallback2<String> listener) {
        // SMS-code variant of the account user-info lookup: type "1" with zone, phone t, code and
        // the session user id. Success passes only the userinfo string.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getAccountUserInfoUrl(MiChatApplication.apiHost))
                .addParam("type", "1")
                .addParam("zone", zone)
                .addParam("t", t)
                .addParam("code", code)
                .addParam("userid", UserSession.getUserid());
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            // The handling matches getOneKeyUserInfo: a missing userinfo key fails
                            // with the response's own code, and exceptions report -2.
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                JsonObject data = baseResponse.getData().getAsJsonObject();
                                if (data.has("userinfo")) {
                                    listener.onSuccess(data.get("userinfo").getAsString());
                                } else {
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }


    /**
     * 获取当前登陆用户信息
     *
     * @param openId
     * @param listener
     */
    public void getUserInfoByAccount(final String openAccountTypes, final String openId, final HttpCallback2<String> listener) {
        // Looks up account user info by third-party account type and open id, together with the
        // session user id. Success passes the userinfo string, and JSON errors report -2.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getAccountUserInfoUrl(MiChatApplication.apiHost))
                .addParam("userid", UserSession.getUserid())
                .addParam("findaccounttype", openAccountTypes)
                .addParam("openid", openId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                JsonObject data = baseResponse.getData().getAsJsonObject();
                                if(data.has("userinfo")){
                                    listener.onSuccess(data.get("userinfo").getAsString());
                                }else{
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 获取通过一键登陆接口返回的用户信息
     *
     * @param oneKeyInfo
     * @param listener
     */
    public void getUserInfoByOneKey(final String oneKeyInfo, final HttpCallback2<String> listener) {
        // One-key lookup against the find-account URL. Unlike getOneKeyUserInfo, it sends no
        // userid and does not use the account user-info URL.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getFindAccountUrl(MiChatApplication.apiHost))
                .addParam("type", "2")
                .addParam("onekeyinfo", oneKeyInfo);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                JsonObject data = baseResponse.getData().getAsJsonObject();
                                if(data.has("userinfo")){
                                    listener.onSuccess(data.get("userinfo").getAsString());
                                }else{
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 获取用户守护列表
     */
    public void getUserGuardList(final String userId, final HttpCallback2<String> listener) {
        // Fetches a user's guard list and passes data's JSON text to the listener rather than
        // decoding it. Transport failure reports -1 with a fixed network-failure text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUserGuardListUrl(MiChatApplication.apiHost))
                .addParam("userid", userId);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            try {
                                // The inner isSuccess check repeats the outer one, so only the
                                // data null test matters here. A null data value reports -1 with
                                // the server message.
                                if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                    listener.onSuccess(baseResponse.getData().toString());
                                } else {
                                    listener.onFail(-1, baseResponse.getMessage());
                                }
                            } catch (Exception e) {
                                Logger.logError( "getUserGuardList e:" + e.getMessage());
                                listener.onFail(-1, "网络失败");
                            }
                        } else {
                            // A non-success response passes the whole raw response as the failure
                            // message, not the server message.
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                });
    }

    /**
     * 获取上传信息
     */
    public void getUploadInfo(final HttpCallback2<UserUploadInfo> listener) {
        // Fetches upload information and decodes data into UserUploadInfo. Logging for both
        // outcomes uses the error level.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUploadInfoUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logErrorWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logErrorWithTag(getTag2(), "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UserUploadInfo data = gson.fromJson(baseResponse.getData(), new TypeToken<UserUploadInfo>() {
                                }.getType());
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failure is reported as CODE_DATA_ERROR with the fixed upload-failed
                            // message, as in uploadFileType.
                            listener.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }
                    }
                });
    }

    /**
     * 更新头像
     */
    public void updateHeadPhoto(final String headPho, String midlePho, String smallPho, final String videoUrl, final HttpCallback2<String> listener) {
        // Updates the three head photo sizes and the video url on the update-info endpoint.
        // Success passes the server message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("headpho", headPho)
                .addParam("smallheadpho", smallPho)
                .addParam("midleheadpho", midlePho)
                .addParam("videourl", videoUrl);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 获取用户评论列表
     *
     * @param userId
     * @param listener
     */
    public void getEvalList(final String userId, final HttpCallback2<List<OtherUserEvalInfo>> listener) {
        // Fetches a user's evaluation list, decoded as a List of OtherUserEvalInfo. Decoding
        // exceptions report -1 with the exception text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getEvalListUrl(MiChatApplication.apiHost))
                .addParam("userid", userId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                List<OtherUserEvalInfo> data = new ArrayList<>();
                                data = gson.fromJson(baseResponse.getData(), new TypeToken<List<OtherUserEvalInfo>>() {
                                }.getType());
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 动态详情
     *
     * @param trendId
     *            动态Id
     */
    public void getTrendDetail(final String trendId, final HttpCallback2<String> listener) {
        // Fetches one trend's details. Success passes the whole raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getDetailUrl(MiChatApplication.apiHost))
                .addParam("trendid", trendId);
        request.build().execute(
                new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            if (!baseResponse.isSuccess()) {
                                JsonElement dataElement = baseResponse.getData();
                                // On failure a gotourl is looked for only when data is a JSON
                                // object containing that key. It is decoded with
                                // ByteTransform.decode and passed as the message; in every other
                                // case the server message is passed.
                                JsonObject jsonObject = dataElement != null && dataElement.isJsonObject() ? dataElement.getAsJsonObject() : null;
                                if (jsonObject != null && jsonObject.has("gotourl")) {
                                    String gotoUrl = ByteTransform.decode(baseResponse.getData().getAsJsonObject().get("gotourl").getAsString());
                                    listener.onFail(baseResponse.getErrorCode(), gotoUrl);
                                } else {
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 第三方账号登录
     *
     * @param openId     第三方账号的openId
     *
     * @param token      第三方登录token
     *
     * @param nickname   第三方登录昵称
     */
    public void loginByOpenAccount(final String openId, final String token, final String nickname,
                                   final HttpCallback2<String> listener) {
        // Logs in with a third-party open id, token and nickname at the config open-login URL.
        // Success passes only the server message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ConfigUrls.getInstance().getOpenLoginUrl(MiChatApplication.apiHost))
                .addParam("openid", openId)
                .addParam("token", token)
                .addParam("nickname", nickname);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 更新头像（不忽略审核通知）
     *
     */
    public void updateHeadPhotoDefault(final String headPho, final String smallPho, final String midlePho,
                                       final HttpCallback2<String> listener) {
        // Convenience form of updateHeadPhotoIgnore that fixes ignore_notice to "0". The argument
        // order head, small, middle is passed through unchanged.
        updateHeadPhotoIgnore(headPho, smallPho, midlePho, "0", listener);
    }

    /**
     * 查询动态置顶金额
     *
     *
     * */
    public void queryTrend(final String trendId, final HttpCallback2<String> listener) {
        // Queries the price for pinning a trend to the top. Success passes the raw response, which
        // the caller parses.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getQueryUrl(MiChatApplication.apiHost))
                .addParam("trendid",trendId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 更改勋章显示状态
     *
     */
    public void updateMedalHide(String userId, String medalId, String isHide, final HttpCallback2<String> listener) {
        // Shows or hides one of a user's medals by sending ishide. Success passes the server
        // message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getMedalHideUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("medalid",medalId)
                .addParam("ishide", isHide);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });

    }

    /**
     * 相片操作
     *
     * @param photoId  相片Id
     *
     * @param cmd      操作
     */
    public void updatePhotoCmd(final String photoId, String cmd, final HttpCallback2<String> listener) {
        // Applies cmd to a photo at the photo command URL. Success passes the raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), PhotoUrls.getInstance().getCmdUrl(MiChatApplication.apiHost))
                .addParam("photoid", photoId)
                .addParam("cmd", cmd);
        request.build().execute(
                new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);

                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {

                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }
                });

    }

    /**
     * 更新头像（传忽略审核时）
     *
     */
    public void updateHeadPhotoIgnore(String headPho, String smallPho, String midlePho,String ignoreNotice,final HttpCallback2<String> listener) {
        // Parameters arrive in the order head, small, middle. Since fields are matched by name,
        // the order of addParam calls does not matter. ignore_notice is sent as given.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("headpho", headPho)
                .addParam("midleheadpho", midlePho)
                .addParam("smallheadpho", smallPho)
                .addParam("ignore_notice", ignoreNotice);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 获取礼物列表
     *
     */
    public void getGiftList(final HttpCallback2<String> listener) {
        // Fetches the gift list. Success passes the raw response, and failure passes the raw
        // response as the message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), CallUrls.getInstance().getGiftListUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 通过第三方账号登录:获取当前登陆用户信息
     *
     */
    public void findAccountInfo(final String openAccountType, final String openId, final HttpCallback2<String> listener) {
        // Third-party account lookup at the find-account URL with account type and open id.
        // Success passes the userinfo string, and JSON errors report -2.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getFindAccountUrl(MiChatApplication.apiHost))
                .addParam("findaccounttype", openAccountType)
                .addParam("openid", openId);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                JsonObject data = baseResponse.getData().getAsJsonObject();
                                if(data.has("userinfo")){
                                    listener.onSuccess(data.get("userinfo").getAsString());
                                }else{
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }


    /**
     * 更改用户模式
     *
     * @param userId
     * @param mode   用户模式
     * @param type 用户类型
     *
    */
    public void updateUserModeType(final String userId, String mode,String type, final HttpCallback2<String> listener) {
        // Same endpoint as updateUserMode, with an extra type field. Failure always passes the
        // server message here, since this variant has no 502 gotourl branch.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUserModeUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("mode", mode)
                .addParam("type", type);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });

    }

    /**
     * 动态操作
     *
     * @param trendId
     *            动态Id
     *
     * @param cmd
     *            操作
     */
    public void updateTrendCmd(final String trendId, String cmd, final HttpCallback2<String> listener) {
        // Applies cmd to a trend at the trend command URL. Success passes the raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getCmdUrl(MiChatApplication.apiHost))
                .addParam("trendid", trendId)
                .addParam("cmd", cmd);
        request.build().execute(
                new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);

                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }
                });

    }

    /**
     * 新验证接口
     */
    public void verifyCode(String code, String t, final HttpCallback2<String> callback) {
        // Verifies an SMS code by posting to the chat-mode URL with is_verifycode set to "1". The
        // zone is fixed to "+86" whatever the number.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getChatModeUrl(MiChatApplication.apiHost))
                .addParam("is_verifycode", "1")
                .addParam("code", code)
                .addParam("t", t)
                .addParam("zone", "+86");
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            callback.onSuccess(baseResponse.getMessage());
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }
                });
    }

    /**
     * 以用户号登录，只记录结果
     *
     * @param userNum
     *            用户号
     */
    public void getTokenLogin(final String userNum, final HttpCallback2<String> callback) {
        // Sends the user number with the device UDID to the user-number URL.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUserNumUrl(MiChatApplication.apiHost))
                .addParam("usernum", userNum)
                .addParam("udid", DeviceUtils.getUdid());
        request.build()
                .execute(new HttpCallback() {

                    // Neither outcome calls the callback parameter: the response text and the
                    // request id are only written to the debug log, so a caller waiting on
                    // callback gets no answer.
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logDebug((Object) response);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logDebug(Long.valueOf(id));
                    }
                });
    }


    /**
     * 按设备信息登录，并保存用户信息
     *
     * @param info
     * @param listener
     */
    public void registerByPhoneOneKey(PersonalInfo info, final HttpCallback2<PersonalInfo> listener) {
        // Encrypts UDID, IMEI, MAC and IMSI as loginByDevice does, but leaves out the three
        // advertising ids, and posts to the token-login URL with applyHeaders. The info parameter
        // is not read.
        String UDID = DeviceUtils.getUdid();
        String imei = PhoneInfoUtils.getImei();
        String mac = DeviceUtils.getMac();
        String imsi = PhoneInfoUtils.getImsi();
        //是否加密
        String jm = "0";
        //国密加密
        String encryptUDID = CryptoUtils.encrypt(UDID, MiChatApplication.rsaEncryptedKey,
                AppKeyConfig.hexDigits);
        // 设备号进行国密加密
        if (!StringUtils2.isEmpty(encryptUDID)) {
            UDID = encryptUDID;
            jm = "1";
        }
        // imei进行国密加密
        String encryptIMEI = "";
        if (!StringUtils2.isEmpty(imei)) {
            encryptIMEI = CryptoUtils.encrypt(imei, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptIMEI)) {
                imei = encryptIMEI;
            }
        } else {
            imei = "";
        }
        // mac进行国密加密
        String encryptMAC = "";
        if (!StringUtils2.isEmpty(mac)) {
            encryptMAC = CryptoUtils.encrypt(mac, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptMAC)) {
                mac = encryptMAC;
            }
        } else {
            mac = "";
        }
        // imsi进行国密加密
        String encryptIMSI = "";
        if (!StringUtils2.isEmpty(imsi)) {
            encryptIMSI = CryptoUtils.encrypt(imsi, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(encryptIMSI)) {
                imsi = encryptIMSI;
            }
        } else {
            imsi = "";
        }
        // Built with applyHeaders, not applyUserAgent.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getTokenLoginUrl(MiChatApplication.apiHost))
                .addParam("udid", UDID)
                .addParam("imei", imei)
                .addParam("mac", mac)
                .addParam("imsi", imsi)
                .addParam("jm", jm);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                // On success the profile is decoded, and a SendCallCustomParam is
                                // filled with the head photo, charm and plute values, nickname,
                                // sex, user id and user number.
                                PersonalInfo personalInfoTemp = gson.fromJson(baseResponse.getData(), PersonalInfo.class);

                                SendCallCustomParam oftenCallEntity = new SendCallCustomParam();
                                oftenCallEntity.headpho = personalInfoTemp.headpho;
                                oftenCallEntity.charmvalue = personalInfoTemp.charmvalue;
                                oftenCallEntity.nickname = personalInfoTemp.nickname;
                                oftenCallEntity.plutevalue = personalInfoTemp.plutevalue;
                                oftenCallEntity.sex = personalInfoTemp.sex;
                                oftenCallEntity.userid = personalInfoTemp.userid;
                                oftenCallEntity.usernum = personalInfoTemp.usernum;
                                // The object is serialised before its own sendcallinfo field is
                                // set, so the stored text does not contain itself. That text and
                                // the raw response are then saved to USER_PREFS.
                                oftenCallEntity.sendcallinfo = gson.toJson(oftenCallEntity);

                                new AppPreferences(Constants.USER_PREFS).putString(ApiHosts.UserInfoApi.USER_INFO_URL, response);
                                new AppPreferences(Constants.USER_PREFS).putString(Constants.SEND_CALL_INFO, oftenCallEntity.sendcallinfo);
                                // Anchor status and the video and voice switches are stored in
                                // UserSession before the listener runs, so code inside onSuccess
                                // already sees the new session values.
                                UserSession.saveAnchorStatus(personalInfoTemp.anchor_status);// 存用户的主播认证状态
                                UserSession.saveCanVideo(personalInfoTemp.canvideo);//存储是否可以录制视频信息
                                UserSession.saveCanVoice(personalInfoTemp.canvoice);//存储是否可以录制声音信息
                                listener.onSuccess(personalInfoTemp);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }


                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 获取绑定信息
     *
     * @param listener
     */
    public void getBindInfoDetail( final HttpCallback2<BindInfoBean> listener) {
        // Uses the same bind-info URL as getBindInfoByPhone but with no t field, so it asks about
        // the current user's binding. Decoding failures report -1.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getBindInfoUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                BindInfoBean data = gson.fromJson(baseResponse.getData(), BindInfoBean.class);
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());
                    }
                });
    }


    /**
     * 上报绑定结果
     *
     * @param listener
     */
    public void submitBindResult(final String bindInfo, final HttpCallback2<String> listener) {
        // Reports a bind result under BindResultCode to the one-key token URL. Success needs both
        // isSuccess and non-null data, and only the server message is passed on.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getOneKeyTokenUrl(MiChatApplication.apiHost))
                .addParam("BindResultCode", bindInfo);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                listener.onSuccess(baseResponse.getMessage());
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 绑定第三方账号
     *
     * @param type     openid 类型
     * @param openId     第三方账号的openId
     * @param token      第三方登录token
     * @param nickname   第三方登录昵称
     */
    public void bindOpenAccount(final String userId,final String type, final String token, final String openId, final String nickname,
                                   final HttpCallback2<String> listener) {
        // Binds a third-party account to userId and adds the device UDID.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getBindOpenAccountUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("type", type)
                .addParam("token", token)
                .addParam("openid", openId)
                .addParam("nickname", nickname)
                .addParam("udid", DeviceUtils.getUdid());
        request.build()
                .execute(new HttpCallback() {
                    // Every HTTP response, including server-side errors, goes to onSuccess as raw
                    // text without parseResponse. The caller must read the code itself.
                    @Override
                    public void onResponse(String response, long sort) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 获取中间页数据
     */
    public void getAnchorProfile(final HttpCallback2<AnchorProfile> listener) {
        // Fetches the anchor profile page data and decodes it into AnchorProfile through a
        // TypeToken. Decoding exceptions report -1.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getAnchorProfileUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                AnchorProfile data = new AnchorProfile();
                                data = gson.fromJson(baseResponse.getData(), new TypeToken<AnchorProfile>() {
                                }.getType());
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 上报预取号结果
     *
     * @param listener
     */
    public void submitPrefetchResult(final String prefetchInfo, final HttpCallback2<String> listener) {
        // Reports a prefetch result under PrefetchResultCode to the same one-key token URL as
        // submitBindResult. Success needs data and passes the server message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getOneKeyTokenUrl(MiChatApplication.apiHost))
                .addParam("PrefetchResultCode", prefetchInfo);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                listener.onSuccess(baseResponse.getMessage());
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }
    /**
     *
     * 上报定位信息
     *
     * */

    public void reportLocation(final String localtionInfo, final String errInfo, final HttpCallback2<String> callback) {
        // Reports location and error information together. Success needs a non-null data value and
        // passes the whole raw response to the callback.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getLocationReportUrl(MiChatApplication.apiHost))
                .addParam("locationinfo", localtionInfo)
                .addParam("errorinfo", errInfo);
        request.build().execute(
                new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 获取用户的小视频列表
     *
     * */
    public void getUserShortVideos(final String userId, final int pageNum, final HttpCallback2<ArrayList<ShortVideoModel>> listener) {
        // Fetches the first page and later pages of all of a user's short videos, adding the app's
        // last known latitude and longitude as text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ShortVideoUrls.getInstance().getVideoListUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("type", "all")
                .addParam("pagenum", "" + pageNum)
                .addParam("latitude",String.valueOf(MiChatApplication.latitude))
                .addParam("longitude", String.valueOf(MiChatApplication.longitude));
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {

                                // The TypeToken names List, and Gson builds an ArrayList for a
                                // List target, which is why the result can be assigned to the
                                // ArrayList variable.
                                ArrayList<ShortVideoModel> data = gson.fromJson(baseResponse.getData(), new TypeToken<List<ShortVideoModel>>() {
                                }.getType());
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 分页获取用户的小视频
     * */
    public void getUserVideoPage(final String userId,final int pageNum,final HttpCallback2<UserShortVideoModel> callback) {
        // Paged variant of getUserShortVideoInfo, adding pagenum. It decodes into
        // UserShortVideoModel, and decoding failures report the response's code and message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ShortVideoUrls.getInstance().getUserVideoUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("pagenum", "" + pageNum);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        callback.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UserShortVideoModel data = gson.fromJson(baseResponse.getData(), new TypeToken<UserShortVideoModel>() {
                                }.getType());
                                callback.onSuccess(data);
                            } else {
                                callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * Fetches the current user's guard data of a given type and passes data's JSON text undecoded.
     * It works like getUserGuardList but without a user id.
     */
    public void getMyGuard(final String type, final HttpCallback2<String> listener) {
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getMyGuardUrl(MiChatApplication.apiHost))
                .addParam("type", type);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            try {
                                if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                    listener.onSuccess(baseResponse.getData().toString());
                                } else {
                                    listener.onFail(-1, baseResponse.getMessage());
                                }
                            } catch (Exception e) {
                                Logger.logError( "getMyGuardList e:" + e.getMessage());
                                listener.onFail(-1, "网络失败");
                            }
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                });
    }
    /**
     * 获取美颜参数
     *
     */
    public void getBeautyParameter(final HttpCallback2<BeautyParameter> listener) {
        // Reads the stored beauty settings, requested with type "2".
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ConfigUrls.getInstance().getBeautyUrl(MiChatApplication.apiHost))
                .addParam("type", "2");
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                                if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                    // The beauty field holds JSON as a string, so it is read with
                                    // getAsString and then parsed a second time into
                                    // BeautyParameter. A missing field or invalid inner JSON ends
                                    // in the catch.
                                    JsonObject json = baseResponse.getData().getAsJsonObject();
                                    String beauty = json.get("beauty").getAsString();
                                    BeautyParameter data = gson.fromJson(beauty, new TypeToken<BeautyParameter>() {
                                    }.getType());
                                    listener.onSuccess(data);
                                } else {
                                // A non-success response passes the whole raw response as the
                                // failure message.
                                listener.onFail(baseResponse.getErrorCode(), response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 上传美颜参数
     * */
    public void uploadBeauty(final String iconPath,final HttpCallback2<String> listener) {
        // Writes beauty settings with type "1" to the same URL that getBeautyParameter reads. The
        // iconPath argument is sent as the beauty value.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ConfigUrls.getInstance().getBeautyUrl(MiChatApplication.apiHost))
                .addParam("type", "1")
                .addParam("beauty", iconPath);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 通过token登录，并保存用户信息
     * @param info
     * @param listener
     */
    public void loginByToken(PersonalInfo info, final HttpCallback2<PersonalInfo> listener) {

        // Logs in with no form fields at the token-login URL; the info parameter is not read. The
        // handling matches registerByPhoneOneKey, except that usernum is not copied into the
        // send-call info.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getTokenLoginUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                PersonalInfo personalInfoTemp = gson.fromJson(baseResponse.getData(), PersonalInfo.class);

                                SendCallCustomParam oftenCallEntity = new SendCallCustomParam();
                                oftenCallEntity.headpho = personalInfoTemp.headpho;
                                oftenCallEntity.charmvalue = personalInfoTemp.charmvalue;
                                oftenCallEntity.nickname = personalInfoTemp.nickname;
                                oftenCallEntity.plutevalue = personalInfoTemp.plutevalue;
                                oftenCallEntity.sex = personalInfoTemp.sex;
                                oftenCallEntity.userid = personalInfoTemp.userid;
                                oftenCallEntity.sendcallinfo = gson.toJson(oftenCallEntity);

                                new AppPreferences(Constants.USER_PREFS).putString(ApiHosts.UserInfoApi.USER_INFO_URL, response);
                                new AppPreferences(Constants.USER_PREFS).putString(Constants.SEND_CALL_INFO, oftenCallEntity.sendcallinfo);
                                UserSession.saveAnchorStatus(personalInfoTemp.anchor_status);// 存用户的主播认证状态
                                UserSession.saveCanVideo(personalInfoTemp.canvideo);//存储是否可以录制视频信息
                                UserSession.saveCanVoice(personalInfoTemp.canvoice);//存储是否可以录制声音信息
                                listener.onSuccess(personalInfoTemp);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }


                    }
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }
    /**
     * 获取指定用户信息
     * @param userInfoReqParam
     */

    public void getOtherUserInfo(final OtherUserInfoReqParam userInfoReqParam, final HttpCallback2<OtherUserInfoReqParam> resultListener) {
        // Delegates with an empty scene type, which makes the main overload fall back to
        // AccountManager's current scene type.
        getOtherUserInfo(userInfoReqParam, "", resultListener);
    }

    /**
     * Fetches another user's profile. Optional header flags in the request select which sections
     * come back. A successful answer is cached and written to the conversation store before the
     * listener is told.
     */
    public void getOtherUserInfo(final OtherUserInfoReqParam userInfoReqParam, String sceneType, final HttpCallback2<OtherUserInfoReqParam> resultListener) {

        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getOtherUserInfoUrl(MiChatApplication.apiHost));

        // type is added only when non-empty, while the getfriendly and header flags below are
        // always sent.
        if (!TextUtils.isEmpty(userInfoReqParam.type))
            request.addParam("type", userInfoReqParam.type);
        if (!TextUtils.isEmpty(sceneType))
            request.addParam("scenetype", sceneType);
        else
            request.addParam("scenetype", AccountManager.getInstance().getSceneType());
        request.addParam("userid", userInfoReqParam.userid)
                .addParam("getfriendly", userInfoReqParam.getfriendly)
                .addParam("getevalheader", userInfoReqParam.getevalheader)
                .addParam("getphotoheader", userInfoReqParam.getphotoheader)
                .addParam("gettrendheader", userInfoReqParam.gettrendheader)
                .addParam("gethonorheader", userInfoReqParam.gethonorheader)
                .addParam("getgiftheader", userInfoReqParam.getgiftheader)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        resultListener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);

                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            OtherUserInfoReqParam respParam = gson.fromJson(baseResponse.getData(), OtherUserInfoReqParam.class);
                            // The single is_msg_top value is split by origin: "5" is copied into
                            // is_msg_top_by_guard and "1" into is_msg_top_by_hand. Any other value
                            // leaves both fields as decoded.
                            if(TextUtils.equals("5",respParam.is_msg_top)){
                                respParam.is_msg_top_by_guard=respParam.is_msg_top;
                            }else if(TextUtils.equals("1",respParam.is_msg_top)){
                                respParam.is_msg_top_by_hand=respParam.is_msg_top;
                            }
                            // The serialised profile is cached with flag 0 and the conversation
                            // row is updated before onSuccess, so the listener can read fresh
                            // cache entries.
                            OtherUserInfoCache.saveOtherUserInfo(respParam.userid, ChatMessageParser.toJson(respParam),0);
                            ConversationDB.updateUserInfo(respParam);
                            resultListener.onSuccess(respParam);
                        } else  {
                            try {
                                // Code 104 still carries a profile in data. It is decoded, cached
                                // with flag -1 using data's JSON text, and written to the
                                // conversation store. Any exception is only logged, and onFail
                                // runs afterwards in every failure case.
                                if(baseResponse.getErrorCode() == 104){
                                    OtherUserInfoReqParam respParam = new OtherUserInfoReqParam();
                                    respParam = gson.fromJson(baseResponse.getData(), OtherUserInfoReqParam.class);
                                    OtherUserInfoCache.saveOtherUserInfo(respParam.userid, baseResponse.getData().toString(),-1);
                                    ConversationDB.updateUserInfo(respParam);
                                }
                            }catch (Exception e){
                                Logger.logError(e.getMessage());
                            }
                            resultListener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取封面信息
     */
    public void getHonorInfo(final String type, final HttpCallback2<SelfCoverlInfo> listener){
        // Fetches cover information for the given type from the self-cover URL and decodes it into
        // SelfCoverlInfo. Decoding exceptions report -2.
        RequestBuilder2 request= applyHeaders(OkHttpUtils.postForm(),UserUrls.getInstance().getSelfCoverUrl(MiChatApplication.apiHost));
        request.addParam("type",type);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1,e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse=parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                SelfCoverlInfo data=new SelfCoverlInfo();
                                data= gson.fromJson(baseResponse.getData(), new TypeToken<SelfCoverlInfo>(){}.getType());
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        }catch (Exception e){
                            Logger.logWarn( "exception=" + e.toString());
                            listener.onFail(-2, e.toString());
                        }

                    }
                });
    }

    /**
     * 用用户号查找用户，用于查阅用户详情
     *
     * @param params
     */
    public void getOtherUserInfoByUsernum(final OtherUserInfoReqParam params, String sceneType, final HttpCallback2<OtherUserInfoReqParam> callback) {
        // Looks up a user by user number instead of user id. scenetype is sent as given, with no
        // AccountManager fallback.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getOtherUserInfoUrl(MiChatApplication.apiHost))
                .addParam("usernum", params.usernum)
                .addParam("scenetype", sceneType)
                .addParam("getevalheader", params.getevalheader)
                .addParam("getphotoheader", params.getphotoheader)
                .addParam("gettrendheader", params.gettrendheader)
                .addParam("gethonorheader", params.gethonorheader)
                .addParam("getgiftheader", params.getgiftheader)
                .addParam("getfriendly", params.getfriendly);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // Unlike getOtherUserInfo, the cache receives data's JSON text directly
                        // and is_msg_top is not split. The 104 handling and store updates below
                        // match that method.
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            OtherUserInfoReqParam respParam = new OtherUserInfoReqParam();
                            respParam = gson.fromJson(baseResponse.getData(), OtherUserInfoReqParam.class);
                            OtherUserInfoCache.saveOtherUserInfo(respParam.userid, baseResponse.getData().toString(),0);
                            ConversationDB.updateUserInfo(respParam);
                            callback.onSuccess(respParam);
                        } else  {
                            try {
                                if(baseResponse.getErrorCode() == 104){
                                    OtherUserInfoReqParam respParam = new OtherUserInfoReqParam();
                                    respParam = gson.fromJson(baseResponse.getData(), OtherUserInfoReqParam.class);
                                    OtherUserInfoCache.saveOtherUserInfo(respParam.userid, baseResponse.getData().toString(),-1);
                                    ConversationDB.updateUserInfo(respParam);
                                }
                            }catch (Exception e){
                                Logger.logError(e.getMessage());
                            }
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());

                    }
                });

    }

    /**
     * 提交备注信息
     *
     * @param linkId
     *            备注的对象Id
     *
     * @param memo
     *            备注信息
     *
     *
     * */

    public void submitLinkMemo(final String linkId,String memo,final HttpCallback2<String> callback) {
        // Saves a memo about the object identified by linkId, posted as link. Success passes the
        // server message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ConfigUrls.getInstance().getLinkMemoUrl(MiChatApplication.apiHost))
                .addParam("link", linkId)
                .addParam("memo", memo);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());

                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);

                        if (baseResponse.isSuccess() ) {
                            callback.onSuccess(baseResponse.getMessage());
                        } else  {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }
                });
    }

    /**
     * 获取相片详情
     *
     * @param photoId 相片Id
     */
    public void getPhotoDetail(final String photoId,final HttpCallback2<String> callback) {
        // Fetches a photo's details. Success passes the whole raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), PhotoUrls.getInstance().getDetailUrl(MiChatApplication.apiHost))
                .addParam("photoid", photoId);
        request.build().execute(
                new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);

                        if (baseResponse.isSuccess()) {
                            callback.onSuccess(response);
                        } else  {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }
                });

    }
    /**
     * 上传相册文件
     *
     * @param listener
     */
    public void uploadPhotoFile(String IsLock,File photo,final HttpCallback2<UploadResult> listener) {
        // Uploads one photo as a multipart field named attachment, using the file's own name.
        // islock is sent as given, and a successful data object is decoded into UploadResult.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), PhotoUrls.getInstance().getUploadUrl(MiChatApplication.apiHost))
                .addParam("islock", IsLock)
                .addFile("attachment", photo.getName(), photo);

        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);

                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {

                            UploadResult result = gson.fromJson(baseResponse.getData(), UploadResult.class);

                            listener.onSuccess(result);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 设置封面
     *
     * @param photoId 相片Id
     *
     * @param isCover 是否封面
     */
    public void setPhotoCover(final String photoId,String isCover,final HttpCallback2<String> callback) {
        // Marks or unmarks a photo as the cover. Success passes the server message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), PhotoUrls.getInstance().getCoverUrl(MiChatApplication.apiHost))
                .addParam("photoid", photoId)
                .addParam("iscover", isCover);
        request.build().execute(
                new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {

                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            String data = baseResponse.getMessage();
                            callback.onSuccess(data);
                        } else  {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                });
    }

    /**
     * 删除相片
     *
     * @param photoId 相片Id列表
     */
    public void deletePhotos(List<String> photoId, final HttpCallback2<String> callback) {
        // Joins the ids with a trailing comma after each, then strips the final comma. For example
        // ["a","b"] becomes "a,b," and then "a,b". An empty list gives "" and the trim is skipped.
        StringBuffer stringBuffer = new StringBuffer();
        for (String id : photoId) {
            // StringBuffer.append writes a null String as the text "null", so a null id would be
            // sent as that word.
            stringBuffer.append(id);
            stringBuffer.append(",");
        }

        String ids= stringBuffer.toString();
        // 去掉末尾的逗号
        if (!TextUtils.isEmpty(ids)&&ids.length()>0){
            ids=ids.substring(0,ids.length()-1);
        }

        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), PhotoUrls.getInstance().getDeleteUrl(MiChatApplication.apiHost))
                .addParam("ids", ids);

        request.build().execute(
                new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);

                        // Success passes the server message, and failure passes the server code
                        // and message.
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            callback.onSuccess(baseResponse.getMessage());
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
            }
        });
    }



    /**
     * 举报
     *
     * @param touserid 用户Id
     *
     * @param messageid 消息Id
     *
     * @param from 举报来源
     *
     * */
    public void reportFrom(final String touserid,String messageid,String from, final HttpCallback2<String> callback) {
        // touserid, messageid and from are posted to the report endpoint.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getReportUrl(MiChatApplication.apiHost))
        .addParam("touserid", touserid)
        .addParam("messageid", messageid)
        .addParam("from", from);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        // Reports a user or message from the given source.
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess()) {
                                // Success passes data as a string when data is present, otherwise
                                // the server message. If data is not a primitive, getAsString
                                // throws and the catch reports the response's code with a fixed
                                // operation-failed text.
                                if (baseResponse.getData() != null) {
                                    String data = baseResponse.getData().getAsString();
                                    callback.onSuccess(data);
                                } else {
                                    callback.onSuccess(baseResponse.getMessage());
                                }
                            } else {
                                callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            callback.onFail(baseResponse.getErrorCode(), "操作失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 通过手机号换绑新手机号
     *
     * @param bindMode
     *            绑定模式
     *
     * @param zone
     *            手机国际区号
     *
     * @param t
     *            手机号
     *
     * @param code
     *            验证码
     */

    public void bindPhoneWithMode(String type,String bindMode, String zone, String t, String code,final HttpCallback2<VerifyPhonenumberEvent> listener) {
        // Rebinds a phone number with a bind mode, SMS code and device identifiers. All six
        // identifiers besides UDID are encrypted when non-empty and sent as "" when empty.
        String UDID = DeviceUtils.getUdid();
        String imei = PhoneInfoUtils.getImei();
        String mac = DeviceUtils.getMac();
        String imsi = PhoneInfoUtils.getImsi();
        String oaid=MiChatApplication.oaid;
        String vaid=MiChatApplication.vaid;
        String aaid=MiChatApplication.aaid;
        //是否加密
        String jm="0";
        //国密加密
        String encryptUDID = CryptoUtils.encrypt(UDID, MiChatApplication.rsaEncryptedKey,
                AppKeyConfig.hexDigits);
        // 设备号进行国密加密
        if(!StringUtils2.isEmpty(encryptUDID)){
            // jm becomes "1" only when UDID encryption returned text. The other identifiers do not
            // affect it.
            UDID = encryptUDID;
            jm="1";
        }
        // imei进行国密加密
        String encryptIMEI = "";
        if(!StringUtils2.isEmpty(imei)){
            encryptIMEI = CryptoUtils.encrypt(imei, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if(!StringUtils2.isEmpty(encryptIMEI)){
                imei = encryptIMEI;
            }
        } else {
            imei = "";
        }
        // mac进行国密加密
        String encryptMAC = "";
        if(!StringUtils2.isEmpty(mac)){
            encryptMAC = CryptoUtils.encrypt(mac, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if(!StringUtils2.isEmpty(encryptMAC)){
                mac = encryptMAC;
            }
        } else {
            mac = "";
        }
        // imsi进行国密加密
        String encryptIMSI = "";
        if(!StringUtils2.isEmpty(imsi)){
            encryptIMSI = CryptoUtils.encrypt(imsi, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if(!StringUtils2.isEmpty(encryptIMSI)){
                imsi = encryptIMSI;
            }
        } else {
            imsi = "";
        }
        // OAID进行国密加密
        String encryptOAID = "";
        if(!StringUtils2.isEmpty(oaid)){
            encryptOAID = CryptoUtils.encrypt(oaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if(!StringUtils2.isEmpty(encryptOAID)){
                oaid = encryptOAID;
            }
        } else {
            oaid = "";
        }
        // vaid进行国密加密
        String encryptVAID = "";
        if(!StringUtils2.isEmpty(vaid)){
            encryptVAID = CryptoUtils.encrypt(vaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if(!StringUtils2.isEmpty(encryptVAID)){
                vaid = encryptVAID;
            }
        } else {
            vaid = "";
        }
        // Aaid进行国密加密
        String encryptAAID = "";
        if(!StringUtils2.isEmpty(aaid)){
            encryptAAID = CryptoUtils.encrypt(aaid, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if(!StringUtils2.isEmpty(encryptAAID)){
                aaid = encryptAAID;
            }
        } else {
            aaid = "";
        }
        // The encoded device info is computed inline here, so an empty encoding is sent as
        // whatever ByteTransform.encode returned rather than being normalised to "".
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getBindPhoneUrl(MiChatApplication.apiHost))
                .addParam("type", type)
                .addParam("bindmode",bindMode)
                .addParam("zone", zone)
                .addParam("code", code)
                .addParam("t", t)
                .addParam("userinfo", ByteTransform.encode(DeviceUtils.getDeviceInfo().getBytes()))
                .addParam("udid", UDID)
                .addParam("imei", imei)
                .addParam("mac", mac)
                .addParam("imsi", imsi)
                .addParam("OAID", oaid)
                .addParam("VAID", vaid)
                .addParam("AAID", aaid)
                .addParam("jm", jm);

        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            // Success decodes VerifyPhonenumberEvent. Codes -5 and -6 pass the
                            // data object's JSON as the message, and any other failure passes the
                            // server message.
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                VerifyPhonenumberEvent data = gson.fromJson(baseResponse.getData(), VerifyPhonenumberEvent.class);
                                listener.onSuccess(data);

                            } else if(baseResponse.getErrorCode()==-5 || baseResponse.getErrorCode()==-6){
                                try {
                                    if (baseResponse.getData() != null) {
                                        JsonObject jsonObject = baseResponse.getData().getAsJsonObject();
                                        String data = gson.toJson(jsonObject);
                                        listener.onFail(baseResponse.getErrorCode(), data);
                                    } else {
                                        listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                    }
                                } catch (Exception e) {
                                    listener.onFail(baseResponse.getErrorCode(),baseResponse.getMessage());
                                }
                            }else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 发布动态（有主题，带封面）
     *
     * @param district
     *            隐私动态距离
     *
     * @param lonAndLat
     *            经度，纬度
     *
     * @param address
     *            动态地址
     *
     * @param Province
     *            省份
     *
     * @param City
     *            城市
     *
     * @param theme_id
     *            主题Id
     *
     * @param trendId
     *            动态Id
     *
     * @param title
     *            动态标题
     *
     * @param viewMode
     *            浏览模式
     *
     * @param price
     *            价格
     *
     * @param attachmentFiles
     *            附件
     *
     * @param converFiles
     *            封面附件
     *
     */

    public void publishTrendWithTheme(String district,String lonAndLat,String address,String Province,String City,String theme_id,String trendId,
                                      String title,String viewMode,String price,Map<String,File> attachmentFiles,
                                      Map<String,File> converFiles,final HttpCallback2<TrendUploadResult> callback) {
        // Publishes a trend with a theme id, location fields, title, view mode and price, and
        // uploads attachments and cover files as the multipart fields attachment[] and
        // converfiles[], built from the given name-to-file maps.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getPublishUrl(MiChatApplication.apiHost))
                .addParam("district", district)
                .addParam("lonandlat", lonAndLat)
                .addParam("address", address)
                .addParam("Province", Province)
                .addParam("City", City)
                .addParam("theme_id", theme_id)
                .addParam("trendid", trendId)
                .addParam("title", title)
                .addParam("viewmode", viewMode)
                .addParam("price", price)
                .addFiles("attachment[]", attachmentFiles)
                .addFiles("converfiles[]", converFiles);
        request.build().execute(
                new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // Success needs data, which is decoded into TrendUploadResult, and that
                        // object is what the callback receives.
                        if(baseResponse.isSuccess() && baseResponse.getData()!=null){
                            TrendUploadResult params = gson.fromJson(baseResponse.getData(),TrendUploadResult.class);

                            TrendsModel trendsModel=new TrendsModel();
                            trendsModel.trendid=params.trendid;
                            trendsModel.dateline=params.dateline;

                            callback.onSuccess(params);
                        }else{
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }
                });
    }

    /**
     * 发布动态（无主题，带封面）
     *
     * @param district
     *            隐私动态距离
     *
     * @param lonAndLat
     *            经度，纬度
     *
     * @param address
     *            动态地址
     *
     * @param Province
     *            省份
     *
     * @param City
     *            城市
     *
     * @param trendId
     *            动态Id
     *
     * @param title
     *            动态标题
     *
     * @param viewMode
     *            浏览模式
     *
     * @param price
     *            价格
     *
     * @param attachmentFiles
     *            附件
     *
     * @param converFiles
     *            动态封面
     *
     */

    public void publishTrendNoTheme(String district,String lonAndLat,String address,String Province,String City,String trendId,
                                    String title,String viewMode,String price,Map<String,File> attachmentFiles,
                                    Map<String,File> converFiles,final HttpCallback2<TrendUploadResult> callback) {
        // Same as publishTrendWithTheme without theme_id. Attachments and cover files are both
        // sent.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getPublishUrl(MiChatApplication.apiHost))
                .addParam("district", district)
                .addParam("lonandlat", lonAndLat)
                .addParam("address", address)
                .addParam("Province", Province)
                .addParam("City", City)
                .addParam("trendid", trendId)
                .addParam("title", title)
                .addParam("viewmode", viewMode)
                .addParam("price", price)
                .addFiles("attachment[]", attachmentFiles)
                .addFiles("converfiles[]", converFiles);
        request.build().execute(
                new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // Success requires data, decoded into TrendUploadResult for the callback.
                        // Other outcomes pass the server code and message.
                        if(baseResponse.isSuccess()&&baseResponse.getData()!=null){
                            TrendUploadResult params = gson.fromJson(baseResponse.getData(),TrendUploadResult.class);

                            TrendsModel trendsModel=new TrendsModel();
                            trendsModel.trendid=params.trendid;
                            trendsModel.dateline=params.dateline;

                            callback.onSuccess(params);
                        }else{
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }

                });
    }

    /**
     * 发布动态（无主题，无封面）
     */
    public void publishTrendSimple(String district,String lonAndLat,String address,String Province,String City,String trendId,
                                   String title,String viewMode,String price,Map<String,File> attachmentFiles,
                                   final HttpCallback2<TrendUploadResult> callback) {
        // Publishes with attachments only: there is no theme_id field and no converfiles part.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getPublishUrl(MiChatApplication.apiHost))
                .addParam("district", district)
                .addParam("lonandlat", lonAndLat)
                .addParam("address", address)
                .addParam("Province", Province)
                .addParam("City", City)
                .addParam("trendid", trendId)
                .addParam("title", title)
                .addParam("viewmode", viewMode)
                .addParam("price", price)
                .addFiles("attachment[]", attachmentFiles);
        request.build().execute(
                new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // Success requires data, decoded into TrendUploadResult. Because there is
                        // no try, a decoding error is not turned into onFail.
                        if(baseResponse.isSuccess() && baseResponse.getData()!=null){
                            TrendUploadResult params = gson.fromJson(baseResponse.getData(),TrendUploadResult.class);

                            TrendsModel trendsModel=new TrendsModel();
                            trendsModel.trendid=params.trendid;
                            trendsModel.dateline=params.dateline;

                            callback.onSuccess(params);
                        }else{
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 发布动态（有主题，无封面）
     *
     * @param district
     *            隐私动态距离
     *
     * @param lonAndLat
     *            经度，纬度
     *
     * @param address
     *            动态地址
     *
     * @param Province
     *            省份
     *
     * @param City
     *            城市
     *
     * @param theme_id
     *            主题Id
     *
     * @param trendId
     *            动态Id
     *
     * @param title
     *            动态标题
     *
     */
    public void publishTrendWithCover(String district,String lonAndLat,String address,String Province,String City,String theme_id,String trendId,
                                      String title,String viewMode,String price, Map<String,File> attachmentFiles,
                                      final HttpCallback2<TrendUploadResult> callback) {
        // Sends theme_id together with attachment[] files but no converfiles part. It is the
        // themed counterpart of publishTrendSimple.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getPublishUrl(MiChatApplication.apiHost))
                .addParam("district", district)
                .addParam("lonandlat", lonAndLat)
                .addParam("address", address)
                .addParam("Province", Province)
                .addParam("City", City)
                .addParam("theme_id", theme_id)
                .addParam("trendid", trendId)
                .addParam("title", title)
                .addParam("viewmode", viewMode)
                .addParam("price", price)
                .addFiles("attachment[]", attachmentFiles);
        request.build().execute(
                new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // Success requires data, decoded into TrendUploadResult for the callback.
                        if(baseResponse.isSuccess() && baseResponse.getData()!=null){
                            TrendUploadResult params = gson.fromJson(baseResponse.getData(),TrendUploadResult.class);

                            TrendsModel trendsModel=new TrendsModel();
                            trendsModel.trendid=params.trendid;
                            trendsModel.dateline=params.dateline;

                            callback.onSuccess(params);
                        }else{
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches a page of short videos of one type, with the app's last known coordinates. Transport
     * failure reports a fixed network-failure text.
     */
    public void getVideoListByType(String videoType, final int pageNum, final HttpCallback2<ArrayList<ShortVideoModel>> listener) {
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ShortVideoUrls.getInstance().getVideoTypeListUrl(MiChatApplication.apiHost))
                .addParam("videotype", videoType)
                .addParam("pagenum", "" + pageNum)
                .addParam("latitude",String.valueOf(MiChatApplication.latitude))
                .addParam("longitude", String.valueOf(MiChatApplication.longitude));
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {

                                // As in getUserShortVideos, Gson produces an ArrayList for the
                                // List TypeToken, which makes the assignment hold.
                                ArrayList<ShortVideoModel> data = gson.fromJson(baseResponse.getData(), new TypeToken<List<ShortVideoModel>>() {
                                }.getType());
                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }




    /**
     * 获取指定用户的视频列表
     *
     * @param userId
     *            指定用户Id
     *
     * @param type
     *            视频类型
     *
     * @param pageNum
     *            获取页码
     *
     */
    public void getUserVideos(String userId, String type, final int pageNum,
                             final HttpCallback2<ArrayList<ShortVideoModel>> listener) {
        // Fetches a page of a user's videos filtered by type. The coordinates are sent as text
        // from MiChatApplication.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), ShortVideoUrls.getInstance().getVideoListUrl(MiChatApplication.apiHost))
                .addParam("pagenum", "" + pageNum)
                .addParam("userid", userId)
                .addParam("type",type)
                .addParam("latitude",String.valueOf(MiChatApplication.latitude))
                .addParam("longitude", String.valueOf(MiChatApplication.longitude));
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {

                                // Decoding failures are caught and reported with the response's
                                // code and message.
                                ArrayList<ShortVideoModel> data = gson.fromJson(baseResponse.getData(), new TypeToken<List<ShortVideoModel>>() {
                                }.getType());


                                listener.onSuccess(data);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * 获取打招呼消息
     *
     */
    public void getSettings(final HttpCallback2<String> listener) {
        // Fetches greeting messages from the greeting URL. Success passes the raw response, and
        // failure passes the raw response as the message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getGreetingUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * 上传直播封面和直播视频
     *
     * @param type
     *            上传类型
     *
     * @param videoFiles
     *            封面视频
     *
     */
    public void uploadLiveFiles(String type,Map<String,File> videoFiles,Map<String,File>  thumbFiles,final HttpCallback2<LiveInfo> callback) {
        // Uploads the live cover video maps under attachment[0] and the thumbnails under
        // attachment[1], with type as given. Success decodes data into LiveInfo.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), LiveUrls.getInstance().getUploadUrl(MiChatApplication.apiHost))
                .addFiles("attachment[0]", videoFiles)
                .addFiles("attachment[1]", thumbFiles)
                .addParam("type", type);

        request.build().execute(
                new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if(baseResponse.isSuccess() && baseResponse.getData()!=null){
                            LiveInfo params = new LiveInfo();
                            params = gson.fromJson(baseResponse.getData(),LiveInfo.class);

                            callback.onSuccess(params);
                        }else{
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }
                });
    }


    /**
     * 获取用户的动态列表
     *
     * @param userId
     *            指定用户Id
     *
     * @param pageNum
     *            获取页码
     *
     */
    public void getTrendsByUser(final String userId, final int pageNum,
                                final HttpCallback2<List<TrendsModel>> callback) {
        // Fetches a page of a user's trends, with pagenum as decimal text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getUserTrendsUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("pagenum", String.valueOf(pageNum));
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String responseJson, long sort) {
                        BaseResponse response = parseResponse(responseJson);
                        if (response.isSuccess() && response.getData() != null) {
                            List<TrendsModel> trendsModel = new ArrayList<>();
                            trendsModel = gson.fromJson(response.getData(),
                                    new TypeToken<List<TrendsModel>>() {
                                    }.getType());

                            // Each model gets picturesJson and shareJson filled with the JSON of
                            // its pictures and share fields, so these can later be stored as plain
                            // text.
                            for (TrendsModel model : trendsModel) {
                                String pics = gson.toJson(model.pictures);
                                String share = gson.toJson(model.share);

                                model.picturesJson = pics;
                                model.shareJson = share;

                                userId.equals(getUserId());
                            }
                            // 查看自己的动态时缓存响应
                            if(userId.equals(getUserId())){
                                MyUserInfoForSelfModel myUserInfoForSelfModel=new MyUserInfoForSelfModel();
                                myUserInfoForSelfModel.type = ApiHosts.TrendsApi.TRENDS_URL;
                                myUserInfoForSelfModel.responsejson = responseJson;
                                myUserInfoForSelfModel.save();
                            }

                            callback.onSuccess(trendsModel);
                        } else {
                            callback.onFail(response.getErrorCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches one page of the visitor list. Type, page index and last time are taken from the
     * caller's VisitorPage.
     */
    public void getPagedList(final VisitorPage pagedListParams, final HttpCallback2<VisitorPage> callback) {
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), FriendUrls.getInstance().getPagedListUrl(MiChatApplication.apiHost));
        request.addParam("type", pagedListParams.type)
                .addParam("pagenum", String.valueOf(pagedListParams.pageIndex))
                .addParam("lasttime", String.valueOf(pagedListParams.lastTime));

        request
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                List<FriendInfo2> friendList = new ArrayList<>();
                                friendList = gson.fromJson(baseResponse.getData(),
                                        new TypeToken<List<FriendInfo2>>() {
                                        }.getType());

                                // The same VisitorPage object is filled in and returned. vipFlag
                                // and totalCount are set only when extra has a config object,
                                // otherwise they keep the caller's values. A missing isvip or
                                // total key throws and ends in the catch.
                                if(baseResponse.getExtra() != null){
                                    if(baseResponse.getExtra().has("config")) {
                                        JsonObject jsonObject = baseResponse.getExtra().getAsJsonObject("config");
                                        pagedListParams.vipFlag=jsonObject.get("isvip").getAsString();
                                        pagedListParams.totalCount=jsonObject.get("total").getAsInt();
                                    }
                                }
                                pagedListParams.list=friendList;


                                callback.onSuccess(pagedListParams);
                            } else  {
                                callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }
                });
    }



    /**
     * 开始连接
     *
     * @param fromUserId
     *            发起用户Id
     *
     * @param toUserId
     *            接收用户Id
     *
     * @param inMode
     *            用户发起通话时的模式，同时作为通话场景上报
     *
     * @param isvideo
     *            是否启动视频
     *
     * @param videoid
     *            视频Id
     *
     * @param invitecallid
     *            邀请通话Id
     */
    public void startCall(String fromUserId,String toUserId,String inMode, String isvideo,
                          String videoid, int invitecallid, final HttpCallback2<String> listener) {
        // The network type is sent as its enum constant name. The isEmpty guard covers the case
        // where that name comes back empty.
        String info = NetworkUtil.getNetworkType().name();
        if (StringUtils2.isEmpty(info))
            info = "";
        // inMode is sent twice, as inmode and as callScene. invitecallid is sent as decimal text.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), CallUrls.getInstance().getStartCallUrl(MiChatApplication.apiHost))
                .addParam("from_userid", fromUserId)
                .addParam("to_userid", toUserId)
                .addParam("inmode", inMode)
                .addParam("callScene", inMode)
                .addParam("isvideo", isvideo)
                .addParam("videoid", videoid)
                .addParam("invitecallid", String.valueOf(invitecallid))
                .addParam("NetworkType", info);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        // Success passes the raw response, and failure passes the raw response as
                        // the message.
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                });
    }

    /**
     * 编辑头像
     */
    public void updateUserAvatar(String userId,String session_id,String avatar_url,String headPho,String smallPho,String midlePho,String status,final HttpCallback2<String> listener) {
        // Updates the avatar with user id, session id, avatar url, the three photo sizes and
        // status at the update-avatar URL. Success passes the server message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateAvatarUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("session_id", session_id)
                .addParam("avatar_url", avatar_url)
                .addParam("headpho", headPho)
                .addParam("smallheadpho", smallPho)
                .addParam("midleheadpho", midlePho)
                .addParam("status", status);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });

    }

    /**
     * 个人实名认证
     * @param name 姓名
     * @param id_card 身份证号码
     * @param change_sex 是否需要修改性别
     */
    public void checkUserNameAndCardId(String name,String id_card,int change_sex, final HttpCallback2<String> listener){
        //国密加密
        name = CryptoUtils.encrypt(name, MiChatApplication.rsaEncryptedKey,
                AppKeyConfig.hexDigits);
        // Name and id number are encrypted first and only then checked. An empty encryption result
        // is sent as "" rather than as the plain text, unlike the device identifiers in
        // loginByDevice.
        id_card= CryptoUtils.encrypt(id_card, MiChatApplication.rsaEncryptedKey,
                AppKeyConfig.hexDigits);

        if(TextUtils.isEmpty(name)){
            name="";
        }
        if(TextUtils.isEmpty(id_card)){
            id_card="";
        }
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getRealNameUrl(MiChatApplication.apiHost))
                .addParam("name", name)
                .addParam("id_card",id_card)
                .addParam("change_sex","" + change_sex);
        // change_sex goes out as decimal text, for example 1 becomes "1".
        request.build().execute(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, long sort) {
                listener.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long sort) {
                BaseResponse baseResponse = parseResponse(response);
                if (baseResponse.isSuccess()) {
                    // Success passes data as a string when data is present, otherwise the message.
                    // If getAsString throws, the error is logged and the message is still
                    // delivered as success.
                    try {
                        if (baseResponse.getData() != null) {
                            String data = baseResponse.getData().getAsString();
                            listener.onSuccess(data);
                        } else {
                            listener.onSuccess(baseResponse.getMessage());
                        }
                    } catch (Exception e) {
                        Logger.logError( "checkUserNameAndCardId,e:" + e.getMessage());
                        listener.onSuccess(baseResponse.getMessage());
                    }
                } else {
                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                }
            }
        });
    }

    /**
     * Fetches guard details between fromUserId and userId for a scene and time type.
     */
    public void getGuardDetail(String fromUserId,String userId,String scene,String timeType,final HttpCallback2<GuardDetailInfo> listener){
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getGuardDetailUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("fromuserid",fromUserId)
                .addParam("scene",scene)
                .addParam("timetype",timeType);
        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            GuardDetailInfo guardInfo = new GuardDetailInfo();
                            // JSON-null data gives onSuccess(null). Otherwise
                            // GuardDetailInfo.paseJsonData reads the whole BaseResponse, not just
                            // data.
                            if (!baseResponse.getData().isJsonNull()) {
                                guardInfo = GuardDetailInfo.paseJsonData(baseResponse);
                            } else {
                                listener.onSuccess(null);
                                return;
                            }
                            listener.onSuccess(guardInfo);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 场景上报
     * @param sceneType 场景类型
     * @param channel 渠道
     * */
    public void reportScene(String sceneType,String channel){
        // Fire-and-forget scene report with the session user id. Both callbacks are empty, so
        // success and failure are ignored.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TaskUrls.getInstance().getSceneReportUrl(MiChatApplication.apiHost))
                .addParam("user_id", UserSession.getUserid())
                .addParam("scenetype", sceneType)
                .addParam("channel", channel);

        request.build().execute(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, long sort) {

            }

            @Override
            public void onResponse(String response, long sort) {

            }
        });
    }

    /**
     * SMS-code lookup at the find-account URL with type "1". Success passes the userinfo string,
     * and JSON errors report -2.
     */
    public void getUserInfoByPhone(String zone, String phone,String code, final HttpCallback2<String> listener) {

        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getFindAccountUrl(MiChatApplication.apiHost))
                .addParam("type", "1")
                .addParam("zone", zone)
                .addParam("t", phone)
                .addParam("code", code);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                JsonObject data = baseResponse.getData().getAsJsonObject();
                                if(data.has("userinfo")){
                                    listener.onSuccess(data.get("userinfo").getAsString());
                                }else{
                                    listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                                }
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }

    /**
     * 获取用户的基本信息
     *
     * @param listener
     */
    public void getUserInfoDefault(final HttpCallback2<String> listener) {
        // Fetches basic user info. Success needs data and passes the whole raw response.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getBasicInfoUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                listener.onSuccess(response);
                            } else {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        e.getMessage();
                        listener.onFail(-1, e.toString());

                    }
                });
    }


    /**
     * Fetches the call user list. The caller's params object is filled in and returned but none of
     * it is sent.
     */
    public void getCallUserList(final CallUserListParams params, final HttpCallback2<CallUserListParams> listener) {
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getCallUserListUrl(MiChatApplication.apiHost));
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {

                        BaseResponse baseResponse = parseResponse(response);
                        try {
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                List<ReverseUserListInfoModel> data = new ArrayList<>();
                                data = gson.fromJson(baseResponse.getData(), new TypeToken<List<ReverseUserListInfoModel>>() {
                                }.getType());
                                params.userList=data;

                                // The extra values call_num, talent_video_url, introduce_url and
                                // web_introduce_url are each copied only when their key is
                                // present, so absent keys leave the caller's earlier values.
                                if(baseResponse.getExtra() != null){
                                    if(baseResponse.getExtra().has("call_num"))
                                        params.callNum=baseResponse.getExtra().get("call_num").getAsInt();
                                    if(baseResponse.getExtra().has("talent_video_url"))
                                        params.talentVideoUrl=baseResponse.getExtra().get("talent_video_url").getAsString();
                                    if(baseResponse.getExtra().has("introduce_url"))
                                        params.introduceUrl=baseResponse.getExtra().get("introduce_url").getAsString();
                                    if(baseResponse.getExtra().has("web_introduce_url"))
                                        params.webIntroduceUrl=baseResponse.getExtra().get("web_introduce_url").getAsString();
                                }

                                listener.onSuccess(params);
                            } else  {
                                listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

/**
 * 视频聊天上报
 *
 * @param from_userid 对方用户Id
 *
 * @param type 通话情况
 *
 * @param call_id 通话Id
 *
 */
    public void reportCallAction(String from_userid,int type,long call_id,final HttpCallback2<String> listener) {
        // The from_userid argument is posted under the to_userid key, and type and call_id go out
        // as decimal text. Failure passes the raw response as the message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), CallUrls.getInstance().getCallActionUrl(MiChatApplication.apiHost))
                .addParam("to_userid", from_userid)
                .addParam("type", "" + type)
                .addParam("call_id","" + call_id);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                });
    }

    /**
     * 上报通话事件
     *
     * @param callId
     *            通话Id
     *
     * @param userId
     *            用户Id
     *
     * @param eventType
     *            事件类型
     */
    public void reportCallEvent(long callId, String userId, String eventType,
                                final HttpCallback2<String> listener) {

        // Reports a call event with user id, call id as decimal text and event type. Success
        // passes the server message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), CallUrls.getInstance().getCallEventUrl(MiChatApplication.apiHost))
                .addParam("userid", userId)
                .addParam("callid", String.valueOf(callId))
                .addParam("type", eventType);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取模式配置
     *
     * @param mode
     *            用户模式
     *
     * @param myVersion
     *            请求地址，为空时使用默认地址
     *
     * @param listener
     */
    public void getModeConfig(int mode, String myVersion,
                               final HttpCallback2<String> listener) {

        // An empty myVersion selects the default mode-config URL. Otherwise myVersion itself is
        // used as the URL. version is fixed to "1".
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), StringUtils2.isEmpty(myVersion)?ConfigUrls.getInstance().getModeConfigUrl(MiChatApplication.apiHost):myVersion)
                .addParam("mode", "" + mode)
                .addParam("version", "1");

        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });

    }


    /**
     * 检查是否有版本更新
     *
     * @param version_num
     *            版本号
     *
     */
    public void checkVersion(int version_num,
                             final HttpCallback2<String> listener) {

        // Checks for updates with the version number as decimal text. Success passes the raw
        // response, and failure passes it as the message.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getVersionUrl(MiChatApplication.apiHost))
                .addParam("version_num", "" + version_num);

        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarnWithTag(getTag2(), "Exception=" + e.toString());
                        listener.onFail(-1, "网络失败");
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarnWithTag(getTag2(), "response=" + response);
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), response);
                        }
                    }
                });
    }

    public void reportPorn(int porn_result,double porn_score,int callId,
                           final HttpCallback2<String> listener) {

        // The result, score and call id are posted as text. The double uses Java's default
        // formatting, so 0.5 becomes "0.5" and 0.0001 becomes "1.0E-4".
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), TaskUrls.getInstance().getPornReportUrl(MiChatApplication.apiHost))
                .addParam("porn_result", "" + porn_result)
                .addParam("porn_score","" + porn_score)
                .addParam("callId", "" + callId);

        request.build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                        listener.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            listener.onSuccess(baseResponse.getMessage());
                        } else {
                            listener.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the three advertising ids under lower-case keys to the update-info endpoint, without
     * encryption and without a listener. Both outcomes are only logged.
     */
    public void reportIds(String oaid,String vaid,String aaid){
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUpdateInfoUrl(MiChatApplication.apiHost))
                .addParam("oaid", oaid)
                .addParam("vaid", vaid)
                .addParam("aaid", aaid);
        request.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long sort) {
                        Logger.logWarn( "exception=" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, long sort) {
                        Logger.logWarn( "response=" + response);
                    }
                });
    }

    /**
     * The user's own profile, parsed into PersonalInfo and kept under
     * ApiHosts.UserInfoApi.USER_INFO_URL with its anchor status and recording switches, as the
     * logins keep them. info is the caller's copy and is not sent.
     */
    public void getPersonalInfo(PersonalInfo info, final HttpCallback2<PersonalInfo> callback) {
        // The RESPONSE selector hands back the whole response text, which is why parseResponse is
        // applied again here before decoding data.
        send(form(UserUrls.getInstance().getSelfInfoUrl(MiChatApplication.apiHost)), RESPONSE, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                PersonalInfo personalInfo;
                // A decoding failure reports CODE_DATA_ERROR with that code's standard description
                // and returns before anything is stored.
                try {
                    personalInfo = gson.fromJson(parseResponse(response).getData(), PersonalInfo.class);
                } catch (Exception e) {
                    callback.onFail(BaseResponse.CODE_DATA_ERROR, BaseResponse.describeErrorCode(BaseResponse.CODE_DATA_ERROR));
                    return;
                }
                // The raw response and the session fields are saved before the callback, matching
                // what loginByToken stores apart from the send-call info.
                new AppPreferences(Constants.USER_PREFS).putString(ApiHosts.UserInfoApi.USER_INFO_URL, response);
                UserSession.saveAnchorStatus(personalInfo.anchor_status);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                callback.onSuccess(personalInfo);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Likes (flag "1") or unlikes a trend.
     */
    public void likeTrend(String trendId, String flag, HttpCallback2<String> callback) {
        // form receives the URL followed by alternating field names and values, here trendid and
        // flag. The result is sent with the CONTENT selector.
        send(form(TrendUrls.getInstance().getPraiseUrl(MiChatApplication.apiHost), "trendid", trendId, "flag", flag), CONTENT, callback);
    }

    /**
     * Asks for an SMS code; request is the encoded phone request the screen builds.
     */
    public void getVerifyCode(String request, HttpCallback2<String> callback) {
        // Posts the prebuilt request string as a single request field to the verify-code URL.
        send(form(UserUrls.getInstance().getVerifyCodeUrl(MiChatApplication.apiHost), "request", request), CONTENT, callback);
    }

    /**
     * Posts the login token to the password-login URL, and send decodes the answer into the
     * LoginResult class it is given.
     */
    public void passwordLogin(String token, HttpCallback2<LoginResult> callback) {
        send(form(UserUrls.getInstance().getPasswordLoginUrl(MiChatApplication.apiHost), "token", token), LoginResult.class, callback);
    }

    /**
     * Invites, hides or relieves (action) the guard relation with userId.
     */
    public void updateGuardStatus(String userId, String action, HttpCallback2<String> callback) {
        // Sends userid and action to the guard-status URL, and hands the outcome to callback
        // through the CONTENT selector.
        send(form(UserUrls.getInstance().getGuardStatusUrl(MiChatApplication.apiHost), "userid", userId, "action", action),
                CONTENT, callback);
    }

    /**
     * Gives up the guard relation with userId at the url of the give_up link.
     */
    public void giveUpGuard(String userId, String action, String url, HttpCallback2<String> callback) {
        // The url argument is used directly as the endpoint, instead of one built from UserUrls
        // and apiHost.
        send(form(url, "userid", userId, "action", action), CONTENT, callback);
    }

    /**
     * Sets an uploaded picture (url, id and its upload sign) as a cover photo.
     */
    public void setCover(String url, String imageId, String sign, HttpCallback2<String> callback) {
        // Posts the picture url, imgid and sign to the set-cover URL. The outcome goes to callback
        // through the CONTENT selector.
        send(form(UserUrls.getInstance().getSetCoverUrl(MiChatApplication.apiHost), "url", url, "imgid", imageId, "sign", sign),
                CONTENT, callback);
    }

    /**
     * Deletes a cover photo (type "1") or the cover video (type "2").
     */
    public void deleteCoverPho(String type, String id, HttpCallback2<String> callback) {
        // Posts type and id to the delete-cover URL and hands the outcome to callback with the
        // CONTENT selector.
        send(form(UserUrls.getInstance().getDeleteCoverUrl(MiChatApplication.apiHost), "type", type, "id", id), CONTENT, callback);
    }

    /**
     * Sends a verification photo (its url, upload sign and extra data) for review.
     */
    public void submitVerifyInfo(String imageUrl, String sign, String extra, HttpCallback2<String> callback) {
        // Posts imageurl, sign and extra to the submit-verify-info URL, and hands the result over
        // through the CONTENT selector.
        send(form(UserUrls.getInstance().getSubmitVerifyInfoUrl(MiChatApplication.apiHost), "imageurl", imageUrl, "sign", sign,
                "extra", extra), CONTENT, callback);
    }

    public void uploadIdCard(String type, Map<String, File> frontFiles, Map<String, File> backFiles,
                             HttpCallback2<VerifyResult> callback) {
        // Uploads the front and back ID images as multipart fields front and back, alongside type,
        // and decodes the answer into VerifyResult.
        send(form(UserUrls.getInstance().getIdCardUrl(MiChatApplication.apiHost), "type", type)
                .addFiles("front", frontFiles).addFiles("back", backFiles), VerifyResult.class, callback);
    }

    public void getVerifyInfo(HttpCallback2<VerifyResult> callback) {
        // Fetches the verification state with no fields and decodes it into VerifyResult.
        send(form(UserUrls.getInstance().getVerifyInfoUrl(MiChatApplication.apiHost)), VerifyResult.class, callback);
    }

    /**
     * The anchor verification state of the user.
     */
    public void getRecommendList(HttpCallback2<AnchorAuthInfo> callback) {
        // Fetches the anchor auth info with no form fields and decodes it into AnchorAuthInfo.
        send(form(UserUrls.getInstance().getAnchorAuthInfoUrl(MiChatApplication.apiHost)), AnchorAuthInfo.class, callback);
    }

    /**
     * The face check order for a name and id number; the data is the encrypted order text.
     */
    public void requestFaceAuthInfo(String realName, String idNum, String modifyType, HttpCallback2<String> callback) {
        // The real name goes out as name and the id number as id_card, without the CryptoUtils
        // step that checkUserNameAndCardId applies. The DATA selector is used.
        send(form(UserUrls.getInstance().getFaceAuthInfoUrl(MiChatApplication.apiHost), "name", realName, "id_card", idNum,
                "modifytype", modifyType), DATA, callback);
    }

    /**
     * Nicknames offered at registration.
     */
    public void getFriendList(HttpCallback2<ArrayList<String>> callback) {
        // The anonymous TypeToken subclass carries the full ArrayList of String type, which a
        // plain class literal could not express, so send can decode the list.
        send(form(UserUrls.getInstance().getNicknameListUrl(MiChatApplication.apiHost)), new TypeToken<ArrayList<String>>() {
        }.getType(), callback);
    }

    /**
     * The banner ads of a place (mode, page url), as the whole answer.
     */
    public void getAdList(int mode, String url, HttpCallback2<String> callback) {
        // The mode is sent as decimal text together with the page url. RESPONSE hands back the
        // whole answer, as in getPersonalInfo.
        send(form(UserUrls.getInstance().getAdListUrl(MiChatApplication.apiHost), "mode", String.valueOf(mode), "url", url),
                RESPONSE, callback);
    }

    public void deleteHistory(HttpCallback2<String> callback) {
        // Posts no fields to the delete-history URL and hands the outcome to callback through the
        // CONTENT selector.
        send(form(UserUrls.getInstance().getDeleteHistoryUrl(MiChatApplication.apiHost)), CONTENT, callback);
    }
}
