/*
 * Builds its layout in code when the dialog is created: an optional title, the content text and a
 * single confirm button in a row, with the dialog itself as the button's listener. Pressing the
 * button hands the dialog to the callback, and the dialog does not dismiss itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A title, a text and one button (the room was left, the user was silenced...).
 */
public class OnlyButtonDialog extends Dialog implements View.OnClickListener {
    private final Callback callback;
    /**
     * Empty by default, which makes onCreate skip the title view.
     */
    private String titleText = "";
    private String contentText;

    public OnlyButtonDialog(Context context, int themeResId, String content, Callback callback) {
        super(context, themeResId);
        this.contentText = content;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = SimpleDialogViews.column(context);
        if (!StringUtils2.isEmpty(titleText)) {
            root.addView(SimpleDialogViews.text(context, titleText, "#333333"));
        }
        root.addView(SimpleDialogViews.text(context, contentText, "#666666"));
        root.addView(SimpleDialogViews.row(context, SimpleDialogViews.button(context, "确定", "#ff7a21", this)));
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // With a null callback the button does nothing and the dialog stays open.
        if (callback != null) {
            callback.onClick(this);
        }
    }

    /**
     * Both setters return the dialog for chaining, but they only take effect before the first
     * show, because onCreate reads the fields once when it builds the views.
     */
    public OnlyButtonDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OnlyButtonDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public interface Callback {
        void onClick(Dialog dialog);
    }
}
