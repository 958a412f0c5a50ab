/*
 * Sends the settings-related form POSTs, each to a URL that SettingUrls builds from the shared
 * apiHost, with the headers that applyHeaders adds. Each result comes back through an
 * HttpCallback. Apart from reportErrorCode, every response goes through parseResponse, and its
 * success flag chooses between callback.onSuccess and onFail with the server's error code and
 * message. Transport failures reach onFail with -1 and the exception text;
 * fetchPersonalListByString reports an unknown host as 105 instead. fetchSysParam,
 * fetchPersonalListByString and fetchLiveMenu also store the raw response text in the
 * AppPreferences store named by Constants.spSettingName.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.GreetInfoBean;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingApi extends ApiHelper {
    public static final String  TAG                         = "SettingApi";

    /**
     * Sends no parameters; on success the callback gets the response's message text, not its data.
     * reportErrorCode posts to this same URL.
     */
    public void fetchServerText(final HttpCallback2<String> callback) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getPackageCertUrl(MiChatApplication.apiHost))
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {
                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {
                            callback.onSuccess(baseResponse.getMessage());
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * Same flow as fetchServerText, against the client-login URL and with the raw response logged
     * first; the success value is again the message field.
     */
    public void checkUpgradeText(final HttpCallback2<String> callback) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getClientLoginUrl(MiChatApplication.apiHost))
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {
                        Logger.logWarn("response=" + result);
                        Upgrade upgrade = new Upgrade();
                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {
                            callback.onSuccess(baseResponse.getMessage());
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    public void fetchUpgrade(final HttpCallback2<Upgrade> callback) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getUpgradeInfoUrl(MiChatApplication.apiHost))
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {

                        Logger.logWarn("response=" + result);
                        Upgrade upgrade = new Upgrade();
                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {
                            // Gson maps the response's data object onto Upgrade by field name.
                            upgrade = gson.fromJson(baseResponse.getDataObject().getAsJsonObject(),
                                    Upgrade.class);
                            callback.onSuccess(upgrade);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    public void fetchSysParam(final boolean isFrist, final HttpCallback2<SysParamBean> callback) {
        // A null user id is sent as an empty string; isFrist becomes "Y" or "N", so true posts
        // isfirst=Y.
        String userid = getUserId() == null?"":getUserId();
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getSysParamUrl(MiChatApplication.apiHost))
                .addParam("isfirst", isFrist ? "Y" : "N")
                .addParam("userid", userid)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {
                        Logger.logWarn("response=" + result);
                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {
                            SysParamBean sysParamBean = new SysParamBean();
                            // The whole raw response, not only its data part, goes to
                            // SysParamBean.paseSysPamData.
                            sysParamBean = SysParamBean.paseSysPamData(result);
                            if(sysParamBean != null) {
                                // The unparsed response is cached under SYS_PARAM_URL only when
                                // parsing produced a bean, yet onSuccess runs either way, so the
                                // callback can receive null.
                                AppPreferences spSetting = new AppPreferences(Constants.spSettingName);
                                spSetting.putString(ApiHosts.SettingApi.SYS_PARAM_URL, result);
                                Logger.logDebugWithTag("REGISTERTEST", "SP_SETTING= " + Constants.spSettingName);
                                Logger.logDebugWithTag("REGISTERTEST", "SPNAME_ISFRIST= " + AppPreferences.isFristFile);
                            }
                            callback.onSuccess(sysParamBean);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * Unlike fetchServerText, success hands the entire raw response to the callback, leaving
     * parsing to the caller.
     */
    public void fetchSettingText(final HttpCallback2<String> callback) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getMessageParamUrl(MiChatApplication.apiHost))
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onResponse(String result, long id) {
                        Logger.logWarn("response=" + result);

                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * An empty string selects the full-list branch of fetchPersonalListByString, which also caches
     * the response.
     */
    public void fetchPersonalList(final HttpCallback2<PersonalListBean> callback) {
        fetchPersonalListByString("", callback);
    }

    /**
     * Both callback methods are empty, so the server's answer and any transport error are dropped
     * and the caller gets no signal back.
     */
    public void reportErrorCode(String errorCode) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getPackageCertUrl(MiChatApplication.apiHost))
                .addParam("errorcode", errorCode)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {

                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {

                    }
                });
    }

    /**
     * Posts the edition to the Velcro URL and returns the raw response on success;
     * fetchByEditionAndName posts to the same URL with an added name.
     */
    public void fetchTextByEdition(final String edition, final HttpCallback2<String> callback) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getVelcroUrl(MiChatApplication.apiHost))
                .addParam("edition", edition)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {

                        Logger.logWarn("response=" + result);
                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    public void fetchMenuList(final HttpCallback2<List<SysParamBean.MenuBean>> callback) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getHallParamUrl(MiChatApplication.apiHost))
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {
                        Logger.logWarn("response=" + result);
                        List<SysParamBean.MenuBean> lsitmenu = new ArrayList<>();
                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {
                            // The menu list is read from the "menu" array inside the response's
                            // data object.
                            JsonArray jsonArray = baseResponse.getDataObject().get("menu").getAsJsonArray();
                            // The TypeToken subclass keeps the List<MenuBean> element type, which
                            // erasure would lose with a plain List.class, so Gson builds MenuBean
                            // objects rather than generic maps.
                            lsitmenu = gson.fromJson(jsonArray,
                                    new TypeToken<List<SysParamBean.MenuBean>>() {
                                    }.getType());
                            callback.onSuccess(lsitmenu);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * The parameter is sent as an empty string whenever StringUtils2.isEmpty reports it empty.
     */
    public void fetchPersonalListByString(final String string, final HttpCallback2<PersonalListBean> callback) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getMyParamUrl(MiChatApplication.apiHost))
                .addParam("string", StringUtils2.isEmpty(string) ? "" : string)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {
                        Logger.logWarn("response=" + result);
                        PersonalListBean personalListBean = null;
                        BaseResponse baseResponse = parseResponse(result);
                        // Success here also requires a non-null data part; a success response
                        // without data goes to onFail with the response's own code and message.
                        if(baseResponse.isSuccess() && baseResponse.getData() != null) {
                            // An empty search string caches the raw response under MY_PARAM_URL
                            // and uses the full parse. Any other string gets the simple parse and
                            // caches nothing, so a filtered result never overwrites the stored
                            // full list.
                            if(StringUtils2.isEmpty(string)) {
                                AppPreferences spSetting = new AppPreferences(Constants.spSettingName);
                                spSetting.putString(ApiHosts.SettingApi.MY_PARAM_URL, result);
                                personalListBean = PersonalListBean.parseJsonData(result);
                            } else {
                                personalListBean = PersonalListBean.parseSimpleJsonData(result);
                            }
                            callback.onSuccess(personalListBean);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        // A host name that cannot be resolved is reported as 105, which lets
                        // callers tell it apart from the generic -1.
                        if(e instanceof UnknownHostException) {
                            callback.onFail(105, e.toString());
                        } else {
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }

    /**
     * The form depends on type. "add" sends message. "save" sends message and, when ids is not
     * null, the ids as JSON array text, even an empty one ("[]"). "delete" sends the ids only when
     * there is at least one, so {3, 7} becomes "[3,7]". Any other type sends type alone. type must
     * not be null, since equals is called on it.
     */
    public void manageGreetInfo(String type, String message, int[] ids, HttpCallback2<List<GreetInfoBean>> callback) {

        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        if(type.equals("add")) {
            param.put("message", message);
        }

        if(type.equals("save")) {
            param.put("message", message);
            if(ids != null) {
                try {
                    param.put("id", new JSONArray(ids).toString());
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if(type.equals("delete")) {
            if(ids != null && ids.length > 0) {
                try {
                    JSONArray array = new JSONArray(ids);
                    param.put("id", array.toString());
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getCustomMessageUrl(MiChatApplication.apiHost))
                .addParams(param)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {
                        Logger.logWarn("response=" + result);
                        List<GreetInfoBean> greetInfoBeanList = new ArrayList<>();
                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {

                            // The response's data part is parsed by Gson into a list of
                            // GreetInfoBean; the generic element type again comes from a
                            // TypeToken.
                            greetInfoBeanList = gson.fromJson(baseResponse.getData(),
                                    new TypeToken<List<GreetInfoBean>>() {
                                    }.getType());
                            callback.onSuccess(greetInfoBeanList);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    /**
     * The int edition becomes text by concatenation, so 2 is sent as "2".
     */
    public void fetchByEditionAndName(int edition, String name, HttpCallback2<String> callback) {
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getVelcroUrl(MiChatApplication.apiHost))
                .addParam("edition", edition + "")
                .addParam("name", name)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {
                        Logger.logWarn("response=" + result);
                        BaseResponse baseResponse = parseResponse(result);
                        if(baseResponse.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }
                });
    }

    public void fetchLiveMenu(final String role_type, final String room_type, final HttpCallback2<String> callback){
        applyHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getLiveMenuUrl(MiChatApplication.apiHost))
                .addParam("role_type", role_type)
                .addParam("room_type", room_type)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String result, long id) {
                        LogUtils.log("SettingService", "get_live_menu response = " + result);
                        BaseResponse baseResponse = parseResponse(result);
                        // Caching happens before the success check, so an error response is stored
                        // too. The keys join AppPreferences.lastLiveMenuTime, role_type and
                        // room_type, and the timestamp key ends in "time": with role "1" and room
                        // "2", the suffixes are "12" for the raw response and "12time" for the
                        // current time in milliseconds.
                        new AppPreferences(Constants.spSettingName).putLong(AppPreferences.lastLiveMenuTime + role_type + room_type + "time", System.currentTimeMillis());
                        new AppPreferences(Constants.spSettingName).putString(AppPreferences.lastLiveMenuTime + role_type + room_type, result);
                        if (baseResponse.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, long id) {
                        // A transport failure leaves both cached values untouched and is not
                        // logged.
                        callback.onFail(-1, e.toString());
                    }
                });
    }

}
