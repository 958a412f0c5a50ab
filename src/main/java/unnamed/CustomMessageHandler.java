package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Taps on the chat's custom messages: an action message opens its "ActionParam" link while it is
 * not handled yet; a message awaiting a reply gets the user's saved default reply.
 */
public class CustomMessageHandler {

    public static void handleAction(Context context, String content, int actionState) {
        if (actionState != 0) {
            return;
        }
        String url = ChatMessageParser.getParam(content, "ActionParam");
        if (!TextUtils.isEmpty(url)) {
            DeepLinkHandler.handleUrl(url, context);
        }
    }

    public static void sendReply(Context context, String userId) {
        String reply = new AppPreferences(AppPreferences.common).getStringWithDefault(AppPreferences.defaultMessage, "");
        if (!TextUtils.isEmpty(reply)) {
            ChatManager.getInstance().sendText(reply);
        }
    }
}
