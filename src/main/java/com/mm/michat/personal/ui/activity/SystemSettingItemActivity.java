/*
 * Shows one level of the user's system settings as a list. The parcelable bean passed in the
 * intent supplies the title and the child rows, and each child is drawn either as a switch row or
 * as a row that opens a nested settings page. A switch toggle goes through a VIP check and an
 * optional confirmation dialog before UserApi.setConfigValue saves it as "1" or "0". The bean's
 * value field holds the stored state that every revert reads. The adapter is built in initView, so
 * initData, which fills it, must run after initView. A successful save posts a UserUpdateEvent,
 * and a save of the hiddenKey setting closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.HttpCallback2;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.Navigator;
import unnamed.ConfirmDialog;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.AlertDialogBuilder2;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserUpdateEvent;

public class SystemSettingItemActivity extends MichatBaseActivity {
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.ivback)
    public ImageView ivback;
    @BindView(R.id.tvtitle)
    public TextView tvtitle;
    @BindView(R.id.rltitle)
    public RelativeLayout rltitle;
    /**
     * Overwritten in getIntentData by the intent's "lists" parcelable, whose lists field supplies
     * the rows; it becomes null if that extra is absent.
     */
    public UserConfigInfo.NewListparamBean settingItem = new UserConfigInfo.NewListparamBean();
    public UserApi settingRequester = new UserApi();
    public List<UserConfigInfo.NewListparamBean> items = new ArrayList<>();
    public BaseRecyclerAdapter<UserConfigInfo.NewListparamBean> adapter;
    /**
     * Default title. getIntentData overwrites it with the "title" extra and falls back to the
     * bean's name when that is empty; initView only sets the text view when the result is
     * non-empty.
     */
    public String title = "设置";
    /**
     * Config key with special handling: a successful save of it finishes the screen, and a success
     * reported to listener with this key removes its row from the list.
     */
    public String hiddenKey = "system_gift_hidden";

    /**
     * Handed to every switch row holder. Only onSuccess with a key equal to hiddenKey has an
     * effect, and failures are ignored.
     */
    public ResponseCallback listener = new ResponseCallback() {
        @Override
        public void onSuccess(String key, Object data) {
            if (TextUtils.equals(hiddenKey, key)) {
                removeHiddenSetting();
            }
        }

        @Override
        public void onFail(int code, String message, Object data) {
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_systemitemsetting;
    }

    @Override
    public void getIntentData() {
        try {
            // A missing extra sets title to null here, and the check below then falls back to the
            // bean's name.
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        settingItem = (UserConfigInfo.NewListparamBean) getIntent().getParcelableExtra("lists");
        if (settingItem != null && TextUtils.isEmpty(title)) {
            title = settingItem.name;
        }

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initData() {
        // Uses the adapter created in initView. The null check leaves the list empty for a bean
        // with no children.
        if (settingItem.lists != null) {
            adapter.clear();
            adapter.addAll(settingItem.lists);
            adapter.setNotifyOnChange(true);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        if (!TextUtils.isEmpty(title)) {
            tvtitle.setText(title);
        }
        // Built over the bean's children; the view type chosen below decides which holder renders
        // each row.
        adapter = new BaseRecyclerAdapter<UserConfigInfo.NewListparamBean>(this, settingItem.lists) {

            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent, listener);
                } else {
                    return new SettingPageViewHolder(parent);
                }
            }

            // 1 for rows that open a sub page, 0 (switch row) for everything else
            @Override
            public int getViewType(int position) {
                UserConfigInfo.NewListparamBean item = getItem(position);
                // The isEmpty check keeps equals from running on a null type, so a row with type
                // null also gets view type 0.
                if (!StringUtils2.isEmpty((CharSequence) item.type) && item.type.equals("button")) {
                    return 0;
                } else if (!StringUtils2.isEmpty((CharSequence) item.type) && item.type.equals("page")) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        easyrectclerview.setAdapter(adapter);
        LinearLayoutManager layoutManager =new LinearLayoutManager(SystemSettingItemActivity.this);
        easyrectclerview.setLayoutManager(layoutManager);
        // Divider colour #f1f1f1 with one 0.5dp size and two 12dp sizes, each converted to pixels
        // for the current screen density. No divider is drawn after the final row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12.0f), ScreenUtil.dpToPx(this, 12.0f));
        dividerItemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the activity's @BindView fields and the onViewClicked back handler to the inflated
        // layout after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ivback)
    public void onViewClicked() {
        finish();
    }

    /**
     * Removes only the first child whose key equals hiddenKey, skipping null entries, then
     * refreshes the whole list. For rows [a, hidden, b], index 1 is removed and [a, b] remains.
     * Stopping right after the removal means no later index is read from the shifted list.
     */
    private void removeHiddenSetting() {
        if (settingItem == null || settingItem.lists == null) return;

        for (int i = 0; i < settingItem.lists.size(); i++) {

            UserConfigInfo.NewListparamBean item = settingItem.lists.get(i);

            if (item == null) continue;

            if (TextUtils.equals(hiddenKey, item.key)) {
                settingItem.lists.remove(i);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    public class SettingPageViewHolder extends BaseViewHolder2<UserConfigInfo.NewListparamBean> {
        @BindView(R.id.stv_page)
        public SuperTextView stvPage;

        public SettingPageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
            stvPage = (SuperTextView) findView(R.id.stv_page);
        }

        @Override
        public void bind(final UserConfigInfo.NewListparamBean bean) {
            super.bind(bean);
            stvPage.setLeftString(bean.name);

            // The listener is set again on every bind because holders are reused, so it always
            // captures the current bean. Rows with no children do nothing when tapped.
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.lists != null && bean.lists.size() > 0) {
                        Navigator.openSettingPage(SystemSettingItemActivity.this, bean);
                    }
                }
            });
        }
    }

    public class SettingButtonViewHolder extends BaseViewHolder2<UserConfigInfo.NewListparamBean> {
        @BindView(R.id.tv_buttoname)
        public TextView tvButtoname;
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton;
        @BindView(R.id.tv_hint)
        public TextView tvHint;
        @BindView(R.id.tv_tips)
        public TextView tv_tips;

        public ResponseCallback listener;

        public SettingButtonViewHolder(ViewGroup parent, ResponseCallback listener) {
            super(parent, R.layout.item_systembuttonsetting);
            this.listener = listener;
            tvButtoname = (TextView) findView(R.id.tv_buttoname);
            tvHint = (TextView) findView(R.id.tv_hint);
            tv_tips = (TextView) findView(R.id.tv_tips);
            sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);
        }


        @Override
        public void bind(final UserConfigInfo.NewListparamBean bean) {
            super.bind(bean);
            if (!TextUtils.isEmpty(bean.name)) {
                tvButtoname.setText(bean.name);
            }
            // An empty description removes the hint entirely (GONE), while empty tips only hide
            // their text (INVISIBLE), so the row keeps that space.
            if (!StringUtils2.isEmpty((CharSequence) bean.desc)) {
                tvHint.setText(bean.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty((CharSequence) bean.tips)) {
                tv_tips.setText(bean.tips);
                tv_tips.setVisibility(View.VISIBLE);
            } else {
                tv_tips.setVisibility(View.INVISIBLE);
            }
            // bean.value must be non-null: "1" means on and any other string means off. The
            // NoEvent setter keeps this restore on bind from being handled as a user toggle.
            if (bean.value.equals("1")) {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(false);
            }
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // options that need a VIP level are reset and the user is offered to open VIP
                    if (!StringUtils2.isEmpty((CharSequence) bean.viplevle)&&Integer.valueOf(bean.viplevle)!=0){
                        if (bean.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        final AlertDialogBuilder2 vipDialog = new AlertDialogBuilder2(getContext()).builder();
                        vipDialog.setMsg("您还未开通该VIP特权，无法设置该选项");
                        vipDialog.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openVip(getContext());
                            }
                        });
                        vipDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        vipDialog.setCancelable(false);
                        vipDialog.show();
                        return;
                    }
                    // With a notice, the switch first returns to the stored value, and only the
                    // confirm button of the dialog saves the requested state. Cancelling therefore
                    // leaves both the switch and bean.value unchanged.
                    if (!TextUtils.isEmpty(bean.notice_content)) {
                        if (bean.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        showConfirmDialog(bean, isChecked);
                        return;
                    } else {
                        saveSwitchValue(bean, isChecked);
                    }
                }
            });
        }


        /**
         * Builds the dialog from the bean's notice fields. The title appears only when
         * notice_title is set, the positive button colour defaults to #313131, and notice_btntext
         * replaces the button label only when present. Only a confirm click saves b and dismisses
         * the dialog.
         */
        private void showConfirmDialog(final UserConfigInfo.NewListparamBean bean, final boolean b) {
            if (bean == null) {
                return;
            }

            ConfirmDialog dialog = new ConfirmDialog(getContext(), R.style.CustomDialog, bean.notice_content, new ConfirmDialog.Listener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        saveSwitchValue(bean, b);
                        dialog.dismiss();
                    }
                }
            }).setup()
                    .setNegativeButtonColor("#313131")
                    .setNegativeButtonText("取消");
            if (!TextUtils.isEmpty(bean.notice_title)) {
                dialog.setTitleText(bean.notice_title);
                dialog.setShowTitle(true);
            }

            if (!TextUtils.isEmpty(bean.notice_btncolor)) {
                dialog.setPositiveButtonColor(bean.notice_btncolor);
            } else {
                dialog.setPositiveButtonColor("#313131");
            }

            if (!TextUtils.isEmpty(bean.notice_btntext)) {
                dialog.setPositiveButtonText(bean.notice_btntext);
            }

            dialog.show();
        }

        /**
         * Sends the toggle as "1" for on and "0" for off. A success writes the value into
         * bean.value, which later binds and reverts read, and posts a UserUpdateEvent on the
         * default EventBus so its subscribers are told of the change. Saving hiddenKey then closes
         * the activity.
         */
        private void saveSwitchValue(final UserConfigInfo.NewListparamBean bean, final boolean b) {
            // The key is captured before the request so the success callback can compare it with
            // hiddenKey.
            final String key = bean.key;
            final String switchValue = b == true ? "1" : "0";
            settingRequester.setConfigValue(bean.key, switchValue, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    bean.value = switchValue;

                    if (switchValue.equals("1")) {
                        sbSwitchbutton.setCheckedNoEvent(true);

                        ToastUtils2.showShortToastCenter(SystemSettingItemActivity.this, "开启成功");
                    } else {
                        sbSwitchbutton.setCheckedNoEvent(false);

                        ToastUtils2.showShortToastCenter(SystemSettingItemActivity.this, "已关闭");
                    }

                    EventBus.getDefault().post(new UserUpdateEvent());

                    if (TextUtils.equals(hiddenKey, key)) {
                        finish();
                    }
                }

                @Override
                public void onFail(int status, String message) {
                    Logger.logDebug((Object) message);
                    // A failure leaves bean.value as it was and sets the switch opposite to the
                    // requested state. For example, turning a setting on and failing shows it off
                    // again.
                    if (switchValue.equals("1")) {
                        sbSwitchbutton.setCheckedNoEvent(false);
                        ToastUtils2.showShortToastCenter(SystemSettingItemActivity.this, "开启失败,请检查网络");

                    } else {
                        sbSwitchbutton.setCheckedNoEvent(true);
                        ToastUtils2.showShortToastCenter(SystemSettingItemActivity.this, "关闭失败，请检查网络");

                    }
                }
            });
        }
    }
}
