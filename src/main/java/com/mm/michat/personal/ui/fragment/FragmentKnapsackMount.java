/*
 * Shows the user's owned mounts in a vertical EasyRecyclerView and lets them wear or take off, buy
 * again, or delete each one. initView sets up the list and its empty view, then tryLazyLoad
 * fetches owned mounts from LiveApi and flattens the guard, level and product groups into the
 * `mounts` list that the adapter was built with. Item-child clicks read that same list by adapter
 * position and start a wear-state request, a buy or guard-opening screen, or a confirmed delete.
 * The wear and delete callbacks edit `mounts` in place and notify the adapter, so list indices and
 * adapter positions must stay in step.
 */
package com.mm.michat.personal.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AllMineMountsEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.mm.michat.zego.ui.OpenGuardActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdapter2;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomUtil;
import unnamed.BaseResponse;
import unnamed.MineMountsAdapter;
import unnamed.ToastUtils2;

public class FragmentKnapsackMount extends MichatBaseFragment {
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    public MineMountsAdapter adapter;
    /**
     * Single backing list: filled by tryLazyLoad, passed to the adapter in initList, and indexed
     * by adapter position in the click and response handlers.
     */
    public List<AllMineMountsEntity> mounts=new ArrayList<>();
    public Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.activity_mine_mounts;
    }

    @Override
    public void initData() {

    }

    /**
     * Shows the progress state, then requests the owned mounts, and the response rebuilds `mounts`
     * from scratch. Despite the name it runs directly from initView, since lazyLoad and
     * setUserVisibleHint have empty bodies.
     */
    public void tryLazyLoad() {
        recycler_view.showProgress();
        LiveApi.getInstance().getMineMounts(new HttpCallback2<MineMountsEntity>() {
            @Override
            public void onSuccess(MineMountsEntity mineMountsEntity) {
                // A response can arrive after the view binding is cleared, and this early return
                // keeps a late callback from touching views.
                if (null == recycler_view) {
                    return;
                }
                recycler_view.showRecycler();
                // When the body or the adapter is null nothing is rebuilt, though the recycler has
                // already left the progress state.
                if (null != mineMountsEntity&&null!=adapter) {

                    // Clearing first makes a repeated load replace earlier entries rather than
                    // append to them.
                    mounts.clear();

                    List<MineMountsEntity.GuardMountsBean> guard_mounts = mineMountsEntity.getGuard_mounts();
                    List<MineMountsEntity.LevelMountsBean> level_mounts = mineMountsEntity.getLevel_mounts();
                    List<MineMountsEntity.ProductsBean> products = mineMountsEntity.getProducts();
                    // The order of the three loops sets the display order: guard mounts first,
                    // then level mounts, then products; a null or empty group is skipped.
                    if (null != guard_mounts && guard_mounts.size() > 0) {
                        for (MineMountsEntity.GuardMountsBean guard_mount : guard_mounts) {
                            AllMineMountsEntity mm=new AllMineMountsEntity();
                            mm.setProduct_id(guard_mount.getProduct_id());
                            mm.setMount_id(guard_mount.getId());
                            mm.setMount_type(guard_mount.getType());
                            mm.setMount_img(guard_mount.getLogo_url());
                            mm.setMount_name(guard_mount.getName());
                            mm.setMount_time(guard_mount.getValidity_day());
                            mm.setIs_wear(guard_mount.getStatus());
                            // Only guard entries get this non-empty anchor id, plus user count and
                            // anchor head; the buy and wear handlers use a non-empty anchor id to
                            // tell guard mounts from the rest.
                            mm.setAnchor_id("guard");
                            mm.setUser_num(guard_mount.getUser_num());
                            mm.setAnchor_head(guard_mount.getHeadpho());
                            mm.setRenew_button(guard_mount.getRenew_button());
                            mounts.add(mm);
                        }
                    }
                    // Level mounts copy the same common fields as guard mounts but set no anchor
                    // id, user count or head.
                    if (null != level_mounts && level_mounts.size() > 0) {
                        for (MineMountsEntity.LevelMountsBean level_mount : level_mounts) {
                            AllMineMountsEntity mm=new AllMineMountsEntity();
                            mm.setProduct_id(level_mount.getProduct_id());
                            mm.setMount_id(level_mount.getId());
                            mm.setMount_type(level_mount.getType());
                            mm.setMount_img(level_mount.getLogo_url());
                            mm.setMount_name(level_mount.getName());
                            mm.setMount_time(level_mount.getValidity_day());
                            mm.setIs_wear(level_mount.getStatus());
                            mm.setRenew_button(level_mount.getRenew_button());
                            mounts.add(mm);
                        }
                    }
                    if (null != products && products.size() > 0) {
                        for (MineMountsEntity.ProductsBean product : products) {
                            AllMineMountsEntity mm=new AllMineMountsEntity();
                            mm.setProduct_id(product.getProduct_id());
                            mm.setMount_id(product.getId());
                            mm.setMount_type(product.getType());
                            mm.setMount_img(product.getLogo_url());
                            mm.setMount_name(product.getName());
                            mm.setMount_time(product.getValidity_day());
                            mm.setIs_wear(product.getStatus());
                            mm.setRenew_button(product.getRenew_button());
                            mounts.add(mm);
                        }
                    }
                    // Example: two guard mounts and one product give three rows and a full
                    // refresh; zero rows across all groups shows the empty view set up in
                    // initList.
                    if(mounts.size()>0){
                        adapter.notifyDataSetChanged();
                    }else{
                        //显示空数据提示
                        recycler_view.showEmpty();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (null == recycler_view) {
                    return;
                }
                // On failure the list only leaves the progress state; no message or empty view is
                // shown.
                recycler_view.showRecycler();
            }
        });


    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }


    @Override
    public void initView() {
        // initList must run before tryLazyLoad, because the load callback uses the adapter it
        // creates; both need recycler_view already bound.
        initList();
        tryLazyLoad();
    }

    private void initList() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MineMountsAdapter(R.layout.item_mine_mounts, mounts);
        // The shared empty view is customised: its image is hidden and its text becomes a
        // clickable prompt.
        View emptyView = recycler_view.getEmptyView();
        ImageView iv = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv.setVisibility(View.GONE);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        SpannableString spannableString = new SpannableString("你还没有自己的专属座驾\n赶紧去购买吧");
        // Characters 14 to 16 ("去购买", on the second line after the newline at index 11) are
        // coloured #D30F0D; tapping anywhere on the text opens the mount shop.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D30F0D")), 14, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomUtil.openMountsShop(getContext());
            }
        });

        recycler_view.setAdapterWithProgress(adapter);

        adapter.setOnItemChildClickListener(new BaseAdapter2.ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 baseAdapter2, View view, final int position) {
                // position indexes `mounts` directly, so it relies on adapter positions matching
                // the list.
                final AllMineMountsEntity item = mounts.get(position);
                String anchor_id = null;
                switch (view.getId()) {
                    case R.id.ll_wear:
                        // Toggle: "0" becomes "1", and any other value, including null, becomes
                        // "0". Example: is_wear "1" sends "0" to take the mount off.
                        String state = "0".equals(item.getIs_wear()) ? "1" : "0";
                        requestWearState(position, item.getMount_id(), state, item.getMount_type());
                        break;
                    case R.id.rb_buy:
                        anchor_id = item.getAnchor_id();
                        // Guard entries (anchor id "guard") open the guard screen with that id and
                        // the anchor head; all others open the buy page for their product id with
                        // an empty extra argument.
                        if (!TextUtils.isEmpty(anchor_id)) {
                            //开通守护
                            Intent intent = new Intent(getContext(), OpenGuardActivity.class);
                            intent.putExtra("anchor_id", anchor_id);
                            intent.putExtra("anchor_head", item.getAnchor_head());
                            startActivity(intent);
                        } else {
                            LiveRoomUtil.openBuyMounts(getContext(), item.getProduct_id(), "");
                        }
                        break;
                    case R.id.rb_delete:
                        ((MichatBaseActivity) getActivity()).showTipsDialog("温馨提示", "确认删除该坐骑?", true, "确认", new CenterTipsDialog.OnTipsClickListener() {
                            @Override
                            public void onSure() {
                                requestDelete(position, item.getMount_id(), item.getMount_type());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound against the view built by the base class, so the @BindView fields stay
        // null until this has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Does not call super, so visibility changes start no loading here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding inside a try block means an exception, such as a null unbinder when no view
        // was created, is printed instead of thrown.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new state for one mount. On errorCode 0 it updates the row at position and shows a
     * toast that matches the state; otherwise it toasts the server message. Network failures in
     * onFail are silent.
     */
    private void requestWearState(final int position, String id, final String state, String type) {
        LiveApi.getInstance().wearMount(id, state, type, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (0 == baseResponse.getErrorCode()) {
                    ToastUtils2.showLongToast("0".equals(state) ? "取消成功" : "佩戴成功");
                    final AllMineMountsEntity mm = mounts.get(position);
                    mm.setIs_wear(state);
                    adapter.notifyItemChanged(position);

                    // The adapter's wear position is read after this row has changed. Example:
                    // wearing row 3 while the adapter reports row 1 sets row 1's is_wear to "0"
                    // and refreshes it; when the changed row is a guard mount, the other row is
                    // left as it is.
                    int lastPos = adapter.getWearPosition();
                    if (lastPos != -1 && lastPos != position) {
                        if(TextUtils.isEmpty(mm.getAnchor_id())) {
                            //取消上一个佩戴的坐骑
                            AllMineMountsEntity mount = mounts.get(lastPos);
                            mount.setIs_wear("0");
                            adapter.notifyItemChanged(lastPos);
                        }
                    }
                } else {
                    ToastUtils2.showLongToast(baseResponse.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {

            }

        });
    }

    /**
     * Deletes by id and type. On errorCode 0 it removes the entry at position and refreshes the
     * whole list, so every later row moves up one index; otherwise the server message is toasted.
     */
    private void requestDelete(final int position, String id, String type) {
        LiveApi.getInstance().deleteMount(id, type, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (0 == baseResponse.getErrorCode()) {
                    ToastUtils2.showLongToast("删除成功");
                    mounts.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils2.showLongToast(baseResponse.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {

            }
        });
    }
}
