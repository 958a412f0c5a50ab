package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The IM conversations around the conversation list: after a login, on coming back to the
 * foreground or after missed calls were shown the list reloads (SessionListFragment hears
 * "sessionlist"). peerId is the peer of the app's own service conversation and ignoredPeer a peer
 * whose messages raise no notification; a call or a logout clears both.
 */
public class ImConversationHelper {
    public static final String REFRESH = "sessionlist";
    public static String peerId = "";
    public static String ignoredPeer = "";

    public static void refreshConversations() {
        EventBus.getDefault().post(new ValueHolder2(REFRESH));
    }

    public static void resumeConversations() {
        refreshConversations();
    }

    public static void onMissCallShown() {
        refreshConversations();
    }

    public static void reset() {
        peerId = "";
        ignoredPeer = "";
    }

    public static void clearCache() {
        reset();
    }

    public static void clearConversations() {
        reset();
        refreshConversations();
    }
}
