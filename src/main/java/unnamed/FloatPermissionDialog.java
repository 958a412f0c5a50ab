/*
 * Builds in code a dialog asking for the floating-window permission: the message above a row of
 * cancel and confirm buttons. A click reports which button was pressed to the listener, which then
 * decides whether to dismiss; without a listener either button only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the floating-window permission: the message, then cancel and confirm buttons whose
 * choice goes to the listener.
 */
public class FloatPermissionDialog extends Dialog {

    /**
     * confirm is true for the confirm button and false for cancel.
     */
    public interface Listener {
        void onResult(Dialog dialog, boolean confirm);
    }

    public FloatPermissionDialog(Context context, int themeResId, String message, final Listener listener) {
        super(context, themeResId);
        // Converts 16 dp to pixels: at density 2.0 this is 32 px, at 1.5 it is 24; the cast drops
        // any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        // Cancel is added first, so it sits left of confirm; gravity END pushes both to the right
        // edge.
        for (final boolean confirm : new boolean[]{false, true}) {
            Button button = new Button(context);
            button.setText(confirm ? "去开启" : "取消");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open until the listener dismisses it.
                    if (listener != null) {
                        listener.onResult(FloatPermissionDialog.this, confirm);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button);
        }
        setContentView(root);
    }
}
