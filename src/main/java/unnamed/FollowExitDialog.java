/*
 * Builds the dialog's content in code in onCreate: a 60 dp avatar loaded from headUrl, the
 * nickname and content lines, and a row holding a cancel button and a confirm button. Both buttons
 * send their clicks to onClick, which tells the callback whether confirm was pressed. The dialog
 * never dismisses itself. The button texts and colors are read only in onCreate, so the chained
 * setters for them must be called before the dialog is first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offered when a viewer leaves a room whose anchor they don't follow: the anchor's head and name,
 * leave, or follow and leave.
 */
public class FollowExitDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final String nickName;
    private final String headUrl;
    private final Callback callback;
    private String cancelText = "退出";
    private String confirmText = "关注并退出";
    private String cancelColor = "#999999";
    private String confirmColor = "#333333";
    /**
     * Kept so onClick can spot the confirm button by identity. The cancel button isn't stored, so
     * any other click counts as cancel.
     */
    private TextView confirmButton;

    public FollowExitDialog(Context context, int themeResId, String content, String nickName, String headUrl, Callback callback) {
        super(context, themeResId);
        this.content = content;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = SimpleDialogViews.column(context);
        ImageView head = new ImageView(context);
        // SimpleDialogViews.dp converts 60 dp to pixels, and the same size is used for width and
        // height, so the avatar is square and centred in the column.
        int size = SimpleDialogViews.dp(context, 60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        root.addView(head, params);
        LiveRoomUtil.loadAvatarImage(headUrl, head);
        root.addView(SimpleDialogViews.text(context, nickName, "#333333"));
        root.addView(SimpleDialogViews.text(context, content, "#666666"));
        confirmButton = SimpleDialogViews.button(context, confirmText, confirmColor, this);
        root.addView(SimpleDialogViews.row(context, SimpleDialogViews.button(context, cancelText, cancelColor, this), confirmButton));
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // With a null callback, clicks do nothing and the dialog stays open.
            callback.onClick(this, v == confirmButton);
        }
    }

    public FollowExitDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public FollowExitDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * Unlike the other setters, this one acts on the dialog at once, so it works before or after
     * the dialog is shown.
     */
    public FollowExitDialog setOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public FollowExitDialog setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public FollowExitDialog setConfirmColor(String confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public interface Callback {
        void onClick(Dialog dialog, boolean confirm);
    }
}
