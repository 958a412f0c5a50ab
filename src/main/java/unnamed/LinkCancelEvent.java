package unnamed;

/**
 * The link request was withdrawn: open link dialogs close, and disable their button first when
 * asked.
 */
public class LinkCancelEvent {
    public boolean disableButton;

    public LinkCancelEvent(boolean disableButton) {
        this.disableButton = disableButton;
    }

    public boolean shouldDisableButton() {
        return disableButton;
    }
}
