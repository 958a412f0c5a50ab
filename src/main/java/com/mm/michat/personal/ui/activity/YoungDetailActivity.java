/*
 * Shows whether youth mode is on and lists its description lines, as the entry point to turning it
 * on or off. initData asks UserApi for the status, and updateStatus fills the list, decrypts the
 * stored phone number and password, and switches texts and buttons on the status flag. The commit
 * button opens YoungPwdActivity with the current mode, phone and password, or sends the user to
 * phone binding when no phone is known. EventBus handlers keep phoneNumber current after a binding
 * and close this screen on any YoungModeEvent.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.AdolescentStatusBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppKeyConfig;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.BindPhoneEvent;
import unnamed.CryptoUtils;
import unnamed.HttpCallback2;
import unnamed.Navigator;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.YoungModeEvent;
import unnamed.Logger;
import unnamed.ActivityTaskManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YoungDetailActivity extends MichatBaseActivity {

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.tv_adolescenttitle)
    public TextView tvAdolescenttitle;
    @BindView(R.id.iv_adolescent)
    public ImageView ivAdolescent;
    @BindView(R.id.rl_statuspage)
    public RelativeLayout rlStatuspage;
    @BindView(R.id.rv_content)
    public EasyRecyclerView rvContent;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.tv_forgetpassword)
    public TextView tvForgetpassword;

    /**
     * Created in initView; updateStatus appends to it, so initView must have run before a status
     * response arrives or addAll throws on null.
     */
    public BaseRecyclerAdapter<String> adapter;
    public UserApi presenter = new UserApi();
    /**
     * Set by updateStatus from the server flag and passed to the password screen, which verifies
     * (to turn off) when true and sets a new password (to turn on) when false.
     */
    public boolean isAdolescentMode = false;
    public int statusBarHeight = 0;
    /**
     * Both start empty, so the isEmpty checks in onViewClicked treat "status not loaded yet" the
     * same as "no phone bound"; updateStatus fills them with decrypted values and a BindPhoneEvent
     * can replace phoneNumber.
     */
    public String phoneNumber = "", password = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_youngdetail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Requested before the layout is set so content draws under the status bar; initView then
        // sizes ivStatusbg to statusBarHeight to fill that strip.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the platform dimen is not found, hence the > 0 check
            // before reading it.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // A missing or zero-sized resource falls back to 20 dp, so the status strip never
            // collapses to nothing.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0f);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            // Any failure in the lookup gets the same 20 dp fallback instead of leaving the height
            // at 0.
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0f);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing transition uses these animations;
        // YoungPwdActivity finishes with the same pair.
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }

    @Override
    public void initData() {
        // Asynchronous; onFail does nothing, so on failure the list stays empty and the texts keep
        // their layout values.
        presenter.getAdolescentStatus(new HttpCallback2<AdolescentStatusBean>() {

            @Override
            public void onSuccess(AdolescentStatusBean bean) {
                // A null result is skipped, so updateStatus never has to handle a null bean.
                if (null != bean) {
                    updateStatus(bean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

    }

    public void updateStatus(AdolescentStatusBean bean) {

        // Null skips the list update; a non-null list is appended to whatever the adapter already
        // holds.
        ArrayList<String> list = bean.adolescentContent;// 青少年模式介绍

        if (list != null) {
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // An empty phone field leaves phoneNumber unchanged, so a number set earlier by
        // BindPhoneEvent is not wiped.
        if (!StringUtils2.isEmpty((CharSequence) bean.phonenumber)) {
            // Decrypted with the application key and the hex table from AppKeyConfig; the plain
            // value is what the password screen receives.
            String enDecryptPhone = CryptoUtils.decrypt(bean.phonenumber, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            phoneNumber = enDecryptPhone;
        }

        if (!StringUtils2.isEmpty((CharSequence) bean.password)) {
            String enDecryptPassword = CryptoUtils.decrypt(bean.password, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            password = enDecryptPassword;
        }

        // Only the exact string "1" counts as on; null, empty or any other value shows the off
        // state, and the isEmpty check runs first so equals is never called on null.
        if (!StringUtils2.isEmpty((CharSequence) bean.isAdolescentStatus) && bean.isAdolescentStatus.equals("1")) {// 开启

            isAdolescentMode = true;
            rlStatuspage.setVisibility(View.VISIBLE);
            tvAdolescenttitle.setText("青少年模式已开启");
            tvCommit.setText("关闭青少年模式");
            tvForgetpassword.setVisibility(View.VISIBLE);
            // The forgot-password link is shown only in the on state; the off branch uses
            // INVISIBLE, so the link keeps its space in the layout.
            tvForgetpassword.setText("忘记密码？");

        } else {// 关闭
            isAdolescentMode = false;
            rlStatuspage.setVisibility(View.VISIBLE);
            tvAdolescenttitle.setText("青少年模式未开启");
            tvCommit.setText("开启青少年模式");
            tvForgetpassword.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this, true);

        // LinearLayout params mean ivStatusbg must sit in a LinearLayout; its height equals the
        // status bar height computed in beforeCreate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        setImmersive(getResources().getColor(R.color.transparent0), false);

        ((GradientDrawable) tvCommit.getBackground()).setColor(getResources().getColor(R.color.colorPrimary));

        adapter = new BaseRecyclerAdapter<String>(this) {
            @Override
            public BaseViewHolder2<String> createItemHolder(ViewGroup parent, int viewType) {
                // Every row, whatever its viewType, is an AdolescentContentHolder showing one
                // description line.
                return new AdolescentContentHolder(parent);
            }
        };
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        rvContent.setLayoutManager(linearLayoutManagerWrapper);
        // Adds 16 dp of spacing between description rows.
        rvContent.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 16.0f)));

        rvContent.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before registering, so an event delivered right away finds the fields
        // set.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it the bus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新绑定的手机号
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BindPhoneEvent event) {
        try {
            // Events arriving while the activity is finishing or destroyed are dropped; below API
            // 17 the check is skipped and the event is handled.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    && (isFinishing() || isDestroyed())) {
                return;
            }

            // An empty number in the event is ignored, so a known number is never cleared by it.
            if (!StringUtils2.isEmpty((CharSequence) event.getPhoneNumber())) {
                phoneNumber = event.getPhoneNumber();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYoungModeEventBus(YoungModeEvent event) {
        try {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    && (isFinishing() || isDestroyed())) {
                return;
            }

            // Closes on any YoungModeEvent regardless of its value, so when the password screen
            // changes the mode this screen closes too and the status is fetched anew next time it
            // opens.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_topback, R.id.tv_commit, R.id.tv_forgetpassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_commit:

                // The password flow needs a bound phone; without one the user is routed to binding
                // first.
                if (!StringUtils2.isEmpty((CharSequence) phoneNumber)) {// 存在手机号

                    // Passes the decrypted password read from the status response.
                    Navigator.startYoungPwd(this, isAdolescentMode, phoneNumber, password);
                    overridePendingTransition(R.anim.right, R.anim.left);

                } else {
                    // Uses the top activity from ActivityTaskManager as the context for the deep
                    // link rather than this activity.
                    DeepLinkHandler.handleUrl("in://bindmobile?type=detailpwd", ActivityTaskManager.getInstance().getTopContext()); // 手机号不存在
                }

                break;
            case R.id.tv_forgetpassword:

                if (!StringUtils2.isEmpty((CharSequence) phoneNumber)) {// 存在手机号
                    // Password recovery also needs a phone; otherwise a centered toast asks the
                    // user to bind one first.
                    Navigator.startFindPassword(YoungDetailActivity.this, phoneNumber);
                } else {
                    ToastUtils2.showShortToastCenter(this, "请先绑定手机");
                }

                break;
        }
    }

    /**
     * 青少年模式展示内容
     */
    public class AdolescentContentHolder extends BaseViewHolder2<String> {

        /**
         * Looked up once in the constructor and reused on each bind.
         */
        public TextView contentView;

        public AdolescentContentHolder(ViewGroup parent) {
            super(parent, R.layout.item_adolescentcontent);
            // tv_content is looked up inside the item_adolescentcontent row layout.
            contentView = (TextView) findView(R.id.tv_content);
        }

        @Override
        public void bind(String content) {
            super.bind(content);
            // super.bind runs first, then the row shows the raw description string.
            contentView.setText(content);
        }
    }
}
