package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;

import java.net.URLDecoder;

/**
 * Opens a live room (ZegoLiveActivity) or a recorded one (LivePlaybackActivity) with the room's
 * LiveListInfo. Rooms are entered as the anchor (own live, no room info yet) or as the audience.
 * Screens are started by class name, as the routers do.
 */
public class LiveRoomLauncher {

    public static void openLiveRoom(Context context, LiveListInfo info, boolean anchor) {
        LiveConstants.connected = anchor;
        start(context, "com.mm.michat.zego.ui.ZegoLiveActivity", info);
    }

    public static void startLiveRoom(Context context, LiveListInfo info, boolean anchor) {
        openLiveRoom(context, info, anchor);
    }

    public static void startLive(Context context, LiveListInfo info, boolean anchor) {
        openLiveRoom(context, info, anchor);
    }

    public static void launchLive(Context context, LiveListInfo info, boolean anchor) {
        openLiveRoom(context, info, anchor);
    }

    public static void launch(Context context, LiveListInfo info, boolean anchor) {
        openLiveRoom(context, info, anchor);
    }

    public static void enterLiveRoom(Context context, LiveListInfo info, boolean anchor) {
        openLiveRoom(context, info, anchor);
    }

    public static void enterRoom(Context context, LiveListInfo info, boolean anchor) {
        openLiveRoom(context, info, anchor);
    }

    public static void startReplay(Context context, LiveListInfo info, boolean anchor) {
        start(context, "com.mm.michat.liveroom.ui.LivePlaybackActivity", info);
    }

    public static void launchReplay(Context context, LiveListInfo info, boolean anchor) {
        startReplay(context, info, anchor);
    }

    public static void startPlayback(Context context, LiveListInfo info, boolean anchor) {
        startReplay(context, info, anchor);
    }

    /**
     * A link "prefix + data", data being the room's LiveListInfo as URL-encoded JSON: enters that
     * room as the audience.
     */
    public static void openWithData(Context context, String url, String prefix) {
        try {
            String data = URLDecoder.decode(url.substring(prefix.length()), "utf-8");
            LiveListInfo info = new Gson().fromJson(data, LiveListInfo.class);
            if (info != null) {
                openLiveRoom(context, info, false);
            }
        } catch (Exception e) {
            Logger.logError("openWithData, e:" + e.getMessage());
        }
    }

    private static void start(Context context, String screen, LiveListInfo info) {
        Intent intent = new Intent();
        intent.setClassName(context, screen);
        intent.putExtra("LiveListInfo", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
