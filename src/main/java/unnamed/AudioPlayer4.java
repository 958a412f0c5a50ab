package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mm.michat.app.MiChatApplication;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Plays voice messages, on the loudspeaker or, with the phone at the ear, on the earpiece.
 */
public class AudioPlayer4 {
    public static AudioPlayer4 instance;
    public MediaPlayer player;
    public AudioPlayListener playListener;
    public AudioManager audioManager;
    public FileDescriptor source;

    public interface AudioPlayListener {
        void onComplete();
    }

    public static synchronized AudioPlayer4 getInstance() {
        if (instance == null) {
            instance = new AudioPlayer4();
        }
        return instance;
    }

    public AudioPlayer4() {
        audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setPlayListener(AudioPlayListener playListener) {
        this.playListener = playListener;
    }

    public void play(FileInputStream stream) {
        playStream(stream);
    }

    /**
     * Stops what is playing and plays the stream from the start.
     */
    public void playStream(FileInputStream stream) {
        stopPlayback();
        try {
            source = stream.getFD();
            start(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void start(int position) throws Exception {
        player = new MediaPlayer();
        player.setAudioStreamType(audioManager.isSpeakerphoneOn() || audioManager.getMode() == AudioManager.MODE_NORMAL
                ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
        player.setDataSource(source);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayback();
                if (playListener != null) {
                    playListener.onComplete();
                }
            }
        });
        player.prepare();
        player.seekTo(position);
        player.start();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * True while the phone is in a call, when voice messages must not switch the audio route.
     */
    public boolean isCalling() {
        return audioManager.getMode() == AudioManager.MODE_IN_CALL || MiChatApplication.currentCallType != 0;
    }

    public void switchToSpeaker() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public void switchToEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        resumeOrRestart();
    }

    /**
     * Plays the current message again from the start on the current route (the earpiece after a
     * switch).
     */
    public void resumeOrRestart() {
        if (source == null) {
            return;
        }
        try {
            if (player != null) {
                player.release();
            }
            start(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        stopPlayback();
        source = null;
        playListener = null;
    }

    /**
     * The duration of a media file in seconds, or 0 when it cannot be read.
     */
    public int getDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration() / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            mediaPlayer.release();
        }
    }
}
