/*
 * Builds a titleless dialog entirely in code: a white, rounded, vertical box with a reference
 * image of fixed width and a full-width pink pill-shaped button below it. The caller chooses the
 * image, the button text and whether back or an outside touch cancels. A tap on the button closes
 * the dialog first and then forwards the click.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a reference picture of how to photograph an ID card side, with a button that takes the
 * photo (the listener) and closes the dialog.
 */
public class IdCardReferenceDialog extends Dialog {

    public IdCardReferenceDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, int imageRes,
                                 String buttonText, final View.OnClickListener listener) {
        super(context);
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView at the end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Every size is given in dp and scaled by density; e.g. at density 3 the padding is 48 px,
        // the image 780 px wide and the box corners 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.setPadding(pad, pad, pad, pad);
        ImageView reference = new ImageView(context);
        reference.setImageResource(imageRes);
        // With a fixed width and wrap-content height, adjusting view bounds lets the height follow
        // the picture's aspect ratio.
        reference.setAdjustViewBounds(true);
        box.addView(reference, new LinearLayout.LayoutParams((int) (260 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView button = new TextView(context);
        button.setText(buttonText);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // The button gets half the padding vertically (8 dp) and the full padding on the sides.
        button.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(Color.parseColor("#FF5A8C"));
        buttonBackground.setCornerRadius(20 * density);
        button.setBackground(buttonBackground);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        box.addView(button, params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs; with a null listener the
                // button only closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // The content is set only after the whole view tree is built.
        setContentView(box);
    }
}
