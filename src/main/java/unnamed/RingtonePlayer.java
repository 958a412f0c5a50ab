package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.mm.michat.app.MiChatApplication;

/**
 * The vibration of an incoming call (repeated until stop) or of a new message (once), under the
 * vibrate settings.
 */
public class RingtonePlayer {
    private static final long[] PATTERN = {0, 800, 1000};

    private static Vibrator vibrator() {
        return (Vibrator) MiChatApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static boolean hasVibrator() {
        Vibrator vibrator = vibrator();
        return vibrator != null && vibrator.hasVibrator();
    }

    public static void playRingtone(boolean repeat) {
        Vibrator vibrator = vibrator();
        if (vibrator != null) {
            vibrator.vibrate(PATTERN, repeat ? 0 : -1);
        }
    }

    public static void stop() {
        Vibrator vibrator = vibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
