package unnamed;

import android.view.MotionEvent;

/**
 * A touch on the screen while the input field is in use.
 */
public interface TouchScreenListener {
    void onClick(MotionEvent e);
}
