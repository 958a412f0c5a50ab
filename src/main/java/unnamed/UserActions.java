package unnamed;

import android.content.Context;

/**
 * What the live room's user card offers on another user: report them, open their profile.
 */
public class UserActions {

    public static void reportUser(Context context, String userId) {
        Navigator2.openReport(context, userId);
    }

    public static void openMainPage(Context context, String userId) {
        Navigator2.openUserInfo(context, userId);
    }
}
