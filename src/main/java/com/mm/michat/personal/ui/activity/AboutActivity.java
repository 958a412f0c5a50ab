/*
 * Shows the app name and installed version, and wires five rows to actions. initView fills the
 * title bar and texts and registers this activity as the click listener for every row. initData
 * starts an upgrade fetch whose callback later sets either upgrade or upgradeCheckFailed, and
 * onClick reads those two fields, so a tap on the version row before the callback returns reports
 * the app as already up to date. The web and chat targets are read from AppPreferences at tap
 * time.
 */
package com.mm.michat.personal.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import unnamed.AppPreferences;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.Navigator;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

/**
 * About the app: its version, the help page, the version check, customer service and the user
 * agreement and privacy policy pages.
 */
public class AboutActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_versionname)
    public TextView tvVersionname;
    @BindView(R.id.stv_userhelp)
    public SuperTextView stvUserhelp;
    @BindView(R.id.stv_checkversion)
    public SuperTextView stvCheckversion;
    @BindView(R.id.rb_lianxikefu)
    public RoundButton rbLianxikefu;
    @BindView(R.id.tv_companyname)
    public TextView tvCompanyname;
    @BindView(R.id.tv_bianhao)
    public TextView tvBianhao;
    @BindView(R.id.stv_useragreement)
    public SuperTextView stvUseragreement;
    @BindView(R.id.stv_privacypolicy)
    public SuperTextView stvPrivacypolicy;
    @BindView(R.id.app_name)
    public TextView appName;
    @BindView(R.id.stv_lvzhou_privacypolicy)
    public SuperTextView stvLvzhouPrivacypolicy;
    @BindView(R.id.stv_lvzhou_server)
    public SuperTextView stvLvzhouServer;

    /**
     * Filled only by a non-null success in initData; while it stays null, onClick treats the app
     * as having no upgrade.
     */
    public Upgrade upgrade;
    /**
     * Set by any failure code except -900, and read only when upgrade is null.
     */
    public boolean upgradeCheckFailed = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's layout; every view used in initView and
        // onClick comes from them.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("关于我们", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        appName.setText(getResources().getString(R.string.app_name));
        try {
            // Prefixes "V" to versionName, e.g. 1.0 becomes V1.0; if the package lookup fails the
            // label is left blank instead.
            tvVersionname.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersionname.setText("");
        }
        // The help row shows only when the server gave a help page.
        String helpsUrl = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("helps_url", "");
        stvUserhelp.setVisibility(StringUtils2.isEmpty(helpsUrl) ? View.GONE : View.VISIBLE);
        // The two extra policy rows are hidden here and never get a click listener.
        stvLvzhouPrivacypolicy.setVisibility(View.GONE);
        stvLvzhouServer.setVisibility(View.GONE);
        // All five rows share one onClick, which picks the action by view id.
        stvUserhelp.setOnClickListener(this);
        stvCheckversion.setOnClickListener(this);
        rbLianxikefu.setOnClickListener(this);
        stvUseragreement.setOnClickListener(this);
        stvPrivacypolicy.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The answer arrives later through the callback, so onClick has to cope with neither field
        // being set yet.
        new SettingApi().fetchUpgrade(new HttpCallback2<Upgrade>() {
            @Override
            public void onSuccess(Upgrade result) {
                // A null success changes nothing, so the version row still shows the up-to-date
                // toast.
                if (result != null) {
                    upgrade = result;
                }
            }

            @Override
            public void onFail(int code, String reason) {
                // A failure with code -900 does not set the flag, so the version row then also
                // shows the up-to-date toast.
                if (code != -900) {
                    upgradeCheckFailed = true;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_userhelp:
                // helps_url is read again at tap time, not cached from initView; the row is only
                // visible when it was non-empty then.
                DeepLinkHandler.handleUrl(new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("helps_url", ""), this);
                break;
            case R.id.stv_checkversion:
                // Same answer as the settings page: the upgrade dialog, or why there is none.
                if (upgrade != null) {
                    // A stored upgrade is checked first; only without one do the failure toast and
                    // then the up-to-date toast apply.
                    new UpGradeDialog(upgrade).show(getSupportFragmentManager());
                } else if (upgradeCheckFailed) {
                    ToastUtils2.showShortToastCenter(this, "网络访问失败");
                } else {
                    ToastUtils2.showShortToastCenter(this, "已是最新版本");
                }
                break;
            case R.id.rb_lianxikefu:
                String systemuserid = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");
                if (!StringUtils2.isEmpty(systemuserid)) {
                    DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemuserid, this);
                }
                break;
            case R.id.stv_useragreement:
                // The agreement and privacy links come from the common preferences, unlike
                // helps_url, which is read from sysSetting.
                openPage("用户协议", "protocol_url");
                break;
            case R.id.stv_privacypolicy:
                openPage("隐私政策", "privacy_policy_url");
                break;
        }
    }

    /**
     * Looks up key in the common preferences and opens that URL in a web page headed by title; an
     * empty value makes the tap do nothing.
     */
    private void openPage(String title, String key) {
        String url = new AppPreferences(AppPreferences.common).getStringWithDefault(key, "");
        if (!StringUtils2.isEmpty(url)) {
            Navigator.openWebPage("", title, url, this, "");
        }
    }
}
