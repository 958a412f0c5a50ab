/*
 * Shows a settings menu list fetched from the server and sends each toggle back to it.
 * beforeCreate measures the status bar, getIntentData reads the page type, and initView sizes the
 * status bar placeholder, builds the adapter and calls loadSettingData. Only when the page type is
 * 1 does loadSettingData request the list; a successful reply goes to showSettingList, which fills
 * the title, the "more" label and the rows. Row holders report a toggle through
 * settingChangeListener to dispatchSetting and then saveSetting, which posts it and, on success,
 * tells the row its new value. Three EventBus event types reload the list between the registration
 * in onCreate and the unregistration in onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.adapter.SettingListViewHolder;
import com.mm.michat.personal.model.SettingListBean;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.Callback2;
import unnamed.DeepLinkHandler;
import unnamed.EventMessage;
import unnamed.HttpCallback2;
import unnamed.IntValue;
import unnamed.ItemClickListener;
import unnamed.Logger;
import unnamed.PriceChangedEvent;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonSettingListActivity extends MichatBaseActivity {


    @BindView(R.id.iv_topback)
    public ImageView iv_topback;

    @BindView(R.id.tv_centertitle)
    public TextView tv_centertitle;

    @BindView(R.id.tv_more)
    public TextView tv_more;


    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Replaced by the reply's beanList on each successful load; if a null model arrives, the
     * previous list stays and is shown again.
     */
    public List<SettingListBean.SettingMenuBean> settingMenus;


    public BaseRecyclerAdapter<SettingListBean.SettingMenuBean> settingAdapter;
    /**
     * Used by saveSetting; loadSettingData makes its own local UserApi for the fetch.
     */
    public UserApi settingService = new UserApi();

    // 状态栏高度
    public int statusBarHeight = 0;

    // 页面类型，取自 intent 的 index，为 1 时加载列表数据
    public int listType = 0;

    /**
     * 点击“更多”时的跳转地址
     */
    public String moreUrl;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {

        // Lets content draw under the status bar; ivStatusbg, sized in initView to
        // statusBarHeight, fills that strip.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the system dimension is not found, so the size is read
            // only for a positive id.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Falls back to 20dp when the lookup gave nothing usable, so the placeholder never
            // ends up zero height.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            // Same 20dp fallback when reading the system resource throws.
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
        }

    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Defaults to 0 when the extra is missing; with any value other than 1, loadSettingData
        // shows the progress view but sends no request.
        listType = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);

        // The placeholder gets exactly the status bar's height, for example 20dp in px under the
        // fallback, and fills the width.
        LinearLayout.LayoutParams laparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(laparams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);


        // Each row holder gets settingChangeListener, so row toggles reach saveSetting; the
        // adapter is attached to the RecyclerView only later, in showSettingList.
        settingAdapter = new BaseRecyclerAdapter<SettingListBean.SettingMenuBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new SettingListViewHolder(parent, CommonSettingListActivity.this, settingChangeListener, 1);
            }
        };
        // With no item animator, reloading the list redraws rows without change animations.
        recyclerView.setItemAnimator(null);

        // Runs after settingAdapter is built, because showSettingList shows the empty view while
        // the adapter is still null.
        loadSettingData();


    }

    /**
     * 加载设置数据
     */
    private void loadSettingData() {
        try {
            // The progress view stays until showSettingList or onFail switches to the recycler or
            // empty view.
            recyclerView.showProgress();
            if (listType == 1) {
                UserApi settingService = new UserApi();
                settingService.getSettingList(new HttpCallback2<SettingListBean>() {
                    @Override
                    public void onSuccess(SettingListBean model) {
                        showSettingList(model);
                    }

                    @Override
                    public void onFail(int code, String string) {
                        // Case-insensitive match, so a message such as "java.net.ConnectException:
                        // failed to connect" becomes the network error text before the toast.
                        if (string.toLowerCase().indexOf("unknownhost") > -1 || string.toLowerCase().indexOf("connect") > -1) {
                            string = "手机网络异常，请重试";
                            Logger.logError("getUserAuthCenterData, string:" + string);
                        }
                        ToastUtils2.sendPlainMessage(string);

                        // The callback can fire after the activity is gone, hence the null check
                        // before switching to the empty view.
                        if (recyclerView != null) {
                            recyclerView.showEmpty();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_commonsettinglist;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; the registration that follows must be balanced by the
        // unregister in onDestroy so the onEventBus handlers stop firing.
        ButterKnife.bind(this);
        // 注册事件订阅
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消事件订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventMessage reloads the list on the main thread; from API 18 up, a finishing or
     * destroyed activity is skipped, while older versions always reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EventMessage message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        loadSettingData();
    }

    /**
     * The back arrow closes the page; "more" opens moreUrl through the deep link handler.
     */
    @OnClick({R.id.iv_topback, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_more:
                // Nothing happens while moreUrl is null or empty.
                if (TextUtils.isEmpty(moreUrl))
                    return;
                DeepLinkHandler.handleUrl(moreUrl, this);
                break;
        }
    }


    /**
     * Applies a fetched model: the header texts come first, then one of three outcomes: rows
     * shown, empty view for an empty list, or empty view when the adapter or list is null.
     */
    public void showSettingList(SettingListBean model) {
        try {
            if (model != null) {
                settingMenus = model.beanList;
                // The label is set and shown only for non-empty text; otherwise tv_more keeps its
                // layout state.
                if (!TextUtils.isEmpty(model.textMore)) {
                    tv_more.setText(model.textMore);
                    tv_more.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(model.title)) {
                    tv_centertitle.setText(model.title);
                    tv_centertitle.setVisibility(View.VISIBLE);
                }

            }

            if (settingAdapter != null && settingMenus != null) {
                int size = settingMenus.size();
                if (size > 0) {
                    // Clearing first makes a reload replace the rows instead of appending to them.
                    settingAdapter.clear();

                    // Stamps each bean with its position, for example three menus get indexes 0, 1
                    // and 2.
                    for (int i = 0; i < size; i++) {
                        settingMenus.get(i).index = i;
                    }
                    settingAdapter.setData(settingMenus);
                    // Attaching here means the list is bound only after the first non-empty reply;
                    // later reloads attach the same adapter again.
                    recyclerView.setAdapter(settingAdapter);
                    if (recyclerView != null) {
                        recyclerView.showRecycler();
                    }
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
            } else {
                if (recyclerView != null) {
                    recyclerView.showEmpty();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 内容列表Item点击处理
     */
    public Callback2 settingChangeListener = new Callback2() {

        // Only tags 0 and 1 are settings changes; the tag becomes the value string, key must be
        // the setting key String and value the row's ItemClickListener, or the casts throw.
        // Example: tag 1 with key "k" sends updateUserSetting("k", "1", listener).
        @Override
        public void onResult(int tag, Object key, Object value) {


            if (0 == tag || 1 == tag) {
                String valuecode = String.valueOf(tag);
                String keycode = (String) key;
                Logger.logDebug("去设置的值:" + keycode + "  value:" + valuecode);
                dispatchSetting(CommonSettingListActivity.this,
                        keycode, valuecode, (ItemClickListener) value);
            }
        }
    };


    /**
     * 调用设置
     */
    private static void dispatchSetting(CommonSettingListActivity activity,
                                        String keycode,
                                        String valuecode,
                                        ItemClickListener callback) {
        // Forwards to the instance method, so the request goes through the activity's shared
        // settingService.
        activity.saveSetting(keycode, valuecode, callback);
    }

    /**
     * 提交单项设置到服务器
     */
    private void saveSetting(final String keycode, final String valuecode, final ItemClickListener callback) {

        // Posts one key/value pair; the row learns the new value only from onSuccess, so a failed
        // call leaves it untouched.
        settingService.updateUserSetting(keycode, valuecode, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils2.sendPlainMessage("" + msg);
                if (null!=callback){
                    // Reports 1 together with the saved value string back to the row that raised
                    // the change.
                    callback.onclick(1,valuecode);
                }

            }

            @Override
            public void onFail(int code, String string) {
                // Code -1 gets a fixed network message; any other failure shows the server's own
                // text.
                if (code == -1) {
                    showShortToast("设置失败，请检查网络");
                } else {
                    showShortToast(string);
                }
            }
        });

    }


    /**
     * An IntValue event reloads the list, with the same finishing/destroyed guard as the
     * EventMessage handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(IntValue value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        loadSettingData();
    }

    /**
     * A PriceChangedEvent also reloads the list, under the same guard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PriceChangedEvent value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        loadSettingData();
    }

}
