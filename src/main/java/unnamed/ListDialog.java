/*
 * Builds a bottom sheet in code: one centred text row for each of the first three labels, then a
 * fixed cancel row. Each label row carries the id from ROW_IDS at its index. A tap on any row
 * first dismisses the dialog and then, if a listener is set, reports the row id or the cancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.List;

/**
 * A bottom list of up to three choices and a cancel row. A tap hands the row's id
 * (R.id.ll_manager_1, _2, _3 from the top) to the listener and closes the dialog.
 */
public class ListDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelected(int id);

        void onCancel();
    }

    /**
     * Row ids by position; their count caps the rows, so a fourth label and any later ones are not
     * shown.
     */
    public static final int[] ROW_IDS = {R.id.ll_manager_1, R.id.ll_manager_2, R.id.ll_manager_3};

    /**
     * Labels in display order, kept as given.
     */
    public final List<String> items;
    public OnItemSelectListener listener;

    public ListDialog(Context context, int theme, List<String> items) {
        super(context, theme);
        this.items = items;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Fewer than three labels gives fewer rows; an empty list leaves only the cancel row.
        for (int i = 0; i < items.size() && i < ROW_IDS.length; i++) {
            // Copied into a final local so each click handler reports its own row's id.
            final int id = ROW_IDS[i];
            TextView row = row(context, items.get(i), Color.parseColor("#333333"));
            row.setId(id);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, so the listener may open another
                    // dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(id);
                    }
                }
            });
            root.addView(row);
        }
        TextView cancel = row(context, "取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row calls onCancel; closing the dialog any other way does not call the
                // listener.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        root.addView(cancel);
        setContentView(root);
        // The window exists only after setContentView; it is pinned to the bottom and stretched to
        // full width.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        // setTextSize with a single argument uses scaled pixels, so the text follows the user's
        // font size setting.
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // 14 dp turned into pixels: at density 3.0, the padding is 42 px on each side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
