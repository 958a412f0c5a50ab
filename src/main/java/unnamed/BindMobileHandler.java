package unnamed;

/**
 * Told when a message could not be sent until the sender binds a phone: the message's type.
 */
public interface BindMobileHandler {
    void onBindMobile(String contentType);
}
