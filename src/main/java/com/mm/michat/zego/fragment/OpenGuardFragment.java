/*
 * Shows the guard-purchase page for one anchor. initView reads the anchor id, avatar and product
 * info from the arguments, builds one price row per price entry into ll_price, and fills a
 * two-column privilege grid from the product's items. Each row's buy button opens a PayGuardDialog
 * carrying the anchor, product and chosen price. On API 23 and above, scrolling the root view
 * posts a ScrollEvent by comparing the scroll offset with listHeight, which loadPrivileges derives
 * from the already-built price rows, so the rows must be added first.
 */
package com.mm.michat.zego.fragment;

import android.os.Build;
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
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.ScrollEvent;
import unnamed.SpaceItemDecoration;

/**
 * 开通守护 fragment
 */

public class OpenGuardFragment extends MichatBaseFragment {
    public String tag = OpenGuardFragment.class.getSimpleName();
    /**
     * Empty until initView copies it from the arguments; it is forwarded unchanged to the payment
     * dialog.
     */
    public String anchorId = "";
    public String anchorHead = "";
    /**
     * Scroll threshold in pixels, a third of ll_price's measured height; it stays 0 until
     * loadPrivileges runs, so until then any downward scroll posts 1.
     */
    public int listHeight = 0;
    @BindView(R.id.root_view)
    public NestedScrollView root_view;
    @BindView(R.id.ll_price)
    public LinearLayout ll_price;

    @BindView(R.id.recycler_view_privilege)
    public EasyRecyclerView recycler_view_privilege;

    public LayoutInflater inflater;
    public BaseRecyclerAdapter<GuardPrivilegeEntity> privilegeAdapter;
    /**
     * Backing list rebuilt by loadPrivileges and handed to the adapter.
     */
    public List<GuardPrivilegeEntity> privileges = new ArrayList<GuardPrivilegeEntity>();
    /**
     * Read from the "data" argument; both tryLazyLoad and loadPrivileges read prices and items
     * from it.
     */
    public OpenGuardEntity.DataBean.ProductGuardInfoBean productGuardInfo;

