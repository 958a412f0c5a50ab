/*
 * Centered dialog telling the user that the app, named from R.string.appname, needs storage and
 * device-info permissions. Callers may pass confirm and cancel listeners through the two-argument
 * constructor. When present, these take over the buttons and the close area; otherwise both
 * buttons only dismiss through onViewClicked. Layout, style and width come from the
 * BaseCenterDialog hooks.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.BaseCenterDialog;

@SuppressLint("ValidFragment")
public class SplashPermissionDialog extends BaseCenterDialog {
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_content)
    public AppCompatTextView tvContent;
    @BindView(R.id.cancelbutton)
    public AlxUrlRoundButton cancelbutton;
    @BindView(R.id.confirmbutton)
    public AlxUrlRoundButton confirmbutton;
    @BindView(R.id.layout_close)
    public LinearLayout layoutClose;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public SplashPermissionDialog() {
    }

    /**
     * The listeners are only stored here and are applied in onCreateView; either may be null.
     */
    public SplashPermissionDialog(View.OnClickListener confirmlistener, View.OnClickListener cancellistener) {
        this.confirmListener = confirmlistener;
        this.cancelListener = cancellistener;
    }
    /**
     * Both this method and onCreateView assign unbinder; whichever runs last is the one released
     * in onDestroyView.
     */
    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_splash_permission;
    }

    /**
     * Dialog without a title bar in the CenterDialog style, with its width set through
     * setWidthRatio(0.7).
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setWidthRatio(0.7);
    }

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The message is built from the app name at runtime instead of coming from the layout.
        String appName = getResources().getString(R.string.appname);
        String content=appName+"需要获取（存储空间）和（设备信息）权限，以保证功能的正常使用和良好体验";
        tvContent.setText(content);
        // These are set after ButterKnife.bind, so a passed listener replaces the @OnClick
        // handler of its view. The close area acts like cancel.
        if (confirmListener != null) confirmbutton.setOnClickListener(confirmListener);
        if (cancelListener != null) cancelbutton.setOnClickListener(cancelListener);
        if (cancelListener != null) layoutClose.setOnClickListener(cancelListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null)
            unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Default handler for both buttons: either one only dismisses the dialog. layoutClose has no
     * handler here, so it responds only when a cancel listener was passed.
     */
    @OnClick({R.id.cancelbutton, R.id.confirmbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelbutton:
                dismiss();
                break;
            case R.id.confirmbutton:
                dismiss();
                break;
        }
    }
}
