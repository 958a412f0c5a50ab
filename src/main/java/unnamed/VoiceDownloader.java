/*
 * Downloads voice files for chat messages with OkHttp and writes each one to a path built from the
 * message's file key. downloadVoice uses the message's download URL and, when the saved file is
 * not empty, posts a VoiceDownloadedEvent and saves the path with the message.
 * downloadVoiceWithCallback takes the URL from the message, or from the voice_url field of its
 * extra JSON, and reports the result to a VoiceDownloadCallback. Both methods enqueue the request
 * and return at once; the result arrives later on an OkHttp callback thread. Network and save
 * failures are sent to UmengReporter.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音下载器
 */

public class VoiceDownloader {

    public static VoiceDownloader instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static VoiceDownloader getInstance() {
        if (instance == null) {
            instance = new VoiceDownloader();
        }

        return instance;
    }

    /**
     * The lock covers only building and enqueuing the request, not the download itself. startTime
     * is captured here and read in the callback, so the logged total includes network time.
     */
    public synchronized void downloadVoice(final ChatMessage2 msg) {
        long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        Request request = new Request.Builder()
                .url(msg.getDownloadUrl())
                .build();
        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once; onFailure or onResponse runs later on an OkHttp thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                UmengReporter.getInstance().reportVoiceFileDownloadFailure("语音下载失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    String fileName = ChatRecordHelper.buildVoicePath(msg.getFileKey());
                    File destinationFile = new File(fileName);
                    // The folder is created before the status check, so it may exist even when the
                    // download fails.
                    if (!destinationFile.getParentFile().exists())
                        destinationFile.getParentFile().mkdirs();
                    Logger.logDebugWithTag("isDiskSpaceEnough", new Object[]{fileName});
                    if (!response.isSuccessful()) {
                        response.body().close();
                        Log.i("DOWNLOAD", "download failed, code=" + response.code());
                        UmengReporter.getInstance().reportVoiceFileDownloadFailure("语音下载失败" + response.code());
                        return;
                    }
                    // writeAll copies the whole response body to the file, replacing any earlier
                    // content.
                    sink = Okio.buffer(Okio.sink(destinationFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    // An empty file posts no event and saves nothing with the message; it is only
                    // logged.
                    if(FileUtil.getFileSize(new File(fileName)) > 0){
                        EventBus.getDefault().post(new VoiceDownloadedEvent(msg.getFileKey(),msg.getSenderId(),msg.getReceiverId(),fileName));
                        ChatRecordHelper.saveExtraBean(msg, fileName);
                    }else{
                        Logger.logDebugWithTag("CustomVoiceFileDownloadUtils", "downloadFile size is 0");
                    }
                    Log.i("DOWNLOAD", "download success");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed" + e.getMessage());
                    UmengReporter.getInstance().reportVoiceFileDownloadFailure("语音下载成功保存失败" + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed" + e.getMessage());
                    UmengReporter.getInstance().reportVoiceFileDownloadFailure("语音下载成功保存失败" + e.getMessage());
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }



    /**
     * Unlike downloadVoice, this reports only a 404 or a saved file to the callback. Other failed
     * statuses, exceptions and network failures are only logged and reported to UmengReporter, and
     * the callback is never called for them.
     */
    public synchronized void downloadVoiceWithCallback(final ChatMessage2 message, final VoiceDownloadCallback callback) {
        long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);


        String voiceUrl = message.getVoiceUrl();

        // 没有可用的地址时从附加的 JSON 中读取 voice_url
        if (TextUtils.isEmpty(voiceUrl) || !voiceUrl.startsWith("http")){
            voiceUrl = extractVoiceUrl(message.getExtra());
        }

        Request request = new Request.Builder()
                .url(voiceUrl)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                UmengReporter.getInstance().reportVoiceFileDownloadFailure("语音下载失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {

                    /*
                    处理404错误
                     */
                    if (response.code() == 404){
                        callback.onError(response.code(), message);
                        return;
                    }
                    if (!response.isSuccessful()){
                        Log.i("DOWNLOAD", "download failed, code=" + response.code());
                        UmengReporter.getInstance().reportVoiceFileDownloadFailure("语音下载失败" + response.code());
                        return;
                    }

                    // The folder and file are created only after a successful status, unlike in
                    // downloadVoice.
                    String fileName = ChatRecordHelper.buildVoicePath(message.getFileKey());
                    File destinationFile = new File(fileName);
                    if (!destinationFile.getParentFile().exists())
                        destinationFile.getParentFile().mkdirs();


                    sink = Okio.buffer(Okio.sink(destinationFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    callback.onDownloaded(message, fileName);
                    Log.i("DOWNLOAD", "download success");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                    UmengReporter.getInstance().reportVoiceFileDownloadFailure("语音下载成功保存失败" + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                    UmengReporter.getInstance().reportVoiceFileDownloadFailure("语音下载成功保存失败" + e.getMessage());
                } finally {
                    // Runs on every path, including the early returns, so the body is closed once
                    // the response has been handled.
                    response.body().close();
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }


    /**
     * Returns an empty string when the input is empty, has no opening brace, does not parse as
     * JSON or lacks voice_url. Example: {"voice_url":"v"} gives v, while {"a":1} gives an empty
     * string.
     */
    private String extractVoiceUrl(String s){
        try {

            if (TextUtils.isEmpty(s) || s.indexOf("{") < 0){
                return "";
            }

            JSONObject object = new JSONObject(s);
            if (object.has("voice_url")){
                return object.getString("voice_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

}
