/*
 * Builds its layout in onCreate from the stored content, the optional detail and the button's text
 * and colour, then pins the window to the bottom. The setters change fields that only onCreate
 * reads, so they must be called before the dialog is first shown. Taps on the button go to
 * callback with confirm set to true.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A notice at the bottom of the screen with one button (PK refused, PK running...).
 */
public class TipBottomDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final String detail;
    private final Callback callback;
    private String buttonText = "我知道了";
    private String buttonColor = "#ff7a21";

    public TipBottomDialog(Context context, int themeResId, String content, String detail, Callback callback) {
        super(context, themeResId);
        this.content = content;
        this.detail = detail;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = SimpleDialogViews.column(context);
        root.addView(SimpleDialogViews.text(context, content, "#333333"));
        // detail is added as a second, grey line only when it is not empty.
        if (!StringUtils2.isEmpty(detail)) {
            root.addView(SimpleDialogViews.text(context, detail, "#999999"));
        }
        root.addView(SimpleDialogViews.row(context, SimpleDialogViews.button(context, buttonText, buttonColor, this)));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself, and with no callback a tap does nothing, so the
        // callback must close it.
        if (callback != null) {
            callback.onClick(this, true);
        }
    }

    /**
     * Returns this so the setters can be chained before show().
     */
    public TipBottomDialog setOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TipBottomDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public TipBottomDialog setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public interface Callback {
        void onClick(Dialog dialog, boolean confirm);
    }
}
