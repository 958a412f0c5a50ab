package unnamed;

/**
 * A list scrolled far enough that the toolbar above it should show (true) or hide (false).
 */
public class ToolbarVisibilityEvent {
    private boolean visible;

    public ToolbarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
