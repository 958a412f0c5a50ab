// BasePopup (razerdp) replacement: a PopupWindow around a content view, shown against an anchor
// with the gravity given to setPopupGravity(GravityMode, int); findViewById(int) finds a view in the
// content; m(true) lets touches outside it through. The names m, i and j are the library's obfuscated
// ones that the code uses.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow {
    /** Default background colour behind the popup. */
    public static int DEFAULT_BACKGROUND_COLOR = 0x8F000000;

    public enum GravityMode {
        RELATIVE_TO_ANCHOR, ALIGN_TO_ANCHOR_SIDE
    }

    /** Listener of the popup window's own events. */
    public interface i {
    }

    /** Listener of the popup's show and dismiss state. */
    public interface j {
    }

    private final PopupWindow window;
    private View contentView;
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int gravity = Gravity.NO_GRAVITY;

    public BasePopupWindow(Context context, int width, int height) {
        window = new PopupWindow(width, height);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        window.setContentView(contentView);
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        this.gravityMode = mode;
        this.gravity = gravity;
        return this;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public void showPopupWindow(View anchor) {
        if (gravity == Gravity.NO_GRAVITY) {
            window.showAsDropDown(anchor);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        if (gravityMode == GravityMode.RELATIVE_TO_ANCHOR && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            y += anchor.getHeight();
        }
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    /** With true, touches outside the popup reach the views beneath it and leave it open. */
    public void m(boolean touchThrough) {
        window.setFocusable(!touchThrough);
        window.setOutsideTouchable(!touchThrough);
        if (window.isShowing()) {
            window.update();
        }
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
