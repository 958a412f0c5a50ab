/*
 * Shows a fixed layout with one message and one confirm button; the caller builds it with a theme
 * and a confirm listener, sets the text through setMessage, then shows it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mm.zhiya.R;

/**
 * Tells a new viewer of the video-chat tab how much free video-chat time he has; confirming goes
 * on to the hosts.
 */
public class FreeTimeDialog extends Dialog {
    public String message;
    public OnConfirmListener listener;

    public FreeTimeDialog(Context context, int themeResId, OnConfirmListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    /**
     * Returns this for chaining. Call it before the first show, because onCreate copies message
     * into the view only once.
     */
    public FreeTimeDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free_time);
        // This blocks only outside taps; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not close itself; the listener receives it and must dismiss it.
                if (listener != null) {
                    listener.onConfirm(FreeTimeDialog.this);
                }
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }
}
