package unnamed;

/**
 * Stand-in for a listener of the one-key phone-number sign-in SDK (see OneKeyAuthSdk).
 */
public interface OneKeyAuthCallback {
    void onResult(int code, String message);
}
