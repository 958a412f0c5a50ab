/*
 * Plays two short sound effects, for sending and receiving messages, from a singleton SoundPool.
 * init loads both samples and marks the player ready once loading completes. playSound chooses the
 * audio mode and stream from headset state, requests transient audio focus on that stream, and
 * plays only if focus is granted and samples are loaded.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mm.zhiya.R;

import java.util.HashMap;

public class SoundPlayer implements AudioModeListener {
    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundIds;
    public Context context;
    /**
     * Set by the load-complete callback; it stays false until at least one sample finishes
     * loading.
     */
    public Boolean loaded = false;
    public static SoundPlayer instance;
    public int audioMode = AudioManager.MODE_RINGTONE;
    public int streamType = AudioManager.STREAM_RING;


    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /**
     * playSound always overwrites audioMode before using it, so this value does not survive the
     * next play.
     */
    @Override
    public void onAudioModeChanged(int mode) {
        if (mode == 1) {
            this.audioMode = 3;
        } else {
            this.audioMode = 1;
        }
    }

    /**
     * Releases any previous pool first, so calling init again replaces both samples. Keys 1 and 2
     * map to the sent and received sounds.
     */
    public void init(Context context) {
        this.context = context;
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(2, AudioManager.STREAM_RING, 0);
        soundIds = new HashMap<>();
        soundIds.put(1, soundPool.load(context, R.raw.send_message, 1));
        soundIds.put(2, soundPool.load(context, R.raw.new_message, 1));
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                loaded = true;
            }
        });
    }


    public void playSound(final int soundId, int loop) {
        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // A wired headset selects the in-call mode and the voice-call stream; otherwise the
        // ringtone mode and the ring stream are used.
        if (!audioManager.isWiredHeadsetOn()) {

            audioMode = AudioManager.MODE_RINGTONE;
        } else {

            audioMode = AudioManager.MODE_IN_CALL;
        }


        audioManager.setMode(audioMode);

        if (audioMode == AudioManager.MODE_IN_CALL) {
            streamType = AudioManager.STREAM_VOICE_CALL;
        }
        else if (audioMode == AudioManager.MODE_RINGTONE) {
            streamType = AudioManager.STREAM_RING;
        }

        // The chosen stream type is passed as the stream type of the focus request.
        int focusResult = audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {

                    Logger.logDebug(focusChange);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {

                    Logger.logDebug(focusChange);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {

                    Logger.logDebug(focusChange);
                    int maxVolume = audioManager.getStreamMaxVolume(streamType);
                    int currentVolume = audioManager.getStreamVolume(streamType);

                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                    Logger.logDebug(focusChange);

                }

            }
        }, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // If the samples are not ready, this call plays nothing and reloads both samples
            // instead.
            if (loaded) {
                soundPool.play(soundIds.get(soundId), 1, 1, 1, loop, 1f);
            } else {
                init(context);
            }
        }
    }
}
