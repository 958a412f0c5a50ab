/*
 * A BaseRequestFactory whose only setting is the method string passed in.
 */
package unnamed;

public class MethodRequestFactory extends BaseRequestFactory {

    public MethodRequestFactory(String method) {
        this.method = method;
    }
}
