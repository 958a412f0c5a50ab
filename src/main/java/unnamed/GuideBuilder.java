/*
 * Builds a guide overlay with chained setters. show() checks and raises a per-label show counter
 * kept in SharedPreferences, then inflates the first added page into the activity's content view.
 * The overlay is closed through a GuideController, which removes the view and tells the
 * GuideListener. Closing can come from a tap anywhere, from the page's dismiss views, or from the
 * page callback that is handed the controller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-use guide laid over a screen: its pages' layouts, shown at most a number of times per
 * label (counted on the device).
 */
public class GuideBuilder {
    private static final String PREFS = "live_guide";
    private final Activity activity;
    /**
     * Guides built without setLabel share a single counter key.
     */
    private String label = "";
    /**
     * Times the guide may appear per label on this device; 0 or less means show() never displays
     * it.
     */
    private int showCounts = 1;
    private final List<GuidePage> pages = new ArrayList<>();
    private GuideListener listener;

    private GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GuideBuilder with(Activity activity) {
        return new GuideBuilder(activity);
    }

    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideBuilder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public GuideBuilder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public GuideBuilder setOnGuideChangedListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the first page, unless the guide of this label was shown its number of times.
     */
    public void show() {
        if (activity == null || pages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int shown = prefs.getInt(label, 0);
        // With showCounts 2, the first call reads 0, stores 1 and shows; the second reads 1,
        // stores 2 and shows; the third reads 2 and returns.
        if (shown >= showCounts) {
            return;
        }
        // The count is written before inflating, so a show that throws later still uses up one of
        // its allowed times.
        prefs.edit().putInt(label, shown + 1).apply();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        GuidePage page = pages.get(0);
        // Passing content with false gives the root layout params from content without attaching
        // it; addView below does the attaching.
        final View view = LayoutInflater.from(activity).inflate(page.layoutRes, content, false);
        final GuideController controller = new GuideController() {
            @Override
            public void remove() {
                content.removeView(view);
                if (listener != null) {
                    listener.onRemoved(this);
                }
            }
        };
        if (page.everywhereCancelable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.remove();
                }
            });
        } else {
            // The guide takes the touches off the screen below until one of its own views closes it.
            view.setClickable(true);
        }
        if (page.clickToDismissIds != null) {
            for (int id : page.clickToDismissIds) {
                View dismissView = view.findViewById(id);
                // Ids that are absent from the page's layout are skipped.
                if (dismissView != null) {
                    dismissView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            controller.remove();
                        }
                    });
                }
            }
        }
        content.addView(view);
        // The page callback runs after the view is attached and before onShowed.
        if (page.layoutInflatedListener != null) {
            page.layoutInflatedListener.onLayoutInflated(view, controller);
        }
        if (listener != null) {
            listener.onShowed(controller);
        }
    }
}
