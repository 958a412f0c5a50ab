/*
 * Builds an agreement dialog in code: scrolling HTML text above two equal-width buttons, with
 * cancel behaviour taken from the constructor flags. Each button dismisses the dialog first and
 * then calls its own listener, so whatever that listener does, such as opening another dialog,
 * happens after this one is closed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Agreement dialog: the agreement text (HTML, links open in the browser), a button with the given
 * text that declines and a "同意" button that agrees. Either button closes the dialog, then runs
 * its listener.
 */
public class ConfirmDialog2 extends Dialog {
    public static final String AGREE_TEXT = "同意";
    public TextView contentView;
    public Button declineButton;
    public Button agreeButton;

    public ConfirmDialog2(Context context, boolean cancelable, boolean canceledOnTouchOutside, String content,
                          String declineText, final View.OnClickListener onDecline, final View.OnClickListener onAgree) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        contentView = new TextView(context);
        // A null content becomes empty text instead of failing inside Html.fromHtml; tags such as
        // a href become clickable spans.
        contentView.setText(Html.fromHtml(content == null ? "" : content));
        // Without this movement method the link spans are drawn but do not respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setTextColor(Color.BLACK);
        contentView.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(contentView);

        declineButton = new Button(context);
        declineButton.setText(declineText);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onDecline.onClick(v);
            }
        });
        agreeButton = new Button(context);
        agreeButton.setText(AGREE_TEXT);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onAgree.onClick(v);
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(declineButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(agreeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Height 0 with weight 1 gives the scroll view whatever height the button row leaves, so
        // long text scrolls while the buttons stay in view.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }
}
