package unnamed;

/**
 * Progress dialog holder that some screens declare a field of; none of them shows it.
 */
public class ProgressDialogHelper {
}
