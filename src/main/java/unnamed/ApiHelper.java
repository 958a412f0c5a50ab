package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public abstract class ApiHelper {
    public        Gson                gson         = new Gson();
    public static Map<String, String> hostRewrites = new ConcurrentHashMap<>();


    public String getTag() {
        return "";
    }

    public String getToken() {
        return UserSession.getPassword();
    }

    public String getUserId() {
        return UserSession.getUserid();
    }

    public static String buildUserAgent() {
        return String.format("Sys/android OS/%s Model/%s Ver/%s PKG/%s SCR/%sx%s Ca/%s", Build.VERSION.SDK, AppUtil.getDeviceModelId(), AppUtil.getOwnAppVersionName(MiChatApplication.getInstance()), AppUtil.getPackageName(MiChatApplication.getInstance()), ScreenUtil.getScreenWidthPx(MiChatApplication.getInstance()), ScreenUtil.getScreenHeight(MiChatApplication.getInstance()), AppUtil.getChannelId());
    }

    /**
     * Adds the common API headers and sets the (possibly rewritten) request URL.
     */
    public RequestBuilder2 applyHeaders(RequestBuilder2 request, String requestUrl) {
        request.addHeader("User-Agent", buildUserAgent());
        request.addHeader("X-API-PASSWORD", getToken() == null ? "" : getToken());
        request.addHeader("X-API-USERID", getUserId() == null ? "" : getUserId());
        request.addHeader("X-API-LOGINMODE", UserSession.getUserLoginMode());
        request.addHeader("X-API-RESULT", MiChatApplication.appState + "");
        requestUrl = rewriteUrl(requestUrl);
        request.url(requestUrl);
        return request;
    }


    public RequestBuilder2 applyUserAgent(RequestBuilder2 request, String requestUrl) {
        request.addHeader("User-Agent", buildUserAgent());

        request.url(requestUrl);
        return request;
    }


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

    public static void parsePrefixList(String prefixString) {
        try {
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
        try {
            String host = "";
            String newUrl = "";
            if (hostRewrites != null && !hostRewrites.isEmpty()) {
                for (Map.Entry<String, String> entry : hostRewrites.entrySet()) {
                    if (url.contains(entry.getKey())) {
                        host = extractHost(url);
                        Logger.logDebug("host= " + host);
                        String newHost = host.replace("api", entry.getValue());
                        Logger.logDebug("newHost= " + newHost);
                        newUrl = url.replace(host, newHost);
                        break;
                    }
                }
            }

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
        if (matcher.matches()) {
            return true;
        } else return false;
    }

    public String appendParams(String url, Map<String, String> params) {
        if (url != null && params != null && !params.isEmpty()) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Iterator iterator = params.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                builder.appendQueryParameter(key, (String) params.get(key));
            }

            uri = builder.build();
            return uri.toString();
        } else {
            return url;
        }
    }

    public static JsonObject parseJsonObject(String jsonString) {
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
        int errorCode = -100;
        String errorMsg = BaseResponse.describeErrorCode(errorCode);
        BaseResponse apiResponse = new BaseResponse();

        if (!TextUtils.isEmpty(response)) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(response);
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                    if (jsonObject.has("errno")) {
                        try {
                            errorCode = jsonObject.get("errno").getAsInt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject.has("content")) {
                        errorMsg = jsonObject.get("content").getAsString();
                    }

                    if (jsonObject.has("data")) {
                        apiResponse.setData(jsonObject.get("data"));
                    }
                    apiResponse.setErrorCode(errorCode);
                    apiResponse.setMessage(errorMsg);
                    apiResponse.setDataObject(jsonObject);
                } else {
                    apiResponse.setErrorCode(-100);
                    apiResponse.setMessage(errorMsg);
                    JsonObject jsonObject = null;
                    apiResponse.setDataObject(jsonObject);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                apiResponse.setErrorCode(-101);
                apiResponse.setMessage(BaseResponse.describeErrorCode(-101));
                apiResponse.setDataObject(null);
                UmengReporter.getInstance().reportHttpError(response);
            }
        }

        return apiResponse;
    }

    public void onFinish() {
    }

}
