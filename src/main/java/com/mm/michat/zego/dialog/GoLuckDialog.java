/*
 * Shows a centered dialog whose title states the coupon count in red, with a tick box and a
 * confirm button. When the box is ticked at confirm or at a back-press dismissal, a preference
 * flag chosen by the type argument is set false. Callers can set an OnSureListener that runs after
 * the confirm button dismisses the dialog. Every click and every dismissal calls
 * LiveRoomUtil.resetStateFlag.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import unnamed.AppPreferences;
import unnamed.LiveRoomUtil;

public class GoLuckDialog extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.check_box)
    public SmoothHookCheckBox check_box;
    @BindView(R.id.ll_check_box)
    public LinearLayout ll_check_box;

    public String luckCount;
    /**
     * "1" controls "is_show_luck", "2" controls "is_show_luck_sign"; any other value stores
     * nothing.
     */
    public String luckType;//2：签到
    /**
     * Mirrors the tick state for toggling only; confirm and back-press read check_box itself.
     */
    public boolean checked = false;
    public OnSureListener sureListener;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_go_luck;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            //背景透明
            window.setBackgroundDrawable(new ColorDrawable());
            // The second call wins, leaving a transparent window background behind the
            // wrap-content, centered content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Defaults apply only when a key is missing; without any arguments both fields stay
            // null.
            luckCount = bundle.getString("count","1");
            luckType = bundle.getString("type","1");
        }
    }

    private void initView() {
        String defautTitle = "恭喜你获得"+luckCount+"张幸运券";
        SpannableString word = new SpannableString(defautTitle);
        // The text before the count is five characters long, so the span starts at 5 and covers
        // the count's length; count "12" colours characters 5 and 6.
        word.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 5, (5+luckCount.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(word);
    }


    @OnClick({R.id.rb_sure, R.id.ll_check_box})
    public void onViewClick(View view) {
        // Runs for every click, including box toggles, not only on confirm.
        LiveRoomUtil.resetStateFlag();
        switch (view.getId()) {
            case R.id.ll_check_box:
                checked = !checked;
                check_box.setChecked(checked, true);
                break;
            case R.id.rb_sure:
                if (check_box.isChecked()) {
                    if("1".equals(luckType)){
                        AppPreferences common = new AppPreferences(AppPreferences.common);
                        common.putBoolean("is_show_luck", false);
                    }else if("2".equals(luckType)){
                        AppPreferences common = new AppPreferences(AppPreferences.common);
                        common.putBoolean("is_show_luck_sign", false);
                    }
                }
                // Dismiss comes before the listener, so onSure runs after the dialog has started
                // closing.
                dismiss();
                if(sureListener != null){
                    sureListener.onSure();
                }
                break;
            default:
        }
    }

    public void setSureListener(OnSureListener sureListener) {
        this.sureListener = sureListener;
    }

    public interface OnSureListener {
        void onSure();
    }

    @Override
    public void onDismissed(boolean isBackPressed) {
        // On back press the tick is saved just as confirm saves it; for other dismissals this
        // method only resets the state flag.
        super.onDismissed(isBackPressed);
        LiveRoomUtil.resetStateFlag();
        if(isBackPressed){
            if (check_box.isChecked()) {
                if("1".equals(luckType)){
                    AppPreferences common = new AppPreferences(AppPreferences.common);
                    common.putBoolean("is_show_luck", false);
                }else if("2".equals(luckType)){
                    AppPreferences common = new AppPreferences(AppPreferences.common);
                    common.putBoolean("is_show_luck_sign", false);
                }
            }
        }
    }

}
