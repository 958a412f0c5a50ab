package unnamed;

/**
 * Listener a PopupConfig carries for the events of the popup it configures.
 */
public interface PopupEventListener {
}
