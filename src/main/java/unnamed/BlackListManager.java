package unnamed;

/**
 * Called when the "me" tab opens the exchange page. Nothing in the app says where a blacklist
 * comes from (no URL, no SDK call), so there is nothing to fetch: the call is kept and returns.
 */
public class BlackListManager {

    public static void requestBlackList() {
        Logger.logDebug("requestBlackList: no blacklist source in the app");
    }
}
