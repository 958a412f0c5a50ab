/*
 * Shows the user's fan medals. One request fills a non-scrolling list of watchman rows, the
 * auto-wear switch, the title bar action and a WebView of medal rules. initView sets up the title
 * bar, builds the list and starts loadData. The success callback is what sets medalDescribeUrl,
 * medalLevelListUrl, medalName, anchorStatus and autoWear, so any click that reads those fields
 * sees their defaults until it returns. Tapping a row's state view or the auto-wear row sends one
 * request, and local state changes only when the reply has error code 0.
 */
package com.mm.michat.zego.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.MineMedalEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserSession;
import unnamed.MineMedalAdapter;
import unnamed.ToastUtils2;
import unnamed.BaseAdapter2;
import unnamed.HttpCallback2;
import unnamed.LiveRoomUtil;
import unnamed.Navigator;
import unnamed.LiveApi;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.BaseResponse;
import unnamed.StatusBarUtil;

public class MineMedalActivity extends MichatBaseActivity {
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.sb_auto)
    public SwitchButton sb_auto;
    @BindView(R.id.rb_medal_list)
    public RoundButton rb_medal_list;

    public MineMedalAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps the same list object, and click positions index straight into it.
     */
    public List<MineMedalEntity.DataBean.WatchmanBean> watchmanList = new ArrayList<>();
    /**
     * Default page for the medal rules WebView; the server's medal_describe_url replaces it when
     * that value is non-empty.
     */
    public String medalDescribeUrl = "http://web.example:8009/clientpage/medal_message_info.php";
    public int anchorStatus; // 我的勋章中，用户是否是主播
    public String medalName; // 我的勋章中，获取的勋章名称
    public boolean autoWear; // 我的勋章中，是否自动佩戴
    public String medalLevelListUrl; // 勋章等级列表链接
    /**
     * Rebuilt on each loadWebView call, so the credential headers follow the host check on the
     * current URL.
     */
    public Map<String, String> headers;

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_medal;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);

        titleBar.setCenterText("我的勋章", R.color.text_ff333333);
        titleBar.setLeftImage(R.drawable.icon_back_black);

        titleBar.setTitleBarCall(this);

        initRecycler();
        loadData();
    }

    private void initRecycler() {
        // Vertical list whose own vertical scrolling is turned off by the override below.
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new MineMedalAdapter(R.layout.item_mine_medal, watchmanList);
        // The EasyRecyclerView empty view is reused: its image is hidden and only the text is
        // shown.
        View empty_view = recycler_view.getEmptyView();
        ImageView iv_empty = empty_view.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        TextView tv_empty = empty_view.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据");
        // Attaches the adapter with a progress state; loadData then switches between progress,
        // list and empty views.
        recycler_view.setAdapterWithProgress(adapter);

        adapter.setOnItemChildClickListener(new BaseAdapter2.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 baseAdapter, View view, int i) {
                MineMedalEntity.DataBean.WatchmanBean anchor_info = watchmanList.get(i);
                String is_wear_medal = anchor_info.getWear_medal();

                if (view.getId() == R.id.ll_state) {
                    if(TextUtils.isEmpty(anchor_info.getMedal_name())) {
                        ToastUtils2.sendPlainMessage("主播暂未申请粉丝勋章");
                        return;
                    }
                    // Sends the opposite flag: "0" becomes "1", and any other value, including
                    // null, becomes "0". If the row's anchor has no medal name, the toast above
                    // returns before any request is sent.
                    updateWearMedal(i, anchor_info.getWatchmanid(), "0".equals(is_wear_medal) ? "1" : "0");
                }
            }
        });
    }

    /**
     * NewApi is suppressed because setMixedContentMode is only reached behind the SDK check below.
     */
    @SuppressLint("NewApi")
    private void loadWebView() {
        headers = new HashMap<>();
        if (ApiHosts.isApiHost(medalDescribeUrl)) {//用户凭证只发给应用自己的接口域名
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }

        WebSettings settings = web_view.getSettings();

        settings.setUserAgentString(ApiHelper.buildUserAgent());
        // Wide viewport together with overview mode fits the page's width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            settings.setDomStorageEnabled(true);
            // Mixed content mode exists only from Lollipop on; compatibility mode lets an https
            // page load some http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // headers may be empty, and then the page loads without credentials.
        web_view.loadUrl(medalDescribeUrl, headers);
    }

    public void loadData() {
        // The progress state stays until one of the callbacks calls showRecycler.
        recycler_view.showProgress();
        LiveApi.getInstance().getMineMedal(new HttpCallback2<MineMedalEntity>() {
            @Override
            public void onSuccess(MineMedalEntity entity) {
                // Progress is cleared before the null check, so a null reply still leaves the
                // loading state.
                recycler_view.showRecycler();
                if (entity == null || adapter == null) return;

                MineMedalEntity.DataBean data = entity.getData();

                // The server URL must be stored before loadWebView runs, because that method
                // builds the credential headers from medalDescribeUrl. Each successful load
                // reloads the page.
                String medal_describe_url = data.getMedal_describe_url();
                if (!TextUtils.isEmpty(medal_describe_url)) {
                    medalDescribeUrl = medal_describe_url;
                }
                loadWebView();

                List<MineMedalEntity.DataBean.WatchmanBean> watchman = data.getWatchman();
                // A null or empty list shows the empty view and does not clear rows already in
                // watchmanList.
                if (watchman == null || watchman.size() == 0) {
                    recycler_view.showEmpty();
                } else {
                    watchmanList.clear();
                    watchmanList.addAll(watchman);
                    adapter.notifyDataSetChanged();
                }

                String auth_wear_medal = data.getAuth_wear_medal();
                // Only the exact string "1" turns the switch on; null or any other value leaves it
                // off.
                autoWear = "1".equals(auth_wear_medal);
                sb_auto.setChecked(autoWear);

                // May be stored as null here; the medal list button passes whatever value is
                // stored.
                medalLevelListUrl = data.getMedal_level_list_url();

                String medal_name = data.getMedal_name();
                // An empty name keeps the previous medalName.
                if (!TextUtils.isEmpty(medal_name)) {
                    medalName = medal_name;
                }

                anchorStatus = data.getIs_live();
                // Any non-zero is_live makes the right action read "modify medal"; zero makes it
                // read "apply for medal". right_1_click splits on the same value.
                if (anchorStatus != 0) {
                    titleBar.setRightText("修改勋章", R.color.TextColorPrimary3);
                } else {
                    titleBar.setRightText("勋章申请", R.color.TextColorPrimary3);
                }
                // If the first bar view is a TextView, its text size is set to 12 after the right
                // text is placed.
                View left1 = titleBar.getBarView(BarOrder.First);
                if (left1 instanceof TextView) {
                    ((TextView) left1).setTextSize(12);
                }
            }

            @Override
            public void onFail(int i, String s) {
                // Failure only ends the progress state; the list, switch, URLs and anchor status
                // keep their current values.
                recycler_view.showRecycler();
            }
        });
    }

    @OnClick({R.id.rb_medal_list, R.id.ll_auto})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_medal_list:
                // shouldAllowClick gates opening the page; medalLevelListUrl stays null until
                // loadData succeeds.
                if (LiveRoomUtil.shouldAllowClick()) {
                    Navigator.openWebPage("", "粉丝勋章", medalLevelListUrl,this,"");
                }
                break;
            case R.id.ll_auto:
                // The requested state is the opposite of the switch's current state; the switch is
                // set only when the reply arrives.
                boolean isChecked = sb_auto.isChecked();
                toggleAutoWear(!isChecked);
                break;
        }
    }

    @Override
    public void right_1_click() {
        // anchorStatus is also 0 before loadData returns, so an early tap shows the apply prompt.
        if (anchorStatus == 0) {
            showCenterTips("你还不是主播\n请先申请主播", "立即申请", "我知道了", new CenterTipsDialog.OnTipsClickListener() {
                @Override
                public void onSure() {
                    Navigator.openApplyAnchor(MineMedalActivity.this);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            openFansMedal();
        }
    }

    private void openFansMedal() {
        Intent intent = new Intent(this, FansMedalActivity.class);
        // Passes the current medalName, which is null if the server never sent a non-empty name.
        intent.putExtra("fans_name", medalName);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the bound WebView after the activity's own teardown; the null check skips this
        // when no view was bound.
        if (web_view != null) {
            web_view.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired in onResume and onPause, so analytics times each span
        // when the page is visible.
        MobclickAgent.onPageStart(MineMedalActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MineMedalActivity.class.getSimpleName());
    }

    private void toggleAutoWear(final boolean checked) {
        LiveApi.getInstance().switchAutoWearMedal(new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                // Error code 0 stores the new state and sets the switch. Any other code sets the
                // switch to !checked, the state it had before the tap. A transport failure changes
                // nothing.
                if (entity.getErrorCode() == 0) {
                    ToastUtils2.sendPlainMessage("设置成功");
                    autoWear = checked;
                    sb_auto.setChecked(autoWear);
                } else {
                    sb_auto.setChecked(!checked);
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * 更新佩戴的勋章
     */
    private void updateWearMedal(final int position, String watchmanId, final String isWear) {
        LiveApi.getInstance().wearMedal(watchmanId, isWear, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                // On success only this row changes: its wear flag takes the sent value, its
                // progress time resets to 0, and just that item is redrawn. position is the index
                // captured at tap time.
                if (entity.getErrorCode() == 0) {
                    ToastUtils2.sendPlainMessage("0".equals(isWear) ? "取消成功" : "佩戴成功");
                    MineMedalEntity.DataBean.WatchmanBean watchmanBean = watchmanList.get(position);
                    watchmanBean.setWear_medal(isWear);
                    watchmanBean.setProgress_time(0);
                    adapter.notifyItemChanged(position);
                } else {
                    // Any other error code shows the server message and leaves the row unchanged.
                    ToastUtils2.sendPlainMessage(entity.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * Builds a CenterTipsDialog with a fixed title and the cancel button turned on, shows it with
     * the tag center_tips, and then attaches the listener. A null listener leaves none attached.
     */
    public void showCenterTips(String describe, String sure, String cancel, CenterTipsDialog.OnTipsClickListener
            listener) {
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
        bundle.putString(CenterTipsDialog.DESCRIBE_KEY, describe);
        bundle.putBoolean(CenterTipsDialog.IS_NEED_CANCEL_KEY, true);
        bundle.putString(CenterTipsDialog.SURE_TEXT_KEY, sure);
        bundle.putString(CenterTipsDialog.CANCEL_TEXT_KEY, cancel);
        CenterTipsDialog fragment = new CenterTipsDialog();
        fragment.setArguments(bundle);
        fragment.show(this.getSupportFragmentManager(), "center_tips");
        if (listener != null) {
            fragment.setListener(listener);
        }
    }
}
