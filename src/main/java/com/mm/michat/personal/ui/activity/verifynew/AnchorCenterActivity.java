/*
 * Shows the signed-in user's center screen: head image, nickname, status labels and a grouped menu
 * list. initView first shows the stored head photo, then loadAuthCenterData calls
 * UserApi.getSelfInfo. On success it saves certification values to UserSession and hands the bean
 * to bindAuthCenterData, which fills the views and flattens the menu groups into the adapter.
 * RefreshEvent2, EventMessage and IntValue events call scheduleRefresh, which reloads after a 1200
 * ms delay. FaceAuthOkEvent only swaps the head image. headUrl is shared by these paths so the
 * same URL is not loaded twice.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.adapter.SettingListViewHolder;
import com.mm.michat.personal.model.SettingListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.EventMessage;
import unnamed.FaceAuthOkEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.IntValue;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.RefreshEvent2;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserInfoBean;
import unnamed.UserSession;
import unnamed.ClickFilter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnchorCenterActivity extends MichatBaseActivity {
    /**
     * Built in initView and filled by bindAuthCenterData. It is set on recyclerView only once a
     * non-empty flattened menu list exists.
     */
    public BaseRecyclerAdapter<SettingListBean.SettingMenuBean> adapter;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.iv_head)
    public CircleImageView iv_head;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Flattened menu items from the last successful bind, in display order, with index set to each
     * item's position.
     */
    public List<SettingListBean.SettingMenuBean> settingMenus;

    @BindView(R.id.tv_headstate_small)
    public TextView tv_headstate_small;

    @BindView(R.id.tv_nickname)
    public TextView tv_nickname;

    @BindView(R.id.tv_privilege)
    public TextView tv_privilege;

    @BindView(R.id.tv_state_hongniang)
    public TextView tv_state_hongniang;

    @BindView(R.id.tv_state_live)
    public TextView tv_state_live;

    @BindView(R.id.tv_state_realname)
    public TextView tv_state_realname;
    /**
     * Holds the isCertified value from the last successful response; it starts as "0" until then.
     */
    public String userId = "0";
    /**
     * URL currently shown in iv_head. It is compared before each image load so an unchanged URL is
     * not loaded again.
     */
    public String headUrl;
    public UserApi dataModel = new UserApi();

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_anchorcenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep the two calls matched.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // The list adapter is created here, but it is only attached to recyclerView in
        // bindAuthCenterData, after the first non-empty menu response.
        StatusBarHelper.applyStatusBar(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        this.recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.showRecycler();
        this.adapter = new BaseRecyclerAdapter<SettingListBean.SettingMenuBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new SettingListViewHolder(parent, AnchorCenterActivity.this, null, 0);
            }
        };
        // The old head photo takes precedence, and the current one is used only when it is empty,
        // so an image appears before the network reply.
        this.headUrl = UserSession.getOldHeadpho();
        if (TextUtils.isEmpty(this.headUrl)) {
            this.headUrl = UserSession.getHeadpho();
        }
        loadHeadImage(this.iv_head, this.headUrl);
        loadAuthCenterData();
    }

    /**
     * Static entry used by the delayed Runnable in scheduleRefresh to start a reload.
     */
    public static void refreshData(AnchorCenterActivity activity) {
        activity.loadAuthCenterData();
    }

    /**
     * reasonCode is only logged: 1 for RefreshEvent2, 2 for EventMessage, 3 for IntValue. If
     * ClickFilter.isWithinInterval(600) returns true, the call is logged as a repeat and dropped.
     */
    private void scheduleRefresh(final int reasonCode) {
        try {
            if (!ClickFilter.isWithinInterval(600)) {
                if (this.iv_head != null) {
                    Logger.logError("管理中心请求网络 index: " + reasonCode);
                    // Posting on iv_head runs the reload on the main thread after 1200 ms. If
                    // iv_head is null, no reload is scheduled.
                    this.iv_head.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnchorCenterActivity.refreshData(AnchorCenterActivity.this);
                        }
                    }, 1200L);
                    return;
                }
                return;
            }
            Logger.logError("管理中心请求网络，，，重复请求 index: " + reasonCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress view is shown first. Both onFail and a successful bind switch back to the list
     * with showRecycler.
     */
    private void loadAuthCenterData() {
        EasyRecyclerView easyRecyclerView = this.recyclerView;
        if (easyRecyclerView != null) {
            easyRecyclerView.showProgress();
        }
        // Session values are written before bindAuthCenterData runs, so views and UserSession
        // reflect the same response.
        this.dataModel.getSelfInfo(new HttpCallback2<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    try {
                        AnchorCenterActivity.this.userId = userInfoBean.isCertified;
                        // isCertified and verify are stored only when non-empty, so a blank
                        // field keeps the previously saved value.
                        if (!TextUtils.isEmpty(AnchorCenterActivity.this.userId)) {
                            UserSession.saveIsCertified(AnchorCenterActivity.this.userId);
                        }
                        if (!TextUtils.isEmpty(userInfoBean.verify)) {
                            UserSession.setVerifyAndSave(userInfoBean.verify);
                        }
                        AnchorCenterActivity.this.bindAuthCenterData(userInfoBean);
                        if (AnchorCenterActivity.this.recyclerView != null) {
                            AnchorCenterActivity.this.recyclerView.showRecycler();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                // For example, an errMsg containing "UnknownHostException" lowercases to a match
                // and is replaced with the network-error text before the toast.
                if (errMsg.toLowerCase().indexOf("unknownhost") > -1 || errMsg.toLowerCase().indexOf("connect") > -1) {
                    errMsg = "手机网络异常，请重试";
                    Logger.logError("getUserAuthCenterData, string:手机网络异常，请重试");
                }
                ToastUtils2.sendPlainMessage(errMsg);
                EasyRecyclerView easyRecyclerView = AnchorCenterActivity.this.recyclerView;
                if (easyRecyclerView != null) {
                    easyRecyclerView.showRecycler();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_head, R.id.tv_privilege})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_head) {
            Navigator2.openUserHome(this, UserSession.getUserid());
        } else if (id != R.id.tv_privilege) {
        } else {
            // The privilege label opens Navigator page 1.
            Navigator.openPage((Context) this, 1);
        }
    }

    public void bindAuthCenterData(UserInfoBean infoBean) {
        if (infoBean == null) {
            return;
        }
        // The image reloads only when the server URL differs from the one shown. The session
        // copies below are written on every bind.
        if (!TextUtils.equals(this.headUrl, infoBean.headPho)) {
            loadHeadImage(this.iv_head, infoBean.headPho);
            this.headUrl = infoBean.headPho;
        }
        UserSession.saveHeadpho(infoBean.headPho);
        UserSession.setHeadpho(infoBean.headPho);
        // Each status label is shown only when its flag equals the string "1". Any other value,
        // including null, hides it.
        if (TextUtils.equals("1", infoBean.isAnchor)) {
            this.tv_state_live.setVisibility(View.VISIBLE);
        } else {
            this.tv_state_live.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", infoBean.isHongniang)) {
            this.tv_state_hongniang.setVisibility(View.VISIBLE);
        } else {
            this.tv_state_hongniang.setVisibility(View.GONE);
        }
        if (TextUtils.equals("1", infoBean.verify)) {
            this.tv_headstate_small.setText("头像已认证");
        } else {
            this.tv_headstate_small.setText("头像未认证");
        }
        this.tv_headstate_small.setVisibility(View.VISIBLE);
        UserSession.saveAnchorStatus(infoBean.anchorStatus);
        if (!TextUtils.isEmpty(infoBean.verifyName)) {
            this.tv_state_realname.setText("" + infoBean.verifyName);
            this.tv_state_realname.setVisibility(View.VISIBLE);
        } else {
            this.tv_state_realname.setVisibility(View.GONE);
        }
        // With no nickname, the user number from the session is shown instead.
        if (!TextUtils.isEmpty(infoBean.nickname)) {
            this.tv_nickname.setText("" + infoBean.nickname);
        } else {
            this.tv_nickname.setText("" + UserSession.getUsernum());
        }
        // A null menus list leaves the list as it was. An empty one calls showEmpty().
        List<UserInfoBean.MenuItem2> menugroup = infoBean.menus;
        // If every group is null or has no items, settingMenus stays empty and the method returns
        // with the previous list unchanged.
        if (menugroup != null) {
            int groupSize = menugroup.size();
            if (groupSize > 0) {
                // Flatten the groups; the first item of each group carries the group title as its hint
                this.settingMenus = new ArrayList();
                // Example: groups A=[x,y] and B=[z] give x (tophint A), y, z (tophint B), with
                // index 0, 1 and 2.
                for (int groupIndex = 0; groupIndex < groupSize; groupIndex++) {
                    UserInfoBean.MenuItem2 group = infoBean.menus.get(groupIndex);
                    if (group != null && group.menu != null && group.menu.size() > 0) {
                        for (int i = 0; i < group.menu.size(); i++) {
                            SettingListBean.SettingMenuBean menuItem = group.menu.get(i);
                            if (menuItem != null) {
                                if (i == 0) {
                                    menuItem.tophint = group.title;
                                }
                                this.settingMenus.add(menuItem);
                            }
                        }
                    }
                }
                if (this.settingMenus.size() > 0) {
                    // The adapter is cleared before adding, so a repeated refresh replaces the
                    // list rather than appending to it.
                    this.adapter.clear();
                    for (int i = 0; i < this.settingMenus.size(); i++) {
                        this.settingMenus.get(i).index = i;
                    }
                    this.adapter.addAll(this.settingMenus);
                    this.recyclerView.setAdapter(this.adapter);
                    return;
                }
                return;
            }
            this.recyclerView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshEvent2 event2) {
        // isDestroyed is only checked on API 18 and above. On older devices the refresh always
        // proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        scheduleRefresh(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(EventMessage message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        scheduleRefresh(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(IntValue intValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        Logger.logError("管理中心收到AuthResultEvent广播" + (intValue != null ? intValue.value : -1));
        scheduleRefresh(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(FaceAuthOkEvent referEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Updates the head image only, with no network reload. Nothing happens if the event is
        // null or carries the URL already shown.
        if (referEvent != null && !TextUtils.equals(this.headUrl, referEvent.headUrl)) {
            loadHeadImage(this.iv_head, referEvent.headUrl);
            this.headUrl = referEvent.headUrl;
        }
    }

    public void loadHeadImage(ImageView imageView, String url) {
        try {
            // Loads as a bitmap with full disk caching and high priority, showing head_default
            // until it loads. Any exception is printed so a failed load does not end the screen.
            Glide.with(this).load(url).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
