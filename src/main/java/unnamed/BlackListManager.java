package unnamed;

/**
 * Called when the "me" tab opens the exchange page. The app's blacklist is the server's denial
 * list (FollowApi.getDenialList), which DenialListActivity fetches and shows page by page itself;
 * nothing keeps a copy of it for this call to fill, so the call is kept and only logs.
 */
public class BlackListManager {

    public static void requestBlackList() {
        Logger.logDebug("requestBlackList: the denial list is fetched by its own screen");
    }
}
