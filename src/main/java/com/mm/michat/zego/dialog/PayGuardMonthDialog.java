/*
 * Shows a centred, fixed-size dialog where the user picks one guard-duration price from a
 * product's price list, then opens PayGuardDialog for the chosen price. onCreate reads the anchor
 * id, anchor avatar and product info from the arguments. onCreateView sizes the window, and
 * onViewCreated loads both avatars, sets the title and builds the price list. The field
 * selectedValidity is the shared selection state: the row click listener writes it, each row's
 * bind reads it to set its checkbox, and openPayGuardDialog uses it to find the price it passes
 * on.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import unnamed.LiveRoomUtil;
import unnamed.Logger;
import unnamed.ToastUtils2;
import unnamed.UserSession;

public class PayGuardMonthDialog extends BaseDialogFragment {
    @BindView(R.id.tv_open_type)
    public TextView tv_open_type;
    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;
    @BindView(R.id.rv_pay_type)
    public EasyRecyclerView rv_pay_type;
    @BindView(R.id.cir_head_man)
    public CircleImageView cir_head_man;
    @BindView(R.id.cir_head_woman)
    public CircleImageView cir_head_woman;
    /**
     * Comes from the arguments; when it is null the price list stays empty and the default title
     * is shown.
     */
    public OpenGuardEntity.DataBean.ProductGuardInfoBean productGuardInfo;
    public BaseRecyclerAdapter<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> payTypeAdapter;
    public String anchorId;
    public String openTypeName;
    public String anchorHead;
    /**
     * Validity string of the selected price, or null until a default or a tap sets it; rows are
     * matched to it by string equality.
     */
    public String selectedValidity;


    /**
     * Holds the product's prices; the adapter is given this list and the click listener indexes
     * into it.
     */
    public List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> prices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_month;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            anchorId = bundle.getString("anchor_id");
            anchorHead = bundle.getString("anchor_head");
            productGuardInfo= bundle.getParcelable("productGuardInfoBean");
            // Empty when no product was passed, which makes onViewCreated fall back to the default
            // title.
            openTypeName = productGuardInfo!=null?productGuardInfo.getName_next():"";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs before
        // super.onCreateView inflates the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            // 350 by 499 dp are converted to pixels for the current screen density.
            wlp.width = ScreenUtil.dpToPx(getContext(), 350.0f);
            wlp.height = ScreenUtil.dpToPx(getContext(), 499.0f);
            wlp.gravity = Gravity.CENTER;
            wlp.windowAnimations = R.style.dialog_scale_anim;//添加动画
            window.setAttributes(wlp);
            //去除系统背景
            window.setBackgroundDrawable(new ColorDrawable());
            // An alpha-zero ColorDrawable makes the window background fully transparent, replacing
            // the drawable set on the previous line.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.rb_guard, R.id.iv_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_guard:
                openPayGuardDialog();
                break;

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The signed-in user's small avatar goes in the left view and the anchor's avatar in the
        // right one.
        LiveRoomUtil.loadImageSkipMemory(UserSession.getSmallHeadpho(),cir_head_man);
        LiveRoomUtil.loadImageSkipMemory(anchorHead,cir_head_woman);
        if(TextUtils.isEmpty(openTypeName)){
            tv_open_type.setText("开通守护，尊享特权");
        }else {
            tv_open_type.setText(openTypeName);
        }
        initPayTypeList();
    }

    private void openPayGuardDialog() {
        // With no selection (for example a single price that was never tapped), no payment dialog
        // opens, but this dialog is still dismissed below.
        if (!TextUtils.isEmpty(selectedValidity)) {
            OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean pricesBean = null;
            // selectedValidity is always copied from an entry of prices, so the loop stops at the
            // first entry whose validity matches it.
            for (int i = 0; i < prices.size(); i++) {
                pricesBean = prices.get(i);
                if (pricesBean != null && TextUtils.equals(selectedValidity, pricesBean.getValidity())) {
                    break;
                }
            }
            try {
                if (pricesBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("anchor_id", anchorId);
                    bundle.putString("anchor_head", anchorHead);
                    bundle.putString("product_id", productGuardInfo.getProductid());
                    bundle.putString("prices_id", pricesBean.getPriceid());
                    bundle.putParcelable("prices_bean",pricesBean);
                    // For a product named "X" and validity "30", this label reads "X*30天".
                    bundle.putString("open_type", productGuardInfo.getName()+"*"+pricesBean.getValidity()+"天");
                    bundle.putString("guard_days", pricesBean.getValidity());
                    bundle.putString("price", pricesBean.getMoney());
                    PayGuardDialog fourthDialogFragment = new PayGuardDialog();
                    fourthDialogFragment.setArguments(bundle);
                    // The payment dialog is shown on the activity's fragment manager, so it stays
                    // up after this dialog dismisses itself below.
                    fourthDialogFragment.show(getActivity().getSupportFragmentManager(), "pay_guard");
                } else {
                    ToastUtils2.sendPlainMessage("数据错误");
                }
            } catch (Exception e) {
                Logger.logError("gotoPayGuardDialog,e:" + e.getMessage());
            }

        }
        Logger.logError("gotoPayGuardDialog,  payMonth:" + selectedValidity);
        // Runs on every path: after opening the payment dialog, after the error toast, or with
        // nothing selected.
        this.dismiss();
    }

    private void initPayTypeList() {
        try {
            if(productGuardInfo!=null){
                // Clearing first keeps a repeated call from duplicating the price rows.
                prices.clear();
                if(productGuardInfo.getPrices()!=null&&productGuardInfo.getPrices().size()>0){
                    prices.addAll(productGuardInfo.getPrices());
                    payTypeAdapter = new BaseRecyclerAdapter<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean>(context) {
                        @Override
                        public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                            return new PayTypeHolder(parent);
                        }
                    };

                    // The second entry is preselected when there are at least two; with prices
                    // validities ["30","90","365"] the default is "90". With one entry nothing is
                    // preselected.
                    if(prices.size()>1){
                        selectedValidity = prices.get(1).getValidity();
                    }
                    payTypeAdapter.setData(prices);
                    payTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String guardMonth = prices.get(position).getValidity();
                            // Tapping the selected row again does nothing; any other row becomes
                            // the selection and a full refresh re-runs bind, so every row's
                            // checkbox matches the new selection.
                            if (TextUtils.equals(selectedValidity, guardMonth)) {
                                return;
                            } else {
                                selectedValidity = guardMonth;
                                payTypeAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    rv_pay_type.setAdapter(payTypeAdapter);
                    rv_pay_type.setItemAnimator(null);
                    rv_pay_type.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));


                    // A 0.3 dp line in #eeeeee; with the first and last dividers turned off, lines
                    // appear only between rows.
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#eeeeee"), ScreenUtil.dpToPx(context, 0.3f),0,0);
                    dividerItemDecoration.setDrawLastItem(false);
                    dividerItemDecoration.setDrawFirstItem(false);
                    rv_pay_type.addItemDecoration(dividerItemDecoration);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付方式
     */
    public class PayTypeHolder extends BaseViewHolder2<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> {
        public TextView tvPayDay;
        public TextView tvPayType;
        public SmoothHookCheckBox checkBox;

        public PayTypeHolder(ViewGroup parent) {
            super(parent, R.layout.item_pay_type_guard_month);
            tvPayDay = (TextView) findView(R.id.tv_pay_day);
            tvPayType = (TextView) findView(R.id.tv_pay_type);
            checkBox = (SmoothHookCheckBox) findView(R.id.check_box);
        }

        /**
         * Shows the validity with 天 and the price with 元 (validity "30" and money "68" give "30天"
         * and "68元"), and checks the box only when this row's validity equals selectedValidity.
         */
        @Override
        public void bind(OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean opgB) {
            super.bind(opgB);
            tvPayDay.setText(opgB.getValidity() + "天");
            tvPayType.setText(opgB.getMoney() + "元");
            if (TextUtils.equals(selectedValidity, opgB.getValidity())) {
                checkBox.setChecked(true, false);
            } else {
                checkBox.setChecked(false, false);
            }

        }
    }

}
