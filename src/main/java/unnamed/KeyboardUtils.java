/*
 * Static helpers around the InputMethodManager: hideKeyboard and showKeyboard do the work and most
 * other keyboard methods are aliases of them, while isShown picks between them for toggleKeyboard.
 * The size helpers convert dp to pixels with rounding and measure text through the view's paint.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The soft keyboard (show, hide, toggle) and the sizes the emoticon keyboards lay out with.
 */
public class KeyboardUtils {
    public static final int POPUP_HEIGHT_DP = 250;

    public static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hiding needs only the window token, so any view attached to the window works; a null view
     * does nothing.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            manager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void closeSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void closeSoftKeyboard(View view) {
        hideKeyboard(view);
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }

    /**
     * Hides the keyboard of the activity's focused view.
     */
    public static void closeSoftKeyboard(Context context) {
        // Contexts that are not activities do nothing; without a focused view the decor view
        // supplies the window token.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            hideKeyboard(focus != null ? focus : ((Activity) context).getWindow().getDecorView());
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        closeSoftKeyboard(activity);
    }

    public static void prepareShow(Context context) {
        closeSoftKeyboard(context);
    }

    /**
     * Focus comes first because the input method shows only for the focused view; SHOW_IMPLICIT is
     * a request the system may decline.
     */
    public static void showKeyboard(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            manager(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void openSoftKeyboard(View view) {
        showKeyboard(view);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void toggleKeyboard(View view) {
        if (isShown(view)) {
            hideKeyboard(view);
        } else {
            showKeyboard(view);
        }
    }

    /**
     * Whether the keyboard serves this view now.
     */
    public static boolean isShown(View view) {
        // True only when the view has focus and is the input method's active view; it does not
        // check that a keyboard is actually on screen.
        return view != null && view.hasFocus() && manager(view.getContext()).isActive(view);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 250 dp at density 2.625
        // is 656.25, plus 0.5 gives 656.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPopupHeight(Context context) {
        return dpToPx(context, POPUP_HEIGHT_DP);
    }

    public static View getRootView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static int getFontHeight(TextView view) {
        Paint.FontMetrics metrics = view.getPaint().getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up, e.g.
        // ascent -27.8 and descent 7.3 give 35.1 and so 36.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public static int getTextSize(TextView view) {
        return (int) view.getTextSize();
    }
}
