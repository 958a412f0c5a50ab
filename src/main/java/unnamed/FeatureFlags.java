/*
 * Process-wide mutable switches; the feature starts enabled and debug mode disabled.
 */
package unnamed;

public final class FeatureFlags {
    public static boolean featureEnabled = true;
    public static boolean debugMode = false;
}
