package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides in an activity, with its height, from the visible
 * part of the window.
 */
public class KeyboardStateHelper {

    public static void setListener(Activity activity, final OnKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getRootView().getHeight() - rect.bottom;
                // Less than a fifth of the window is taken by bars, not by a keyboard.
                if (height < decorView.getRootView().getHeight() / 5) {
                    height = 0;
                }
                if (height == lastHeight) {
                    return;
                }
                if (height > 0) {
                    listener.onKeyboardShow(height);
                } else {
                    listener.onKeyboardHide(lastHeight);
                }
                lastHeight = height;
            }
        });
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }
}
