package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The "invite video" menu entry: opens the screen where the match video-call invite and its
 * talent video are set up.
 */
public class SimulationLauncher {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.mm.michat.call.ui.activity.LadyMatchCallVideoConfigActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
