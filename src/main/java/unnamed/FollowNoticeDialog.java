/*
 * Shows a centered dialog with a transparent background whose width is a fixed share of the screen
 * width. onCreate inflates the layout, sizes the window and then wires the two buttons. Confirming
 * posts a FollowEvent on the default EventBus and closes the dialog. Closing with the close icon
 * only dismisses it, so subscribers never hear about that choice.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mm.framework.widget.RoundButton;
import com.mm.zhiya.R;

public class FollowNoticeDialog extends Dialog {
    /**
     * Both views are assigned in bindViews, so they are null until onCreate has run.
     */
    public ImageView   closeButton; //关闭弹框按钮
    public RoundButton commitButton;//提交按钮
    //点击弹框以外的区域，弹框是否消失，默认false
    public boolean cancelable = false;
    public FollowNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public FollowNoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public FollowNoticeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cancelable=cancelable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_chatfollownotice_dialog);
        Window window = FollowNoticeDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.dimAmount = 0.2f;
        // Width is 78% of the display, truncated to whole pixels. For example, 1080 px wide gives
        // 842.4, which becomes 842.
        params.width = (int) (0.78*displayMetrics.widthPixels);
        params.alpha = 1f;
        params.dimAmount = 0.6f;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // The attributes must be written back here. The params object is a copy held locally, so
        // the edits above do nothing until this call.
        window.setAttributes(params);
        this.setCanceledOnTouchOutside(cancelable);
        // Views have to be found after setContentView and before listeners are attached, or
        // bindListeners would dereference null fields.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        commitButton=findViewById(R.id.rb_commit);
        closeButton=findViewById(R.id.iv_close);
    }

    private void bindListeners() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before dismiss, so subscribers are notified while the dialog
                // is still attached.
                EventBus.getDefault().post(new FollowEvent());
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
