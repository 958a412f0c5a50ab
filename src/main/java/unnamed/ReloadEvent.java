package unnamed;

/**
 * Asks the open web pages to reload (after a verification step changed the account).
 */
public class ReloadEvent {
}
