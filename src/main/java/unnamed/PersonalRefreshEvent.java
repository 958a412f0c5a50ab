package unnamed;

/**
 * Asks the "me" tab to load the profile again.
 */
public class PersonalRefreshEvent {
}
