/*
 * Shows the price tiers for one kind of charge ("video", "sound" or "chat", passed as the "type"
 * argument) and lets the user pick one. lazyLoad calls initData, which fetches a PriceSettingBean
 * through UserApi and hands it to bindPriceSetting to fill the header labels, the jumpPage field
 * and the adapter. A row tap either opens a dialog for the server's jump page, or sends the tier
 * to updateUserField. On success the row is marked selected, the price is stored in UserSession
 * and a PriceChangedEvent is posted. The prices field and the adapter are filled from the same
 * tier list, and selectPrice rewrites that list's flags before re-adding it.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.home.entity.PriceSettingBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.Navigator;
import unnamed.PriceChangedEvent;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TwoButtonImageDialog;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;

public class SetUserPriceFragment extends MichatBaseFragment {
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.tv_currenttime)
    public TextView tvCurrenttime;
    @BindView(R.id.tv_pricehint)
    public TextView tvPricehint;

    @Override
    public int getContentView() {
        return R.layout.fragment_setuserprice;
    }

    @Override
    public void lazyLoad() {
        initData();
    }

    public Unbinder unbinder;

    /**
     * Price kind. initData replaces this default with the "type" argument, and the value chooses
     * the update key, the UserSession setter and the dialog text.
     */
    public String type = "sound";
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyIcon;
    public TextView emptyText;
    public int selectedIndex = 0;
    /**
     * jump_page from the last PriceSettingBean. When it is non-empty and type is not "chat", row
     * taps open the verify dialog instead of updating the price.
     */
    public String jumpPage;
    /**
     * The list object the adapter was last filled from in bindPriceSetting. selectPrice edits its
     * is_checked flags and re-adds it.
     */
    public List<PriceSettingBean.PricesBean> prices = new ArrayList<>();

    public BaseRecyclerAdapter<PriceSettingBean.PricesBean> adapter;

    /**
     * Runs from lazyLoad and again on each reload-button tap, and needs the "type" argument set by
     * newInstance. The isViewCreated checks skip showError once the view is gone, because the
     * request can finish after onDestroyView has unbound the views.
     */
    @Override
    public void initData() {
        type = getArguments().getString("type");
        new UserApi().getPhotoList(type, new HttpCallback2<PriceSettingBean>() {
            @Override
            public void onSuccess(PriceSettingBean data) {
                // A null body is handled like a failure: the error view with its reload button is
                // shown.
                if (data != null) {
                    bindPriceSetting(data);
                } else {
                    if (!isViewCreated) return;
                    easyrectclerview.showError();

                }
            }

            @Override
            public void onFail(int err, String msg) {
                if (!isViewCreated) return;
                easyrectclerview.showError();
            }
        });
    }

    /**
     * Must run after ButterKnife has bound easyrectclerview, because it reads the error and empty
     * views from it. Sets up the reload button, the adapter with its row-tap logic, a
     * non-scrolling layout manager and the row divider.
     */
    @Override
    public void initView() {
        errorView = easyrectclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyIcon.setImageResource(R.mipmap.recycleview_followenpty);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        adapter = new BaseRecyclerAdapter<PriceSettingBean.PricesBean>(getContext()) {
            @Override
            public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
                return new PriceInfoViewHolder(parent);
            }
        };
        // Each tap has three possible outcomes: the verify dialog for a pending jump page, an
        // update request for a tier with can_checked 1, or a toast saying the average call
        // duration is too short for that tier.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger.logDebug("setprice~1  jump_page:" + jumpPage);
                // Non-chat prices need the page from the server (e.g. verification) to be visited first
                if (!TextUtils.equals("chat", type) && !TextUtils.isEmpty(jumpPage)) {
                    showVerifyDialog(jumpPage);
                } else if (adapter.getItems().get(position).can_checked == 1) {
                    // Maps type to the user field name, e.g. "video" becomes "videoprice".
                    String key = "";
                    if (TextUtils.equals("video", type)) {
                        key = "videoprice";
                    } else if (TextUtils.equals("sound", type)) {
                        key = "soundprice";
                    } else if (TextUtils.equals("chat", type))
                        key = "chatprice";
                    // The position captured here is used again in the callbacks to read the tier,
                    // so it relies on the adapter's list keeping its order while the request is
                    // pending.
                    new UserApi().updateUserField(key, adapter.getItems().get(position).price, new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // On success the server's reply text is shown, the tapped row becomes
                            // the only checked one, the local copy of this type's price is saved,
                            // and a PriceChangedEvent with type and price is posted on the default
                            // EventBus.
                            ToastUtils2.sendPlainMessage(data);
                            selectPrice(position);
                            if (type.equals("video")) {
                                UserSession.saveVideoPrice(adapter.getItems().get(position).price);
                            } else if (type.equals("sound")) {
                                UserSession.saveSoundPrice(adapter.getItems().get(position).price);
                            } else if (type.equals("chat")) {
                                UserSession.saveChatPrice(adapter.getItems().get(position).price);
                            }
                            EventBus.getDefault().post(new PriceChangedEvent(type, adapter.getItems().get(position).price));
                        }

                        @Override
                        public void onFail(int err, String msg) {

                            if (err == -10) {
                                showVerifyDialog("in://verifycardname");
                            } else if (err == -702) {
                                showPrivilegeDialog("in://buyvip");
                            } else
                                ToastUtils2.sendPlainMessage(msg);
                        }
                    });

                }else{
                    ToastUtils2.sendPlainMessage("平均通话时长不足，无法设置该阶段价格");
                }
            }
        });
        easyrectclerview.setAdapter(adapter);
        // Turns off vertical scrolling for the list itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        easyrectclerview.setLayoutManager(linearLayoutManager);
        // The divider uses colour #f1f1f1 with a 0.5dp size and two 12dp sizes, each converted to
        // pixels. setDrawLastItem(false) turns it off for the last item.
        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#f1f1f1"),
                ScreenUtil.dpToPx(getContext(), 0.5f), ScreenUtil.dpToPx(getContext(), 12.0f), ScreenUtil.dpToPx(getContext(), 12.0f));
        divider.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(divider);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinds after super.onDestroyView, so view fields must not be used after this point; pending
     * request callbacks guard with isViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Makes index the single checked tier. For example, three prices and index 1 give is_checked
     * 0, 1, 0. The list is then cleared and re-added so every row is bound again with the new
     * flags.
     */
    private void selectPrice(int index) {
        for (int i = 0; i < prices.size(); i++) {
            if (i == index)
                prices.get(i).is_checked = 1;
            else
                prices.get(i).is_checked = 0;
        }
        adapter.clear();
        adapter.addAll(prices);
    }

    /**
     * Row for one price tier: price text, description text and a selected-state icon.
     */
    public class PriceInfoViewHolder extends BaseViewHolder2<PriceSettingBean.PricesBean> {
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.iv_isselected)
        public ImageView ivIsselected;
        @BindView(R.id.tv_time)
        public TextView tvTime;

        /**
         * Inflates item_pricesetting_info into parent and looks up its three views by id.
         */
        public PriceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pricesetting_info);
            tvPrice = (TextView) findView(R.id.tv_price);
            ivIsselected = (ImageView) findView(R.id.iv_isselected);
            tvTime = (TextView) findView(R.id.tv_time);
        }

        /**
         * An empty desc or price leaves that TextView's current text as it is. can_checked 1 gives
         * dark text (#737373 for desc, #333333 for price); otherwise both are light grey #cccccc.
         * is_checked 1 picks the selected icon.
         */
        @Override
        public void bind(PriceSettingBean.PricesBean item) {
            super.bind(item);
            if (!StringUtils2.isEmpty(item.desc)) {
                tvTime.setText(item.desc);
            }
            if (!StringUtils2.isEmpty(item.price)) {
                tvPrice.setText(item.price);
            }
           if(item.can_checked==1){
               tvTime.setTextColor(Color.parseColor("#737373"));
               tvPrice.setTextColor(Color.parseColor("#333333"));
           }else{
               tvTime.setTextColor(Color.parseColor("#cccccc"));
               tvPrice.setTextColor(Color.parseColor("#cccccc"));
           }

            if (item.is_checked == 1) {
                ivIsselected.setImageResource(R.drawable.icon_normal_s);
            } else {
                ivIsselected.setImageResource(R.drawable.icon_normal_n);
            }
        }
    }

    /**
     * Stores type under "type", which initData reads back from getArguments.
     */
    public static SetUserPriceFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        SetUserPriceFragment f = new SetUserPriceFragment();
        bundle.putString("type", type);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Non-cancelable notice that real-name verification is required. A non-empty jumppage shows
     * both buttons with a go-verify confirm label, and confirm opens that link through
     * DeepLinkHandler. An empty one shows only an OK button that does nothing more. The text names
     * the price kind from type, with a generic fallback.
     */
    private void showVerifyDialog(final String jumppage) {
        BeanTwoButtonWithImgDialog beanTwoButtonDialog = new BeanTwoButtonWithImgDialog();
        beanTwoButtonDialog.title = "温馨提示";
        beanTwoButtonDialog.state = -1;
        beanTwoButtonDialog.isCancel = false;
        beanTwoButtonDialog.showRightBtn = true;
        if (TextUtils.isEmpty(jumppage)) {
            beanTwoButtonDialog.showLeftBtn = false;
            beanTwoButtonDialog.confirm_button = "确定";
        } else {
            beanTwoButtonDialog.showLeftBtn = true;
            beanTwoButtonDialog.confirm_button = "去认证";
        }
        if (type.equals("video")) {
            beanTwoButtonDialog.content = "请先完成实名认证，才可设置视频通话接听价格";
        } else if (type.equals("sound")) {
            beanTwoButtonDialog.content = "请先完成实名认证，才可设置语音通话接听价格";
        } else if (type.equals("chat")) {
            beanTwoButtonDialog.content = "请先完成实名认证，才可设置文字聊天价格";
        } else {
            beanTwoButtonDialog.content = "请先完成实名认证，才可设置价格";
        }
        Navigator.showDialog(getContext(), beanTwoButtonDialog, new TwoButtonImageDialog.ActionListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(jumppage)) {
                    DeepLinkHandler.handleUrl(jumppage, getContext());
                }
            }
        });
    }
    /**
     * Non-cancelable notice, always with both buttons, that a privilege must be opened before chat
     * can be charged. Confirm opens jumppage through DeepLinkHandler when it is non-empty.
     */
    private void showPrivilegeDialog(final String jumppage) {
        BeanTwoButtonWithImgDialog beanTwoButtonDialog = new BeanTwoButtonWithImgDialog();
        beanTwoButtonDialog.title = "温馨提示";
        beanTwoButtonDialog.state = -1;
        beanTwoButtonDialog.isCancel = false;
        beanTwoButtonDialog.showLeftBtn = true;
        beanTwoButtonDialog.showRightBtn = true;
            beanTwoButtonDialog.confirm_button = "去开通";
            beanTwoButtonDialog.content = "请先开通紫钻特权，才可设置文字聊天收费";
        Navigator.showDialog(getContext(), beanTwoButtonDialog, new TwoButtonImageDialog.ActionListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(jumppage)) {
                    DeepLinkHandler.handleUrl(jumppage, getContext());
                }
            }
        });
    }
    /**
     * Fills the screen from the server response and returns early once the view is gone.
     */
    private void bindPriceSetting(PriceSettingBean bean) {

        if (!isViewCreated) return;
        jumpPage = bean.jump_page;
        // desc is rendered as HTML, and an empty desc hides the hint; my_acd fills or hides
        // tvCurrenttime the same way.
        if (!StringUtils2.isEmpty(bean.desc)) {
            tvPricehint.setText(Html.fromHtml(bean.desc));
            tvPricehint.setVisibility(View.VISIBLE);
        } else {
            tvPricehint.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(bean.my_acd)) {
            tvCurrenttime.setText(bean.my_acd);
            tvCurrenttime.setVisibility(View.VISIBLE);
        } else {
            tvCurrenttime.setVisibility(View.GONE);

        }
        // A non-empty tier list replaces the adapter's rows and becomes prices. A null or empty
        // list shows the error view and hides both labels, and the previous prices list is kept.
        if (bean.prices != null && bean.prices.size() > 0) {
            adapter.clear();
            prices = bean.prices;
            adapter.addAll(prices);

        } else {
            easyrectclerview.showError();
            tvPricehint.setVisibility(View.GONE);
            tvCurrenttime.setVisibility(View.GONE);

        }

    }
}
