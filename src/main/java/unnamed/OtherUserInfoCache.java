/*
 * Keeps other users' profile data as JSON rows in a database table keyed by user id, and fetches
 * missing rows over the network. A lookup that misses returns null and starts a request unless the
 * id is already in the static pendingUserIds list; each request adds the id, and its success or
 * failure callback removes it. The update methods read a row, parse its JSON with Gson into
 * OtherUserInfoReqParam, change one field, serialize it back and update the row. The callbacks
 * shown here do not write the row, so a miss stays a miss until saveOtherUserInfo stores one.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.model.OtherUserModel_Table;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfoCache {
    /**
     * Shared by every lookup and request method. An id is added before a request is sent and one
     * occurrence is removed when it ends, so an id can appear more than once if a request is
     * started without checking this list first.
     */
    public static List<String> pendingUserIds = new ArrayList<>();

    public static String TAG = "OtherUserInfoDB";

    /**
     * Returns the list itself rather than a copy, so callers see, and can change, the pending set.
     */
    public static List getPendingUserIds() {
        return pendingUserIds;
    }
    /**
     * 根据userId查询其他人的个人信息
     */
    public static OtherUserModel loadOtherUserModel(String userId) {
        // Queries the single row for userId. On a miss it starts requestUserInfo, whose success
        // posts a PersonalDataDownloadEvent, and returns null at once. An empty id or a query
        // error also yields null.
        OtherUserModel userModel = null;
        try {
            if (StringUtils2.isEmpty(userId)) {
                return null;
            }
            userModel = new Select().from(OtherUserModel.class).where(OtherUserModel_Table.userid.eq(userId)).querySingle();
            if (userModel == null) {
                //针对单个正在请求userId,不做重复请求
                if (!pendingUserIds.contains(userId)) {
                    // Checking pending first means a second lookup of an id whose request is still
                    // running only logs and sends no further request.
                    requestUserInfo(userId);
                    Logger.logDebugWithTag(TAG, "\u4e0d\u5305\u542buserId = " + userId);
                } else {
                    Logger.logDebugWithTag(TAG, "\u5305\u542buserId = " + userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "queryOtherUserInfo error");
        }
        return userModel;
    }

    /**
     * Only updates is_msg_top on an existing row; passing false leaves is_msg_top_by_hand as it
     * was, and no row is created.
     */
    public static void saveUserInfo(String otherUesrId, String is_msg_top) {
        updateMsgTop(otherUesrId, is_msg_top, false);
    }

    public static void updateMsgTopByHand(String otherUesrId, String is_msg_top_by_hand) {
        // Changes only is_msg_top_by_hand. A missing row starts a silent fetch through
        // getOtherUserModel, and nothing is written.
        if (StringUtils2.isEmpty(otherUesrId)) {
            return;
        }
        try {
            OtherUserModel userModel = OtherUserInfoCache.getOtherUserModel(otherUesrId);
            if (userModel != null) {
                Gson gson = new Gson();
                // This rewrites the whole JSON, so any field that OtherUserInfoReqParam does not
                // declare is lost when the object is serialized back.
                OtherUserInfoReqParam param = gson.fromJson(userModel.json, OtherUserInfoReqParam.class);
                param.is_msg_top_by_hand = is_msg_top_by_hand;
                userModel.userid = otherUesrId;
                userModel.json = ChatMessageParser.toJson(param);
                userModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据userId保存或者更新其他人的个人信息
     */
    public static void saveOtherUserInfo(String userId, String json, int isBanned) {
        // Writes a new model for userId with the given JSON and banned flag; failures are only
        // logged.
        OtherUserModel userModel = null;
        try {
            userModel = new OtherUserModel();
            userModel.userid = userId;
            userModel.json = json;
            // The timestamp is in whole seconds: 12,345 ms gives 12.
            userModel.timestamp = System.currentTimeMillis() / 1000;
            userModel.isbanned = isBanned;
            userModel.save();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "saveOtherUserInfo error");
        }
    }

    /**
     * 接口发送网络请求
     */

    public static void requestUserInfo(final String userId) {
        //0、添加到正在请求列表
        pendingUserIds.add(userId);
        //1、请求相关数据
        OtherUserInfoReqParam params = new OtherUserInfoReqParam();
        // The id is added to pendingUserIds without a check, so calling this twice for one id
        // leaves it listed twice until both requests end. Only friendly data is requested with
        // "Y"; the photo, trend, honor and gift headers are all "N". The key argument joins two
        // AppConstants values with an underscore.
        params.userid = userId;
        params.getfriendly = "Y";
        params.getphotoheader = "N"; // 取相册
        params.gettrendheader = "N"; // 取动态
        params.gethonorheader = "N";//取表彰
        params.getgiftheader = "N";
        UserApi api = new UserApi();
        api.getOtherUserInfo(params, AppConstants.mainKey + "_" + AppConstants.conversationTagKey, new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                //0、从正在请求列表删除
                pendingUserIds.remove(userId);
                // On success, subscribers receive the id and the returned data in a
                // PersonalDataDownloadEvent; failure only logs.
                EventBus.getDefault().post(new PersonalDataDownloadEvent(userId, data));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.logDebug(errorMsg + " userId = " + userId);
                //0、从正在请求列表删除
                pendingUserIds.remove(userId);
            }
        });
    }

    /**
     * Same lookup as loadOtherUserModel, but a miss starts requestUserInfoSilently, which posts no
     * event. The update methods read through this, so a missing row changes nothing.
     */
    public static OtherUserModel getOtherUserModel(String otherUesrId) {
        try {
            OtherUserModel userModel = null;
            if (StringUtils2.isEmpty(otherUesrId)) {
                return null;
            }
            userModel = new Select().from(OtherUserModel.class).where(OtherUserModel_Table.userid.eq(otherUesrId)).querySingle();
            if (userModel == null) {
                if (!pendingUserIds.contains(otherUesrId)) {
                    requestUserInfoSilently(otherUesrId);
                    Logger.logDebugWithTag(TAG, "\u4e0d\u5305\u542buserId = " + otherUesrId);
                } else {
                    Logger.logDebugWithTag(TAG, "\u5305\u542buserId = " + otherUesrId);
                }
            }
            return userModel;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "queryOtherUserInfo error");
        }
        return null;
    }

    public static void requestUserInfoSilently(final String userId) {
        //0、添加到正在请求列表
        pendingUserIds.add(userId);
        //1、请求相关数据
        OtherUserInfoReqParam params = new OtherUserInfoReqParam();
        // Same parameters as requestUserInfo, but sent through the getOtherUserInfo overload
        // without the joined key. Success only clears the pending entry, so the fetched data is
        // not used here.
        params.userid = userId;
        params.getfriendly = "Y";
        params.getphotoheader = "N"; // 取相册
        params.gettrendheader = "N"; // 取动态
        params.gethonorheader = "N";//取表彰
        params.getgiftheader = "N";
        UserApi api = new UserApi();
        api.getOtherUserInfo(params, new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                //0、从正在请求列表删除
                pendingUserIds.remove(userId);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.logDebug(errorMsg + " userId = " + userId);
                //0、从正在请求列表删除
                pendingUserIds.remove(userId);
            }
        });
    }

    public static CachedUserInfo getUserBaseInfo(String userId) {
        // Reads nickname, headpho (into avatar) and is_msg_top from the row's JSON; keys that are
        // absent leave those fields at their defaults. A miss goes through loadOtherUserModel, so
        // it returns null and also posts an event once the fetch succeeds.
        if (StringUtils2.isEmpty(userId)) {
            return null;
        }
        try {
            OtherUserModel userModel = null;
            userModel = loadOtherUserModel(userId);
            CachedUserInfo data = null;
            if (userModel != null) {
                // If the row's JSON does not parse, a JSONException is thrown, logged, and turned
                // into a null result.
                JSONObject cacheData = new JSONObject(userModel.json);
                data = new CachedUserInfo();

                if (cacheData.has("nickname")) {
                    data.nickname = cacheData.getString("nickname");
                }
                if (cacheData.has("headpho")) {
                    data.avatar = cacheData.getString("headpho");
                }
                if (cacheData.has("is_msg_top")) {
                    data.isMsgTop = cacheData.getString("is_msg_top");
                }
                return data;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void requestUserInfoWithCallback(final String userId, final HttpCallback2<OtherUserInfoReqParam> callback) {
        //0、添加到正在请求列表
        pendingUserIds.add(userId);
        //1、请求相关数据
        OtherUserInfoReqParam params = new OtherUserInfoReqParam();
        // Like requestUserInfo but without the event: results go to the given callback, which may
        // be null.
        params.userid = userId;
        params.getfriendly = "Y";
        params.getphotoheader = "N"; // 取相册
        params.gettrendheader = "N"; // 取动态
        params.gethonorheader = "N";//取表彰
        params.getgiftheader = "N";
        UserApi api = new UserApi();
        api.getOtherUserInfo(params, AppConstants.mainKey + "_" + AppConstants.conversationTagKey, new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                //0、从正在请求列表删除
                if(callback != null){
                    // The caller's callback runs before the id leaves pendingUserIds, so a lookup
                    // made inside the callback sees the id as pending and sends no second request.
                    callback.onSuccess(data);
                }
                pendingUserIds.remove(userId);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.logDebug(errorMsg
                        + " userId = " + userId);
                //0、从正在请求列表删除
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
                pendingUserIds.remove(userId);
            }
        });
    }

    public static void updateFollowState(String userId, String isFollow) {
        // Sets isfollow on an existing row and logs the params before and after the change; a miss
        // only starts a silent fetch.
        if (StringUtils2.isEmpty(userId)) {
            return;
        }
        try {
            OtherUserModel userModel = OtherUserInfoCache.getOtherUserModel(userId);
            if (userModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(userModel.json, OtherUserInfoReqParam.class);
                Log.i(TAG, "before data = " + param.toString());
                param.isfollow = isFollow;
                userModel.userid = userId;
                userModel.json = ChatMessageParser.toJson(param);
                Log.i(TAG, "after data = " + param.toString());
                userModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OtherUserInfoReqParam getUserInfoParam(String userId) {
        // Queries the table directly, so unlike the other readers a miss starts no request.
        // Returns null on a miss, an empty id or an error.
        if (StringUtils2.isEmpty(userId)) {
            return null;
        }
        try {
            OtherUserModel userModel = null;
            if (StringUtils2.isEmpty(userId)) {
                return null;
            }
            userModel = new Select().from(OtherUserModel.class).where(OtherUserModel_Table.userid.eq(userId)).querySingle();
            if (userModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(userModel.json, OtherUserInfoReqParam.class);
                return param;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static CachedUserInfo getUserBaseInfoSafe(String userId) {
        // Same steps and results as getUserBaseInfo, including the fetch and event on a miss.
        if (StringUtils2.isEmpty(userId)) {
            return null;
        }
        try {
            OtherUserModel userModel = loadOtherUserModel(userId);
            CachedUserInfo data = null;
            if (userModel != null) {
                JSONObject cacheData = new JSONObject(userModel.json);
                data = new CachedUserInfo();

                if (cacheData.has("nickname")) {
                    data.nickname = cacheData.getString("nickname");
                }
                if (cacheData.has("headpho")) {
                    data.avatar = cacheData.getString("headpho");
                }
                if (cacheData.has("is_msg_top")) {
                    data.isMsgTop = cacheData.getString("is_msg_top");
                }
                return data;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getNickname(String userId) {
        // Returns an empty string for an empty id, a missing row or any error; otherwise it
        // returns the nickname parsed from the row.
        if (StringUtils2.isEmpty(userId)) {
            return "";
        }
        try {
            OtherUserModel userModel = OtherUserInfoCache.getOtherUserModel(userId);
            if (userModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(userModel.json, OtherUserInfoReqParam.class);
                return param.nickname;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void updateBlackState(String userId, String isBlack) {
        // Sets isblack in the same way that updateFollowState sets isfollow.
        if (StringUtils2.isEmpty(userId)) {
            return;
        }
        try {
            OtherUserModel userModel = OtherUserInfoCache.getOtherUserModel(userId);
            if (userModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(userModel.json, OtherUserInfoReqParam.class);
                Log.i(TAG, "before data = " + param.toString());
                param.isblack = isBlack;
                userModel.userid = userId;
                userModel.json = ChatMessageParser.toJson(param);
                Log.i(TAG, "after data = " + param.toString());
                userModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*更新置顶状态*/
    public static void updateMsgTop(String otherUesrId, String is_msg_top, boolean isByHand) {
        // With isByHand true, the same value is also stored in is_msg_top_by_hand. For example,
        // ("1", true) sets both fields to "1", and a later saveUserInfo(id, "0") still leaves
        // getTopLevel returning 1 because of is_msg_top_by_hand.
        if (StringUtils2.isEmpty(otherUesrId)) {
            return;
        }
        try {
            OtherUserModel userModel = OtherUserInfoCache.getOtherUserModel(otherUesrId);
            if (userModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(userModel.json, OtherUserInfoReqParam.class);
                param.is_msg_top = is_msg_top;
                if (isByHand) {
                    param.is_msg_top_by_hand = is_msg_top;
                }
                userModel.userid = otherUesrId;
                userModel.json = ChatMessageParser.toJson(param);
                userModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*更新置顶手动守护*/
    public static void updateTopFlag(String otherUesrId, String msgtopflag, String is_msg_top_by_hand) {
        // msgtopflag chooses the field: "is_msg_top_by_hand" or "is_msg_top_by_guard" receives the
        // third argument. Any other value changes no field, but the row is still rewritten.
        if (StringUtils2.isEmpty(otherUesrId)) {
            return;
        }
        try {
            OtherUserModel userModel = OtherUserInfoCache.getOtherUserModel(otherUesrId);
            if (userModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(userModel.json, OtherUserInfoReqParam.class);
                if (TextUtils.equals("is_msg_top_by_hand", msgtopflag)) {
                    param.is_msg_top_by_hand = is_msg_top_by_hand;
                } else if (TextUtils.equals("is_msg_top_by_guard", msgtopflag)) {
                    param.is_msg_top_by_guard = is_msg_top_by_hand;
                }
                userModel.userid = otherUesrId;
                userModel.json = ChatMessageParser.toJson(param);
                userModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTopLevel(String otherUesrId, boolean deleteshangyi) {
        // Priority order: 10 for the systemuser id from preferences or the hard-coded id 3515267;
        // then 5 when is_msg_top is "5" and deleteshangyi is false; then 1 when either is_msg_top
        // or is_msg_top_by_hand is "1"; otherwise 0. Example: is_msg_top "5" with deleteshangyi
        // true falls through, and returns 1 only if is_msg_top_by_hand is "1".
        if (StringUtils2.isEmpty(otherUesrId)) {
            return 0;
        }
        AppPreferences pref = new AppPreferences(AppPreferences.common);
        String mishuUserid = pref.getStringWithDefault("systemuser", "");
        if (TextUtils.equals(mishuUserid, otherUesrId) || TextUtils.equals("3515267", otherUesrId)) {
            Logger.logError("\u7f6e\u9876mishuUserid: " + otherUesrId);
            return 10;
        }
        try {
            // Reading through getOtherUserModel means an unknown user yields 0 now and starts a
            // silent fetch.
            OtherUserModel otherModel = OtherUserInfoCache.getOtherUserModel(otherUesrId);
            if (otherModel != null) {

                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(otherModel.json, OtherUserInfoReqParam.class);
                if (param != null) {
                    if (!deleteshangyi && TextUtils.equals("5", param.is_msg_top)) {
                        return 5;
                    }
                    if (TextUtils.equals("1", param.is_msg_top_by_hand) || TextUtils.equals("1", param.is_msg_top)) {
                        return 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static OtherUserInfoReqParam getTopUserInfo(String otherUesrId, boolean deleteshangyi) {
        // Returns null when deleteshangyi is true, the id is empty, or the id is a system id as in
        // getTopLevel. Otherwise it returns the parsed params of an existing row, or null on a
        // miss, which starts a silent fetch.
        if (deleteshangyi) {
            return null;
        }
        if (StringUtils2.isEmpty(otherUesrId)) {
            return null;
        }
        AppPreferences pref = new AppPreferences(AppPreferences.common);
        String mishuUserid = pref.getStringWithDefault("systemuser", "");
        if (TextUtils.equals(mishuUserid, otherUesrId) || TextUtils.equals("3515267", otherUesrId)) {
            Logger.logError("\u7f6e\u9876mishuUserid: " + otherUesrId);
        } else {
            try {
                OtherUserModel otherModel = OtherUserInfoCache.getOtherUserModel(otherUesrId);
                if (otherModel != null) {
                    Gson gson = new Gson();
                    OtherUserInfoReqParam param = gson.fromJson(otherModel.json, OtherUserInfoReqParam.class);
                    if (param != null) {
                        return param;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isFollowing(String userId) {
        // True only when isfollow is exactly "Y". A missing row, unparsable JSON or a null
        // isfollow (whose NullPointerException is caught) all give false.
        try {
            OtherUserModel otherModel = OtherUserInfoCache.getOtherUserModel(userId);
            if (otherModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(otherModel.json, OtherUserInfoReqParam.class);
                if (param.isfollow.equals("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
