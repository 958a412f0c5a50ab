package unnamed;

/**
 * The customer-service notice the server sends as JSON in the message of a -1 answer: the text to
 * show and the link that contacts the service (callers read it under the name they were given).
 */
public class ServiceInfo {
    public String message;
    public String content;
    public String url;
    public String link;
    public String contactUrl;
    public String qqUrl;
}
