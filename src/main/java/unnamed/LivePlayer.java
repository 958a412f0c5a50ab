/*
 * Wraps a TXLivePlayer and the view it renders into. startPlayback stores the caller's listener
 * and context, checks the URL and derives the stream type from it, sets up cache timing and starts
 * playback muted. The object registers itself as the player's listener, so play events are logged
 * and handed on with the stored live mode and live info, while network status is only logged.
 * Pause, resume, stop and release forward to the player and catch and log any exception; release
 * also detaches the listener and destroys the view.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePlayer implements ITXLivePlayListener {
    public String logTag = LivePlayer.class.getSimpleName();
    public static LivePlayer instance;
    public TXLivePlayer player = null;
    public TXLivePlayConfig playConfig = null;
    public TXCloudVideoView videoView = null;
    public PlayerEventListener eventListener = null;
    public int liveMode = 0;
    public LiveTakeTwoEntity liveInfo;

    /**
     * Set by checkPlayUrl as a side effect and passed to startPlay: 0 for rtmp, 1 for http(s) flv,
     * 4 for http(s) mp4, following the branch comments there.
     */
    public int playType = 0;
    /**
     * Chooses the branch in startPlayback: 1 lets cache time vary between CACHE_TIME_FAST and
     * CACHE_TIME_SMOOTH, 2 pins it by giving both bounds CACHE_TIME_FAST, any other value turns
     * automatic adjustment off and uses a fixed CACHE_TIME_SMOOTH.
     */
    public int cacheStrategy = 2;
    public static final float CACHE_TIME_FAST = 1.0f;
    public static final float CACHE_TIME_SMOOTH = 5.0f;


    public LivePlayer(TXLivePlayer player, TXCloudVideoView txCloudVideoView) {
        this.player = player;
        this.videoView = txCloudVideoView;
    }

    /**
     * 播放器是否在播放视频？
     */
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /****************播放***********************/
    public boolean startPlayback(String playUrl, int liveMode, final LiveTakeTwoEntity liveInfo, final PlayerEventListener listener) {
        // Listener, mode and info are stored before the URL check, so they are replaced even when
        // this call returns false.
        this.eventListener = listener;
        this.liveMode = liveMode;
        this.liveInfo = liveInfo;
        videoView.setBackgroundColor(Color.parseColor("#737373"));
        // Must run before startPlay, because it sets the playType that startPlay receives.
        if (!checkPlayUrl(playUrl)) {
            return false;
        }
        playConfig = new TXLivePlayConfig();
        player.setPlayerView(videoView);
        // Playback always starts muted; setMute is the way to change this.
        player.setMute(true);
        player.setPlayListener(this);

        player.setRenderRotation(0);
        player.setRenderMode(0);

        if (cacheStrategy == 1) {
            //自动缓存策略，缓存时间在1到5秒之间自动调整
            playConfig.setAutoAdjustCacheTime(true);
            playConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
            playConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH);
        } else if (cacheStrategy == 2) {
            //自动缓存策略，缓存时间固定为1秒
            playConfig.setAutoAdjustCacheTime(true);
            playConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
            playConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_FAST);
        } else {
            //自定义缓存时间
            playConfig.setAutoAdjustCacheTime(false);
            playConfig.setCacheTime(CACHE_TIME_SMOOTH);
        }


        player.setConfig(playConfig);

        int result = player.startPlay(playUrl, playType);
        Log.i(logTag, "startPlay result = " + result);
        // Any nonzero code from startPlay counts as failure; the code itself is only logged, not
        // returned.
        if (result != 0) {
            return false;
        } else {
            Log.w("video render","timetrack start play");
            return true;
        }
    }

    private boolean checkPlayUrl(final String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/"))) {
            ToastUtils2.sendPlainMessage("播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
            return false;
        }

        // Order matters: an http URL containing both .flv and .mp4 gets playType 1 because the flv
        // test comes first, and contains matches the text anywhere in the URL, including a query.
        if (playUrl.startsWith("rtmp://")) {
            // rtmp 直播
            playType = 0;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            // flv 直播
            playType = 1;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".mp4")) {
            // mp4 点播
            playType = 4;
        } else {
            ToastUtils2.sendPlainMessage("播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
            return false;
        }
        return true;
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, "pausePlay exception = " + e.getMessage());
        }
    }

    /**
     * 连续播放
     */
    public void resumePlayback() {
        try {
            if (player != null) {
                player.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, "resumePlay exception = " + e.getMessage());
        }
    }

    /**
     * 完全停止，再次播放需要再次startPlayback
     */
    public void stopPlayback() {
        try {
            if (player != null) {
                // After this stop, playback needs a new startPlayback call to run again.
                player.stopPlay(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, "stopPlay exception = " + e.getMessage());
        }
    }

    public void release() {
        try {
            playConfig = null;
            eventListener = null;
            if (player != null) {
                // Recording is stopped and the listener detached before stopPlay, so events raised
                // while stopping are not delivered to this object.
                player.stopRecord();
                player.setPlayListener(null);
                player.stopPlay(true);
            }
            if (videoView != null) {
                // videoView is nulled after onDestroy, so a second release call skips the view.
                videoView.onDestroy();
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, "stopPlay exception = " + e.getMessage());
        }
    }

    /*************************事件***********************/

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // param is read without a null check, so a null Bundle throws here before the listener is
        // reached.
        String msg = "receive event: " + event + ", " + param.getString("EVT_MSG");
        if (this.eventListener != null) {
            // The listener receives the liveMode and liveInfo stored by the last startPlayback,
            // not values taken from the event.
            this.eventListener.onPlayEvent(event,param,liveMode,liveInfo);
        }
        Log.d(logTag, msg);
    }

    @Override
    public void onNetStatus(Bundle status) {
        String msg = "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps";
        Log.d(logTag, msg);
    }


    public void setMute(boolean mute){
        // Does nothing when no player is set; otherwise overrides the mute applied in
        // startPlayback.
        if(player == null){
            return;
        }
        player.setMute(mute);
    }
}
