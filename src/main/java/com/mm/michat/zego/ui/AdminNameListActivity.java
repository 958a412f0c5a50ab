/*
 * Shows a live room's administrator list and lets the current user revoke administrators. onCreate
 * binds the views. initView sets up the title bar, adapter, empty and error views, then calls
 * onRefresh. onRefresh fetches the list for userId and fills the adapter. Each row's cancel button
 * opens a confirmation dialog, and confirming calls revokeAdmin. On success revokeAdmin removes
 * the row, lowers adminCount, updates the count label and dispatches a chat message of type 4108.
 * adminCount and maxAdminCount are shared by the load and revoke paths to keep the label current.
 */
package com.mm.michat.zego.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AdminNameListEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ChatMessageListener;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveChatSender;
import unnamed.LiveRoomUtil;
import unnamed.PermissionChecker;
import unnamed.BaseResponse;
import unnamed.StatusBarHelper;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;

/**
 * 直播间管理员名单界面（直播间管理员设置）
 */
public class AdminNameListActivity extends MichatBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    @BindView(R.id.tv_admin_count)
    public TextView tv_admin_count;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Visible only while the list has rows; hidden for empty results, unusable replies and
     * failures.
     */
    @BindView(R.id.divider_bottom)
    public View divider_bottom;

    public BaseRecyclerAdapter<AdminNameListEntity.DataBean> adapter;

    /**
     * Starts as an empty ArrayList. After a non-empty load it is replaced by the response's own
     * list object, which is then passed to adapter.addAll.
     */
    public List<AdminNameListEntity.DataBean> admins = new ArrayList<>();

    public Unbinder unbinder;
    public int maxAdminCount;//直播间最大管理员数量
    public int adminCount;//当前管理员数量
    /**
     * Empty until initView reads it from UserSession. onRefresh and revokeAdmin both send it as
     * their first request argument.
     */
    public String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // inflater is declared below onCreate. The adapter's OnCreateViewHolder uses it, so it
        // must be set before any row is created.
        inflater = LayoutInflater.from(this);

        StatusBarHelper.setLightStatusBar(this, true);
    }

    public LayoutInflater inflater;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_admin_name_list;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("管理员名单", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        // Read before the onRefresh call at the end of this method, so the first request carries
        // the session user id.
        userId = UserSession.getUserid();

        // Only row creation is supplied. Each row is inflated from item_admin_name_list with
        // attachToRoot false, because the RecyclerView attaches rows itself.
        adapter = new BaseRecyclerAdapter<AdminNameListEntity.DataBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdminNameListViewHolder(inflater.inflate(R.layout.item_admin_name_list, parent, false));
            }
        };
        // Both callbacks of the adapter's error view restart the adapter's loading state; they do
        // not call onRefresh.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onRetry() {
                adapter.startLoading();
            }

            @Override
            public void onErrorClick() {
                adapter.startLoading();
            }
        });
        //错误界面相关
        RoundButton retry = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.live_empty_icon);
        tvEmpty.setText("直播间还没有管理员，快去任命吧~");
        tvEmpty.setTextColor(Color.parseColor("#BFBFBF"));
        //刷新相关
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        // The recycler's own error view button runs a full reload through onRefresh, unlike the
        // adapter error view above.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recycler_view.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recycler_view.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                Color.parseColor("#e6e6e6"), ScreenUtil.dpToPx(this, 0.3f),
                ScreenUtil.dpToPx(this, 20), 10);

        itemDecoration.setDrawTop(false);
        itemDecoration.setDrawBottom(false);
        recycler_view.addItemDecoration(itemDecoration);//设置分隔线
        recycler_view.setRefreshListener(this);

        // The first load runs here, not in the empty initData, once the adapter, views and userId
        // are ready.
        onRefresh();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AdminNameListActivity.class.getSimpleName());
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // recycler_view is null-checked because onRefresh is also reachable through the public
        // onReload.
        if (recycler_view != null) {
            recycler_view.showProgress();
        }

        LiveApi.getInstance().loadAdminList(userId, new HttpCallback2<AdminNameListEntity>() {
            @Override
            public void onSuccess(AdminNameListEntity adminNameListEntity) {
                try {
                    // A reply counts as usable only when both it and its data list are non-null;
                    // otherwise the error branch runs.
                    if (adminNameListEntity != null && adminNameListEntity.getData() != null) {
                        adminCount = adminNameListEntity.getManager_num();
                        maxAdminCount = adminNameListEntity.getMax_num();
                        // Example: manager_num 2 and max_num 5 give the label 管理员（2/5）.
                        tv_admin_count.setText("管理员（" + adminCount + "/" + maxAdminCount + "）");
                        recycler_view.showRecycler();
                        adapter.notifyDataSetChanged();
                        // The old list and rows are cleared, then the reference is replaced by the
                        // response list before it is added to the adapter.
                        admins.clear();
                        adapter.clear();

                        // A non-empty list fills the adapter and shows the bottom divider. An
                        // empty list shows the empty view with the prompt set in initView.
                        if (adminNameListEntity.getData().size() != 0) {
                            admins = adminNameListEntity.getData();
                            adapter.addAll(admins);
                            divider_bottom.setVisibility(View.VISIBLE);
                        } else {
                            if (recycler_view != null) {
                                recycler_view.showEmpty();
                            }
                            divider_bottom.setVisibility(View.GONE);
                        }

                    } else {
                        //显示错误界面
                        adapter.stopLoading();
                        adapter.showErrorView(R.layout.view_adaptererror);
                        divider_bottom.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

                try {
                    // A request failure resets the same state as an unusable reply: divider
                    // hidden, loading stopped, error view shown.
                    divider_bottom.setVisibility(View.GONE);
                    adapter.stopLoading();
                    adapter.showErrorView(R.layout.view_adaptererror);

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AdminNameListActivity.class.getSimpleName());
    }

    public void onReload() {
        onRefresh();
    }
    

    /**
     * Row for one administrator. The constructor binds its views, and bind fills them from a
     * DataBean and wires the revoke button.
     */
    public class AdminNameListViewHolder extends BaseViewHolder2<AdminNameListEntity.DataBean> {

        @BindView(R.id.iv_sex)
        public ImageView iv_sex;
        @BindView(R.id.ll_age)
        public LinearLayout ll_age;
        @BindView(R.id.tv_age)
        public TextView tv_age;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.cirheadpho)
        public CircleImageView cirheadpho;
        @BindView(R.id.rb_cancel)
        public RoundButton rb_cancel;

        public AdminNameListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final AdminNameListEntity.DataBean data) {
            try {

                LiveRoomUtil.loadAvatarImage(data.getHeadpho(), cirheadpho);

                // Falls back to the user id when the nickname is empty, so rows without a nickname
                // still show an identifier.
                if (!StringUtils2.isEmpty((CharSequence) data.getNickname())) {
                    nickname.setText(data.getNickname());
                } else {
                    nickname.setText(data.getUserid());
                }

                ll_age.setVisibility(View.VISIBLE);
                // Only the string "2" selects rankinfoladyagebg with whit_icon_woman. Any other
                // value, including null, gets rankinfomanagebg with whit_icon_man.
                if ("2".equals(data.getSex())) {
                    ll_age.setBackgroundColor(PermissionChecker.getColor(AdminNameListActivity.this, R.color.rankinfoladyagebg));
                    iv_sex.setImageResource(R.drawable.whit_icon_woman);
                } else {
                    ll_age.setBackgroundColor(PermissionChecker.getColor(AdminNameListActivity.this, R.color.rankinfomanagebg));
                    iv_sex.setImageResource(R.drawable.whit_icon_man);
                }


                // A new listener is set on each bind, replacing the one from the item this row
                // showed before, so a click acts on the current item.
                rb_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消任命管理员
                        showTipsDialog("温馨提示", "确认撤销该管理员?", true, "确认", new CenterTipsDialog.OnTipsClickListener() {
                            @Override
                            public void onSure() {
                                // The position is read when the user confirms, not at bind time,
                                // so it reflects any rows removed in the meantime.
                                revokeAdmin(getAdapterPosition(), data);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Sends the revoke request for data's user id, with "0" as the third argument. On errorCode 0
     * it removes the row at position, lowers the count and announces the change in chat. Otherwise
     * it shows the server message as a toast. onFail leaves the list and the count unchanged.
     */
    private void revokeAdmin(final int position, final AdminNameListEntity.DataBean data) {

        LiveApi.getInstance().revokeManager(userId, data.getUserid(), "0", new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.getErrorCode()==0){
                    adapter.remove(position);
                    // Example: with 3 of 5 administrators, one success leaves adminCount at 2 and
                    // the label at 管理员（2/5）; maxAdminCount never changes here.
                    --adminCount;
                    if (tv_admin_count != null) {
                        tv_admin_count.setText("管理员（" + adminCount + "/" + maxAdminCount + "）");
                    }

                    // The message names the revoked user by id and nickname. 4108 is set as the
                    // entity type and passed again as the dispatch type.
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setPointid(data.getUserid());//取消管理员的userid
                    chatEntity.setPointnickname(data.getNickname());
                    chatEntity.setType(4108);

                    LiveChatSender.getInstance().dispatchMessage(4108, chatEntity, new ChatMessageListener() {
                        @Override
                        public void onMessage(ChatEntity data) {
                            // Only success is logged. A dispatch error does not undo the row
                            // removal or the count change already applied.
                            Log.e("AdminNameList", "sendGroupCmdCommon onSuccess");
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                }else {
                    ToastUtils2.sendPlainMessage(baseResponse.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });

    }
}
