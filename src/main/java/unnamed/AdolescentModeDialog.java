/*
 * Shows a centered dialog that leads to the adolescent-mode settings page or closes. The
 * constructor sizes the dialog and inflates its layout. initViews then wires the click handlers
 * and stores today's date in common preferences. That write happens when the dialog is built, not
 * when it is shown. onCreate later applies the computed width when the dialog is first created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.zhiya.R;

/**
 * 青少年模式
 */

public class AdolescentModeDialog extends Dialog implements View.OnClickListener {


    public Context context;
    public int dialogWidth;
    public View dialogView;
    public TextView tvContentText, tvAdolescentModel;
    public RoundButton tvNextcancel;
    public ImageView ivClose;

    public AdolescentModeDialog(@NonNull Context context,boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.CenterDialog);
        this.context = context;
        // The width is 75% of the screen width, truncated to an int; a 1080 px wide screen gives
        // 810 px.
        dialogWidth = (int) (ScreenUtil.getScreenWidthPx(this.context) * 0.75);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The layout is inflated with no parent, so its root layout params are dropped; onCreate
        // supplies the width and height.
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_adolescentmodel, null);
        initViews(context);
    }

    public void initViews(Context context) {
        tvContentText = (TextView) dialogView.findViewById(R.id.tv_content);
        tvAdolescentModel = (TextView) dialogView.findViewById(R.id.tv_goadolescentpager);
        tvNextcancel = (RoundButton) dialogView.findViewById(R.id.tv_nextcancel);
        ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvNextcancel.setOnClickListener(this);
        tvAdolescentModel.setOnClickListener(this);

        // The millisecond clock is divided by 1000, so the formatter receives seconds.
        String currtime = TimeFormatter.format("yyyy-MM-dd", System.currentTimeMillis() / 1000);
        Logger.logDebugWithTag("openYoundModel", "---currtime"+currtime);
        // The date is stored under the adolescentModel key, so even a dialog that is never shown
        // records the day.
        new AppPreferences(AppPreferences.common).putString(AppPreferences.adolescentModel, currtime);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_nextcancel:
                dismiss();
                break;
            case R.id.tv_goadolescentpager:
                // The deep link opens from the context given at construction, before the dialog is
                // dismissed.
                DeepLinkHandler.handleUrl("in://setadolescentmodel", context);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored width is used with a wrap-content height and a weight of 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        setContentView(dialogView, params);
    }
}
