package unnamed;

/**
 * Builds a request of the given method (GET unless a subclass says otherwise).
 */
public class BaseRequestFactory extends RequestBuilder<BaseRequestFactory> {
    public String method = "GET";

    @Override
    public Request2 build() {
        return createRequest();
    }

    public Request2 createRequest() {
        return new Request2(this, method);
    }
}
