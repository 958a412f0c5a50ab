package unnamed;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 视频播放器管理
 */

public class VideoPlayerManager2 {

    public static JCVideoPlayer normalPlayer;

    public static JCVideoPlayer fullScreenPlayer;

    public static void setNormalPlayer(JCVideoPlayer player) {
        VideoPlayerManager2.normalPlayer = player;
    }

    public static void setFullScreenPlayer(JCVideoPlayer fullScreenPlayer) {
        VideoPlayerManager2.fullScreenPlayer = fullScreenPlayer;
    }

    public static JCVideoPlayer getFullScreenPlayer() {
        return fullScreenPlayer;
    }

    /**
     * The full-screen player, when set, takes precedence over the normal player.
     */
    public static JCVideoPlayer getCurrentPlayer() {
        if (getFullScreenPlayer() != null) {
            return getFullScreenPlayer();
        }
        return getNormalPlayer();
    }

    public static JCVideoPlayer getNormalPlayer() {
        return normalPlayer;
    }

    /**
     * 释放视频播放器
     */
    public static void releaseAll() {
        // The full-screen player is handled before the normal one. Each field is nulled after
        // onCompletion() is called, so a second releaseAll does nothing.
        if (fullScreenPlayer != null) {
            fullScreenPlayer.onCompletion();
            fullScreenPlayer = null;
        }

        if (normalPlayer != null) {
            normalPlayer.onCompletion();
            normalPlayer = null;
        }
    }

}
