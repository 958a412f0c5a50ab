package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * Screens the live room opens for the anchor: the manage history (kicked and silenced users) and
 * the summary of an ended broadcast.
 */
public class LiveUtils {

    public static void openManageHistory(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.mm.michat.liveroom.ui.HostManagerActivity");
        intent.putExtra("anchor_id", LiveConstants.connected || LiveConstants.currentLiveInfo == null
                ? UserSession.getUserid() : LiveConstants.currentLiveInfo.anchor);
        intent.putExtra("room_id", LiveConstants.connected || LiveConstants.currentLiveInfo == null
                ? LiveConstants.anchorRoomId : LiveConstants.currentLiveInfo.room_id);
        context.startActivity(intent);
    }

    /**
     * The summary of the anchor's broadcast: how long (ms), how many watched, what it took in.
     */
    public static void reportLiveEnd(Context context, long duration, String watchNum, String recvTotal) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.mm.michat.liveroom.ui.HostExitActivity");
        intent.putExtra("live_duration", duration);
        intent.putExtra("watch_num", watchNum);
        intent.putExtra("recv_total", recvTotal);
        intent.putExtra("room_id", LiveConstants.anchorRoomId);
        context.startActivity(intent);
    }
}
