/*
 * Shows a centred dialog that presents a permission and offers three actions: open it, learn how
 * to open it, or close. Callers set the texts, icon and listeners through the setters, then show
 * the dialog. onCreate sizes the window, inflates the layout, finds the views, copies the stored
 * texts and icon onto them and wires the clicks. A click on any of the three views dismisses the
 * dialog before calling its listener.
 */
package unnamed;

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
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.zhiya.R;

public class PermissionDialog extends Dialog {

    /**
     * View references filled by bindViews during onCreate; they are null until the dialog is first
     * created.
     */
    public RoundButton  openPmButton;
    public RoundButton  howToButton;
    public ImageView    closeButton;
    public ImageView    pmTypeIcon;
    public TextView     pmTypeView;
    /**
     * The texts and icon are read only once, by applyContent in onCreate, so they must be set
     * before the dialog is first shown. The listeners are read at each click and can change at any
     * time.
     */
    public String       howToText;
    public String       openPmText;
    public int          iconRes;
    public String       pmTypeText;
    public HelpListener helpListener;
    public OpenListener openListener;
    public CloseListener closeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        this.getWindow().setBackgroundDrawableResource(android.R.color
                .transparent);
        lp.dimAmount = .2f;
        // Width is 60% of the screen width, truncated, so a 1080 px wide screen gives 648 px; the
        // height follows the content.
        lp.width=(int)(d.widthPixels*0.6); // 宽度
        lp.alpha = 1.0f;
        // The screen behind the dialog is dimmed at 0.6, the last value set.
        lp.dimAmount = 0.6f;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setContentView(R.layout.dialog_permission);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        // bindViews must run first, because applyContent and bindListeners use the views it finds.
        bindViews();
        applyContent();
        bindListeners();
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }


    public PermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A null text keeps the earlier text, but the listener is always replaced, so passing null
     * removes it.
     */
    public void setHowTo(String howToText, HelpListener listener) {

        if (howToText != null) {
            this.howToText = howToText;
        }
        this.helpListener = listener;
    }

    public void setOpenPm(String openPmText, OpenListener listener) {
        if (openPmText != null) {
            this.openPmText = openPmText;
        }
        this.openListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    private void bindViews() {
        openPmButton = (RoundButton) findViewById(R.id.rb_openpm);
        howToButton = (RoundButton) findViewById(R.id.rb_howtoopen);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        pmTypeIcon = (ImageView) findViewById(R.id.iv_pmtype);
        pmTypeView = (TextView) findViewById(R.id.tv_pmtype);
    }

    private void bindListeners() {
        openPmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click is ignored and the dialog stays open; the same holds
                // for all three views.
                if (openListener != null) {
                    PermissionDialog.this.dismiss();
                    openListener.onClick();
                }
            }
        });
        howToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpListener != null) {
                    PermissionDialog.this.dismiss();
                    helpListener.onClick();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    PermissionDialog.this.dismiss();
                    closeListener.onClick();
                }
            }
        });
    }

    private void applyContent() {
        if (openPmText != null) {
            openPmButton.setText(openPmText);
        }
        if (howToText != null) {
            howToButton.setText(howToText);
        }
        if (pmTypeText != null) {
            pmTypeView.setText(pmTypeText);
        }
        // 0 means no icon was set, so the layout's own image stays.
        if (iconRes != 0) {
            pmTypeIcon.setImageResource(iconRes);
        }
    }

    /**
     * Click callbacks, one per action, each called after the dialog is dismissed.
     */
    public interface HelpListener {
        void onClick();
    }

    public interface OpenListener {
        void onClick();
    }

    public interface CloseListener {
        void onClick();
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setPmTypeText(String pmTypeText) {
        this.pmTypeText = pmTypeText;
    }
}
