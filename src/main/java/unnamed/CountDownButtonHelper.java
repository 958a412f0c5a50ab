/*
 * Turns a button into a countdown: start() disables it and runs a timer that rewrites its label on
 * each tick. When time runs out, the button is enabled again, shows finishText, and the listener
 * is notified if one is set.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownButtonHelper {
    public OnFinishListener listener;
    public CountDownTimer timer;
    public Button button;

    public CountDownButtonHelper(final Button button, final String finishText, final String tickText, final int second, int interval) {
        this.button = button;
        // Both arguments are in seconds, e.g. second 60 and interval 1 give a 60000 ms timer
        // ticking every 990 ms.
        timer = new CountDownTimer(second * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Small offset so the shown seconds don't drop early due to timer jitter
                button.setText(tickText + "(" + (millisUntilFinished + 15) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(finishText);
                // The listener is read when the timer ends, so setListener may be called after
                // start().
                if (listener != null){
                    listener.onFinish2();
                }
            }
        };
    }

    public void start(){
        button.setEnabled(false);
        timer.start();
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener{
        void onFinish2();
    }
}
