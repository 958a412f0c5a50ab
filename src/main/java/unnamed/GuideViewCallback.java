package unnamed;

import android.view.View;

/**
 * Gets the guide page's views once inflated, with the controller to close it.
 */
public interface GuideViewCallback {
    void onLayoutInflated(View view, GuideController controller);
}
