/*
 * Plays one audio file at a time through a single MediaPlayer held in a static field, and reports
 * start, stop and failure to one PlayerListener. play creates the player when needed, rejects
 * empty files and starts playback. stop releases the player and clears the field, so the next play
 * builds a fresh one. listener is called without a null check, so setListener must be called on
 * the shared instance before play or stop.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;

import java.io.File;
import java.io.IOException;

/**
 * 声音播放处理类
 *
 */
public class AudioPlayer3 {

    public static AudioPlayer3 instance;

    public static MediaPlayer player;

    public PlayerListener listener;

    /**
     * Creates the shared instance lazily with double-checked locking; the second check stops two
     * threads that both saw null from each building one.
     */
    public static AudioPlayer3 getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer3.class) {
                if (instance == null) {
                    instance = new AudioPlayer3();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前播放位置，以毫秒为单位
     *
     * @return 当前播放位置
     */
    public static int getCurrentPosition() {
        int result = 0;
        // Before any play, or after stop has cleared the player, this reports 0.
        if (player != null) {
            result = player.getCurrentPosition();
        }
        return result;
    }

    /**
     * 播放音频
     *
     * @param path       音频文件路径
     * @param completion 音频播放结束回调
     * @param error      音频播放错误回调
     */
    public void play(String path, MediaPlayer.OnCompletionListener completion, MediaPlayer.OnErrorListener error) {
        if (player == null) {
            player = new MediaPlayer();
        }
        File file = new File(path);
        // A missing or zero-length file ends here with a warning toast and onPlayFailed, and the
        // player is not touched.
        if (FileUtil.getFileSize(file) <= 0) {
            ToastUtils2.sendBigImageMessage("录音文件异常！请重试", R.drawable.toast_warning);
            listener.onPlayFailed();
            return;
        }
        // While something is already playing, the new path is not loaded; the listener only gets
        // onStopped.
        if (player != null && !player.isPlaying()) {
            try {
                listener.onPlayStarted();
                player.setDataSource(path);
                player.prepare();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnCompletionListener(completion);
                player.setOnErrorListener(error);
                player.start();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                // stop() then also fires onStopped, so a failed start reaches the listener twice:
                // onPlayFailed, then onStopped.
                listener.onPlayFailed();
                stop();
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            listener.onStopped();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (player != null) {
            try {
                player.reset();
                player.stop();
                player.release();
                listener.onStopped();
            } catch (IllegalArgumentException e) {
                listener.onPlayFailed();
                e.printStackTrace();
            } finally {
                // The field is cleared even when release throws, so the next play creates a new
                // MediaPlayer.
                player = null;
            }
        } else {
            listener.onStopped();
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public interface PlayerListener {

        //播放开始
        void onPlayStarted();

        //播放停止
        void onStopped();

        //播放错误
        void onPlayFailed();
    }
}
