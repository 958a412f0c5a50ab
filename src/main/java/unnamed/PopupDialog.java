/*
 * Wraps a PopupWindow that is configured through a Builder. create() makes the window with the
 * builder's view, size and focusability. showAt dims the host Activity's window to bgAlpha and
 * then shows the popup. Every dismissal, whether from dismiss() or a touch outside, restores full
 * opacity before the caller's listener runs. The dimming changes the alpha of the Activity
 * window's attributes, so it fades that whole window, not just the area behind the popup.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup holding a view (the room's gift panel) at a size, dimming the screen behind it while
 * it shows.
 */
public class PopupDialog {
    private final Activity activity;
    private final PopupWindow popupWindow;
    /**
     * Alpha from 0 to 1 applied to the Activity window while the popup shows; the default of 1
     * means no dimming.
     */
    private final float bgAlpha;

    private PopupDialog(Builder builder) {
        this.activity = builder.activity;
        this.bgAlpha = builder.bgAlpha;
        // A view can sit in only one parent, so a view still attached to a layout or to an earlier
        // popup is detached before the window takes it.
        if (builder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.view.getParent()).removeView(builder.view);
        }
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        // A background drawable together with outside-touchable lets a touch outside close the
        // popup. Being transparent, it adds no visible frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Copied to a final local so the anonymous listener can capture it.
        final PopupWindow.OnDismissListener listener = builder.onDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Opacity is restored before the caller's listener, so the listener already sees
                // an undimmed window.
                setWindowAlpha(1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public PopupDialog showAt(View parent, int gravity, int x, int y) {
        // Dims before showing, so the popup appears over the darkened window.
        setWindowAlpha(bgAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        /**
         * Defaults are full width, wrap-content height, focusable, and no dimming.
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private float bgAlpha = 1f;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setBgAlpha(float bgAlpha) {
            this.bgAlpha = bgAlpha;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * setView must have been called first; the constructor reads the view's parent and fails
         * on null.
         */
        public PopupDialog create() {
            return new PopupDialog(this);
        }
    }
}
