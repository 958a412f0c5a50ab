package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * The countdown until the room's red envelope may be opened. countDownTime is when it opens (in
 * milliseconds, 0 when there is no countdown); a running countdown shows the time left on the
 * bound text and reveals the open button when it ends.
 */
public class RedEnvelopeCountDown extends CountDownTimer {
    public static long countDownTime;
    public TextView countDownText;
    public View openView;

    public RedEnvelopeCountDown(long millisInFuture) {
        super(millisInFuture, 1000L);
    }

    public static long getRemainingTime() {
        return countDownTime == 0 ? 0 : Math.max(countDownTime - System.currentTimeMillis(), 0);
    }

    /**
     * A started countdown over the time left, or null when none is left.
     */
    public static RedEnvelopeCountDown create(long remaining) {
        if (remaining <= 0) {
            return null;
        }
        RedEnvelopeCountDown countDown = new RedEnvelopeCountDown(remaining);
        countDown.start();
        return countDown;
    }

    public void bindViews(TextView countDownText, View openView) {
        this.countDownText = countDownText;
        this.openView = openView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countDownText != null) {
            countDownText.setText(String.valueOf(millisUntilFinished / 1000L));
        }
    }

    @Override
    public void onFinish() {
        countDownTime = 0;
        if (countDownText != null) {
            countDownText.setVisibility(View.GONE);
        }
        if (openView != null) {
            openView.setVisibility(View.VISIBLE);
        }
    }
}
