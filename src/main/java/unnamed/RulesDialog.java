/*
 * Themed dialog laid out in code: a title, the rules rendered from HTML in a scroll view, and one
 * close button below them. When a listener is given, the button only calls it with this dialog and
 * leaves dismissal to it. With no listener, the button dismisses the dialog itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows a set of rules (HTML text) under a title, with a button that closes it through the
 * listener.
 */
public class RulesDialog extends Dialog {

    public interface Listener {
        void onClose(Dialog dialog);
    }

    private final TextView titleView;

    /**
     * Any padding is 16 dp converted to pixels through the screen density.
     */
    public RulesDialog(Context context, int themeResId, String rules, final Listener listener) {
        super(context, themeResId);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        root.addView(titleView);
        ScrollView scroll = new ScrollView(context);
        TextView rulesView = new TextView(context);
        // A null rules string shows as empty text and is not passed to Html.fromHtml.
        rulesView.setText(rules == null ? "" : Html.fromHtml(rules));
        scroll.addView(rulesView);
        // Zero height with weight 1 gives the scroll view the height left over by the title and
        // the button.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(context);
        close.setText("我知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch does not dismiss, so the listener must close the dialog if it should
                // go away.
                if (listener != null) {
                    listener.onClose(RulesDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(close);
        setContentView(root);
    }

    /**
     * Returns this so the title can be set in the same expression that builds the dialog. It
     * overloads Dialog.setTitle(CharSequence) for String arguments and does not change the window
     * title.
     */
    public RulesDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }
}
