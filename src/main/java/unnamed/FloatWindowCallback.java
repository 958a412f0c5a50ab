package unnamed;

/**
 * Called once the app may draw the minimised call window.
 */
public interface FloatWindowCallback {
    void onGranted();
}
