/*
 * Base for requests whose result is parsed from raw response bytes. execute returns null without
 * any network call when no request object is set. Otherwise fetch calls requestBytes and passes
 * the bytes to the subclass's parseResponse. On an AMapException, fetch calls handleFailure and
 * rethrows with the same message. Any other Throwable is logged and yields null. requestBytes
 * picks the transport from MapsInitializer.getProtocol() and useHttps, retrying on the SDK's ez
 * error.
 */
package unnamed;

import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.MapsInitializer;

public  abstract  class ProtocolRequest<T, V>  extends HttpRequest3 {
    public T request;
    public boolean useHttps = false;
    public int maxRetries = 1;
    public int retryDelay = 0;

    public ProtocolRequest(T paramT)
    {
        this();
        this.request = paramT;
    }
    /**
     * Overrides the field initializer so retryDelay becomes 2 seconds; the one-argument
     * constructor also ends up here. With maxRetries at 1 there is a single attempt and no sleep.
     */
    public ProtocolRequest(){
        maxRetries = 1;
        retryDelay = 2;
    }

    private V fetch()
            throws AMapException
    {
        Object localObject = null;

        try
        {
            localObject = parseResponse(requestBytes());
        }
        catch (AMapException localAMapException)
        {
            handleFailure();
            throw new AMapException(localAMapException.getErrorMessage());
        }
        catch (Throwable localThrowable)
        {
            // The failure is swallowed after logging, so the caller receives null instead of an
            // exception.
            ErrorLogger.logException(localThrowable, "ProtocalHandler", "GetDataMayThrow");
        }
        return (V)localObject;
    }

    public final V execute()
            throws AMapException
    {
        Object localObject = null;
        if (this.request != null) {
            localObject = fetch();
        }
        return (V)localObject;
    }

    public abstract V parseResponse(byte[] paramArrayOfByte) throws AMapException;

    public V handleFailure()
    {
        return null;
    }

    /**
     * Example with maxRetries 3 and retryDelay 2: attempts 1 and 2 fail and each sleeps 2 s, then
     * a third failure throws an AMapException. A success on any attempt returns immediately.
     */
    public byte[] requestBytes() throws AMapException {
        // the counter only advances on a failed attempt
        for (int i = 0; i < maxRetries; ) {
            try {
                int protocol = MapsInitializer.getProtocol();
                byte [] re = null;
                RequestFactory rq = RequestFactory.getInstance();
                if (protocol == 1) {
                    if (useHttps) {
                        re = rq.requestHttps(ProtocolRequest.this);
                    } else {
                        re = RequestFactory.requestHttp(ProtocolRequest.this);
                    }
                } else if (protocol == 2) {
                    if (useHttps) {
                        re = ProtocolUtil.requestHttpsV2(ProtocolRequest.this);
                    } else {
                        re = RequestFactory.requestHttpV2(ProtocolRequest.this);
                    }
                }
                // Returns null without retrying when the protocol is neither 1 nor 2.
                return re;
            } catch (com.amap.api.col.l2s.ez ezError) {
                i++;
                if (i >= maxRetries) {
                    throw new AMapException(ezError.a());
                } else {
                    try {
                        // retryDelay is in seconds, so it is scaled to milliseconds; an interrupt
                        // ends the retries at once.
                        Thread.sleep(retryDelay * 1000);
                    } catch (InterruptedException e) {
                        throw new AMapException(ezError.getMessage());
                    }
                    ErrorLogger.logException(ezError, "ProtocalHandler", "getData");
                }
            }
        }
        // Reached only when maxRetries is 0 or negative, so that no attempt is made at all.
        return null;
    }
}
