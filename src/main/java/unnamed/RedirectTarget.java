package unnamed;

/**
 * The screen a finished WeChat sign-in is handed to. Unset (null), the sign-in result goes back to
 * the screen that asked for it.
 */
public class RedirectTarget {
    public static String packageName;
    public static String className;
}
