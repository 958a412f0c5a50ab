/*
 * A request factory whose only difference from its base is the HTTP method, set to POST.
 */
package unnamed;

public class PostRequestFactory extends BaseRequestFactory {

    public PostRequestFactory() {
        method = "POST";
    }
}
