package unnamed;

/**
 * Closes the guide that shows.
 */
public interface GuideController {
    void remove();
}
