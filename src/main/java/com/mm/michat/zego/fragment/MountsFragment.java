/*
 * Lists the purchase options for a mount product, either as points ("jifen") offers when type is 1
 * or as priced offers for any other type, taken from a MountShopEntity passed in the arguments.
 * initView reads the type, product id and entity, then tryLazyLoad prepares the recycler and
 * creates the one adapter that type needs. lazyLoad copies the first product's jifen or prices
 * list into that adapter's backing list. A priced row opens a PayMountsDialog. A points row goes
 * through a confirmation dialog and a check against the moneySum balance before requestOrder,
 * whose reply either updates the balance or opens a dialog supplied by the server.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.zego.dialog.PayMountsDialog;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.ui.BuyMountsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.BaseAdapter2;
import unnamed.HttpCallback2;
import unnamed.BaseViewHolder3;
import unnamed.MountOrderResult;
import unnamed.LiveApi;
import unnamed.DeepLinkHandler;
import unnamed.ClickFilter;
import unnamed.ConfirmDialog3;

/**
 * 座驾
 */

public class MountsFragment extends MichatBaseFragment {

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.tv_jifen_name)
    public TextView tv_jifen_name;
    @BindView(R.id.tv_jifen)
    public TextView tv_jifen;
    @BindView(R.id.rl_jifen)
    public RelativeLayout rl_jifen;

    /**
     * 1 selects points mode; any other value selects price mode.
     */
    public int type;
    public PricesAdapter priceAdapter;
    public JifenAdapter jifenAdapter;
    /**
     * lazyLoad clears and refills these same list objects that were handed to the adapter
     * constructors, rather than assigning new lists.
     */
    public List<MountShopEntity.ProductsBean.PricesBean> prices = new ArrayList<>();
    public List<MountShopEntity.ProductsBean.JifenBean> jifenList = new ArrayList<>();
    /**
     * Points balance kept as text. It is set from the "jifen" title entry and again after each
     * successful order, and parsed with Integer.valueOf for the balance check.
     */
    public String moneySum;
    /**
     * Sent both to the pay dialog and with each points order.
     */
    public String productId;
    public MountShopEntity shopEntity;


    /**
     * Creates the adapter that lazyLoad later notifies, so it has to run first; initView calls it
     * right after reading the arguments. Only one of the two adapters is created, and the other
     * field stays null.
     */
    private void tryLazyLoad() {

        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The recycler's empty state hides its icon and shows a text-only message.
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setVisibility(View.GONE);
        tv_empty.setText("暂无数据");


        if (1 == type) {
            //积分购买
            jifenAdapter = new JifenAdapter(R.layout.item_buy_jifen_mounts, jifenList);
            recycler_view.setAdapter(jifenAdapter);

            jifenAdapter.setOnChildClickListener(new BaseAdapter2.OnChildClickListener() {
                @Override
                public void onChildClick(BaseAdapter2 adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rb_buy:
                            showJifenDialog(position);
                            break;

                    }
                }
            });
        } else {
            //价格购买
            priceAdapter = new PricesAdapter(R.layout.item_buy_jifen_mounts, prices);
            recycler_view.setAdapter(priceAdapter);

            priceAdapter.setOnChildClickListener(new BaseAdapter2.OnChildClickListener() {
                @Override
                public void onChildClick(BaseAdapter2 adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rb_buy:
                            // position indexes prices directly, the same list the price adapter
                            // shows.
                            MountShopEntity.ProductsBean.PricesBean priceBean = prices.get(position);

                            PayMountsDialog payDialog = new PayMountsDialog();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", priceBean);
                            bundle.putString("productid", productId);
                            // The id is the hosting BuyMountsActivity's targetUserId, or "" under
                            // any other host; requestOrder uses the same rule.
                            bundle.putString("another_id", getContext() instanceof BuyMountsActivity ? ((BuyMountsActivity)getContext()).targetUserId : "");
                            payDialog.setArguments(bundle);
                            payDialog.show(getActivity().getSupportFragmentManager(), "buy_mount");
                            break;

                    }
                }
            });
        }

    }

    /**
     * 展示积分兑换的dialog
     */
    private void showJifenDialog(int position) {

        // Returns early when ClickFilter reports the tap as a repeat.
        if (ClickFilter.isDuplicateClick(888)) {
            return;
        }

        // The prompt combines the first product's name with the chosen offer's validity.
        ConfirmDialog3 dialog = new ConfirmDialog3(getActivity(), R.style.CustomDialog,
                "确定使用积分兑换" + shopEntity.getProducts().get(0).getName() + jifenList.get(position).getValidity() + "吗",
                new ConfirmDialog3.DialogButtonListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, boolean positive) {
                        if (positive) {
                            // Takes the server popup path only when both strings are non-empty and
                            // the cost exceeds the balance. For example, cost "500" against
                            // balance "300" shows the popup, cost "300" against "300" orders, and
                            // an empty value on either side also orders. In the popup path this
                            // dialog is not dismissed. Integer.valueOf throws
                            // NumberFormatException on non-numeric text.
                            if (!StringUtils2.isEmpty(jifenList.get(position).getMoney())
                                    && !StringUtils2.isEmpty(moneySum)
                                    && Integer.valueOf(jifenList.get(position).getMoney()) > Integer.valueOf(moneySum)) {
                                //显示弹框
                                showConfirmDialog(shopEntity.getData().getPopup().getContent(), shopEntity.getData().getPopup().getButtom(), shopEntity.getData().getPopup().getUrl());
                            } else {
                                requestOrder(jifenList.get(position).getPriceid());
                                dialog.dismiss();
                            }

                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.setNegativeText("取消").setPositiveText("确定").setNegativeTextColor("#333333").setPositiveTextColor("#FE2381").setContentTextColor("#333333").show();

    }


    /**
     * The keys "type", "product_id" and "data" are the ones initView reads back.
     */
    public static MountsFragment newInstance(int typeN, String productid, MountShopEntity shopEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", typeN);
        bundle.putString("product_id", productid);
        bundle.putParcelable("data", shopEntity);
        MountsFragment fragment = new MountsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mounts;
    }

    @Override
    public void initData() {

    }

    /**
     * Does nothing unless the entity exists and its errno is "0". Any exception while filling is
     * printed and the list is left as it was.
     */
    @Override
    public void lazyLoad() {
        if (shopEntity == null) return;

        if ("0".equals(shopEntity.getErrno())) {
            try {
                if (1 == type) {
                    //积分购买

                    //展示积分
                    for (int i = 0; i < shopEntity.getData().getTitle().size(); i++){
                        if(shopEntity.getData().getTitle().get(i).getKey().equals("jifen")){
                            moneySum = shopEntity.getData().getTitle().get(i).getMoney_sum();
                            tv_jifen.setText(""+moneySum);
                            tv_jifen_name.setText("" + shopEntity.getData().getTitle().get(i).getMoney_name());
                        }
                    }
                    rl_jifen.setVisibility(View.VISIBLE);

                    // Only the first product's offers are used, in both modes.
                    List<MountShopEntity.ProductsBean.JifenBean> jifenBeans = shopEntity.getProducts().get(0).getJifen();
                    if (jifenBeans != null && jifenBeans.size() != 0) {
                        jifenList.clear();
                        jifenList.addAll(jifenBeans);
                        jifenAdapter.notifyDataSetChanged();
                    } else {
                        // Shows the empty view prepared in tryLazyLoad when the product has no
                        // offers.
                        recycler_view.showEmpty();
                    }


                } else {
                    //价格购买
                    rl_jifen.setVisibility(View.GONE);
                    List<MountShopEntity.ProductsBean.PricesBean> priceBeans = shopEntity.getProducts().get(0).getPrices();
                    if (priceBeans != null && priceBeans.size() != 0) {
                        prices.clear();
                        prices.addAll(priceBeans);
                        priceAdapter.notifyDataSetChanged();
                    } else {
                        recycler_view.showEmpty();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void initView() {
        // Arguments must be read before tryLazyLoad, because tryLazyLoad chooses the adapter by
        // type.
        type = getArguments().getInt("type");
        productId = getArguments().getString("product_id");
        shopEntity = (MountShopEntity) getArguments().getParcelable("data");
        tryLazyLoad();
    }

    /**
     * leftButton becomes the positive button's label. A positive tap opens the url through
     * DeepLinkHandler when it is non-empty, and either button closes the dialog.
     */
    private void showConfirmDialog(String content, String leftButton, final String url) {
        ConfirmDialog3 dialog = new ConfirmDialog3(getActivity(), R.style.CustomDialog,
                content,
                new ConfirmDialog3.DialogButtonListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, boolean positive) {
                        if (positive) {
                            if (!StringUtils2.isEmpty(url)) {
                                DeepLinkHandler.handleUrl(url, getContext());
                            }
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.setNegativeText("取消").setPositiveText(leftButton).setNegativeTextColor("#333333").setPositiveTextColor("#FE2381").setContentTextColor("#333333").show();
    }


    /**
     * On code 0 the reply's message is toasted and the balance is replaced by the reply's
     * moneySum. Any other code shows the reply's message, button and url in a confirm dialog. A
     * null reply is ignored, and a transport failure only shows a retry toast.
     */
    private void requestOrder(String priceID) {
        LiveApi.getInstance().requestMountOrder(productId, priceID, getContext() instanceof BuyMountsActivity ? ((BuyMountsActivity)getContext()).targetUserId : "", new HttpCallback2<MountOrderResult>() {
            @Override
            public void onSuccess(MountOrderResult data) {
                if (data == null) return;
                if (data.code == 0) {

                    ToastUtils2.showShortToast(data.message);
                    moneySum = data.moneySum;
                    tv_jifen.setText("" + moneySum);
                } else {
                    showConfirmDialog(data.message, data.button, data.url);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils2.showShortToast("获取订单失败，请重试");
            }
        });
    }

    /**
     * Rows show the validity followed by "天", the price, a fixed buy label and a fixed "元" unit.
     * Registering rb_buy as a child click is what routes taps to the listener set in tryLazyLoad.
     */
    public class PricesAdapter extends BaseAdapter2<MountShopEntity.ProductsBean.PricesBean, BaseViewHolder3> {

        public PricesAdapter(int layoutResId, @Nullable List<MountShopEntity.ProductsBean.PricesBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder3 helper, MountShopEntity.ProductsBean.PricesBean item) {
            helper.addOnClickListener(R.id.rb_buy);
            helper.setText(R.id.tv_time, item.getValidity() + "天");
            helper.setText(R.id.tv_price, item.getMoney());
            helper.setText(R.id.rb_buy, "购买");
            helper.setText(R.id.tv_unit,"元");

        }
    }

    /**
     * Uses the same row layout as PricesAdapter, but the time, price, button and unit texts all
     * come from the offer bean.
     */
    public class JifenAdapter extends BaseAdapter2<MountShopEntity.ProductsBean.JifenBean, BaseViewHolder3> {

        public JifenAdapter(int layoutResId, @Nullable List<MountShopEntity.ProductsBean.JifenBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder3 helper, MountShopEntity.ProductsBean.JifenBean item) {
            helper.addOnClickListener(R.id.rb_buy);
            helper.setText(R.id.tv_time, item.getValidity());
            helper.setText(R.id.tv_price, item.getMoney());
            helper.setText(R.id.rb_buy, item.getButton());
            helper.setText(R.id.tv_unit,item.getUnit());
        }
    }
}
