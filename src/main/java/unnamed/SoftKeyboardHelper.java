/*
 * Resizes an activity's content view to fit the part of the window the soft keyboard leaves
 * visible. On each global layout pass it measures the visible display frame, and when that height
 * changes it sets the height of the first child of android.R.id.content. That height becomes the
 * visible height if more than a quarter of the root view is covered, and the full root height
 * otherwise. attach only creates the instance, and the registered listener keeps it reachable
 * through the view tree.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardHelper {

    public int previousHeight;

    public View contentView;

    public FrameLayout.LayoutParams contentLayoutParams;


    public static void attach(Activity activity) {
        new SoftKeyboardHelper(activity);
    }

    public SoftKeyboardHelper(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int height = getVisibleHeight();
        // Acting only on a change matters because requestLayout triggers another global layout
        // pass, which would otherwise call this again on every pass.
        if (height != previousHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int diffHeight = rootHeight - height;
            // With a root of 2000 and a visible height of 1200, the covered 800 exceeds 500, so
            // the height becomes 1200, while a visible height of 1900 covers only 100 and restores
            // 2000.
            if (diffHeight > rootHeight / 4) {
                // keyboard visible
                contentLayoutParams.height = rootHeight - diffHeight;
            } else {
                contentLayoutParams.height = rootHeight;
            }
            contentView.requestLayout();
            previousHeight = height;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);
    }
}
