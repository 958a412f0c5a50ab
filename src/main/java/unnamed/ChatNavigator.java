/*
 * Starts the private chat screen, found by its class name, for the given user, passing the user's
 * info in the intent under "personal_info".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Opens the private chat with a user.
 */
public class ChatNavigator {

    public static void open(Context context, OtherUserInfoReqParam user) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.mm.michat.chat.ui.activity.MiChatActivity");
        intent.putExtra("personal_info", user);
        // Android requires NEW_TASK when starting a screen from a context that is not an Activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
