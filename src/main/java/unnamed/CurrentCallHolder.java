package unnamed;

/**
 * The id of the call that is connected now.
 */
public class CurrentCallHolder {
    public static int callId;
}
