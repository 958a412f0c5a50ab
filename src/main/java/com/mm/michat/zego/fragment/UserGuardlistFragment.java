/*
 * Shows one guard product for an anchor: its prices as rows with buy buttons and its privileges as
 * a two-column grid. initView reads the anchor id, head image and ProductGuardInfoBean from the
 * arguments and sets up the grid. It then calls tryLazyLoad, which inflates one row per price, and
 * loadPrivileges, which maps each product item into a GuardPrivilegeEntity for the adapter. Both
 * read productGuardInfo without a null check, so it must be given to newInstance. Tapping a buy
 * button opens PayGuardDialog with that price and the product's ids.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.adapters.GuardPrivilegeViewHolder;
import com.mm.michat.zego.dialog.PayGuardDialog;
import com.mm.michat.zego.model.GuardPrivilegeEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;

public class UserGuardlistFragment extends MichatBaseFragment {

    @BindView(R.id.recycler_view_privilege)
    public EasyRecyclerView recycler_view_privilege;

    @BindView(R.id.ll_price)
    public LinearLayout ll_price;
    @BindView(R.id.root_view)
    public NestedScrollView root_view;


    /**
     * Set at the start of initView and used by tryLazyLoad and the adapter's view holders, so both
     * depend on initView having run first.
     */
    public LayoutInflater inflater;
    public BaseRecyclerAdapter<GuardPrivilegeEntity> adapter;
    /**
     * Emptied and refilled by each loadPrivileges call, then passed to the adapter as a whole.
     */
    public List<GuardPrivilegeEntity> privileges = new ArrayList<>();

    public String tag = UserGuardlistFragment.class.getSimpleName();

    public String anchorId = "";
    public String anchorHead = "";

    /**
     * Comes only from the "data" argument; tryLazyLoad and loadPrivileges dereference it directly,
     * so newInstance must receive a non-null value.
     */
    public OpenGuardEntity.DataBean.ProductGuardInfoBean productGuardInfo;

    public static UserGuardlistFragment newInstance(String anchorId, String anchorHead, OpenGuardEntity.DataBean.ProductGuardInfoBean productGuardInfo) {
        Bundle args = new Bundle();
        args.putString("anchor_id", anchorId);
        args.putString("anchor_head", anchorHead);
        args.putParcelable("data", productGuardInfo);
        UserGuardlistFragment fragment = new UserGuardlistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_open_guard;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UserGuardlistFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UserGuardlistFragment.class.getSimpleName());
    }

    /**
     * With no prices it returns before removeAllViews, so any existing price rows stay. Otherwise
     * it replaces the children of ll_price with one row per price, in list order.
     */
    private void tryLazyLoad() {
        final List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> prices = productGuardInfo.getPrices();
        if (prices == null || prices.size() == 0) {
            return;
        }
        ll_price.removeAllViews();
        for (int i = 0; i < prices.size(); i++) {
            final OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean pricesBean = prices.get(i);

            // root_view only supplies layout params for the inflated row, because attachToRoot is
            // false; the row is attached to ll_price below.
            final View inflate = inflater.inflate(R.layout.item_open_guard_price, root_view, false);
            TextView tv_guard_time = (TextView) inflate.findViewById(R.id.tv_guard_time);
            TextView tv_guard_price = (TextView) inflate.findViewById(R.id.tv_guard_price);
            final RoundButton rb_buy = (RoundButton) inflate.findViewById(R.id.rb_buy);

            final String day = pricesBean.getValidity();
            final String price = pricesBean.getMoney();
            // The validity string gets 天 appended: "30" is shown as 30天.
            tv_guard_time.setText(day + "天");
            tv_guard_price.setText(price);
            rb_buy.setText(pricesBean.getButton());
            rb_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog gets the anchor, the product and price ids, the price object
                    // itself, and an open_type label made of product name, "*", days and 天. For
                    // example, name "X" with validity "30" gives "X*30天".
                    Bundle bundle = new Bundle();
                    bundle.putString("anchor_id", anchorId);
                    bundle.putString("anchor_head", anchorHead);
                    bundle.putString("product_id", productGuardInfo.getProductid());
                    bundle.putString("prices_id", pricesBean.getPriceid());
                    bundle.putParcelable("prices_bean", pricesBean);
                    bundle.putString("open_type", productGuardInfo.getName() + "*" + day + "天");
                    bundle.putString("guard_days", day);
                    bundle.putString("price", price);
                    PayGuardDialog payBlackDialog = new PayGuardDialog();
                    payBlackDialog.setArguments(bundle);
                    // The dialog is shown through the activity's support fragment manager under
                    // the tag "pay_guard".
                    payBlackDialog.show(getActivity().getSupportFragmentManager(), "pay_guard");
                }
            });
            ll_price.addView(inflate);
        }
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(getActivity());

        Bundle arguments = getArguments();
        if (arguments != null) {
            anchorId = arguments.getString("anchor_id");
            anchorHead = arguments.getString("anchor_head");
            productGuardInfo = (OpenGuardEntity.DataBean.ProductGuardInfoBean) arguments.getParcelable("data");
        }
        // Two columns with vertical scrolling turned off, so the grid itself never scrolls and
        // leaves scrolling to its container.
        recycler_view_privilege.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new BaseRecyclerAdapter<GuardPrivilegeEntity>(getActivity()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                // Item views are inflated with a null parent, so the root layout_ attributes of
                // the item layout have no parent to apply to.
                return new GuardPrivilegeViewHolder(inflater.inflate(R.layout.item_guard_privilege, null));
            }
        };
        RoundButton mErrorTv = (RoundButton) recycler_view_privilege.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view_privilege.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");
        mErrorTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();

            }
        });
        // 10 dp converted to pixels for the space between grid cells.
        int space = ScreenUtil.dpToPx(getActivity(), 10.0F);
        recycler_view_privilege.addItemDecoration(new SpaceItemDecoration(space));
        recycler_view_privilege.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view_privilege.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


            }
        });
        // Prices are built first and privileges second; both read the productGuardInfo that was
        // just taken from the arguments.
        tryLazyLoad();
        loadPrivileges();

    }

    /**
     * Starts from an emptied adapter and an emptied list, so a repeat call does not duplicate
     * cards. getItems() must be non-null; an empty item list shows the empty view instead.
     */
    private void loadPrivileges() {
        recycler_view_privilege.showRecycler();
        adapter.clear();
        privileges.clear();
        for (int i = 0; i < productGuardInfo.getItems().size(); i++) {
            OpenGuardEntity.DataBean.ProductGuardInfoBean.ItemsBean itemsBean = productGuardInfo.getItems().get(i);

            GuardPrivilegeEntity guardPrivilegeEntity = new GuardPrivilegeEntity();
            // Each item's logo URL becomes the card's image URL and its item name the privilege
            // name; remark and detail carry over unchanged.
            guardPrivilegeEntity.setRes_url(itemsBean.getLogo_url());
            guardPrivilegeEntity.setPrivilege_name(itemsBean.getItem_name());
            guardPrivilegeEntity.setPrivilege_remark(itemsBean.getRemark());
            guardPrivilegeEntity.setPrivilege_detail(itemsBean.getPrivilege_detail());
            privileges.add(guardPrivilegeEntity);

        }
        if (privileges.size() != 0) {
            adapter.addAll(privileges);
        } else {
            recycler_view_privilege.showEmpty();
        }
    }
}
