package unnamed;

/**
 * Asks the live lists to reload.
 */
public class RefreshLiveListEvent {
}
