/*
 * Declares hooks that pair a BasePopupWindow with a target object, returning a popup, and build
 * its content view from an Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public interface PopupFactory {
    BasePopupWindow resolveTarget(BasePopupWindow base, Object target);

    View createContentView(BasePopupWindow base, Activity context);


    BasePopupWindow attachTarget(BasePopupWindow base, Object target);

}
