/*
 * Wakes the device and keeps an activity's screen on, and undoes this. acquireWakeLock adds window
 * flags to show over the lock screen and turn the screen on, then creates one shared screen-bright
 * wake lock held for up to 5000 ms. The static wakeLock, wakeLockAcquired and powerManager fields
 * persist between calls until releaseWakeLock clears them. The brightness helpers set a window
 * flag and screen brightness on an activity, and clearKeepScreenOn removes the keep-screen-on
 * flag.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.mm.michat.app.MiChatApplication;

public class ScreenWakeHelper {
    public static PowerManager.WakeLock wakeLock;
    public static boolean wakeLockAcquired = false;
    public static PowerManager powerManager;

    /**
     * Releases only if the lock is still held, since the timed acquire may already have expired,
     * then clears the fields so the next acquireWakeLock builds a new lock.
     */
    public static void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                wakeLockAcquired = false;
                wakeLock = null;
            }

            if (powerManager != null) {
                powerManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Disables the keyguard through a new KeyguardLock obtained from the system keyguard service.
     */
    public static void disableKeyguard2() {
        KeyguardManager mKeyguardManager = (KeyguardManager)MiChatApplication.getInstance().getSystemService("keyguard");
        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
        mKeyguardLock.disableKeyguard();

    }

    public static void clearKeepScreenOn(Activity activity) {
        if (null != activity) {
            // Removes the keep-screen-on flag that the other helpers set.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void keepScreenOnDim(Activity activity) {
        if (null != activity) {
            final android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= 128;
            // 0.001 is near the bottom of the 0 to 1 window brightness range, so the screen stays
            // on but very dim.
            lp.screenBrightness = 0.001f;
            activity.getWindow().setAttributes(lp);
        }
    }


    public static void acquireWakeLock(Activity activity) {
        // show when locked, dismiss keyguard, turn screen on, keep screen on
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON + WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (powerManager ==null) {
            powerManager = (PowerManager) MiChatApplication.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
        }

        if (wakeLock == null) {

            // Created only when no lock exists, so repeated calls before release neither create
            // nor acquire another one. ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired,
            // and ON_AFTER_RELEASE keeps it on briefly after release.
            wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, "TAG");

            if (!wakeLockAcquired) {
                // A timed acquire ends on its own after 5000 ms even if releaseWakeLock is never
                // called.
                wakeLock.acquire(5000);
            }

            wakeLockAcquired = true;

        }

    }
    /**
     * brightness is a window value from 0 to 1; a negative value hands control back to the system
     * setting.
     */
    public static void setKeepScreenOnBrightness(Activity activity,float brightness) {
        if (null != activity) {
            final android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= 128;
            lp.screenBrightness = brightness;
            activity.getWindow().setAttributes(lp);
        }
    }
}
