/*
 * Helpers for API 21 views: give a view a bounds-shaped outline, inflate a state list animator
 * named in XML attributes, or build one in code that animates elevation by enabled and collapse
 * state.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.RequiresApi;
import android.support.design.R;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

@RequiresApi(21)
public class ViewUtilsLollipop {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};

    public static void setBoundsOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void loadStateListAnimator(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        // The attribute array has one entry, so index 0 below is the stateListAnimator attribute;
        // the styled array is recycled in finally even if inflation throws.
        TypedArray a = context.obtainStyledAttributes(attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);

        try {
            // Without the attribute, the view's existing animator is kept.
            if (a.hasValue(0)) {
                StateListAnimator sla = AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0));
                view.setStateListAnimator(sla);
            }
        } finally {
            a.recycle();
        }
    }

    public static void applyElevationAnimator(View view, float elevation) {
        int duration = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // A negative id means the state must be absent, so this matches enabled, collapsible views
        // that are not collapsed, which get elevation 0.
        int[] enabledExpandedState = new int[]{android.R.attr.enabled, R.attr.state_collapsible, -R.attr.state_collapsed};
        stateListAnimator.addState(enabledExpandedState, ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0F}).setDuration((long) duration));
        // States are tried in the order added, so this enabled case applies only once the expanded
        // case above fails, using the given elevation.
        stateListAnimator.addState(new int[]{android.R.attr.enabled}, ObjectAnimator.ofFloat(view, "elevation", new float[]{elevation}).setDuration((long) duration));
        // The empty state set matches whatever is left, such as disabled views, and drops
        // elevation to 0 with no animation.
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0F}).setDuration(0L));
        view.setStateListAnimator(stateListAnimator);
    }
}
