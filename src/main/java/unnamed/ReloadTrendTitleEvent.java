package unnamed;

/**
 * Asks the trends tab to redraw its tab titles (and their unread badges).
 */
public class ReloadTrendTitleEvent {
}