    public OpenGuardFragment() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_open_guard;
    }

    @Override
    public void initView() {
        // Kept so the adapter's view holders and the price rows inflate with the same inflater.
        inflater = LayoutInflater.from(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
            anchorHead = bundle.getString("anchor_head");
            productGuardInfo = bundle.getParcelable("data");
        }
        // Two columns with vertical scrolling disabled, so the outer NestedScrollView scrolls the
        // whole page and its scroll listener sees every movement.
        recycler_view_privilege.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        privilegeAdapter = new BaseRecyclerAdapter<GuardPrivilegeEntity>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GuardPrivilegeViewHolder(inflater.inflate(R.layout.item_guard_privilege, null));
            }
        };

        RoundButton btn_reload = (RoundButton) recycler_view_privilege.getErrorView().findViewById(R.id.rb_reloading);
        // Sets up the placeholder that loadPrivileges shows through showEmpty when the product has
        // no items.
        View emptyView = recycler_view_privilege.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");


        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Both error callbacks do the same thing: ask the adapter to reload.
        privilegeAdapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onReload() {
                privilegeAdapter.reload();
            }

            @Override
            public void onRetry() {
                privilegeAdapter.reload();
            }
        });
        // Converts 10 dp to pixels for the gap between grid cells.
        recycler_view_privilege.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 10.0F)));

        recycler_view_privilege.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view_privilege.setAdapter(privilegeAdapter);
        privilegeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // Order matters: price rows are added before loadPrivileges measures ll_price, and the
        // scroll listener reads the listHeight that measurement produces.
        tryLazyLoad();
        loadPrivileges();
        initScrollListener();
    }

    /**
     * 价格按钮列表数据
     */
    private void tryLazyLoad() {
        final  List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> pricesBeanList = productGuardInfo.getPrices();
        // With no prices, ll_price keeps whatever the layout declares.
        if (pricesBeanList == null || pricesBeanList.size() == 0) return;
        // Clears earlier rows so a repeated call does not duplicate them.
        ll_price.removeAllViews();
        for (int i = 0; i < pricesBeanList.size(); i++) {
                final OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean priceBean = pricesBeanList.get(i);
                // Inflated against root_view without attaching, so layout params resolve; the row
                // is added to ll_price at the end of the loop.
                View view = inflater.inflate(R.layout.item_open_guard_price, root_view, false);
                TextView tv_guard_time = (TextView) view.findViewById(R.id.tv_guard_time);
                TextView tv_guard_price = (TextView) view.findViewById(R.id.tv_guard_price);
                final RoundButton roundButton = (RoundButton) view.findViewById(R.id.rb_buy);
                // Final locals are captured by the click listener, so each row's button sends its
                // own price entry.
                final  String guardDays =  priceBean.getValidity();
                final String guardPrice =  priceBean.getMoney();
                tv_guard_time.setText(guardDays + "天");
                tv_guard_price.setText(guardPrice);
                roundButton.setText(priceBean.getButton());
                roundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("anchor_id", anchorId);
                        bundle.putString("anchor_head", anchorHead);
                        bundle.putString("product_id", productGuardInfo.getProductid());
                        bundle.putString("prices_id", priceBean.getPriceid());
                        bundle.putParcelable("prices_bean", priceBean);
                        // For a product named "X" with validity "30", this gives "X*30天".
                        bundle.putString("open_type", productGuardInfo.getName() + "*" + guardDays + "天");
                        bundle.putString("guard_days", guardDays);
                        bundle.putString("price", guardPrice);
                        PayGuardDialog dialog = new PayGuardDialog();
                        dialog.setArguments(bundle);
                        // Shown through the activity's support fragment manager under the tag
                        // "pay_guard".
                        dialog.show(getActivity().getSupportFragmentManager(), "pay_guard");
                    }
                });
                ll_price.addView(view);

        }
    }

    /**
     * 特权 列表数据
     */
    private void loadPrivileges() {
        // Resets both the adapter and the backing list so a rerun starts from an empty grid.
        recycler_view_privilege.showRecycler();
        privilegeAdapter.clear();
        privileges.clear();

        // Copies each item's logo, name, remark and detail into a GuardPrivilegeEntity for the
        // view holder.
        for (int i = 0; i < productGuardInfo.getItems().size(); i++) {
            OpenGuardEntity.DataBean.ProductGuardInfoBean.ItemsBean itemsBean = productGuardInfo.getItems().get(i);
            GuardPrivilegeEntity privilege = new GuardPrivilegeEntity();
            privilege.setRes_url(itemsBean.getLogo_url());
            privilege.setPrivilege_name(itemsBean.getItem_name());
            privilege.setPrivilege_remark(itemsBean.getRemark());
            privilege.setPrivilege_detail(itemsBean.getPrivilege_detail());
            privileges.add(privilege);
        }
        if (privileges.size() != 0) {
            privilegeAdapter.setData(privileges);
        } else {
            recycler_view_privilege.showEmpty();
        }



        // UNSPECIFIED lets the list report its full content height regardless of the parent.
        ll_price.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        // Integer division: three rows totalling 600 px give a threshold of 200.
        listHeight =    ll_price.getMeasuredHeight()/3 ;
        Logger.logDebug(" heightOfList:" + listHeight);
    }


    private void initScrollListener() {
        // View.setOnScrollChangeListener exists from API 23; on older devices no ScrollEvent is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 滚动超过价格列表高度的三分之一时发送 1，否则发送 0
                    if (scrollY > listHeight) {
                        // Posted on every scroll callback, not only when the threshold is crossed,
                        // so subscribers receive repeated values.
                        EventBus.getDefault().post(new ScrollEvent(1));
                    } else {
                        EventBus.getDefault().post(new ScrollEvent(0));
                    }
                }
            });
        }
    }


    /**
     * Nothing is deferred here; all content is built synchronously in initView from the arguments.
     */
    @Override
    public void lazyLoad() {


    }

    @Override
    public void initData() {

    }

    /**
     * Puts the values under the keys that initView reads back: "anchor_id", "anchor_head" and
     * "data".
     */
    public static OpenGuardFragment newInstance(String anchor_id, String anchor_head, OpenGuardEntity.DataBean.ProductGuardInfoBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("anchor_id", anchor_id);
        bundle.putString("anchor_head", anchor_head);
        bundle.putParcelable("data", data);
        OpenGuardFragment openGuardFragment = new OpenGuardFragment();
        openGuardFragment.setArguments(bundle);
        return openGuardFragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(OpenGuardFragment.class.getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page span opened in onResume under the same name.
        MobclickAgent.onPageEnd(OpenGuardFragment.class.getSimpleName());
    }
}
