/*
 * Wraps a popup window. The *Compat methods hand this popup to PopupCompat for placement, while
 * the *Proxy overrides forward directly to the superclass's show and isShowing calls.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class PopupWindowProxy extends BasePopupWindowProxy {
    public static final String TAG = "PopupWindowProxy";

    public PopupWindowProxy(View contentView, int width, int height,
                            PopupBehaviour behaviour){
        super(contentView, width, height, behaviour);
    }

    /**
     * Shorthand for showAtLocationCompat with a zero offset.
     */
    public void showAtLocationDefault(View parent, int gravity, int direction) {
        showAtLocationCompat(parent, gravity, direction, 0);
    }

    @Override
    public void showAtLocationProxy(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void showAtLocationCompat(View parent, int gravity, int direction,
                                     int offset) {
        PopupCompat.showAtLocation(this, parent, gravity, direction, offset);
    }

    public void showAsDropDownCompat(View parent, int gravity, int direction,
                                     int offset) {
        PopupCompat.showAsDropDown(this, parent, gravity, direction, offset);
    }

    @Override
    public void showAsDropDownProxy(View anchor, int xoff, int yoff, int gravity) {
        // The gravity overload of showAsDropDown only exists from KitKat on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } else {
            // Before KitKat the gravity argument is dropped, so it has no effect on where the
            // drop-down appears there.
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public boolean isShowingProxy() {
        return super.isShowing();
    }
}
