/*
 * Builds a message with two buttons in onCreate and reports each button press to a Callback as a
 * boolean. The texts and colors start from defaults and can be changed by the chained setters.
 * onCreate reads them only once, so the setters must be called before the dialog is first shown.
 * Pressing a button does not dismiss the dialog here; the callback receives the dialog and can
 * close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A warning with cancel and confirm buttons (leaving the room, punishing a member); the callback
 * hears which was pressed.
 */
public class WarningDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final Callback callback;
    private String cancelText = "取消";
    private String confirmText = "确认";
    private String cancelColor = "#9a9a9a";
    private String confirmColor = "#ffce21";
    /**
     * Kept so onClick can tell confirm from cancel by identity; the cancel button is not stored.
     */
    private TextView confirmButton;

    public WarningDialog(Context context, int themeResId, String content, Callback callback) {
        super(context, themeResId);
        this.content = content;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = SimpleDialogViews.column(context);
        root.addView(SimpleDialogViews.text(context, content, "#333333"));
        confirmButton = SimpleDialogViews.button(context, confirmText, confirmColor, this);
        root.addView(SimpleDialogViews.row(context, SimpleDialogViews.button(context, cancelText, cancelColor, this), confirmButton));
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // Any clicked view other than confirmButton, which here is the cancel button, reports
            // false. With a null callback a press does nothing.
            callback.onClick(this, v == confirmButton);
        }
    }

    /**
     * Like the other setters, this returns this for chaining. It only affects the dialog if called
     * before onCreate builds the buttons.
     */
    public WarningDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public WarningDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public WarningDialog setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public WarningDialog setConfirmColor(String confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public interface Callback {
        void onClick(Dialog dialog, boolean confirm);
    }
}
