/*
 * Builds HTTP requests tied to one lazily created client configuration and cancels in-flight
 * calls. The request factories pass this manager plus a method name and URL to a request type.
 * getHttpClient and cancelAll read clientHolder directly, so getOrCreateClientHolder or
 * getClientHolder must have run first. The static main-thread Handler lets callers hand work back
 * to the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.okhttp3.Call;
import com.webank.mbank.okhttp3.OkHttpClient;

import java.util.List;

/**
 * 请求全局管理类
 * 该类代表一个OkHttpClient
 */
public class RequestManager {

    public ClientConfig clientHolder;

    public static Handler mainHandler=new Handler(Looper.getMainLooper());

    public OkHttpClient getHttpClient(){
        return clientHolder.getClient();
    }

    public ClientConfig getOrCreateClientHolder() {
        // The client configuration is created once on first access and reused afterwards.
        if(clientHolder==null){
            clientHolder=new ClientConfig();
        }
        return clientHolder;
    }

    public ClientConfig getClientHolder() {
        return getOrCreateClientHolder();
    }

    public RequestManager(){

    }



    public GetRequest get(String url){return new GetRequest(this,"GET",url);}

    public GetRequest head(String url){return new GetRequest(this,"HEAD",url);}

    public DeleteRequest delete(String url){return new DeleteRequest(this,"DELETE",url);}

    public DeleteRequest post(String url){return new DeleteRequest(this,"POST",url);}

    public DeleteRequest put(String url){return new DeleteRequest(this,"PUT",url);}

    public DeleteRequest patch(String url){return new DeleteRequest(this,"PATCH",url);}


    public  void cancelAll(final Object tag){
        // A null tag cancels every call on the dispatcher. Any other tag cancels only calls whose
        // request tag is equal to it, checked across both of the dispatcher's call lists.
        if(tag==null){
            getHttpClient().dispatcher().cancelAll();
        }else {
            cancelMatching(tag,clientHolder.getClient().dispatcher().b_3());
            cancelMatching(tag,clientHolder.getClient().dispatcher().a_5());
        }
    }

    private void cancelMatching(Object tag,List<Call> calls) {
        for (int i = 0; i <calls.size(); i++) {
            Call call=calls.get(i);
            // Uses equals, so tags that are different objects but equal still match.
            if(tag!=null&&tag.equals(call.request().tag())){
                call.cancel();
            }
        }
    }

    public static void post(Runnable runnable){
        // A null runnable is ignored rather than posted.
        if(runnable!=null){
            mainHandler.post(runnable);
        }
    }
}
