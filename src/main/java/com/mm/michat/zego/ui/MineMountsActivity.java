/*
 * Lists the mounts the user owns and lets them wear, buy or delete each one. loadData flattens the
 * server's three groups into one mountList of AllMineMountsEntity: guard mounts first, then level
 * mounts, then product mounts. The adapter shows this list. Row clicks read mountList by position
 * and start a wear, buy or delete action; wear and delete change the list and redraw only after a
 * reply with error code 0. Tapping the empty view text opens the mounts shop.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AllMineMountsEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.MineMountsAdapter;
import unnamed.ToastUtils2;
import unnamed.BaseAdapter2;
import unnamed.HttpCallback2;
import unnamed.LiveRoomUtil;
import unnamed.LiveApi;
import unnamed.BaseResponse;
import unnamed.StatusBarUtil;

public class MineMountsActivity extends MichatBaseActivity {
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    public MineMountsAdapter adapter;
    /**
     * Flat list shared with the adapter. It is cleared and refilled in place on each successful
     * load, and click positions index into it.
     */
    public List<AllMineMountsEntity> mountList = new ArrayList<>();

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_mounts;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);

        titleBar.setCenterText("我的坐骑", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);

        titleBar.setTitleBarCall(this);

        initRecycler();
        loadData();
    }

    private void initRecycler() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false));

        adapter = new MineMountsAdapter(R.layout.item_mine_mounts, mountList);
        // The empty view's image is hidden; its text carries the shop prompt and opens the mounts
        // shop when tapped.
        View empty_view = recycler_view.getEmptyView();
        ImageView iv_empty = empty_view.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        TextView tv_empty = empty_view.findViewById(R.id.tv_empty);
        SpannableString spannableString = new SpannableString("你还没有自己的专属座驾\n赶紧去购买吧");
        // Colors characters 14 to 16, since the end index 17 is excluded. Index 11 is the line
        // break, so the span covers 去购买, the buy prompt.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D30F0D")), 14, 17, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_empty.setText(spannableString);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveRoomUtil.openMountsShop(MineMountsActivity.this);
            }
        });
        recycler_view.setAdapterWithProgress(adapter);

        adapter.setOnItemChildClickListener(new BaseAdapter2.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 baseAdapter, View view, final int i) {
                final AllMineMountsEntity mountsEntity = mountList.get(i);
                int id = view.getId();
                switch (id) {
                    case R.id.ll_wear:
                        // Toggles the flag: "0" sends "1", and any other value, including null,
                        // sends "0".
                        String is_wear = "0".equals(mountsEntity.getIs_wear()) ? "1" : "0";
                        wearMount(i, mountsEntity.getMount_id(), is_wear, mountsEntity.getMount_type());
                        break;
                    case R.id.rb_buy:
                        // loadData sets an anchor id only on guard entries, using the value
                        // "guard", so those open OpenGuardActivity. Other entries go to the mount
                        // purchase page by product id.
                        String anchor_id = mountsEntity.getAnchor_id();
                        if (!TextUtils.isEmpty(anchor_id)) {
                            Intent intent = new Intent(MineMountsActivity.this, OpenGuardActivity.class);
                            intent.putExtra("anchor_id", anchor_id);
                            intent.putExtra("anchor_head", mountsEntity.getAnchor_head());
                            startActivity(intent);
                        } else {
                            LiveRoomUtil.openBuyMounts(MineMountsActivity.this, mountsEntity.getProduct_id(),"");
                        }
                        break;
                    case R.id.rb_delete:
                        // The delete request is sent only after the user confirms in the dialog; i
                        // and the entity are captured at tap time.
                        showTipsDialog("温馨提示", "确认删除该坐骑?", true, "确认", new CenterTipsDialog.OnTipsClickListener() {
                            @Override
                            public void onSure() {
                                deleteMount(i, mountsEntity.getMount_id(), mountsEntity.getMount_type());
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

    public void loadData() {
        recycler_view.showProgress();
        LiveApi.getInstance().getMineMounts(new HttpCallback2<MineMountsEntity>() {
            @Override
            public void onSuccess(MineMountsEntity entity) {
                // Progress ends before the null check, so a null reply also leaves the loading
                // state.
                recycler_view.showRecycler();
                if (entity == null || adapter == null) return;

                // The list is cleared before merging, so a reload replaces the rows instead of
                // adding to them.
                mountList.clear();

                // Each group is copied into the same flat shape, and a null or empty group is
                // skipped. Example: 1 guard, 2 level and 0 product mounts put the guard mount at
                // position 0 and the level mounts at 1 and 2.
                List<MineMountsEntity.GuardMountsBean> guard_mounts = entity.getGuard_mounts();
                List<MineMountsEntity.LevelMountsBean> level_mounts = entity.getLevel_mounts();
                List<MineMountsEntity.ProductsBean> products = entity.getProducts();
                if (guard_mounts != null && guard_mounts.size() != 0) {
                    for (MineMountsEntity.GuardMountsBean mountsBean : guard_mounts) {
                        AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                        allMineMountsEntity.setProduct_id(mountsBean.getProduct_id());
                        allMineMountsEntity.setMount_id(mountsBean.getId());
                        allMineMountsEntity.setMount_type(mountsBean.getType());
                        allMineMountsEntity.setMount_img(mountsBean.getLogo_url());
                        allMineMountsEntity.setMount_name(mountsBean.getName());
                        allMineMountsEntity.setMount_time(mountsBean.getValidity_day());
                        allMineMountsEntity.setIs_wear(mountsBean.getStatus());
                        // Only guard entries get an anchor id ("guard"), a user count and a head
                        // photo. The buy click and wearMount both check this anchor id.
                        allMineMountsEntity.setAnchor_id("guard");
                        allMineMountsEntity.setUser_num(mountsBean.getUser_num());
                        allMineMountsEntity.setAnchor_head(mountsBean.getHeadpho());
                        allMineMountsEntity.setRenew_button(mountsBean.getRenew_button());
                        mountList.add(allMineMountsEntity);
                    }
                }

                if (level_mounts != null && level_mounts.size() != 0) {
                    for (MineMountsEntity.LevelMountsBean mountsBean : level_mounts) {
                        AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                        allMineMountsEntity.setProduct_id(mountsBean.getProduct_id());
                        allMineMountsEntity.setMount_id(mountsBean.getId());
                        allMineMountsEntity.setMount_type(mountsBean.getType());
                        allMineMountsEntity.setMount_img(mountsBean.getLogo_url());
                        allMineMountsEntity.setMount_name(mountsBean.getName());
                        allMineMountsEntity.setMount_time(mountsBean.getValidity_day());
                        allMineMountsEntity.setIs_wear(mountsBean.getStatus());
                        allMineMountsEntity.setRenew_button(mountsBean.getRenew_button());
                        mountList.add(allMineMountsEntity);
                    }
                }

                if (products != null && products.size() != 0) {
                    for (MineMountsEntity.ProductsBean mountsBean : products) {
                        AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                        allMineMountsEntity.setProduct_id(mountsBean.getProduct_id());
                        allMineMountsEntity.setMount_id(mountsBean.getId());
                        allMineMountsEntity.setMount_type(mountsBean.getType());
                        allMineMountsEntity.setMount_img(mountsBean.getLogo_url());
                        allMineMountsEntity.setMount_name(mountsBean.getName());
                        allMineMountsEntity.setMount_time(mountsBean.getValidity_day());
                        allMineMountsEntity.setIs_wear(mountsBean.getStatus());
                        allMineMountsEntity.setRenew_button(mountsBean.getRenew_button());
                        mountList.add(allMineMountsEntity);
                    }
                }

                // With no entries, the empty view replaces the list and the adapter is not
                // notified.
                if (mountList.size() != 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    recycler_view.showEmpty();
                }

            }

            @Override
            public void onFail(int i, String s) {
                // Failure only clears the progress state; mountList keeps its previous rows.
                recycler_view.showRecycler();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired in onResume and onPause, so analytics times each span
        // when the page is visible.
        MobclickAgent.onPageStart(MineMountsActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MineMountsActivity.class.getSimpleName());
    }

    /**
     * 更新佩戴的座驾
     */
    private void wearMount(final int position, String mount_id, final String isWear, final String mount_type) {
        LiveApi.getInstance().wearMount(mount_id, isWear, mount_type, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                if (entity.getErrorCode() == 0) {
                    ToastUtils2.sendPlainMessage("0".equals(isWear) ? "取消成功" : "佩戴成功");
                    // position is the index captured at tap time; only that row's wear flag is set
                    // to the sent value before it is redrawn.
                    AllMineMountsEntity mount = mountList.get(position);
                    mount.setIs_wear(isWear);
                    adapter.notifyItemChanged(position);

                    // Takes the index that getWearPosition returns. If it is not -1, differs from
                    // this row, and the changed mount has no anchor id (a level or product mount),
                    // that other row is set to "0" locally. Guard mounts skip this step.
                    int wearPosition = adapter.getWearPosition();
                    if (wearPosition != -1 && wearPosition != position && TextUtils.isEmpty(mount.getAnchor_id())) {
                        mountList.get(wearPosition).setIs_wear("0");
                        adapter.notifyItemChanged(wearPosition);
                    }
                } else {
                    // Any other error code shows the server message and leaves every row
                    // unchanged.
                    ToastUtils2.sendPlainMessage(entity.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    private void deleteMount(final int position, String mount_id, String mount_type) {
        LiveApi.getInstance().deleteMount(mount_id, mount_type, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                if (entity.getErrorCode() == 0) {
                    ToastUtils2.sendPlainMessage("删除成功");
                    // Removes the row at the position captured at tap time, then redraws the whole
                    // list.
                    mountList.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other error code shows the server message and keeps the row.
                    ToastUtils2.sendPlainMessage(entity.getMessage());
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

}
