/*
 * Builds and sends HTTP requests to the app's API and turns the JSON answers into results for
 * callers. Requests get common headers from applyHeaders, and their host may be rewritten through
 * the static hostRewrites table, which initPrefixList fills from an encoded JSON string or a
 * stored preference. send executes a request, runs the answer text through parseResponse into a
 * BaseResponse envelope, then picks a result by the requested type. sendInto and sendEnvelope wrap
 * send to copy data onto an existing holder or to parse the whole envelope. The host table is
 * shared by every helper, while each instance has its own Gson.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.app.MiChatApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public abstract class ApiHelper {
    /**
     * Gson used by send, sendInto and sendEnvelope to turn the answer's JSON into beans.
     */
    public        Gson                gson         = new Gson();
    /**
     * Maps a URL substring to the text that replaces "api" in the host. It is static and
     * concurrent, so one table serves every helper and can be filled on one thread while requests
     * read it on another. Entries are only added or overwritten here, never removed.
     */
    public static Map<String, String> hostRewrites = new ConcurrentHashMap<>();


    public String getTag() {
        return "";
    }

    /**
     * Session value sent as the X-API-PASSWORD header; applyHeaders sends null as an empty string.
     */
    public String getToken() {
        return UserSession.getPassword();
    }

    /**
     * User id for the X-API-USERID header; applyHeaders sends null as an empty string.
     */
    public String getUserId() {
        return UserSession.getUserid();
    }

    /**
     * Fills the %s slots in order with SDK level, device model, app version name, package name,
     * screen width and height in pixels, and channel id.
     */
    public static String buildUserAgent() {
        return String.format("Sys/android OS/%s Model/%s Ver/%s PKG/%s SCR/%sx%s Ca/%s", Build.VERSION.SDK, AppUtil.getDeviceModelId(), AppUtil.getOwnAppVersionName(MiChatApplication.getInstance()), AppUtil.getPackageName(MiChatApplication.getInstance()), ScreenUtil.getScreenWidthPx(MiChatApplication.getInstance()), ScreenUtil.getScreenHeight(MiChatApplication.getInstance()), AppUtil.getChannelId());
    }

    /**
     * Adds the common API headers and sets the (possibly rewritten) request URL.
     */
    public RequestBuilder2 applyHeaders(RequestBuilder2 request, String requestUrl) {
        // Every call adds the same five headers. The URL passes through rewriteUrl last, so the
        // rewritten host is the one the request goes to.
        request.addHeader("User-Agent", buildUserAgent());
        // getToken and getUserId are each called twice here, so an override should return the same
        // value on both calls.
        request.addHeader("X-API-PASSWORD", getToken() == null ? "" : getToken());
        request.addHeader("X-API-USERID", getUserId() == null ? "" : getUserId());
        request.addHeader("X-API-LOGINMODE", UserSession.getUserLoginMode());
        request.addHeader("X-API-RESULT", MiChatApplication.operatorType + "");
        requestUrl = rewriteUrl(requestUrl);
        request.url(requestUrl);
        return request;
    }


    /**
     * Lighter variant: it adds only the user agent header and sets the URL as given, without
     * rewriteUrl.
     */
    public RequestBuilder2 applyUserAgent(RequestBuilder2 request, String requestUrl) {
        request.addHeader("User-Agent", buildUserAgent());

        request.url(requestUrl);
        return request;
    }


    /**
     * A non-empty argument is parsed directly; otherwise the string stored under the "prefix_list"
     * preference is used, with "" as default. Every exception is swallowed, which leaves
     * hostRewrites holding whatever was added before the failure.
     */
    public static void initPrefixList(String prefixString) {
        try {
            if (!StringUtils2.isEmpty(prefixString)) {
                parsePrefixList(prefixString);
            } else {
                String prifixString = new AppPreferences(AppPreferences.common).getStringWithDefault("prefix_list", "");
                parsePrefixList(prifixString);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Decodes the text with ByteTransform.decode, reads it as a JSON object and puts each key with
     * its string value into hostRewrites, merging with the entries already there, where a repeated
     * key takes the new value. A JSONException is printed and ends the loop, keeping the keys
     * added before it; other exceptions reach the caller.
     */
    public static void parsePrefixList(String prefixString) {
        try {
            // getBytes and new String both use the platform default charset.
            byte[] bt=prefixString.getBytes();
            byte[] bs = ByteTransform.decode(bt);
            prefixString = new String(bs);
            Logger.logDebug("prifixString" + prefixString);

            JSONObject jsonObject = new JSONObject(prefixString);
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = String.valueOf(iterator.next());
                String value = jsonObject.getString(key);
                Logger.logDebug("key= " + key + " value= " + value);
                hostRewrites.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For the first key contained in the URL, replaces "api" in the host with the mapped value.
     */
    private String rewriteUrl(String url) {
        // Only the first entry whose key occurs anywhere in the URL is used, in the map's
        // iteration order. With no match, an empty table or any exception, the URL comes back
        // unchanged.
        try {
            String host = "";
            String newUrl = "";
            if (hostRewrites != null && !hostRewrites.isEmpty()) {
                for (Map.Entry<String, String> entry : hostRewrites.entrySet()) {
                    if (url.contains(entry.getKey())) {
                        host = extractHost(url);
                        Logger.logDebug("host= " + host);
                        // String.replace changes every "api" in the host; with value "v2", for
                        // example, a host beginning "api." becomes one beginning "v2.".
                        String newHost = host.replace("api", entry.getValue());
                        Logger.logDebug("newHost= " + newHost);
                        // Replaces every occurrence of the old host text in the URL, not only the
                        // one in the authority.
                        newUrl = url.replace(host, newHost);
                        break;
                    }
                }
            }

            // The rewritten URL is kept only if the whole string matches Patterns.WEB_URL;
            // otherwise the original URL is used.
            if (!StringUtils2.isEmpty(newUrl) && isValidUrl(newUrl)) {
                Logger.logDebug("newUrl= " + newUrl);
                url = newUrl;
            } else
                Logger.logDebug("url= " + url);
        } catch (Exception ignored) {
        }
        return url;
    }

    public String extractHost(String url) {
        Logger.logDebug("url= " + url);
        String host = "";
        // Only URLs starting with "http" are parsed, which covers "https" too; anything else, or a
        // parse exception, yields an empty host.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                Uri uri = Uri.parse(url);
                host = uri.getHost();

                Logger.logDebug("getHost 返回" + host);
            } catch (Exception e) {
                Logger.logError(e.getMessage());
            }
        }
        return host;
    }

    public static boolean isValidUrl(String string) {
        Pattern patt = Patterns.WEB_URL;
        Matcher matcher = patt.matcher(string);
        // matches() requires the whole string to fit the pattern, not just part of it.
        if (matcher.matches()) {
            return true;
        } else return false;
    }

    public String appendParams(String url, Map<String, String> params) {
        // Returns the URL untouched when it or the map is null, or when the map is empty.
        if (url != null && params != null && !params.isEmpty()) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Iterator iterator = params.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Uri.Builder encodes each key and value and appends them after any query already
                // in the URL, in the map's key order.
                builder.appendQueryParameter(key, params.get(key));
            }

            uri = builder.build();
            return uri.toString();
        } else {
            return url;
        }
    }

    public static JsonObject parseJsonObject(String jsonString) {
        // Returns null for empty text, for text that is not JSON and for JSON that is not an
        // object. The last two cases are printed and the text is reported as an HTTP error.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(jsonString).getAsJsonObject();
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
                UmengReporter.getInstance().reportHttpError(jsonString);
                return null;
            }
        }

        return null;
    }

    public static BaseResponse parseResponse(String response) {
        // Starts from CODE_REQUEST_FAILED and its description, so an answer without errno or
        // content keeps these defaults.
        int errorCode = BaseResponse.CODE_REQUEST_FAILED;
        String errorMsg = BaseResponse.describeErrorCode(errorCode);
        BaseResponse apiResponse = new BaseResponse();

        // Null or empty text skips parsing and returns a fresh BaseResponse on which no setter was
        // called.
        if (!TextUtils.isEmpty(response)) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(response);
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                    // A non-integer errno is printed and ignored, leaving CODE_REQUEST_FAILED.
                    if (jsonObject.has("errno")) {
                        try {
                            errorCode = jsonObject.get("errno").getAsInt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A content value that cannot be read as a string throws into the outer catch,
                    // which turns the whole answer into CODE_DATA_ERROR.
                    if (jsonObject.has("content")) {
                        errorMsg = jsonObject.get("content").getAsString();
                    }

                    // data is stored only when present. The whole object is also stored as the
                    // data object, which sendEnvelope parses.
                    if (jsonObject.has("data")) {
                        apiResponse.setData(jsonObject.get("data"));
                    }
                    apiResponse.setErrorCode(errorCode);
                    apiResponse.setMessage(errorMsg);
                    apiResponse.setDataObject(jsonObject);
                } else {
                    // Valid JSON that is not an object, such as an array or a bare number, counts
                    // as a failed request.
                    apiResponse.setErrorCode(BaseResponse.CODE_REQUEST_FAILED);
                    apiResponse.setMessage(errorMsg);
                    JsonObject jsonObject = null;
                    apiResponse.setDataObject(jsonObject);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Malformed JSON gives CODE_DATA_ERROR with its description, and the raw text is
                // reported.
                apiResponse.setErrorCode(BaseResponse.CODE_DATA_ERROR);
                apiResponse.setMessage(BaseResponse.describeErrorCode(BaseResponse.CODE_DATA_ERROR));
                apiResponse.setDataObject(null);
                UmengReporter.getInstance().reportHttpError(response);
            }
        }

        return apiResponse;
    }

    public void onFinish() {
    }

    /**
     * A form POST to the URL with the common headers and the fields given as name, value, name,
     * value, ...
     */
    public RequestBuilder2 form(String url, String... fields) {
        // The loop steps by two and stops when no value follows, so an odd trailing name is
        // dropped; fields "a", "1", "b" add only a=1.
        RequestBuilder2 request = applyHeaders(OkHttpUtils.postForm(), url);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            request.addParam(fields[i], fields[i + 1]);
        }
        return request;
    }

    /**
     * Result types of send besides the beans: the content text, the data as JSON text, and the
     * whole answer as text.
     */
    public static final Type CONTENT = Void.class;
    /**
     * send compares these markers by identity, so passing Void.class, String.class or Object.class
     * always selects these modes and never reaches Gson.
     */
    public static final Type DATA = String.class;
    public static final Type RESPONSE = Object.class;

    /**
     * Sends the request and hands the envelope to the callback. On errno 0 it gets CONTENT, DATA,
     * RESPONSE, the envelope (BaseResponse.class) or the data parsed as the type; data that does
     * not parse gives onFail(CODE_DATA_ERROR). Other errnos give onFail(errno, content), a
     * transport failure onFail(-1, exception text).
     */
    public <T> void send(RequestBuilder2 request, final Type type, final HttpCallback2<T> callback) {
        request.build().execute(new HttpCallback() {
            @Override
            public void onResponse(String response, long id) {
                Logger.logWarn("response=" + response);
                BaseResponse baseResponse = parseResponse(response);
                // A failed envelope goes straight to onFail with its code and message, and no
                // result type is tried.
                if (!baseResponse.isSuccess()) {
                    callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                    return;
                }
                Object result;
                try {
                    if (type == CONTENT) {
                        result = baseResponse.getMessage();
                    } else if (type == DATA) {
                        JsonElement data = baseResponse.getData();
                        // Null or absent data gives an empty string. A JSON primitive gives its
                        // plain text: the string "abc" gives abc without quotes, and the number 5
                        // gives 5. An object or array gives its JSON text.
                        result = data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    } else if (type == RESPONSE) {
                        result = response;
                    } else if (type == BaseResponse.class) {
                        result = baseResponse;
                    } else {
                        // Any other type is parsed from data by Gson, and a parse failure becomes
                        // CODE_DATA_ERROR through the catch below.
                        result = gson.fromJson(baseResponse.getData(), type);
                    }
                } catch (Exception e) {
                    callback.onFail(BaseResponse.CODE_DATA_ERROR, BaseResponse.describeErrorCode(BaseResponse.CODE_DATA_ERROR));
                    return;
                }
                // The callback's type argument must match the requested type, because this cast is
                // not checked at runtime.
                callback.onSuccess((T) result);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.logWarn("exception=" + e.toString());
                // Transport failures use the fixed code -1, with the exception's toString as the
                // message.
                callback.onFail(-1, e.toString());
            }
        });
    }

    /**
     * For the request holders that also carry the answer (the ...ReqParam classes): on errno 0 the
     * fields present in the data object are copied onto target, which goes to the callback.
     */
    public <P> void sendInto(RequestBuilder2 request, final P target, final HttpCallback2<P> callback) {
        // Asks send for the whole envelope so the data object can be both parsed and checked for
        // which keys it holds.
        send(request, BaseResponse.class, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                try {
                    // Missing or non-object data throws here and becomes CODE_DATA_ERROR.
                    JsonObject data = response.getData().getAsJsonObject();
                    // Gson fills a separate instance of target's class and only chosen fields are
                    // copied over, so target keeps its own values for keys the answer lacks.
                    Object parsed = gson.fromJson(data, target.getClass());
                    for (Field field : target.getClass().getFields()) {
                        SerializedName name = field.getAnnotation(SerializedName.class);
                        // getFields covers public fields, inherited ones included. A field is
                        // copied when its JSON name, taken from @SerializedName or else the Java
                        // name, is a key of data. A field nick marked @SerializedName("nickname")
                        // is copied from {"nickname":"x"}, while a field age keeps its value when
                        // data has no age key.
                        if (!Modifier.isStatic(field.getModifiers()) && data.has(name != null ? name.value() : field.getName())) {
                            field.set(target, field.get(parsed));
                        }
                    }
                } catch (Exception e) {
                    callback.onFail(BaseResponse.CODE_DATA_ERROR, BaseResponse.describeErrorCode(BaseResponse.CODE_DATA_ERROR));
                    return;
                }
                callback.onSuccess(target);
            }

            @Override
            public void onFail(int code, String message) {
                // Errors from send, transport failures included, pass through unchanged.
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Like send, for beans that hold the whole envelope (errno, content, data and its neighbours):
     * on errno 0 the envelope is parsed as the type.
     */
    public <T> void sendEnvelope(RequestBuilder2 request, final Type type, final HttpCallback2<T> callback) {
        send(request, BaseResponse.class, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                T result;
                try {
                    // Parses the data object, which parseResponse set to the whole answer, so the
                    // bean sees errno, content and data at its top level.
                    result = gson.fromJson(data.getDataObject(), type);
                } catch (Exception e) {
                    callback.onFail(BaseResponse.CODE_DATA_ERROR, BaseResponse.describeErrorCode(BaseResponse.CODE_DATA_ERROR));
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

}
