package unnamed;

/**
 * Asks the live room to open its gift panel.
 */
public class ShowGiftPanelEvent {
}
