/*
 * Takes every text in initView from the static liveType: 1 gives the blind date wording and any
 * other value the live wording. The main button opens the tab chosen by the same test and closes
 * the screen, while the cancel text and the back icon only close it. Because liveType is static,
 * its value stays in place after this screen closes, until a caller sets it again.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.Navigator2;

/**
 * The result of an application that passed review: going live (liveType 0) or blind dates as a
 * matchmaker (1). The button opens the tab where that starts.
 */
public class AnchorAuthResultActivity extends MichatBaseActivity {

    /**
     * Set by the menu that opens this screen, before it opens.
     */
    public static int liveType = 0;

    @BindView(R.id.tv_content_title)
    public TextView tv_content_title;
    @BindView(R.id.tv_content_remark)
    public TextView tv_content_remark;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rb_btn)
    public RoundButton rb_btn;
    @BindView(R.id.rb_btn_cancel)
    public TextView rb_btn_cancel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_anchor_auth_result;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up the @OnClick handler below.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Only exactly 1 selects the blind date texts; 0 and any other value fall through to the
        // live texts.
        if (liveType == 1) {
            tv_title.setText("相亲认证");
            tv_content_title.setText("恭喜你，相亲认证已通过");
            tv_content_remark.setText("现在可以开始相亲了");
            rb_btn.setText("去相亲");
        } else {
            tv_title.setText("直播认证");
            tv_content_title.setText("恭喜你，直播认证已通过");
            tv_content_remark.setText("现在可以开始直播了");
            rb_btn.setText("去直播");
        }
        rb_btn_cancel.setText("稍后再说");
    }

    @Override
    public void initData() {

    }

    /**
     * iv_back has no field but is still bound here by id along with the two buttons.
     */
    @OnClick({R.id.rb_btn, R.id.rb_btn_cancel, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_btn:
                // The tab key is "first" for liveType 1 and "live" otherwise, the same test that
                // picked the texts in initView.
                Navigator2.openTab(this, liveType == 1 ? "first" : "live");
                finish();
                break;
            case R.id.rb_btn_cancel:
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
