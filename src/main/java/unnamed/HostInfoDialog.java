/*
 * Builds its content in code when created: a column holding a square, horizontally centered head
 * image, the session's nickname and number, and one button. The image and the session's small head
 * photo are passed to LiveRoomUtil.loadAvatarImage. The dialog is the button's click listener, so
 * a tap closes it and calls UserActions.openMainPage with the session's user id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The anchor's own card in the room: head, nickname and number, and a way to the profile.
 */
public class HostInfoDialog extends Dialog implements View.OnClickListener {

    public HostInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Session values are read at creation time, so a dialog that is created again shows the
        // session's current nickname and number.
        LinearLayout root = SimpleDialogViews.column(context);
        ImageView head = new ImageView(context);
        int size = SimpleDialogViews.dp(context, 72);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(head, params);
        LiveRoomUtil.loadAvatarImage(UserSession.getSmallHeadpho(), head);
        root.addView(SimpleDialogViews.text(context, UserSession.getNickname(), "#333333"));
        root.addView(SimpleDialogViews.text(context, "ID: " + UserSession.getUsernum(), "#999999"));
        // Passing this as the listener sends the button's clicks to onClick below. onClick handles
        // every click the same way, since this is the only view given the listener.
        root.addView(SimpleDialogViews.row(context, SimpleDialogViews.button(context, "主页", "#ff7a21", this)));
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the page is opened, so it does not remain open over the
        // new page.
        dismiss();
        UserActions.openMainPage(getContext(), UserSession.getUserid());
    }
}
