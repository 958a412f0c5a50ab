/*
 * Shows a centered confirmation dialog for one user profile, with a head image, a heart image, a
 * nickname, a signature and either an age button or a management button. Callers chain the setters
 * to fill fields and then call show; onCreate sizes the window and inflates the layout, and
 * initViews copies those fields into the views. Setters called after the dialog is created
 * therefore change nothing on screen. Taps on the cancel text or the sure layout go to the
 * listener as CLOSE or COMMIT, and the dialog never dismisses itself, so the listener has to.
 */
package com.mitera.lvzhou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.zhiya.R;

import unnamed.ImageLoader2;
import unnamed.LiveRoomUtil;
import unnamed.StringUtils2;

/**
 * 桃花运的确认弹框
 */

public class CustomHeartDialog  extends Dialog implements View.OnClickListener {
    public TextView cancelView,sureView ;
    public RoundButton manageButton,ladyAgeButton ;
    public LinearLayout sureLayout ;
    public ImageView     headImage,heartImage ;
    public RelativeLayout headLayout ;
    public TextView nicknameView,signView ;
    public OnDialogClickListener listener ;
    /**
     * Values stored by the chained setters and applied only in initViews; a null or empty value
     * leaves the layout's own text in place.
     */
    public String cancelText,sureText,nickname,sign,headUrl,heartUrl,buttonText;
    /**
     * Picks which round button initViews shows: true shows ladyAgeButton and hides manageButton,
     * false does the reverse.
     */
    public boolean isLady ;
    public Context context ;

    public enum ENUM_CLICK_TYPE {
        CLOSE, COMMIT
    }
    public interface OnDialogClickListener {
        void onDialogClick(Dialog dialog, ENUM_CLICK_TYPE which) ;
    }

    /**
     * Only stores the context and listener, because views exist only after onCreate; with a null
     * listener both clicks do nothing.
     */
    public CustomHeartDialog(Context context, int themeResId, OnDialogClickListener listener) {
        super(context, themeResId);
        this.context = context ;
        this.listener = listener ;
    }

    /**
     * Each setter returns this so calls can be chained before show.
     */
    public CustomHeartDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this ;
    }

    public CustomHeartDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this ;
    }

    public CustomHeartDialog setNickname(String nickname) {
        this.nickname = nickname;
        return this ;
    }

    public CustomHeartDialog setSign(String sign) {
        this.sign = sign;
        return this ;
    }

    public CustomHeartDialog setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        return this ;
    }

    public CustomHeartDialog setHeartUrl(String heartUrl) {
        this.heartUrl = heartUrl;
        return this ;
    }

    public CustomHeartDialog setLady(boolean lady) {
        isLady = lady;
        return this ;
    }

    public CustomHeartDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this ;
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initViews reach here, and neither branch dismisses the
        // dialog.
        switch (v.getId()){
            case  R.id.tv_cancel:
                if (this.listener != null)
                    this.listener.onDialogClick(this, ENUM_CLICK_TYPE.CLOSE);
                break;
            case  R.id.ll_sure:
                if (this.listener != null)
                    this.listener.onDialogClick(this, ENUM_CLICK_TYPE.COMMIT);
                break ;
         }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        this.requestWindowFeature(1);
        Window window = this.getWindow();
        if (window != null) {
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Window takes 82% of screen width and 63% of height; on a 1080x2340 screen that is
            // (int)(1080*0.82)=885 by (int)(2340*0.63)=1474 pixels.
            lp.width = (int) ((double) this.getContext().getResources().getDisplayMetrics().widthPixels * 0.82D);
            lp.height = (int) ((double) this.getContext().getResources().getDisplayMetrics().heightPixels * 0.63D);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // The transparent drawable set on the next line is the one that stays, so only the
            // inflated layout draws the visible area.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setContentView(R.layout.lvzhou_custom_heartdialog);
        this.setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        // Any exception while binding or filling views is only printed, and the dialog stays up
        // showing whatever was set before the failure.
        try {
            headLayout = (RelativeLayout) findViewById(R.id.rl_head);
            headImage = (ImageView) findViewById(R.id.iv_head);
            heartImage = (ImageView) findViewById(R.id.iv_heart);
            nicknameView = (TextView) findViewById(R.id.tv_nichen);
            signView = (TextView) findViewById(R.id.tv_sign);
            cancelView = (TextView) findViewById(R.id.tv_cancel);
            sureView = (TextView) findViewById(R.id.tv_sure);
            ladyAgeButton = (RoundButton) findViewById(R.id.rb_ladyage);
            manageButton = (RoundButton) findViewById(R.id.rb_manage);
            sureLayout = (LinearLayout) findViewById(R.id.ll_sure);
            cancelView.setOnClickListener(this);
            sureLayout.setOnClickListener(this);
            // Runs after the false set in onCreate and overrides it, so touching outside does
            // cancel the dialog.
            setCanceledOnTouchOutside(true);
            // The literal string "null" counts as empty, so a URL built by appending a null value
            // gets the default round image; both paths pass the same 12.
            if (!TextUtils.isEmpty(headUrl) && !"null".equals(headUrl)) {
                ImageLoader2.loadRoundImage(headUrl, headImage, 12);
            } else {
                ImageLoader2.loadDefaultRoundImage(headImage, 12);
            }
            if (!TextUtils.isEmpty(heartUrl)) {
                LiveRoomUtil.loadImageSkipMemory(heartUrl, heartImage);
            }
            if (!TextUtils.isEmpty(nickname)) {
                nicknameView.setText(nickname);
            }
            if (!TextUtils.isEmpty(sign)) {
                signView.setText(sign);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
            if (!TextUtils.isEmpty(sureText)) {
                sureView.setText(sureText);
            }
            // An empty or "0" buttonText keeps the layout's button text; for example isLady true
            // with "23" shows 23 on ladyAgeButton and hides manageButton.
            if (isLady){
                ladyAgeButton.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(buttonText) && !"0".equals(buttonText))
                    ladyAgeButton.setText(buttonText);
            }else {
                ladyAgeButton.setVisibility(View.GONE);
                manageButton.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(buttonText) && !"0".equals(buttonText))
                    manageButton.setText(buttonText);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
