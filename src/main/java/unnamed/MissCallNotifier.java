package unnamed;

/**
 * Marks that a missed call came in through IM since the flag was last cleared.
 */
public class MissCallNotifier {
    public static boolean flag = false;
}
