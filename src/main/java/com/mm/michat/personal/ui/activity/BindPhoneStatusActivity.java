/*
 * Shows the phone number the account is bound to and lets the user start changing it. The number
 * comes in as the "bindedphone" intent extra and is shown in initView when it is non-empty. Later
 * numbers arrive as BindPhoneEvent posts on the default EventBus, which the activity joins in
 * onCreate and leaves in onDestroy, so the label can update while the screen stays open. The
 * change button opens the bind page in "change" mode, and the title bar's back image closes the
 * screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BindPhoneEvent;
import unnamed.Navigator2;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

public class BindPhoneStatusActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Number from the launching intent; it stays null when the extra is absent, and initView then
     * leaves the label as laid out.
     */
    public String bindedPhone;
    @BindView(R.id.bindedphonenumber)
    public TextView bindedphonenumber;
    @BindView(R.id.rb_changephonenumber)
    public RoundButton rbChangephonenumber;


    @Override
    public void getIntentData() {
        super.getIntentData();
        // getStringExtra returns null when the extra was never put, so the caller does not have to
        // supply it.
        bindedPhone = getIntent().getStringExtra("bindedphone");

    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_bindphonestatus;
    }

    @TargetApi(21)
    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("手机绑定",R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this );

        // Null and empty numbers are both skipped, so the label keeps its layout text.
        if (!StringUtils2.isEmpty(bindedPhone)){
            bindedphonenumber.setText("绑定的手机号："+bindedPhone);
        }

    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
        // Back image in the title bar: after the base handling, finish closes this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering lets onEventBus receive BindPhoneEvent posts. It is paired with the
        // unregister in onDestroy, because the default bus keeps registered subscribers reachable
        // and would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rb_changephonenumber)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_changephonenumber:
                // "change" is passed to Navigator2 as the page mode. No result is awaited here; a
                // new number reaches this screen through BindPhoneEvent instead.
                Navigator2.openBindPage(this,"change");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * MAIN delivery runs the handler on the UI thread whatever thread posted the event, which
     * setText on the label needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BindPhoneEvent event) {
        try {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip this
            // check and rely on the try block alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            // An event with an empty or null phone leaves the current label; a non-empty one
            // replaces it with a different prefix from the one set in initView.
            if (!StringUtils2.isEmpty(event.getPhone())){
                bindedphonenumber.setText("已绑定的手机号："+event.getPhone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
