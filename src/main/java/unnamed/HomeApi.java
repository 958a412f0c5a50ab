/*
 * Wraps the home-screen HTTP calls. Each public method builds a form POST through applyHeaders and
 * OkHttpUtils, using a URL from HomeUrlConfig, TrendUrls or FriendUrls with
 * MiChatApplication.apiHost. It hands the raw body to parseResponse and reports the result through
 * an HttpCallback2 as onSuccess or onFail with a numeric code. Transport failures arrive in
 * onError and become fixed codes, while server replies are split on isSuccess and gson turns the
 * list data into typed lists. Several methods write results and cursor values into the caller's
 * parameter object and pass that same object back, so a later call with it sends the updated
 * lastTime or pageNum.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import okhttp3.Call;

/**
 * Takes applyHeaders, parseResponse and the gson instance from ApiHelper and declares no instance
 * fields of its own; each method keeps its request state only in its arguments and the anonymous
 * callback it creates.
 */
public class HomeApi extends ApiHelper {

    public static final String TAG = "HomeApi";

    public void release() {
    }

    /**
     * Sends the coordinates, tab, paging time and the five filter strings as given, with no
     * encryption. On success it writes the parsed list and any new lasttime into params and
     * returns params itself to the callback.
     */
    public void getUserListByFilter(final UserListPage params, String label, String age, String area, String auth, String vip,
                                    final HttpCallback2<UserListPage> callback) {
        // lastTime is sent as the paging cursor, and the response handler below replaces it, so
        // passing the same params object again asks for the next page.
        applyHeaders(OkHttpUtils.postForm(), HomeUrlConfig.getInstance().getUserListUrl(MiChatApplication.apiHost)).addParam("latitude", String.valueOf(params.latitude)).addParam("longitude", String.valueOf(params.longitude)).addParam("tab", params.tab).addParam("lasttime", String.valueOf(params.lastTime)).addParam("label", label).addParam("age", age).addParam("area", area).addParam("auth", auth).addParam("vip", vip).build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        String message = e.getMessage();
                        // An exception whose message contains "489" is reported as code 101. Any
                        // other transport error, including one with a null or empty message,
                        // becomes -2, so callers can tell the two apart by value alone.
                        if (!StringUtils2.isEmpty(message) && message.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        Logger.logWarn("response=" + responseString);
                        BaseResponse resp = parseResponse(responseString);

                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                // The data element is read as a JSON array of UserlistInfo. If it
                                // has any other shape, gson throws and the catch below reports the
                                // response's code and message, even though isSuccess was true.
                                List<UserlistInfo> userList = gson.fromJson(resp.getData(),
                                        new TypeToken<List<UserlistInfo>>() {
                                        }.getType());
                                params.userList = userList;
                                // lasttime is taken only when the data object has it. Otherwise
                                // params keeps the value it was sent with, and the next request
                                // repeats the same cursor.
                                if (resp.getDataObject() != null && resp.getDataObject().has("lasttime")) {
                                    params.lastTime = resp.getDataObject().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(params);
                                return;
                            } else {
                                // For error code -1 the caller gets the text of the data element,
                                // when it is not JSON null, instead of the response message.
                                if (resp.getErrorCode() == -1) {
                                    // If data is null on this path, isJsonNull throws
                                    // NullPointerException, and the catch reports code and
                                    // message, which is the same result as the else branch.
                                    if (!resp.getData().isJsonNull()) {
                                        callback.onFail(resp.getErrorCode(), resp.getData().toString());
                                    } else {
                                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                                    }
                                } else {
                                    callback.onFail(resp.getErrorCode(), resp.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            // A gson or conversion failure ends here with the server's code and
                            // message, so the caller always gets some callback for a parsed
                            // response.
                            e.printStackTrace();
                            callback.onFail(resp.getErrorCode(), resp.getMessage());
                        }
                    }
                });
    }


