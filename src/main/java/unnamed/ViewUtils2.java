package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a view be measured before it is laid out: measure() needs layout params, so a view without
 * them gets wrap_content ones.
 */
public class ViewUtils2 {

    public static void prepareForMeasure(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
