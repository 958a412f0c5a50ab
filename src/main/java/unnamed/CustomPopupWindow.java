/*
 * Wraps a PopupWindow made from a PopupBuilder's settings and can dim the showing activity's
 * window while the popup is up. Showing sets the window alpha to the builder's backgroundAlpha.
 * The internal dismiss listener sets it back to 1 and then calls the builder's listener, so
 * restoring happens on every dismiss path, including outside touches. Dimming applies only when
 * backgroundAlpha is below 1 and the context is an Activity; otherwise the window is left alone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built by PopupBuilder: a content view of a given size, focusable or not, that may dim
 * the screen behind it while it shows (background alpha below 1). The builder's setters come in
 * the two spellings screens use (setSize/size, setContentView/contentView, ...).
 */
public class CustomPopupWindow {
    public Context context;
    public PopupWindow popupWindow;
    /**
     * 1 means no dimming; 0.5, for example, halves the activity window's alpha while the popup
     * shows.
     */
    public float backgroundAlpha = 1f;
    public PopupWindow.OnDismissListener onDismissListener;

    public CustomPopupWindow(PopupBuilder builder) {
        context = builder.context;
        backgroundAlpha = builder.backgroundAlpha;
        onDismissListener = builder.onDismissListener;
        // The builder's values are read once here, so changing the builder after create() does not
        // affect this popup.
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The restore runs before the user's listener, so that listener sees the window at
                // full alpha.
                setWindowAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void setWindowAlpha(float alpha) {
        // The same guard covers dimming and restoring, so a popup that never dimmed never touches
        // the window attributes on dismiss.
        if (backgroundAlpha < 1f && context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public CustomPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        // Dimming follows showing, so if showAtLocation throws, the window stays undimmed.
        setWindowAlpha(backgroundAlpha);
        return this;
    }

    public CustomPopupWindow showAt(View parent, int gravity, int x, int y) {
        return showAtLocation(parent, gravity, x, y);
    }

    public CustomPopupWindow showAsDropDown(View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
        setWindowAlpha(backgroundAlpha);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * hide and dismiss both end in popupWindow.dismiss, so the restoring listener runs either way.
     */
    public void hide() {
        dismiss();
    }

    public static class PopupBuilder {
        public Context context;
        public View contentView;
        /**
         * Defaults are wrap-content size, focusable, no dimming and no listener; contentView stays
         * null unless set.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public boolean focusable = true;
        public float backgroundAlpha = 1f;
        public PopupWindow.OnDismissListener onDismissListener;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setContentView(View view) {
            contentView = view;
            return this;
        }

        public PopupBuilder setView(View view) {
            return setContentView(view);
        }

        public PopupBuilder contentView(View view) {
            return setContentView(view);
        }

        public PopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupBuilder size(int width, int height) {
            return setSize(width, height);
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder focusable(boolean focusable) {
            return setFocusable(focusable);
        }

        /**
         * The alpha of the screen behind the popup while it shows.
         */
        public PopupBuilder setBackgroundAlpha(float alpha) {
            backgroundAlpha = alpha;
            return this;
        }

        public PopupBuilder alpha(float alpha) {
            return setBackgroundAlpha(alpha);
        }

        public PopupBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public CustomPopupWindow create() {
            return new CustomPopupWindow(this);
        }

        public CustomPopupWindow build() {
            return create();
        }
    }
}
