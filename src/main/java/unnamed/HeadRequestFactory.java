package unnamed;

public class HeadRequestFactory extends BaseRequestFactory {

    @Override
    public Request2 createRequest() {
        // Builds a HEAD request from this factory's url, tag, params, headers and id, with null
        // for the first two arguments.
        return new RequestBuilder(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
