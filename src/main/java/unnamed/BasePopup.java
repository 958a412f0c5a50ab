/*
 * Wraps an Android Dialog whose window content is a FrameLayout container, giving subclasses a
 * title-less, transparent popup that starts bottom-anchored and sized from the screen metrics. The
 * constructor reads the display size and builds the dialog at once. The content view is built
 * lazily on the first show() through onBeforeShow, createContentView, setContent and
 * onViewCreated, and the shown flag skips that path afterwards. Every size change goes through
 * setSize, which turns 0 and MATCH_PARENT into the screen width or WRAP_CONTENT before writing the
 * container's layout params. Back-key and dismiss events are routed through onBackPressed and
 * dismissSelf.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 项目基类
 */

public abstract class BasePopup<V extends View> implements
        DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {

    /**
     * Aliases of the framework layout constants, passed as sizes to setSize.
     */
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Built once in initDialog and reused for every show; the layout-param setters in this class
     * only work on the container inside its window.
     */
    public Dialog dialog;
    public Activity activity;

    public FrameLayout container;
    public boolean shown = false;//用来标记弹框的对象是否第一次加载
    /**
     * Screen width and height in pixels at construction time. They are the base for setSize
     * defaults and for the fractional sizes in setGravity, setAlmostFullHeight and setHalfHeight.
     * setSize never changes them.
     */
    public int width;
    public int height;

    public BasePopup(Activity activity) {
        this.activity = activity;
        DisplayMetrics dm = ScreenUtil.getDisplayMetrics(activity);
        this.width = dm.widthPixels;
        this.height = dm.heightPixels;
        // initDialog reads width, so the metrics must be assigned before it runs.
        initDialog();
    }

    private void initDialog() {

        container = new FrameLayout(activity);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        container.setLayoutParams(param);
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);


        dialog = new Dialog(activity);
        // By default the popup can be cancelled with the back key and by touching outside it;
        // setCancelable and setCanceledOnTouchOutside change this later.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(this);
        dialog.setOnDismissListener(this);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature must come before setContentView, because the framework throws if a
            // feature is requested after content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(container);
        }
        // Starts at full screen width with wrapped height, e.g. a 1080-pixel-wide screen gives
        // 1080 by WRAP_CONTENT.
        setSize(width, WRAP_CONTENT);
    }

    /**
     * Called on the first show(), or again after setShown(false), to build the view placed in the
     * container.
     */
    public abstract V createContentView();

    /**
     * Hook run right after the freshly built content view is installed in the container.
     */
    public void onViewCreated(V contentView) {
    }

    /**
     * Hook run before createContentView on a show that builds content.
     */
    public void onBeforeShow() {
    }

    /**
     * Registered as the dialog's dismiss listener in initDialog. It funnels into dismissSelf,
     * which calls dismiss and logs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissSelf();
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }


    /**
     * Clearing first keeps at most one child in the container, which getContentView reads at index
     * 0.
     */
    public void setContent(View layout) {
        container.removeAllViews();
        container.addView(layout);
    }

    public void setContentFitsSystemWindows(boolean fitsSystemWindows) {
        container.setFitsSystemWindows(fitsSystemWindows);
    }

    /**
     * Returns null before content is set, since ViewGroup.getChildAt returns null for an index out
     * of range.
     */
    public View getContentView() {
        return container.getChildAt(0);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public Context getContext() {
        return dialog.getContext();
    }

    /**
     * A centered popup is narrowed to 70% of the screen width.
     *
     * @see Window#setGravity(int)
     * @see Gravity
     */
    public void setGravity(int gravity) {

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        // For CENTER the width becomes 70% of the screen width, e.g. 1080 pixels gives 756. Other
        // gravities keep the current size, and the local width shadows the field, which stays
        // unchanged.
        if (gravity == Gravity.CENTER) {
            int width = (int) (this.width * 0.7f);
            setWidth(width);
        }
    }

    /**
     * Passing 0 for the other dimension makes setSize fall back, so setHeight also resets the
     * width to the full screen width and setWidth resets the height to WRAP_CONTENT.
     */
    public void setHeight(int height) {
        setSize(0, height);
    }

    public void setWidth(int width) {
        setSize(width, 0);
    }

    /**
     * Returns the screen height captured at construction, not the popup's current height.
     */
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setAlmostFullHeight(boolean need) {
        if (need) {
            // 85% of the screen height, e.g. 2000 pixels gives 1700; false leaves the size
            // unchanged.
            int height1 = (int) (height * 0.85f);
            setSize(width, height1);
        }

    }

    public void setHalfHeight(boolean need) {
        if (need) {
            // Integer division, so an odd height like 1921 gives 960.
            setSize(width, height / 2);
        }
    }

    public final void show() {

        // After content has been built, only the dialog is shown again and the earlier content
        // view is reused.
        if (shown) {
            dialog.show();
            logShow();
            return;
        }
        //在第一次加载时调用
        AppLog.verbose(this, "do something before popup show");
        onBeforeShow();

        V contentView = createContentView();
        setContent(contentView);
        onViewCreated(contentView);
        shown = true;
        dialog.show();
        logShow();
    }

    public void logShow() {
        AppLog.verbose(this, "popup show");
    }

    /**
     * @see android.view.Window#setWindowAnimations(int) Window.setWindowAnimations(int)
     */
    public void setAnimations(@StyleRes int resId) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(resId);
        }
    }

    /**
     * Sets whether this dialog is canceled when touched outside the window's
     * bounds.
     * <p>
     * If setting to true, the dialog is set to be cancelable
     * if not already set.
     * </p>
     *
     * @param canceledOnTouchOutside Whether the dialog should bShows canceled
     *                               when touched outside the window
     * @see android.app.Dialog#setCanceledOnTouchOutside(boolean) Dialog.setCanceledOnTouchOutside(boolean)
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    public final void dismiss() {
        dialog.dismiss();
        AppLog.verbose(this, "popup dismiss");
    }

    /**
     * The wrapper runs this popup's own onDismiss before the given listener, because replacing the
     * dialog's listener would otherwise drop it.
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BasePopup.this.onDismiss(dialog);
                listener.onDismiss(dialog);
            }
        });
        AppLog.verbose(this, "popup setOnDismissListener");
    }

    public void setOnKeyListener(final DialogInterface.OnKeyListener listener) {
        // The base onKey still runs for back handling, but its result is discarded; the given
        // listener's return value alone decides whether the key is consumed.
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                BasePopup.this.onKey(dialog, keyCode, event);
                return listener.onKey(dialog, keyCode, event);
            }
        });
        AppLog.verbose(this, "popup setOnKeyListener");
    }

    /**
     * Called when the back key is pressed; by default dismisses the popup.
     *
     * @see #dismissSelf()
     */
    public boolean onBackPressed() {
        this.dismissSelf();
        // Returns false whether or not the dismiss took effect; onKey does not read this value.
        return false;
    }

    /**
     * Dismisses the popup; called on dismiss and on back press.
     *
     * @see #dismiss()
     */
    public void dismissSelf() {
        dismiss();
    }


    public void setSize(int width, int height) {
        // A 0 dimension means keep the default: width 0 or MATCH_PARENT becomes the screen width,
        // and height 0 becomes WRAP_CONTENT. For example, setSize(0, 0) yields screen width by
        // WRAP_CONTENT. Other negative constants such as WRAP_CONTENT pass through unchanged.
        if (width == MATCH_PARENT) {
            width = this.width;
        }
        if (width == 0 && height == 0) {
            width = this.width;
            height = WRAP_CONTENT;
        } else if (width == 0) {
            width = this.width;
        } else if (height == 0) {
            height = WRAP_CONTENT;
        }

        AppLog.verbose(this, String.format("will set popup width/height to: %s/%s", width, height));
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Creates params only if the container has none; otherwise the existing object is edited
        // and reassigned, and setLayoutParams then requests a new layout.
        params = params != null ? params : new ViewGroup.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        container.setLayoutParams(params);
    }


    /**
     * Clearing the flag makes the next show() call onBeforeShow and rebuild the content view.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Reflects the dialog itself, not the shown flag, which stays true after dismissal.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }
}
