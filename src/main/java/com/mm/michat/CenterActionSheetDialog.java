/*
 * Builds a dialog around a vertical white LinearLayout and adds one fixed-height text row for each
 * addItem call. init must be called before setCancelable, setCanceledOnTouchOutside, addItem or
 * show, because those use dialog and content, which init creates. Each row's click passes its
 * position to its listener and then dismisses the dialog.
 */
package com.mm.michat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices in a dialog in the middle of the screen. Items report their position, from 1
 * in the order they were added, and close the dialog.
 */
public class CenterActionSheetDialog {
    public Context context;
    public Dialog dialog;
    public LinearLayout content;

    public CenterActionSheetDialog(Context context) {
        this.context = context;
    }

    public CenterActionSheetDialog init() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return this;
    }

    public CenterActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CenterActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CenterActionSheetDialog addItem(String label, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Read before the row is added, so the first item gets 1 and the second gets 2. Calling
        // init again starts the count from 1.
        final int which = content.getChildCount() + 1;
        TextView item = new TextView(context);
        item.setText(label);
        // setTextSize without a unit takes sp.
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER);
        // The enum's name field holds a hex colour string that is parsed here; Gary gives #666666.
        item.setTextColor(Color.parseColor(color.name));
        float scale = context.getResources().getDisplayMetrics().density;
        // 45dp rounded to pixels, for example 135 at density 3.
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * scale + 0.5f)));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null. It runs before the dismiss, so the dialog is
                // still open while it runs.
                listener.onSelect(which);
                dialog.dismiss();
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        Gary("#666666");

        public String name;

        SheetItemColor(String name) {
            this.name = name;
        }
    }

    public interface OnSheetItemClickListener {
        void onSelect(int whichButton);
    }
}
