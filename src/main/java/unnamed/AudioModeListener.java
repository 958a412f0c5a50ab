package unnamed;

/**
 * Told when a wired headset is plugged in (1) or out (0).
 */
public interface AudioModeListener {
    void onAudioModeChanged(int mode);
}
