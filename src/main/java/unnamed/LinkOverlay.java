/*
 * Keeps a set of room views that can be hidden together and later restored. clearViews records
 * each view's visibility in a map, hides the visible ones and empties the set; addViews puts a
 * view back into the set and, if it was hidden by clearViews, restores the visibility it had. An
 * optional listener is told before and after each clear.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's controls that give way to the keyboard: clearViews hides them (while the keyboard
 * is up), addViews takes them back as they were.
 */
public class LinkOverlay {
    private final Context context;
    private final ViewGroup root;
    /**
     * The views clearViews acts on now, in the order they were added.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * Visibility each view had when it was last cleared, waiting for addViews to restore it.
     */
    private final Map<View, Integer> hidden = new HashMap<>();
    private LinkOverlayClearListener clearListener;

    public LinkOverlay(Context context, ViewGroup root) {
        this.context = context;
        this.root = root;
    }

    public void addViews(View... added) {
        for (View view : added) {
            // Null views and views already held are skipped, so adding twice is harmless.
            if (view == null || views.contains(view)) {
                continue;
            }
            // Removing the saved entry means a view is restored only once, and only if it was
            // cleared before.
            Integer visibility = hidden.remove(view);
            if (visibility != null) {
                view.setVisibility(visibility);
            }
            views.add(view);
        }
    }

    public boolean hasViews() {
        return !views.isEmpty();
    }

    public void clearViews() {
        if (clearListener != null) {
            clearListener.onClearStart();
        }
        for (View view : views) {
            // Saved before hiding, so a view that was GONE comes back GONE rather than VISIBLE.
            hidden.put(view, view.getVisibility());
            if (view.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the view's space in the layout, so the screen does not reflow
                // while the views are hidden.
                view.setVisibility(View.INVISIBLE);
            }
        }
        // After clearing, hasViews is false until addViews is called again.
        views.clear();
        if (clearListener != null) {
            clearListener.onClearEnd();
        }
    }

    public void setIClearEvent(LinkOverlayClearListener clearListener) {
        this.clearListener = clearListener;
    }
}
