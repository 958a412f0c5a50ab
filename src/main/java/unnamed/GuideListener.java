package unnamed;

/**
 * Told when a guide shows and when it is closed.
 */
public interface GuideListener {
    void onShowed(GuideController controller);

    void onRemoved(GuideController controller);
}
