/*
 * Shows a dialog with a title, an optional subtitle and one submit button whose click calls the
 * listener with confirm set to true. The constructor fields and chained setters are read only
 * once, in initViews during onCreate. They must therefore be set before the dialog is first shown,
 * and later calls do not update the views.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.zhiya.R;

/**
 * 单按钮对话框
 */

public class SingleButtonDialog extends Dialog implements View.OnClickListener {
    public static SingleButtonDialog instance = null;
    public OnDialogActionListener listener;
    public TextView titleView;
    public TextView subTitleView;
    public TextView submitView;
    public String title;
    public String submitText;
    public String subTitle;
    public String submitTextColor;
    public Context context;

    public boolean hideSubTitle = false;

    public boolean stopped = false;

    @Override
    public void onClick(View v) {
        // Only the submit view reports, so this code never calls the listener with false.
        if (v.getId() == R.id.submit && listener != null) {
            listener.onAction(this, true);
        }
    }

    public interface OnDialogActionListener {
        void onAction(Dialog dialog, boolean confirm);
    }

    public SingleButtonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SingleButtonDialog(Context context, int themeResId,
                              String t, String m, OnDialogActionListener listener) {
        super(context, themeResId);
        this.context = context;
        this.title = t;
        this.subTitle = m;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run after setContentView, because findViewById needs the layout to be in
        // place.
        setContentView(R.layout.custom_dialog_single_button);
        setCanceledOnTouchOutside(false);
        stopped = true;
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    public SingleButtonDialog setHideSubTitle(boolean hideSubTitle) {
        this.hideSubTitle = hideSubTitle;
        return this;
    }

    public SingleButtonDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public SingleButtonDialog setSubmitTextColor(String submitTextColor) {
        this.submitTextColor = submitTextColor;
        return this;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.txt_title);
        subTitleView = (TextView) findViewById(R.id.txt_sub_title);
        submitView = (TextView) findViewById(R.id.submit);
        // GONE removes the subtitle from the layout entirely, and nothing here makes it visible
        // again.
        if (hideSubTitle) {
            subTitleView.setVisibility(View.GONE);
        }
        submitView.setOnClickListener(this);

        // This call comes after the one in onCreate, so outside touches do cancel the dialog.
        this.setCanceledOnTouchOutside(true);
        titleView.setText(this.title);
        subTitleView.setText(this.subTitle);
        // Empty or null text keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(this.submitText);
        }
        if(!TextUtils.isEmpty(submitTextColor)){
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, such as a hex value without the leading #.
            submitView.setTextColor(Color.parseColor(submitTextColor));
        }
    }
}
