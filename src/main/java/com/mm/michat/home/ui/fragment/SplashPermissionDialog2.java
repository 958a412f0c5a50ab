/*
 * Centered dialog listing the permissions the app still lacks and the settings path where they can
 * be granted. onCreateView checks the phone-state and external-storage permission groups from
 * MichatBaseActivity through PermissionUtil, and shows a row only for a group not yet granted. The
 * confirm, cancel and close views get the listeners passed to the two-argument constructor.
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
import butterknife.Unbinder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.PermissionUtil;

@SuppressLint("ValidFragment")
public class SplashPermissionDialog2 extends BaseCenterDialog {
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
    @BindView(R.id.rv_readphone)
    public SuperTextView rvReadphone;
    @BindView(R.id.tv_writeex)
    public SuperTextView tvWriteex;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * No-argument constructor for framework re-creation; both listeners stay null.
     */
    public SplashPermissionDialog2() {
    }

    /**
     * Binds views; onCreateView binds again, and its unbinder is the one kept if it runs later.
     */
    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog2_splash_permission;
    }

    /**
     * No title bar, CenterDialog style, width ratio 0.7.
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
        // Each check decides whether its row is shown: a granted group hides the row, a missing
        // one shows it. For example, storage granted but phone state missing leaves only
        // rvReadphone visible.
        boolean phoned = PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.readPhoneStatePerms);
        boolean written = PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.writeExternalStoragePerms);
        if (phoned) {
            rvReadphone.setVisibility(View.GONE);
        } else {
            rvReadphone.setVisibility(View.VISIBLE);
        }
        if (written) {
            tvWriteex.setVisibility(View.GONE);
        } else {
            tvWriteex.setVisibility(View.VISIBLE);
        }
        // The title and the settings path (Settings, Apps, app name, Permissions) are built from
        // the app name at runtime.
        String appName = getResources().getString(R.string.appname);
        tvTitle.setText(appName + "需要下列权限才能正常使用");
        String content = "路径：设置-应用-" + appName + "-权限";
        tvContent.setText(content);
        // These are assigned unconditionally and this class has no @OnClick method, so with null
        // listeners these views get no click handling from this class. The close area shares the
        // cancel listener.
        confirmbutton.setOnClickListener(confirmListener);
        cancelbutton.setOnClickListener(cancelListener);
        layoutClose.setOnClickListener(cancelListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stores the listeners that onCreateView attaches; either may be null.
     */
    public SplashPermissionDialog2(View.OnClickListener confirmlistener, View.OnClickListener cancellistener) {
        this.confirmListener = confirmlistener;
        this.cancelListener = cancellistener;
    }
}
