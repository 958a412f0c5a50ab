package unnamed;

public class HeadRequestFactory extends BaseRequestFactory {

    @Override
    public Request2 createRequest() {
        // Builds a HEAD request from this factory's url, tag, params and headers.
        return new Request2(this, "HEAD");
    }
}
