package unnamed;

/**
 * Asks the home tab to collapse its search-by-ID bar.
 */
public class CloseSearchEvent {
}
