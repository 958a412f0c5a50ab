/*
 * Sends user media and form fields to the API host as multipart POSTs and turns the replies into
 * typed results. Each public method starts a fresh OkHttpUtils.postForm() builder and passes it
 * with its URL through the inherited applyHeaders. It then appends its own fields and files,
 * builds the request and executes it. The anonymous HttpCallback parses the reply with
 * parseResponse and, where data is expected, maps it with the inherited gson, reached through
 * getGsonA to getGsonJ. Methods return nothing and keep no per-call state, so the passed callback
 * is the only way results come back. The message upload methods hand the caller's bean back in
 * every callback so a reply can be matched to its message.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * Multipart upload calls. Each method builds a form POST with applyHeaders against a URL derived
 * from MiChatApplication.apiHost, sends it, and reports through the given callback. Every file
 * that gets attached must be non-null, since file.getName() runs before the request is sent. A
 * transport failure always reports -1. The code used for a server rejection or a parse exception
 * differs per method and is noted there.
 */
public class FileUploadRequest extends ApiHelper{
    /**
     * Log tag for the Logger.logWarnWithTag and logDebugWithTag calls; uploadCallAttachment logs
     * through logWarn without it.
     */
    public static final String TAG = "FileUploadRequest";

    /**
     * Posts mediatype with the file under "attachment" to uploadMediaUrl. The reply is logged, and
     * an exception while parsing it reaches the caller as -1 with the fixed failure text.
     */
    public void uploadMedia(String mediaType, File file,   final HttpCallback2<String> httpCallback2){

        // MiChatApplication.apiHost is read at call time, so each call builds its URL from the
        // host value current at that moment.
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadMediaUrl(MiChatApplication.apiHost))
                .addParam("mediatype", mediaType)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess()) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(-1, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }

    /**
     * Posts from_userid, to_userid and callid with the video under "attachment" to
     * callAttachmentUrl. onResponse has no try/catch, so an exception from parseResponse or from
     * the 502 lookups leaves it without calling httpCallback2.
     */
    public void uploadCallAttachment(String form_userid, String to_userid, String callid,
                                     final File videoFile,final HttpCallback2<String> httpCallback2){

        applyHeaders(OkHttpUtils.postForm(), CallUrls.getInstance().callAttachmentUrl(MiChatApplication.apiHost))
                .addParam("from_userid", form_userid)
                .addParam("to_userid", to_userid)
                .addParam("callid", callid)
                .addFile("attachment", videoFile.getName(), videoFile)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onResponse(String response, long id) {
                        BaseResponse baseResponse = parseResponse(response);
                        if (baseResponse.isSuccess()) {
                            // Success hands back the server's message text, not its data.
                            httpCallback2.onSuccess(baseResponse.getMessage());
                        } else if(baseResponse.getErrorCode() == 502){
                            JsonElement jsonElement = baseResponse.getData();
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            // If "gotourl" is absent, get returns null and getAsString throws a
                            // NullPointerException. getAsJsonObject likewise throws when data is
                            // not an object.
                            String webUrl = jsonObject.get("gotourl").getAsString();
                            String url = ByteTransform.decode(webUrl);
                            httpCallback2.onFail(baseResponse.getErrorCode(),url);
                        } else {
                            // Any other rejection keeps the server's code and message.
                            httpCallback2.onFail(baseResponse.getErrorCode(),baseResponse.getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarn("exception=" + exception.toString());
                        // Here a transport failure passes exception.toString() as the message
                        // instead of the fixed text the other methods use.
                        httpCallback2.onFail(-1,exception.toString());
                    }
                });
    }

    /**
     * Success requires both isSuccess() and non-null data. A server rejection keeps the server's
     * error code; a parse exception reports CODE_DATA_ERROR.
     */
    public void uploadSmallPic(String mediaType, File file, String getsmallpic,
                               final HttpCallback2<UploadResult3> httpCallback2) {
        // getsmallpic is sent under its own name next to mediatype to uploadUrl, the same URL
        // uploadTypedFile uses.
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadUrl(MiChatApplication.apiHost))
                .addParam("mediatype", mediaType)
                .addParam("getsmallpic", getsmallpic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                // getData() is a JsonElement. Gson.fromJson throws when its shape
                                // does not fit UploadResult3, and the catch turns that into
                                // CODE_DATA_ERROR.
                                UploadResult3 result = getGsonA(FileUploadRequest.this).fromJson(baseResponse.getData(), UploadResult3.class);
                                httpCallback2.onSuccess(result);
                            }
                            else {
                                httpCallback2.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        // The exception text only goes to the log; the caller gets the fixed
                        // failure text.
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }


    /**
     * Posts mediatype, getsmallpic and the audio under "attachment" to uploadMsgUrl.
     * messageVoiceBean goes back unchanged in every callback. Every failure reports -1, including
     * a server rejection, so the server's error code is not passed on.
     */
    public void uploadVoiceMessage(String mediaType, File file, String getsmallpic,
                               final MessageVoiceBean messageVoiceBean, final UploadCallback2<UploadResult3> httpCallback2) {
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadMsgUrl(MiChatApplication.apiHost))
                .addParam("mediatype", mediaType)
                .addParam("getsmallpic", getsmallpic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UploadResult3 result = getGsonB(FileUploadRequest.this).fromJson(baseResponse.getData(), UploadResult3.class);
                                httpCallback2.onSuccess(result, messageVoiceBean);
                            } else {
                                // Even for a server rejection the code is -1; only the server's
                                // message is kept.
                                httpCallback2.onFail(-1, baseResponse.getMessage(), messageVoiceBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(-1, "上传失败", messageVoiceBean);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败", messageVoiceBean);
                        // messageVoiceBean must be non-null, because this log calls getMsg_id() on
                        // it after the failure callback has already run.
                        Logger.logDebugWithTag(TAG, new Object[] { "onError----uploadVoiceFile----Exception=" + exception + "----messageVoiceBean=" + messageVoiceBean.getMsg_id() });
                    }
                });
    }

    /**
     * Uses the same endpoint, fields and error handling as uploadVoiceMessage, but for a
     * MessageVideoBean and an UploadCallback3. Every failure reports -1 and returns the bean.
     */
    public void uploadVideoMessage(String mediaType, File file, String getsmallpic, final MessageVideoBean messageVideoBean, final UploadCallback3<UploadResult3> httpCallback2) {
        
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadMsgUrl(MiChatApplication.apiHost))
                .addParam("mediatype", mediaType)
                .addParam("getsmallpic", getsmallpic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UploadResult3 result = getGsonC(FileUploadRequest.this).fromJson(baseResponse.getData(), UploadResult3.class);
                                httpCallback2.onSuccess(result, messageVideoBean);
                            } else {
                                httpCallback2.onFail(-1, baseResponse.getMessage(), messageVideoBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(-1, "上传失败", messageVideoBean);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败", messageVideoBean);
                    }
                });
    }

    /**
     * Posts a verification request to authResultUrl and maps the reply data to AdMediaInfo. The
     * form depends on authtype, so each branch finishes the builder before the single execute
     * below.
     */
    public void uploadAuthFile( String authversion,final int authtype, final File imageFile, final ResponseCallback<AdMediaInfo> httpCallback) {

        RequestBuilder2 builder = applyHeaders(OkHttpUtils.postForm(),
                UploadUrlBuilder.getInstance().authResultUrl(MiChatApplication.apiHost));

        // Null only until one of the two branches below assigns it; both branches do.
        Request2 requestBuilder = null;

        // Only authtype 2 attaches imageFile and authversion. Any other value, for example 1,
        // sends just type="1", so imageFile may be null in that case.
        if (authtype == 2) {
            requestBuilder = builder.addParam("type", "" + authtype)
                    .addFile("file", imageFile.getName(), imageFile)
                    .addParam("authversion", authversion)
                    .build();
        } else {
            requestBuilder = builder.addParam("type", "" + authtype)
                    .build();
        }
        requestBuilder.execute(new HttpCallback() {
            @Override
            public void onResponse(String response, long id) {
                try {
                    // Rejections and parse exceptions both end as -1 with null data. Only the
                    // message differs: the server's for a rejection, the fixed text for an
                    // exception.
                    BaseResponse baseResponse = parseResponse(response);
                    if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                        AdMediaInfo result = getGsonD(FileUploadRequest.this).fromJson(baseResponse.getData(), AdMediaInfo.class);
                        // Success passes the server message together with the parsed AdMediaInfo.
                        httpCallback.onSuccess(baseResponse.getMessage(),result);
                    } else {
                        httpCallback.onFail(-1, baseResponse.getMessage(),null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCallback.onFail(-1, "上传失败",null);
                }
            }

            @Override
            public void onFailure(Call call, Exception e, long id) {
                Logger.logWarnWithTag(TAG, "Exception=" + e.toString());
                httpCallback.onFail(-1, "上传失败",null);
            }
        });
    }

    /**
     * Posts one image under "attachment" to askPhotoUrl and maps the data to ImageMessageInfo.
     * Server rejections, parse exceptions and transport failures all report -1.
     */
    public void uploadFile(File file, final HttpCallback2<ImageMessageInfo> httpCallback2) {
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().askPhotoUrl(MiChatApplication.apiHost))
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                ImageMessageInfo messageResult = getGsonE(FileUploadRequest.this)
                                        .fromJson(baseResponse.getData(), ImageMessageInfo.class);
                                httpCallback2.onSuccess(messageResult);
                            } else {
                                httpCallback2.onFail(-1, baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(-1, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }

    /**
     * Posts get_type and mediatype with the attachment to the same URL as uploadSmallPic. Error
     * codes follow uploadSmallPic: server code on rejection, CODE_DATA_ERROR on a parse exception.
     */
    public void uploadTypedFile(String type, String getsmallpic, final File file,
                                final HttpCallback2<UploadResult3> httpCallback2) {
        // The type argument is sent as get_type and the getsmallpic argument as mediatype, so a
        // media type must be passed in the getsmallpic position.
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadUrl(MiChatApplication.apiHost))
                .addParam("get_type", type)
                .addParam("mediatype", getsmallpic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UploadResult3 result = getGsonF(FileUploadRequest.this).fromJson(baseResponse.getData(), UploadResult3.class);
                                httpCallback2.onSuccess(result);
                            } else {
                                httpCallback2.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }

    /**
     * Talent upload. uploadReplaceFile posts to the same URL without talent_id. Server rejections
     * keep the server code and parse exceptions report CODE_DATA_ERROR.
     */
    public void uploadTalentFile(String mediaType, String type, String is_replace, String talent_id,
                                 File file,   final HttpCallback2<UploadResult2> httpCallback2){

        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadTalentUrl(MiChatApplication.apiHost))
                .addParam("mediatype", mediaType)
                .addParam("type", type)
                .addParam("is_replace", is_replace)
                .addParam("talent_id", talent_id)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            // A reply where isSuccess() holds but data is null takes the else
                            // branch, so the caller gets onFail with the server's code and
                            // message.
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UploadResult2 result = getGsonG(FileUploadRequest.this).fromJson(baseResponse.getData(), UploadResult2.class);
                                httpCallback2.onSuccess(result);
                            } else {
                                httpCallback2.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }


    /**
     * Builds the uploadTalentFile form without talent_id. The reply goes through the same
     * UploadResult2 mapping and code rules, with getGsonH as its accessor.
     */
    public void uploadReplaceFile(String mediaType, String type, String is_replace,
                                  File file,   final HttpCallback2<UploadResult2> httpCallback2){
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadTalentUrl(MiChatApplication.apiHost))
                .addParam("mediatype", mediaType)
                .addParam("type", type)
                .addParam("is_replace", is_replace)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UploadResult2 result = getGsonH(FileUploadRequest.this).fromJson(baseResponse.getData(), UploadResult2.class);
                                httpCallback2.onSuccess(result);
                            } else {
                                httpCallback2.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }

    /**
     * The map is sent through addFiles under "attachment[]" and the single file under
     * "converfiles". Error codes match uploadTalentFile.
     */
    public void uploadConverFiles(String mediaType, String type, String is_replace, Map<String,File> converfiles,
                                  File file,   final HttpCallback2<UploadResult2> httpCallback2){

        // Parts are added in order: the map's files under "attachment[]", then file, which must be
        // non-null because its getName() runs while the form is built.
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadTalentUrl(MiChatApplication.apiHost))
                .addParam("mediatype", mediaType)
                .addParam("type", type)
                .addParam("is_replace", is_replace)
                .addFiles("attachment[]", converfiles)
                .addFile("converfiles", file.getName(), file)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            // On success the reply data becomes one UploadResult2 for the whole
                            // request, however many files the map held.
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UploadResult2 result = getGsonI(FileUploadRequest.this).fromJson(baseResponse.getData(), UploadResult2.class);
                                httpCallback2.onSuccess(result);
                            } else {
                                httpCallback2.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }

    /**
     * Posts scene and mediatype with the main file under "attachment" and a second file under
     * "converfiles" to uploadShortVideoUrl; both files must be non-null. This is the only method
     * here that passes upload progress on, through UploadCallback.onProgress.
     */
    public void uploadScene(String scene,String mediaType,File file, File converFiles,
                            final UploadCallback<UploadResult2> httpCallback2){

        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadShortVideoUrl(MiChatApplication.apiHost))
                .addParam("scene", scene)
                .addParam("mediatype", mediaType)
                .addFile("attachment", file.getName(), file)
                .addFile("converfiles", converFiles.getName(), converFiles)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onProgress(float progress, long total, long id) {
                        // The base onProgress runs first. The values are then logged and forwarded
                        // unchanged, with no rescaling here.
                        super.onProgress(progress, total, id);
                        Logger.logWarnWithTag(TAG, "inProgress progress=" + progress + "---total=" + total + "---id=" + id);
                        httpCallback2.onProgress(progress, total, id);

                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                UploadResult2 result = getGsonJ(FileUploadRequest.this).fromJson(baseResponse.getData(), UploadResult2.class);
                                httpCallback2.onSuccess(result);
                            } else {
                                httpCallback2.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(BaseResponse.CODE_DATA_ERROR, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }
    
    /**
     * Posts get_type, active_desc as actively, active_action as beactively and the image to
     * uploadUserActionUrl. A rejection keeps the server code, while a parse exception reports -1.
     */
    public void uploadActiveState(String getType, final File imageFile, String active_desc, String active_action,
                                  final HttpCallback2<String> httpCallback2) {
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadUserActionUrl(MiChatApplication.apiHost))
                .addParam("get_type", getType)
                .addParam("actively", active_desc)
                .addParam("beactively", active_action)
                .addFile("attachment", imageFile.getName(), imageFile)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            // Success needs only isSuccess(), not data, and hands back the
                            // server's message.
                            if (baseResponse.isSuccess()) {
                                httpCallback2.onSuccess(baseResponse.getMessage());
                            } else {
                                httpCallback2.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(-1, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }

    /**
     * Sends the same actively and beactively fields to the same URL with no file, and with a type
     * field fixed at "1" instead of get_type. Response handling matches uploadActiveState.
     */
    public void sendActiveState(String active_desc,
                                  String active_action,
                                  final HttpCallback2<String> httpCallback2) {
        applyHeaders(OkHttpUtils.postForm(), UploadUrlBuilder.getInstance().uploadUserActionUrl(MiChatApplication.apiHost))
                .addParam("type", "1")
                .addParam("actively", active_desc)
                .addParam("beactively", active_action)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.logWarnWithTag(TAG, "response=" + response);
                        try {
                            BaseResponse baseResponse = parseResponse(response);
                            if (baseResponse.isSuccess()) {
                                httpCallback2.onSuccess(baseResponse.getMessage());
                            } else {
                                httpCallback2.onFail(baseResponse.getErrorCode(), baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpCallback2.onFail(-1, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception, long id) {
                        Logger.logWarnWithTag(TAG, "Exception=" + exception.toString());
                        httpCallback2.onFail(-1, "上传失败");
                    }
                });
    }

    /**
     * Ten static accessors, getGsonA through getGsonJ, all return the request's inherited gson
     * field. Each response callback above calls a different one, so every mapping decodes with
     * that same field.
     */
    public static Gson getGsonA(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonB(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonC(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonD(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonE(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonF(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonG(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonH(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonI(FileUploadRequest request) {
        return request.gson;
    }

    public static Gson getGsonJ(FileUploadRequest request) {
        return request.gson;
    }
}
