/*
 * Offers an app update in a centered dialog built from an Upgrade record. initView fills in the
 * title and message and prepares an intent for DownloadService2 that carries the download URL. The
 * update button starts that service: at once on Wi-Fi, otherwise only after a confirm prompt.
 * Without an Upgrade the dialog closes as soon as its view is built.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.service.DownloadService2;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.utils.NetworkUtil;

import unnamed.AlertDialogBuilder2;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

@SuppressLint("ValidFragment")
public class UpGradeDialog extends BaseCenterDialog {


    @BindView(R.id.iv_upgrade_headpho)
    public CircleImageView ivUpgradeHeadpho;
    @BindView(R.id.tv_upgradetitle)
    public TextView tvUpgradetitle;
    @BindView(R.id.tv_upmessage)
    public TextView tvUpmessage;
    @BindView(R.id.rb_wait)
    public RoundButton rbWait;
    @BindView(R.id.rb_up)
    public RoundButton rbUp;
    @BindView(R.id.ll_upgrade)
    public LinearLayout llUpgrade;


    /**
     * Null when the empty constructor is used, which makes initView dismiss the dialog.
     */
    public Upgrade upgrade;
    public Unbinder unbinder;

    /**
     * Filled in initView with the URL extra and the target service; the click handlers rely on
     * that having run.
     */
    public Intent downloadIntent = new Intent();


    public UpGradeDialog() {}

    public UpGradeDialog(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_dialog_upgrade;
    }

    @Override
    public void initView(View view) {
        // Bound before the null check, so unbinder is set even when the dialog dismisses right
        // away.
        unbinder = ButterKnife.bind(this, view);
        if (upgrade == null) {
            Logger.logDebugWithTag("UpGradeDialog", new Object[]{"upgrade == null"});
            dismiss();
            return;
        } else {
            Logger.logDebugWithTag("UpGradeDialog", new Object[]{"upgrade bindView 不为空"});
            downloadIntent.putExtra("url", upgrade.url);
            downloadIntent.setClass(this.getContext(), DownloadService2.class);
            if (!StringUtils2.isEmpty((CharSequence) upgrade.title)) {
                tvUpgradetitle.setText(upgrade.title);
            }
            if (!StringUtils2.isEmpty((CharSequence) upgrade.message)) {
                tvUpmessage.setText(upgrade.message);
            }

        }
    }


    @OnClick({R.id.rb_wait, R.id.rb_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_wait:
                dismiss();
                break;
            case R.id.rb_up: {
                // On Wi-Fi the prompt is skipped; on other networks the user must confirm, and
                // choosing cancel closes this dialog too.
                if (NetworkUtil.isWifiConnected()) {
                    ToastUtils2.sendPlainMessage("正在后台下载更新");
                    // The service is started through the application instance before dismiss, so
                    // the download goes on after the dialog is gone.
                    MiChatApplication.getInstance().startService(downloadIntent);
                    dismiss();
                } else {
                    AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(getContext()).builder();
                    alertDialogBuilder2.setMsg("您当前未处于wifi状态下，是否确认下载更新?");
                    alertDialogBuilder2.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils2.sendPlainMessage("正在后台下载更新");
                            MiChatApplication.getInstance().startService(downloadIntent);
                            dismiss();
                        }
                    });
                    alertDialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                    alertDialogBuilder2.setCancelable(false);
                    alertDialogBuilder2.show();
                }
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
