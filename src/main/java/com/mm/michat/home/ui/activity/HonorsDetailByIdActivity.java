/*
 * Shows a single honor. getIntentData reads the "userid" and "honorid" extras, and initView either
 * closes the screen with a toast when one of them is missing or adds one HonorsDetailFragment to
 * layout_honors_fragment. The only click handled is the back arrow, which finishes the activity.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;

import unnamed.CacheUtils;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils2;
import android.support.v4.app.FragmentTransaction;

//成就详情，只展示一个成就
public class HonorsDetailByIdActivity extends GiftBaseActivity {
    /**
     * Tag under which the single fragment is added to the fragment manager.
     */
    public static final String FRAGMENT_TAG = "base_center_dialog";
    public String userId;
    public String honorId;
    public Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_honorsdetail_onefragment;
    }

    @Override
    public void initView() {
        StatusBarHelper.init(this);
        // honorId is checked first, so with both extras missing the toast reads "数据有误"; the return
        // keeps the fragment from being added after finish.
        if (TextUtils.isEmpty(honorId)) {
            ToastUtils2.sendCenterMessage("数据有误");
            finish();
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            ToastUtils2.sendCenterMessage("用户数据为空");
            finish();
            return;
        }
        // Any exception while creating or committing the fragment is only printed, which leaves
        // the screen without content.
        try {
            // Unlike the pager screen, this passes no honor object and passes the honor id
            // instead.
            HonorsDetailFragment fragment = HonorsDetailFragment.newInstance(null, userId, honorId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.layout_honors_fragment, fragment, FRAGMENT_TAG);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
        honorId = getIntent().getStringExtra("honorid");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        CacheUtils.onActivityStop(this);
    }

    @OnClick(R.id.iv_title_goback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                finish();
                break;
        }
    }
}
