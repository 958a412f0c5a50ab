/*
 * Shows a confirm dialog built from a name, price and head-image URL given at construction, and
 * routes its two buttons to a listener, which receives the dialog itself and decides whether to
 * close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.zhiya.R;

/**
 * Asks whether to video-call a host of the video-chat tab: her head, nickname and price, with
 * cancel and accept. The listener gets the dialog and dismisses it.
 */
public class AcceptDialog extends Dialog implements View.OnClickListener {
    /**
     * These are read in onCreate; setting them after the dialog has been created does not update
     * the views.
     */
    public String name;
    public String price;
    public String head;
    public OnActionListener listener;

    public AcceptDialog(Context context, int themeResId, String name, String price, String head, OnActionListener listener) {
        super(context, themeResId);
        this.name = name;
        this.price = price;
        this.head = head;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_accept);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_price)).setText(price);
        // If the head image fails to load, Glide shows the default head drawable instead.
        Glide.with(getContext()).load(head).error(R.drawable.head_default).into((ImageView) findViewById(R.id.img_head));
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_accept).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener the buttons do nothing and the dialog stays open, since closing is left
        // to the listener.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_accept) {
            listener.onAccept(this);
        } else {
            listener.onCancel(this);
        }
    }

    public interface OnActionListener {
        void onCancel(Dialog dialog);

        void onAccept(Dialog dialog);
    }
}