    /**
     * Posts only the coordinates and hands the parsed list straight to the callback instead of
     * storing it in params. params is read for latitude and longitude and is not modified.
     */
    public void getUserListBrief(final UserListPage params, final HttpCallback2<List<UserlistInfo>> callback) {

        String latitude = String.valueOf(params.latitude);
        String longitude = String.valueOf(params.longitude);

        // Encrypted values replace the plain ones only when encryption succeeded
        if (StringUtils2.isEmpty(latitude)) {
            latitude = "";
        } else {
            // CryptoUtils.encrypt gets the app's key and AppKeyConfig.hexDigits. An empty or null
            // result leaves the plain value in place. Unlike getUserListWithLocation, this request
            // carries no jm flag saying which form was sent.
            String tmpEncrypted = CryptoUtils.encrypt(latitude, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(tmpEncrypted)) {
                latitude = tmpEncrypted;
            }
        }
        if (StringUtils2.isEmpty(longitude)) {
            longitude = "";
        } else {
            String tmpEncrypted = CryptoUtils.encrypt(longitude, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(tmpEncrypted)) {
                longitude = tmpEncrypted;
            }
        }
        applyHeaders(OkHttpUtils.postForm(), HomeUrlConfig.getInstance().getUserListBriefUrl(MiChatApplication.apiHost)).addParam("latitude", latitude).addParam("longitude", longitude).build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        String message = e.getMessage();
                        if (!StringUtils2.isEmpty(message) && message.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        BaseResponse resp = parseResponse(responseString);

                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                List<UserlistInfo> userList = gson.fromJson(resp.getData(),
                                        new TypeToken<List<UserlistInfo>>() {
                                        }.getType());
                                // No lasttime is read here, so this call has no paging cursor and
                                // returns a single list.
                                callback.onSuccess(userList);
                                return;
                            } else {
                                if (resp.getErrorCode() == -1) {
                                    if (!resp.getData().isJsonNull()) {
                                        callback.onFail(resp.getErrorCode(), resp.getData().toString());
                                    } else {
                                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                                    }
                                } else {
                                    callback.onFail(resp.getErrorCode(), resp.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(resp.getErrorCode(), resp.getMessage());
                        }
                    }
                });
    }


    /**
     * The main paged list request. It encrypts the two coordinates and four address fields and
     * adds tab, lasttime, adFlexible and pagenum. It logs the tab and page to both Logger and
     * LogUtils, then on success fills params with the list and cursor the same way as
     * getUserListByFilter.
     */
    public void getUserListWithLocation(final UserListPage params, final HttpCallback2<UserListPage> callback) {

        String latitude = String.valueOf(params.latitude);
        String longitude = String.valueOf(params.longitude);

        String province = String.valueOf(params.province);
        String city = String.valueOf(params.city);
        // distinct holds params.district and is sent under the form name district.
        String distinct = String.valueOf(params.district);
        String street = String.valueOf(params.street);

        // "1" once the latitude has been sent encrypted
        String jm = "0";

        // jm changes to "1" only on the latitude result. The longitude and address fields are
        // encrypted independently, so jm can be "1" while, say, city fell back to plain text
        // because its encryption returned empty.
        if (StringUtils2.isEmpty(latitude)) {
            latitude = "";
        } else {
            String tmpEncrypted = CryptoUtils.encrypt(latitude, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(tmpEncrypted)) {
                jm = "1";
                latitude = tmpEncrypted;
            }
        }
        if (StringUtils2.isEmpty(longitude)) {
            longitude = "";
        } else {
            String tmpEncrypted = CryptoUtils.encrypt(longitude, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(tmpEncrypted)) {
                longitude = tmpEncrypted;
            }
        }

        if (StringUtils2.isEmpty(province)) {
            province = "";
        } else {
            String tmpEncrypted = CryptoUtils.encrypt(province, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(tmpEncrypted)) {
                province = tmpEncrypted;
            }
        }

        if (StringUtils2.isEmpty(city)) {
            city = "";
        } else {
            String tmpEncrypted = CryptoUtils.encrypt(city, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(tmpEncrypted)) {
                city = tmpEncrypted;
            }
        }

        if (StringUtils2.isEmpty(distinct)) {
            distinct = "";
        } else {
            String tmpEncrypted = CryptoUtils.encrypt(distinct, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(tmpEncrypted)) {
                distinct = tmpEncrypted;
            }
        }

        if (StringUtils2.isEmpty(street)) {
            street = "";
        } else {
            String tmpEncrypted = CryptoUtils.encrypt(street, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(tmpEncrypted)) {
                street = tmpEncrypted;
            }
        }

        // Written before the request is sent, so a load that never completes still leaves its tab
        // and page number in both logs.
        Logger.logError("首页列表 getUserList tab：" + params.tab + " 页码：" + params.pageNum);
        LogUtils.writeLog("首页列表", "getUserList tab：" + params.tab + " 页码：" + params.pageNum);

        // lasttime is the cursor that the response handler updates. pagenum is sent as held in
        // params and is never changed by this method, so advancing the page is up to the caller.
        applyHeaders(OkHttpUtils.postForm(), HomeUrlConfig.getInstance().getUserListUrl(MiChatApplication.apiHost)).addParam("latitude", latitude).addParam("longitude", longitude).addParam("province", province).addParam("city", city).addParam("district", distinct).addParam("street", street).addParam("jm", jm).addParam("tab", String.valueOf(params.tab)).addParam("lasttime", String.valueOf(params.lastTime)).addParam("adFlexible", String.valueOf(params.adFlexible)).addParam("pagenum", params.pageNum).build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logError("首页列表exception=" + e.toString());
                        String message = e.getMessage();
                        LogUtils.writeLog("首页列表", "接口错误信息：" + message);
                        // Three transport outcomes are possible. A message containing "489" gives
                        // 101. A message containing "timeout" in any letter case gives -3 with a
                        // fixed retry text meant for display. Anything else, including an empty
                        // message, gives -2. No other method in this class produces -3.
                        if (!StringUtils2.isEmpty(message)) {
                            if (message.contains("489")) {
                                callback.onFail(101, e.toString());
                            } else if (message.toLowerCase().contains("timeout")) {
                                callback.onFail(-3, "网络超时，请重新加载");
                            } else {
                                callback.onFail(-2, e.toString());
                            }
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        // Only the body length is logged, not the body itself. The
                        // TextUtils.isEmpty check keeps length() from being called on a null body.
                        if(!TextUtils.isEmpty(responseString)){
                            Logger.logError("首页列表，返回数据长度=" + responseString.length());
                            LogUtils.writeLog("首页列表", "返回数据长度=" + responseString.length());
                        }
                        BaseResponse resp = parseResponse(responseString);

                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                List<UserlistInfo> userList = gson.fromJson(resp.getData(),
                                        new TypeToken<List<UserlistInfo>>() {
                                        }.getType());
                                params.userList = userList;
                                if (resp.getDataObject() != null && resp.getDataObject().has("lasttime")) {
                                    params.lastTime = resp.getDataObject().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(params);
                                return;
                            } else {
                                if (resp.getErrorCode() == -1) {
                                    if (!resp.getData().isJsonNull()) {
                                        callback.onFail(resp.getErrorCode(), resp.getData().toString());
                                    } else {
                                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                                    }
                                } else {
                                    callback.onFail(resp.getErrorCode(), resp.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(resp.getErrorCode(), resp.getMessage());
                        }
                    }
                });
    }


    /**
     * Uses the app-wide MiChatApplication coordinates rather than fields of params, and sends
     * type, page and theme id. On success it overwrites trends, pageNum, trendsUnreadNum and
     * themeInfo on params and returns that same object.
     */
    public void getThemeList(final ThemeParams params, final HttpCallback2<ThemeParams> callback) {
        applyHeaders(OkHttpUtils.postForm(), TrendUrls.getInstance().getThemeTrendsUrl(MiChatApplication.apiHost))
                .addParam("latitude", String.valueOf(MiChatApplication.latitude))
                .addParam("longitude", String.valueOf(MiChatApplication.longitude))
                .addParam("type", params.type)
                .addParam("pagenum", "" + params.pageNum)
                .addParam("theme_id", "" + params.themeId)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        // Every transport failure is reported as -1 here. This method does not
                        // single out "489" or timeouts.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        Logger.logWarn("response=" + responseString);
                        BaseResponse resp = parseResponse(responseString);

                        try {
                            if (resp.isSuccess() && resp.getData() != null) {


                                List<TrendsModel> trends = gson.fromJson(resp.getData(),
                                        new TypeToken<List<TrendsModel>>() {
                                        }.getType());
                                params.trends = trends;

                                // pageNum is replaced by the server's value when the server sends
                                // one. The next call then sends whatever page the server reported,
                                // not a client-side increment.
                                if (resp.getDataObject() != null && resp.getDataObject().has("pagenum")) {
                                    params.pageNum = resp.getDataObject().get("pagenum").getAsInt();
                                }
                                if (resp.getDataObject() != null && resp.getDataObject().has("trends_unread_num")) {
                                    params.trendsUnreadNum = resp.getDataObject().get("trends_unread_num").getAsInt();
                                }
                                // theme_list is optional. When it is absent, params.themeList
                                // keeps whatever an earlier call stored. getAsJsonArray throws for
                                // a non-array element such as JSON null, and that lands in the
                                // catch.
                                if (resp.getDataObject().has("theme_list") && resp.getDataObject().get("theme_list") != null) {
                                    JsonElement themeListEl = resp.getDataObject().get("theme_list");
                                    if (themeListEl != null) {
                                        List<TopicListResponse.ThemeInfo> themeList = gson.fromJson(themeListEl.getAsJsonArray(),
                                                new TypeToken<List<TopicListResponse.ThemeInfo>>() {
                                                }.getType());

                                        params.themeList = themeList;
                                    }
                                }
                                // theme_info fills themeInfo only when it is a JSON object.
                                // Absence, JSON null or any other type clears params.themeInfo to
                                // null, unlike themeList, which is left as it was.
                                if (resp.getDataObject().has("theme_info") && resp.getDataObject().get("theme_info") instanceof JsonObject && resp.getDataObject().get("theme_info").getAsJsonObject() != null) {
                                    TopicListResponse.ThemeInfo themeInfo = gson.fromJson(resp.getDataObject().get("theme_info").getAsJsonObject(), TopicListResponse.ThemeInfo.class);
                                    params.themeInfo = themeInfo;
                                } else {
                                    params.themeInfo = null;
                                }

                                callback.onSuccess(params);

                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(resp.getErrorCode(), resp.getMessage());
                            // Returning here keeps the shared onFail at the end from running a
                            // second time after a parse error.
                            return;
                        }
                        // Reached when isSuccess is false or data is null, and reports the
                        // server's own code and message.
                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }

    /**
     * Pages the follow list using params.page, type and lastTime. On success it stores the
     * FriendInfo2 entries in params.list and advances lastTime. On any failure it reports the
     * server's code and message.
     */
    public void getMomentsPage(final FollowListData params, final HttpCallback2<FollowListData> callback) {
        applyHeaders(OkHttpUtils.postForm(), HomeUrlConfig.getInstance().getFollowListUrl(MiChatApplication.apiHost)).addParam("pagenum", String.valueOf(params.page)).addParam("type", String.valueOf(params.type)).addParam("lasttime", String.valueOf(params.lastTime)).build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        // Transport failures here are always -1, with no "489" mapping.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        Logger.logWarn("response=" + responseString);
                        BaseResponse resp = parseResponse(responseString);

                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                List<FriendInfo2> userList = gson.fromJson(resp.getData(),
                                        new TypeToken<List<FriendInfo2>>() {
                                        }.getType());
                                params.list = userList;
                                if (resp.getDataObject() != null && resp.getDataObject().has("lasttime")) {
                                    params.lastTime = resp.getDataObject().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(params);
                                return;
                            }
                        } catch (Exception e) {
                            // The catch only logs. Control then reaches the onFail below, so a
                            // parse error is reported with the server's code and message, just
                            // like a refused request.
                            e.printStackTrace();
                        }
                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }

    /**
     * Sends the user id and is_top flag as given. Success passes the server's message, not any
     * data, to the callback.
     */
    public void setTopFriend(String userid, String isTop, final HttpCallback2<String> callback) {
        applyHeaders(OkHttpUtils.postForm(), FriendUrls.getInstance().getSetTopUrl(MiChatApplication.apiHost)).addParam("userid", userid).addParam("is_top", isTop).build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        String message = e.getMessage();
                        callback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        Logger.logWarn("response=" + responseString);
                        BaseResponse resp = parseResponse(responseString);
                        try {
                            // Unlike the list calls, success here does not require a data element.
                            if (resp.isSuccess()) {
                                callback.onSuccess(resp.getMessage());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-2, e.toString());
                        }
                        // For code -1 with a data element, the data's JSON text replaces the
                        // message. Because JsonElement.toString serializes, a string data value
                        // "abc" arrives with its quotes as "\"abc\"".
                        if (resp.getErrorCode() == -1 && resp.getData() != null) {
                            callback.onFail(resp.getErrorCode(), resp.getData().toString());
                        } else {
                            callback.onFail(resp.getErrorCode(), resp.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the same request to the follow-list URL and handles the reply the same way as
     * getMomentsPage. It updates the passed FollowListData's list and lastTime and returns that
     * object.
     */
    public void getMomentsList(final FollowListData params, final HttpCallback2<FollowListData> callback) {
        applyHeaders(OkHttpUtils.postForm(), HomeUrlConfig.getInstance().getFollowListUrl(MiChatApplication.apiHost)).addParam("pagenum", String.valueOf(params.page)).addParam("type", String.valueOf(params.type)).addParam("lasttime", String.valueOf(params.lastTime)).build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        Logger.logWarn("response=" + responseString);
                        BaseResponse resp = parseResponse(responseString);

                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                List<FriendInfo2> userList = gson.fromJson(resp.getData(),
                                        new TypeToken<List<FriendInfo2>>() {
                                        }.getType());
                                params.list = userList;
                                if (resp.getDataObject() != null && resp.getDataObject().has("lasttime")) {
                                    params.lastTime = resp.getDataObject().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(params);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }

    /**
     * Sends datatype, timetype and pagenum from params. On success the callback gets a new
     * RankParams, not params, so pageNum and the request fields are not carried into the result.
     */
    public void getRankList(final RankParams params, final HttpCallback2<RankParams> callback) {
        applyHeaders(OkHttpUtils.postForm(), HomeUrlConfig.getInstance().getRankListUrl(MiChatApplication.apiHost))
                .addParam("datatype", params.type)
                .addParam("timetype", params.timeType)
                .addParam("pagenum", String.valueOf(params.pageNum))
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        String message = e.getMessage();
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        Logger.logWarn("response=" + responseString);
                        BaseResponse resp = parseResponse(responseString);

                        try {
                            if (resp.isSuccess() && resp.getData() != null) {

                                RankParams mRankParams = new RankParams();

                                // The same data array is parsed twice, once as RankModel and once
                                // as LoveRankModel, so both lists get one entry per array element.
                                // Which list to show is left to the caller.
                                List<RankModel> rankList = gson.fromJson(resp.getData(), new TypeToken<List<RankModel>>() {
                                }.getType());

                                List<LoveRankModel> loveRankList = gson.fromJson(resp.getData(), new TypeToken<List<LoveRankModel>>() {
                                }.getType());

                                JsonObject jsonObject = resp.getDataObject();
                                // self_data is optional and fills selfRank only when it is a JSON
                                // object. Otherwise selfRank stays at RankParams' default.
                                JsonElement selfData = jsonObject.get("self_data");

                                if (selfData != null && selfData.isJsonObject()) {
                                    SelfRankBean bean = gson.fromJson(selfData, SelfRankBean.class);
                                    mRankParams.selfRank = bean;
                                }

                                // see_level is read with getAsString, which also accepts a JSON
                                // number, so 3 becomes "3". For a JSON object it throws, and the
                                // catch reports -1.
                                if (jsonObject.has("see_level")) {

                                    String level = jsonObject.get("see_level").getAsString();

                                    mRankParams.seeLevel = level;

                                }


                                mRankParams.rankList = rankList;
                                mRankParams.loveRankList = loveRankList;
                                callback.onSuccess(mRankParams);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors report -1 with the exception text instead of the
                            // server's code, and return so the final onFail does not also run.
                            callback.onFail(-1, e.toString());
                            return;
                        }
                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }

    /**
     * Sends a friendly name for userid. Unlike setTopFriend, success here requires a data element,
     * and a "489" transport error maps to 101.
     */
    public void setFriendlyName(String userid, String friendly, final HttpCallback2<String> callback) {
        applyHeaders(OkHttpUtils.postForm(), FriendUrls.getInstance().getSetFriendlyUrl(MiChatApplication.apiHost)).addParam("userid", userid).addParam("friendly", friendly).build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        String message = e.getMessage();
                        if (!StringUtils2.isEmpty(message) && message.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        Logger.logWarn("response=" + responseString);
                        BaseResponse resp = parseResponse(responseString);
                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                callback.onSuccess(resp.getMessage());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-2, e.toString());
                        }
                        if (resp.getErrorCode() == -1 && resp.getData() != null) {
                            callback.onFail(resp.getErrorCode(), resp.getData().toString());
                        } else {
                            callback.onFail(resp.getErrorCode(), resp.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the page and the plain, unencrypted coordinates to the nearby URL. The reply handling
     * matches getUserListByFilter, including writing lasttime back into params.
     */
    public void getNearbyUsers(final UserListPage params, final HttpCallback2<UserListPage> callback) {
        applyHeaders(OkHttpUtils.postForm(), HomeUrlConfig.getInstance().getNearbyUrl(MiChatApplication.apiHost)).addParam("pagenum", params.pageNum).addParam("longitude", String.valueOf(params.longitude)).addParam("latitude", String.valueOf(params.latitude)).build()
                .execute(new HttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        String message = e.getMessage();
                        if (!StringUtils2.isEmpty(message) && message.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        Logger.logWarn("response=" + responseString);
                        BaseResponse resp = parseResponse(responseString);

                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                List<UserlistInfo> userList = gson.fromJson(resp.getData(),
                                        new TypeToken<List<UserlistInfo>>() {
                                        }.getType());
                                params.userList = userList;
                                if (resp.getDataObject() != null && resp.getDataObject().has("lasttime")) {
                                    params.lastTime = resp.getDataObject().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(params);
                                return;
                            } else {
                                if (resp.getErrorCode() == -1) {
                                    if (!resp.getData().isJsonNull()) {
                                        callback.onFail(resp.getErrorCode(), resp.getData().toString());
                                    } else {
                                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                                    }
                                } else {
                                    callback.onFail(resp.getErrorCode(), resp.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(resp.getErrorCode(), resp.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends no form fields beyond what applyHeaders adds. On success the whole response body, not
     * just its data element, is deserialized into TopicListResponse from the top-level JSON.
     */
    public void getThemeInfo(final HttpCallback2<TopicListResponse> callback) {
        applyHeaders(OkHttpUtils.postForm(), HomeUrlConfig.getInstance().getThemeInfoUrl(MiChatApplication.apiHost)).build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String responseString, long id) {
                        try {
                            // Parsing happens inside the try, so a malformed body is caught here
                            // and reported as a failure.
                            BaseResponse resp = parseResponse(responseString);
                            if (resp.isSuccess() && resp.getData() != null) {
                                callback.onSuccess(gson.fromJson(responseString, TopicListResponse.class));
                            } else {
                                callback.onFail(resp.getErrorCode(), resp.getMessage());
                            }
                        } catch (Exception e) {
                            Logger.logErrorWithTag("???", "");
                            // Any exception raised inside the try, whether from parsing or from
                            // the callback's own onSuccess, is reported as -1 with its text.
                            callback.onFail(-1, e.toString());
                        }
                    }
                });
    }
}
