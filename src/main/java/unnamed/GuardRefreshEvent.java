package unnamed;

/**
 * Asks the guard page to reload (a guard was bought).
 */
public class GuardRefreshEvent {
}
