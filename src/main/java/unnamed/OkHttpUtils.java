/*
 * Sends HTTP requests through a shared OkHttp client and hands results to a ResponseParser on a
 * callback executor. Static factories return request builders per method, and execute enqueues the
 * built call asynchronously. On a response it validates and parses the body, opens app screens for
 * some server error codes, then delivers success or failure, each followed by onFinish. On network
 * failures, or an HTTP 502 from the server, it rotates the shared MiChatApplication.apiHost to the
 * next entry of MiChatApplication.hostList, and that host state is shared by every request made
 * afterwards.
 */
package unnamed;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.utils.NetworkUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    /**
     * Shared client; cancel searches its dispatcher for calls to stop.
     */
    public OkHttpClient client;//okhttpClient
    /**
     * 回调执行器
     */
    public ExecutorManager executorManager;
    /**
     * Volatile so double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile OkHttpUtils instance;

    /**
     * 10 * 1000 = 10,000 milliseconds, ten seconds.
     */
    public static final long TIMEOUT_MS = 10 * 1000;

    /**
     * A null client falls back to a default OkHttpClient.
     */
    public OkHttpUtils(OkHttpClient client) {
        if (client == null) {
            this.client = new OkHttpClient();  //默认初始化
        } else {
            this.client = client;
        }
        this.executorManager = ExecutorManager.getDefault();
    }

    /**
     * The client argument counts only on the call that creates the instance; later calls return
     * the existing one and ignore it.
     */
    public static OkHttpUtils getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null){
                    instance = new OkHttpUtils(client);
                }
            }
        }
        return instance;
    }

    /**
     * On first use this creates the instance with a default client.
     */
    public static OkHttpUtils getInstance() {
        return getInstance(null);
    }

    public Executor getExecutor() {
        return executorManager.getExecutor();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * get请求工厂
     *
     * @return
     */
    public static BaseRequestFactory get() {
        // Each factory method returns a new builder, so builders are never shared between
        // requests.
        return new BaseRequestFactory();
    }

    /**
     * post请求工厂
     *
     * @return
     */
    public static PostRequestFactory post() {
        return new PostRequestFactory();
    }

    public static HeadOnlyRequestFactory head() {
        return new HeadOnlyRequestFactory();
    }

    public static RequestBuilder2 postForm() {
        return new RequestBuilder2();
    }

    public static HeadRequestFactory postJson() {
        return new HeadRequestFactory();
    }

    public static MethodRequestFactory delete() {
        // DELETE, PUT and PATCH share one factory type and differ only in the method string.
        return new MethodRequestFactory(OkHttpUtils.HttpMethod.DELETE);
    }

    public static MethodRequestFactory put() {
        return new MethodRequestFactory(OkHttpUtils.HttpMethod.PUT);
    }

    public static MethodRequestFactory patch() {
        return new MethodRequestFactory(OkHttpUtils.HttpMethod.PATCH);
    }

    /**
     * 请求接口
     *
     * @param request
     * @param responseParser
     */
    public void execute(final Request2 request, ResponseParser responseParser) {

        //responseParser非空
        if (responseParser == null) {
            // After this the parser is never null inside execute.
            responseParser = ResponseParser.DEFAULT;
        }

        final ResponseParser parser = responseParser;
        // The timeout option is read once and passed as the tag argument to every parser callback
        // for this call.
        final long tag = request.getOptions().getTimeout();

        Call call = request.buildCall();
        // Callbacks run on OkHttp's threads, which is why results are handed to the callback
        // executor.
        call.enqueue(new Callback() { //使用了异步回调，如果call方法使用了Response response = call.execute();那就直接就把请求提交并得到响应了。
            // Mutable, because host switching replaces it, so later log lines and reports show the
            // switched URL; the call itself is not sent again here.
            private String url = request.buildRequest().url().toString();
            /**
             * 请求失败时，返回的信息
             */
            @Override
            public void onFailure(Call call, final IOException e) {
                Logger.logDebugWithTag("SERVICETEST", "url=" + url + "IOException=" + e.getMessage());

                // Hosts are rotated only when NetworkUtil.isNetworkAvailable() returns true. In
                // every case the failure is still delivered afterwards.
                boolean b = NetworkUtil.isNetworkAvailable();
                // Hosts rotate only when the device reports a network; the failure is delivered
                // either way.
                if (b){
                    // An unknown host switches and saves the new host, while a timeout switches
                    // without saving it.
                    if (e instanceof UnknownHostException){
                        try {
                            url = switchHost(url);
                            Logger.logDebugWithTag("SERVICETEST", "switchServer切换后url=" + url);
                        }catch (Exception e1){
                            Logger.logDebugWithTag("SERVICETEST", "Exception=" + e1.getMessage());
                        }
                    }else if (e instanceof SocketTimeoutException){
                        try {
                            url = switchHostOnce(url);
                            Logger.logDebugWithTag("SERVICETEST", "switchServerOnce切换后url=" + url);
                        }catch (Exception e1){
                            Logger.logDebugWithTag("SERVICETEST", "Exception=" + e1.getMessage());
                        }
                    }else {
                        UmengReporter.getInstance().reportHttpRequestError(url, e.getMessage(), "服务器无响应" + e.getMessage());
                        Logger.logDebugWithTag("SERVICETEST", "url=" + url + "其他错误" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                deliverFailure(call, e, parser, tag);
            }

            /**
             * 请求成功时，接口返回的信息
             */
            @Override
            public void onResponse(Call call, Response response) {
                Logger.logDebugWithTag("SERVICETEST", "url=" + url + "response=" + response.toString() + "");

                try{

                    // The password header is logged as "***" when present, never in clear.
                    Logger.logDebugWithTag("SERVICETEST", "call=" + (call.request().header("X-API-PASSWORD") != null ? "***" : null));
                    Logger.logDebugWithTag("SERVICETEST", "call=" + call.request().header("X-API-USERID") + "");

                    // A cancelled call is turned into a failure even though a response arrived.
                    if (call.isCanceled()) { //请求取消时的统一转化
                        deliverFailure(call, new IOException("Canceled!"), parser, tag);
                        return;
                    }

                    if (parser.isValid(response, tag)) { //数据验证是否请求成功

                        Object obj = parser.parse(response, tag); //解析请求结果

                        try{
                            // The parsed result is cast to String; if the cast or the JSON
                            // handling throws, the empty catch swallows it and success is still
                            // delivered.
                            BaseResponse baseResponse = ApiHelper.parseResponse((String) obj);
                            // -805 shows a hint dialog, -807 opens the bind-mobile deep link and
                            // -806 opens the complete-info screen, each on the topmost context.
                            if(baseResponse.getErrorCode() == -805) {
                                Navigator.showHintDialog(ActivityTaskManager.getInstance().getTopContext(),new Gson().fromJson(baseResponse.getData(),CommonHintBean.class));
                            }else if(baseResponse.getErrorCode() == -807){
                                DeepLinkHandler.handleUrl("in://bindmobileAlert",ActivityTaskManager.getInstance().getTopContext());
                            }else if(baseResponse.getErrorCode() == -806){
                                Navigator2.openCompleteInfo(ActivityTaskManager.getInstance().getTopContext(), new Gson().fromJson(baseResponse.getData(), NewUserInfo.class));
                            }
                        }catch (Exception e){

                        }

                        // Delivered for every valid response, whatever its error code.
                        deliverSuccess(obj, parser, tag);
                    } else {

                        // A 489 sent with both credential headers set opens account verification,
                        // then returns before the error report below.
                        if(response.code() == 489 && !StringUtils2.isEmpty(call.request().header("X-API-USERID")) && !StringUtils2.isEmpty(call.request().header("X-API-PASSWORD"))){
                            DeepLinkHandler.handleUrl("in://verifyaccount", MiChatApplication.getInstance());
                            deliverFailure(call, new IOException("request failed , reponse's code is : " + response.code()), parser, tag);
                            return;
                        }

                        if (response.code() == 502){
                            // The returned URL is discarded; only the shared and saved host
                            // changes.
                            switchHost(url);
                        }
                        // 如果是判断为false,走deliverFailure
                        deliverFailure(call, new IOException("request failed , reponse's code is : " + response.code()), parser, tag);
                        UmengReporter.getInstance().reportHttpRequestError(url, "---response"+response.toString(),  String.valueOf(response.code()));
                    }
                }catch (Exception e){
                    deliverFailure(call, e, parser, tag);
                    UmengReporter.getInstance().reportHttpRequestError(url, "cache:" + e.getMessage() + "---response"+response.toString(),  String.valueOf(response.code()));
                }finally {
                    // Runs on every path, including the early returns, so the body is always
                    // closed.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }

            // With hostList [A, B, C] and apiHost B, findHostIndex gives 1 and the host becomes C;
            // from C, position 3 exceeds 2 and wraps to A. An empty list or a URL without apiHost
            // returns the URL unchanged.
            private String switchHost(String url){
                Logger.logDebugWithTag("SERVICETEST", url + "");
                //切换host，并保存当前host
                int serverCount = MiChatApplication.hostList.size();
                String newHost = null;
                if (serverCount > 0){
                    if (url.contains(MiChatApplication.apiHost)){
                        int position;
                        position = findHostIndex(url) + 1;


                        if (position <= serverCount - 1){
                            newHost = MiChatApplication.hostList.get(position);
                        }else {
                            newHost = MiChatApplication.hostList.get(0);
                        }
                        Logger.logDebugWithTag("SERVICETEST", "switchServerOnce 当前Host=" + MiChatApplication.apiHost + "切换到HOST=" + newHost);
                        // Replaces every occurrence of the old host in the URL.
                        url = url.replace(MiChatApplication.apiHost, newHost);
                        MiChatApplication.apiHost = newHost;
                        // Persists the new host so it is kept beyond this request.
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.currentHost,newHost);
                    }
                }
                return url;
            }

            // Same rotation as switchHost but the new host is not written to preferences.
            private String switchHostOnce(String url){
                Logger.logDebugWithTag("MichatOkHttpUtils", url + "");
                //切换host
                int serverCount = MiChatApplication.hostList.size();
                String newHost = null;
                if (serverCount > 0){
                    if (url.contains(MiChatApplication.apiHost)){
                        int position;
                        position = findHostIndex(url) + 1;


                        if (position <= serverCount - 1){
                            newHost = MiChatApplication.hostList.get(position);
                        }else {
                            newHost = MiChatApplication.hostList.get(0);
                        }
                        Logger.logDebugWithTag("MichatOkHttpUtils", "switchServerOnce 当前Host=" + MiChatApplication.apiHost + "切换到HOST=" + newHost);
                        url = url.replace(MiChatApplication.apiHost, newHost);
                        MiChatApplication.apiHost = newHost;
                    }
                }
                return url;
            }

            // Returns the first list entry found anywhere in the URL, not necessarily apiHost;
            // when none matches it returns 0, so the next host is at index 1.
            private int findHostIndex(String url){
                for (int i = 0; i < MiChatApplication.hostList.size(); i++) {
                    if (url.contains(MiChatApplication.hostList.get(i))){
                        Logger.logDebugWithTag("MichatOkHttpUtils", "当前position" + i);
                        return i;
                    }
                }
                Logger.logDebugWithTag("MichatOkHttpUtils", "返回" + 0);
                return 0;
            }
        });
    }

    /**
     * 分发失败信息, 在回调执行器中执行
     */
    public void deliverFailure(Call call, Exception e, final ResponseParser parser, final long tag) {
        // With a null parser nothing is delivered; otherwise onFailure then onFinish run on the
        // callback executor, off the network thread.
        if (parser != null) {
            executorManager.execute(new Runnable() {
                @Override
                public void run() {
                    parser.onFailure(call, e, tag);
                    parser.onFinish(tag);
                }
            });
        }
    }

    /**
     * 分发成功信息, 在回调执行器中执行
     */
    public void deliverSuccess(final Object object, final ResponseParser parser, final long tag) {
        // onSuccess always runs before onFinish, inside one task on the callback executor.
        if (parser != null) {
            executorManager.execute(new Runnable() {
                @Override
                public void run() {
                    parser.onSuccess(object, tag);
                    parser.onFinish(tag);
                }
            });
        }
    }

    /**
     * 取消或者结束
     *
     * @param tag
     */
    public void cancel(Object tag) {

        // Both waiting and running calls are checked, and a call is cancelled when its request tag
        // equals the given tag.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


    /**
     * method类型
     */
    public static class HttpMethod {
        /**
         * Method names as strings, passed to MethodRequestFactory.
         */
        public static final String PATCH = "PATCH";

        public HttpMethod() {
        }

        public static final String HEAD = "HEAD";
        public static final String PUT = "PUT";
        public static final String DELETE = "DELETE";
    }

}
