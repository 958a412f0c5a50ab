/*
 * Plays one raw app resource at a time through a single static MediaPlayer shared by all callers.
 * playRawResource reuses or creates the player, loads the resource, prepares it synchronously and
 * starts from the beginning. Completion or an error calls stop, which stops, resets, releases and
 * clears the player, so the next play builds a fresh one. getCurrentPosition and isPlaying read
 * the same field and allow for it being null.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

public class AudioPlayer2 {

    public static String TAG = "PlayMedia";

    public static MediaPlayer player;

    public static MediaPlayer getPlayer() {
        return player;
    }

    public synchronized static void playRawResource(int res) {

        try {
            // Reset returns an existing player to the idle state, which setDataSource requires.
            if( player == null){
                player = new MediaPlayer();
            } else {
                player.reset();
            }

            //设置播放的数据源
            AssetFileDescriptor fd = MiChatApplication.getInstance().getResources().openRawResourceFd(res);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // MediaPlayer no longer needs the descriptor once setDataSource returns, so it is
            // closed right away.
            fd.close();

            //是否循环播放
            player.setLooping(false);

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    Log.d(TAG, "播放完毕");
                    LogUtils.log(TAG, "--setOnCompletionListener");
                    stop();
                }
            });

            //设置流类型
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks until the player is ready, and it has to come before seekTo and
            // start.
            player.prepare();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.d(TAG, "播放错误");
                    getPlayer().reset();
                    stop();
                    LogUtils.log(TAG, "setOnErrorListener");
                    return true;
                }
            });

            player.seekTo(0);
            player.start();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized static int getCurrentPosition() {

        try {
            if (player != null) {
                return player.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero is returned both when there is no player and when the call throws.
        return 0;
    }

    public static boolean isPlaying() {
        if (player == null) {
            Log.i(TAG, "isPlaying = false");
            return false;
        }
        if (player.isPlaying()) {
            Log.i(TAG, "isPlaying = true");
            return true;
        }
        return true;
    }

    //关闭播放
    public static void stop() {
        try {

            // 停止播放并释放播放器
            if (player != null) {
                try {
                    // stop throws IllegalStateException in states such as idle; catching it here
                    // lets reset and release still run.
                    player.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                player.reset();
                player.release();
                // Clearing the field makes the next playRawResource create a new player.
                player = null;
                Log.i(TAG, "stop");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
