/*
 * Ignores calls without a context, user or user id; otherwise logs a Umeng event named by the
 * scene if one is given and starts the chat activity by class name, passing the user info as the
 * personal_info extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the chat with a user and counts, by scene, where chats are started from.
 */
public class Analytics {

    public static void startChat(Context context, OtherUserInfoReqParam userInfo, String scene) {
        if (context == null || userInfo == null || TextUtils.isEmpty(userInfo.userid)) {
            return;
        }
        if (!TextUtils.isEmpty(scene)) {
            MobclickAgent.onEvent(context, scene);
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.mm.michat.chat.ui.activity.MiChatActivity");
        intent.putExtra("personal_info", userInfo);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
