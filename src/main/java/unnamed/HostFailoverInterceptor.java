/*
 * Recovers OkHttp requests that fail with an exception by rewriting their URL onto other hosts.
 * intercept first sends the request unchanged. If that throws, it walks the application's host
 * list through switchServer up to serverCount times and saves the first host that answers as the
 * app-wide API host. It then walks the backup list through switchIp up to ipCount times. Both
 * switchers find their position from which list entry the URL contains, and record the chosen host
 * in the shared currentHost field, which is updated under a lock on the interceptor. Any HTTP
 * status, error codes included, counts as an answer.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.NetworkUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostFailoverInterceptor implements Interceptor {
    /**
     * Retry limits for the two loops in intercept. The constructor replaces these defaults with
     * the list sizes at the moment of construction, while the switchers read the sizes again on
     * every call.
     */
    public int serverCount = 2;//域名数量
    public int ipCount = 2;//备用IP数量
    /**
     * Host that switchServer last moved to, starting at the application's API host. Requests on
     * other threads share it through this interceptor instance.
     */
    public String currentHost;
    public HostFailoverInterceptor() {
        currentHost = MiChatApplication.apiHost;
        serverCount = MiChatApplication.hostList.size();
        ipCount = MiChatApplication.backupHostList.size();
    }

    /**
     * Returns null when chain.proceed throws, so callers can treat null as a failed attempt. Any
     * real response, including a 4xx or 5xx, is passed back unchanged.
     */
    private Response proceedSafely(Chain chain, Request originalRequest) {
        Response response = null;
        try {
            response = chain.proceed(originalRequest);
        } catch (Exception e) {
            Logger.logErrorWithTag("SERVICETEST", "------------doRequest e：" + e.getMessage());
            Logger.logErrorWithTag("SERVICETEST","接口请求错误数据,e："+e.getMessage());
        }

        return response;
    }

    /**
     * Moves the URL to the next backup host after the one it currently contains, wrapping to entry
     * 0 past the end. With entries [A, B, C], a URL on B moves to C and a URL on C moves to A. A
     * URL matching no entry counts as index 0, so it moves to B. String.replace swaps every
     * occurrence of the parsed host. An empty list or an unparseable host leaves the URL
     * unchanged.
     */
    private String switchIp(String url) {
        Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchIp 切换前访问地址" + url});
        int ipSize = MiChatApplication.backupHostList.size();
        if (ipSize > 0) {
            String currentHost2 = getHost2(url);
            Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchIp  访问地址 域名或者IP为" + currentHost2});
            if (!StringUtils2.isEmpty(currentHost2)) {
                int ipIndex = getCurrentIpIndex(url);
                int index = ipIndex + 1;
                if (index <= (ipSize -1)) {
                    String host = MiChatApplication.backupHostList.get(index);
                    String newUrl = url.replace(currentHost2, host);
                    currentHost = host;
                    url = newUrl;
                    Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchIp 切换IP后 host=" + currentHost});
                }else{
                    //恢复到第一个节点
                    String host = MiChatApplication.backupHostList.get(0);
                    String newUrl = url.replace(currentHost2, host);
                    currentHost = host;
                    url = newUrl;
                    Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchIp 切换IP后 host=" + currentHost});
                }
            }else{
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchIp 获取host为空"});
            }
        }else{
            Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchIp 备用IP集合为空"});
        }
        return url;
    }

    /**
     * Picks the next entry of the host list the same way switchIp picks backup hosts, with
     * wrap-around to entry 0.
     */
    private String switchServer(String url) {
        Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 切换前访问地址" + url});
        int serverSize = MiChatApplication.hostList.size();
        if (serverSize > 0) {
            // When the URL still holds currentHost, that string is what gets replaced. Otherwise
            // the URL was already rewritten, for example by switchIp, so the host parsed from the
            // URL is replaced instead.
            if (url.contains(currentHost)) {
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 地址包含 host=" + currentHost});
                int ipIndex = getCurrentServerIndex(url);
                int index = ipIndex + 1;
                if (index <= (serverSize -1)) {
                    String host = MiChatApplication.hostList.get(index);
                    String newUrl = url.replace(currentHost, host);
                    currentHost = host;
                    url = newUrl;
                    Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 切换后域名 host=" + currentHost});
                }else{
                    //恢复到第一个节点
                    String host = MiChatApplication.hostList.get(0);
                    String newUrl = url.replace(currentHost, host);
                    currentHost = host;
                    url = newUrl;
                    Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 切换后域名 host=" + currentHost});
                }
            } else {
                String currentHost2 = getHost2(url);
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 访问地址不包含域名  域名为" + currentHost2});
                if (!StringUtils2.isEmpty(currentHost2)) {
                    int ipIndex = getCurrentServerIndex(url);
                    int index = ipIndex + 1;
                    if (index <=  (serverSize -1)) {
                        String host = MiChatApplication.hostList.get(index);
                        String newUrl = url.replace(currentHost2, host);
                        currentHost = host;
                        url = newUrl;
                        Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 切换后域名 host=" + currentHost});
                    }else{
                        //恢复到第一个节点
                        String host = MiChatApplication.hostList.get(0);
                        String newUrl = url.replace(currentHost2, host);
                        currentHost = host;
                        url = newUrl;
                        Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 切换后域名 host=" + currentHost});
                    }
                } else {
                    Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 获取host为空"});
                }
            }
        } else {
            Logger.logDebugWithTag("SERVICETEST", new Object[]{"switchServer 备用地址集合为空"});
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.logDebugWithTag("SERVICETEST", new Object[]{"开始访问intercept"});
        Request request = chain.request();

        Response response = proceedSafely(chain, request);
        String url = request.url().toString();
        Logger.logDebugWithTag("SERVICETEST", new Object[]{"开始访问地址" + url});
        int serverRetryCount = 0;
        try {

            while (response == null && serverRetryCount < serverCount) {
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"response 访问为空 第" + serverRetryCount + "次  共" + serverCount + "次"});
                String switchedHost;
                // The new URL and the host it points to are taken under one lock. This keeps the
                // host saved below matching this request even if another thread calls switchServer
                // right after.
                synchronized (this) {
                    url = switchServer(url);
                    switchedHost = currentHost;
                }
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"切换后访问地址" + url});
                Request.Builder builder = request.newBuilder().url(url);
                response = proceedSafely(chain, builder.build());
                serverRetryCount++;
                if (response != null) {
                    // Only a successful domain switch is saved to the common file and to the
                    // application's API host. A host reached in the IP loop is used for this
                    // response alone.
                    new AppPreferences(AppPreferences.common).putString(AppPreferences.currentHost, switchedHost);
                    MiChatApplication.apiHost = switchedHost;//更换可用的服务器
                    Logger.logDebugWithTag("SERVICETEST", new Object[]{"---------------------response code=" + response.code()});
                    return response;
                }
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"---------------------切换后访问为空" + url});
            }
            int ipRetryCount = 0;
            // url now holds the last domain tried, so the first IP switch replaces that domain
            // with a backup host.
            while (response == null && ipRetryCount < ipCount) {//切换域名后多次尝试IP
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"response 访问为空  切换IP访问 第" + ipRetryCount + "次  共" + ipCount + "次"});
                synchronized (this) {
                    url = switchIp(url);//切换IP后继续尝试
                }
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"切换 IP 后访问地址" + url});
                Request.Builder builder = request.newBuilder().url(url);
                ipRetryCount++;
                response = proceedSafely(chain, builder.build());
                if (response != null) {
                    Logger.logDebugWithTag("SERVICETEST", new Object[]{"---------------------IP response code=" + response.code()});
                    return response;
                }
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"---------------------切换 IP 后访问为空" + url});
            }
        } catch (Exception e) {
            Logger.logDebugWithTag("SERVICETEST", new Object[]{"intercept---error=" + e.getMessage()});
            // A switcher or builder threw. The request is sent again as originally built, or the
            // response already in hand is returned.
            if (response == null) {
                return chain.proceed(request);
            }
            return response;
        }
        if (response == null) {
            Logger.logDebugWithTag("SERVICETEST", new Object[]{"intercept---response=null"});
            return chain.proceed(request);
        } else {
            Logger.logDebugWithTag("SERVICETEST", new Object[]{"intercept---response" + response.code()});
        }
        return response;
    }

    /**
     * 轮询检测可用host
     *
     * @param hosts host
     * @return 可用的host，都无效时返回空字符串
     */
    public String pickValidHost(List<String> hosts) {
        // Resolves each host in order and returns the first whose NetworkUtil.getHostIp result is
        // anything other than the string -1. A null result becomes an empty string first so the
        // equals check cannot throw. An empty list yields an empty string.
        for (int index = 0; index < hosts.size(); index++) {
            String host = hosts.get(index);
            String hostIp = NetworkUtil.getHostIp(host);
            if (StringUtils2.isEmpty(hostIp)) {
                hostIp = "";
            }
            Logger.logDebugWithTag("OkHttpUtils", new Object[]{"HOST检测 " + host});
            if (!hostIp.equals("-1")) {
                Logger.logDebugWithTag("OkHttpUtils", new Object[]{"HOST检测 有效 " + host + "---IP地址是" + NetworkUtil.getHostIp(host)});
                return host;
            }
        }
        Logger.logDebugWithTag("OkHttpUtils", new Object[]{"HOST检测都无效"});
        return "";
    }


    /**
     * 获取当前访问地址的position
     */
    private int getCurrentIpIndex(String url) {
        // Returns the first backup entry that appears as a substring anywhere in the URL. If an
        // entry is contained in a longer one, the earlier entry in the list wins.
        for (int i = 0; i < MiChatApplication.backupHostList.size(); i++) {
            if (url.contains(MiChatApplication.backupHostList.get(i))) {
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"getCurrentPosition 当前position" + i});
                return i;
            }
        }
        Logger.logDebugWithTag("SERVICETEST", new Object[]{"getCurrentPosition 返回" + 0});
        return 0;
    }
    private int getCurrentServerIndex(String url) {
        for (int i = 0; i < MiChatApplication.hostList.size(); i++) {
            if (url.contains(MiChatApplication.hostList.get(i))) {
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"getCurrentPosition 当前position" + i});
                return i;
            }
        }
        Logger.logDebugWithTag("SERVICETEST", new Object[]{"getCurrentPosition 返回" + 0});
        return 0;
    }

    public String getHost2(String url) {
        String host = "";
        // Returns an empty string for an empty URL or one not starting with http. Otherwise it
        // returns whatever Uri.getHost gives, and a parse exception is logged and also yields an
        // empty string.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
                Logger.logDebugWithTag("SERVICETEST", new Object[]{"getHost 返回" + host});
            } catch (Exception e) {
                Logger.logError(e.getMessage());
            }

        }
        return host;
    }
}
