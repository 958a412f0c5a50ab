package unnamed;

/**
 * Told when a share has been sent.
 */
public interface ShareCallback {
    void onSuccess();
}
