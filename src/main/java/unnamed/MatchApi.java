/*
 * Sends form POSTs for call matching through the shared header helper and turns each reply into a
 * typed callback. The parsed base response decides success, and transport errors reach onFail with
 * code -1 and the exception text.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.MatchConfigInfo;

import okhttp3.Call;

public class MatchApi extends ApiHelper {

    /**
     * 匹配获取配置
     */
    public void requestMatchConfig(String type, final HttpCallback2<MatchConfigInfo> callback) {

        // The URL is built from the application's current API host at call time.
        applyHeaders(OkHttpUtils.postForm(), MatchUrls.getInstance().getMatchConfigUrl(MiChatApplication.apiHost))
                .addParam("type", type)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarn("exception=" + exception.toString());
                        callback.onFail(-1, exception.toString());
                    }

                    @Override
                    public void onSuccess(String response, long id) {
                        Logger.logWarn("response=" + response);
                        final BaseResponse baseResponse = parseResponse(response);
                        // A success flag with no data is still treated as a failure, so parsing is
                        // only attempted when data is present.
                        if (!baseResponse.isSuccess() || baseResponse.getData() == null) {
                            callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            return;
                        }

                        MatchConfigInfo info = gson.fromJson(baseResponse.getData(), MatchConfigInfo.class);
                        callback.onSuccess(info);
                    }
                });
    }

    public void requestLocationInfo(String type, final HttpCallback2<String> callback) {

        // Latitude and longitude are read from the application's static fields when the request is
        // built.
        applyHeaders(OkHttpUtils.postForm(), MatchUrls.getInstance().getCallQueueUrl(MiChatApplication.apiHost))
                .addParam("type", type)
                .addParam("latitude", MiChatApplication.latitude)
                .addParam("longitude", MiChatApplication.longitude)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarn("exception=" + exception.toString());
                        callback.onFail(-1, exception.toString());
                    }

                    @Override
                    public void onSuccess(String response, long id) {
                        Logger.logWarn("response=" + response);
                        final BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            // On success the caller receives the message text, not the data.
                            callback.onSuccess(baseResponse.getMessage());
                        }else if (!baseResponse.isSuccess()){
                            // The whole raw text is searched, so the data may still not be an
                            // object holding the field; getAsJsonObject or the missing field then
                            // throws, and the catch reports -1 with a parse-error message.
                            if (response.contains("gotourl")){
                                try {
                                    JsonObject jsonObject = baseResponse.getData().getAsJsonObject();
                                    // The decoded value replaces the message in onFail, while the
                                    // server's error code is kept.
                                    String gotourl = ByteTransform.decode(jsonObject.get("gotourl").getAsString());
                                    callback.onFail(baseResponse.getErrorCode(), gotourl);
                                }catch (Exception e){
                                    callback.onFail(-1, "解析数据错误");
                                }
                            }else {
                                callback.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        }
                    }
                });
    }

}
