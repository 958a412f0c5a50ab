package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.mm.michat.app.MiChatApplication;

/**
 * Holds the app's audio focus for voice playback, recording and calls. The call screens also set
 * the audio mode (2, in call) through it.
 */
public class AudioFocusManager {
    public static AudioFocusManager instance;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener listener;
    public boolean hasFocus;

    public static synchronized AudioFocusManager getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager();
        }
        return instance;
    }

    public AudioFocusManager() {
        audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for transient focus on the voice call stream; true when granted.
     */
    public boolean requestFocus() {
        hasFocus = audioManager.requestAudioFocus(listener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasFocus;
    }

    public boolean requestFocus(AudioManager.OnAudioFocusChangeListener listener) {
        setAudioFocusChangeListener(listener);
        return requestFocus();
    }

    /**
     * Sets the audio mode (for example AudioManager.MODE_IN_CALL) and asks for focus.
     */
    public boolean requestFocus(int mode) {
        setAudioMode(mode);
        return requestFocus();
    }

    public void setAudioMode(int mode) {
        audioManager.setMode(mode);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(listener);
        hasFocus = false;
    }
}
