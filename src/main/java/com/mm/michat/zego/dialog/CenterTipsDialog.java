/*
 * Shows one of two layouts, chosen by the TOAST_STYLE_KEY argument. The toast layout fills its
 * title and remark and dismisses itself after TOAST_DURATION. The normal layout shows a title, a
 * text, and a confirm button, plus an optional cancel button and divider. All content comes from
 * the arguments read in onViewCreated. Button taps first dismiss the dialog and then call the
 * listener, if one is set.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

/**
 * 居中提示弹窗: a title, a text and one or two buttons; in the toast style only a short notice
 * that closes by itself.
 */
public class CenterTipsDialog extends BaseDialogFragment {
    public static final String TITLE_KEY = "title";
    public static final String DESCRIBE_KEY = "describe";
    public static final String IS_NEED_CANCEL_KEY = "is_need_cancel";
    public static final String SURE_TEXT_KEY = "sure_text";
    public static final String CANCEL_TEXT_KEY = "cancel_text";
    public static final String TOAST_STYLE_KEY = "toast_style";
    /**
     * Second names for the same argument keys, so a caller may use either set and write the same
     * Bundle entries.
     */
    public static final String KEY_TITLE = TITLE_KEY;
    public static final String KEY_CONTENT = DESCRIBE_KEY;
    public static final String KEY_SHOW_NEGATIVE = IS_NEED_CANCEL_KEY;
    public static final String KEY_POSITIVE_TEXT = SURE_TEXT_KEY;
    public static final String KEY_NEGATIVE_TEXT = CANCEL_TEXT_KEY;

    /**
     * How long the toast style stays up, in milliseconds.
     */
    public static final long TOAST_DURATION = 2000;

    @BindView(R.id.ll_normal)
    public LinearLayout ll_normal;
    @BindView(R.id.ll_toast)
    public LinearLayout ll_toast;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.view_divider)
    public View view_divider;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.tv_toast_title)
    public TextView tv_toast_title;
    @BindView(R.id.tv_toast_remark)
    public TextView tv_toast_remark;

    /**
     * When null, the buttons only close the dialog.
     */
    public OnTipsClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_center_tips;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requested before the layout is inflated, because the window accepts feature requests
        // only before its content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // With a transparent window background, only the inflated layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty Bundle, so every getString below returns null and
        // every getBoolean returns its default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString(TITLE_KEY);
        String describe = args.getString(DESCRIBE_KEY);
        if (args.getBoolean(TOAST_STYLE_KEY, false)) {
            ll_normal.setVisibility(View.GONE);
            ll_toast.setVisibility(View.VISIBLE);
            // An empty or missing title falls back to a fixed default text.
            tv_toast_title.setText(TextUtils.isEmpty(title) ? "开通成功" : title);
            tv_toast_remark.setText(describe);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The isAdded check covers a dialog that was already dismissed or removed
                    // during the 2000 ms wait. dismissAllowingStateLoss also works after the
                    // host's state is saved.
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }
            }, TOAST_DURATION);
            // Returning here leaves the normal-layout views untouched in toast style.
            return;
        }
        ll_toast.setVisibility(View.GONE);
        ll_normal.setVisibility(View.VISIBLE);
        // The title row is hidden when the title is empty, so the text moves up.
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_title.setText(title);
        tv_describe.setText(describe);
        String sure = args.getString(SURE_TEXT_KEY);
        tv_sure.setText(TextUtils.isEmpty(sure) ? "确定" : sure);
        String cancel = args.getString(CANCEL_TEXT_KEY);
        tv_cancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
        // Defaults to false, which gives a single confirm button. The divider is shown or hidden
        // together with the cancel button.
        boolean needCancel = args.getBoolean(IS_NEED_CANCEL_KEY, false);
        tv_cancel.setVisibility(needCancel ? View.VISIBLE : View.GONE);
        view_divider.setVisibility(needCancel ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onViewClick(View view) {
        // The dialog is dismissed before the callback runs, so a listener that opens another
        // dialog does not stack it on this one.
        dismissAllowingStateLoss();
        if (listener == null) {
            return;
        }
        // Dispatches on the id of the tapped view; the two ids match the two bound in @OnClick.
        if (view.getId() == R.id.tv_sure) {
            listener.onSure();
        } else if (view.getId() == R.id.tv_cancel) {
            listener.onCancel();
        }
    }

    public void setListener(OnTipsClickListener listener) {
        this.listener = listener;
    }

    public interface OnTipsClickListener {
        void onSure();

        void onCancel();
    }
}
