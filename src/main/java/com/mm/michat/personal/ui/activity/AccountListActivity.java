/*
 * Shows the accounts that AccountUtils returns, marks the one in use, and lets the user switch to
 * another account or, in edit mode, delete one. reloadAccounts puts the list into the adapter, and
 * each row's bind reads the shared editMode flag and AccountUtils.currentUserId to choose between
 * the selection marker and the delete button, so a change to editMode shows only after a reload
 * rebinds the rows. Tapping another row goes through showSwitchConfirm and then switchAccount,
 * which fetches system parameters before storing the new activated id. initView sizes the status
 * bar spacer from the statusBarHeight that beforeCreate computes.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import unnamed.AccountUtils;
import unnamed.ActionCallback2;
import unnamed.AlertDialogBuilder2;
import unnamed.AppUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ChatCacheManager;
import unnamed.ConfirmDialog3;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import unnamed.DeepLinkHandler;
import unnamed.LiveRoomUtil;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public class AccountListActivity extends MichatBaseActivity {

    /**
     * Log tag, used by the Log.i calls in the row's bind.
     */
    public String tag = AccountListActivity.class.getSimpleName();

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_editmode)
    public TextView tvEditmode;
    @BindView(R.id.rl_findaccount)
    public RelativeLayout rlFindaccount;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Replaced as a whole by each reloadAccounts call; it is not edited in place.
     */
    public ArrayList<AccountListBean> accountList = new ArrayList<>();
    public BaseRecyclerAdapter<AccountListBean> adapter;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Stays 0 until beforeCreate sets it; initView uses it as the spacer height, so a zero value
     * would give a spacer with no height.
     */
    public int statusBarHeight = 0;
    /**
     * Read by every row's bind, so toggling it needs a rebind of the rows before it is visible.
     */
    public boolean editMode = false;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets content draw behind it, which is why the spacer view sized
        // below is needed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //获取状态栏高度
        try {
            // The system dimension is looked up by name; a result of 0 means it was not found and
            // the read is skipped.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Covers both a missing resource and a zero size, falling back to 20dp (60px on a
            // screen with a density of 3).
            if (statusBarHeight <= 0) {
                // 获取状态栏高度失败，设置默认值
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            // 获取状态栏高度出错，设置默认值
            Logger.logError(e.getMessage());
            // Same 20dp fallback when the lookup throws, so statusBarHeight is never left at 0
            // after this method.
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
        }
    }

    // 加载账号
    public void reloadAccounts() {
        try {
            // If this throws, the catch leaves both accountList and the adapter with their
            // previous contents.
            accountList = AccountUtils.getInstance().getAccountList(AccountListActivity.this);

            // The adapter only exists after initView, so a call made earlier only refreshes the
            // field.
            if (adapter != null) {
                adapter.clear();
                adapter.setData(accountList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_list;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();

    }

    @Override
    public void initView() {

        // The spacer's height and top padding both equal the status bar height, so it fills the
        // area behind the translucent bar.
        StatusBarUtil.setLightMode(AccountListActivity.this, true);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(rlp);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);


        setImmersive(getResources().getColor(R.color.transparent0), false);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The empty view comes from EasyRecyclerView; its image and text are replaced with this
        // screen's own.
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_messageenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("出现点小状况~~~");
        emptyText.setGravity(Gravity.CENTER);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"),
                ScreenUtil.dpToPx(this, 0.3F), ScreenUtil.dpToPx(this, 20.0F), 10);
        // Separators are drawn after the last row but not before the first.
        dividerItemDecoration.setDrawLastItem(true);
        dividerItemDecoration.setDrawFirstItem(false);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Each row uses AccountListViewHolder, the inner class below, whose bind reads this
        // activity's state.
        adapter = new BaseRecyclerAdapter<AccountListBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new AccountListViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Switching needs a known current account: with none, a toast is shown instead of
                // a dialog.
                if(!StringUtils2.isEmpty(AccountUtils.currentUserId)){
                    // Tapping the account already in use does nothing.
                    if(!AccountUtils.currentUserId.equals(adapter.getItem(position).getUserid())){
                        showSwitchConfirm(adapter.getItem(position).getUserid());
                    }
                }
                else{
                    ToastUtils2.sendPlainMessage("账号切换异常，建议检查网络或者重启APP");
                }


            }
        });
        recyclerView.setAdapter(adapter);
        // With no item animator, the full rebind after a reload shows without change animations.
        recyclerView.setItemAnimator(null);

        // 加载账号列表
        reloadAccounts();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // AccountListActivity_ViewBinder.
        ButterKnife.bind(this);


    }

    @OnClick({R.id.iv_topback, R.id.rl_findaccount, R.id.tv_editmode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.rl_findaccount:
                DeepLinkHandler.handleUrl("in://findaccount", AccountListActivity.this);
                break;
            case R.id.tv_editmode:

                // Both branches flip the flag and the button text, then reload so every row is
                // rebound with the new mode.
                if (editMode) {
                    editMode = false;
                    tvEditmode.setText("编辑");
                    reloadAccounts();
                } else {
                    editMode = true;
                    tvEditmode.setText("完成");
                    reloadAccounts();
                }
                break;
        }

    }



    // 账号列表项
    public class AccountListViewHolder extends BaseViewHolder2<AccountListBean> {
        @BindView(R.id.img_headpho)
        public CircleImageView imgHeadpho = (CircleImageView) findViewById(R.id.img_headpho);
        @BindView(R.id.img_select)
        public ImageView imgSelect = (ImageView) findViewById(R.id.img_select);
        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView) findViewById(R.id.txt_nickname);
        @BindView(R.id.txt_userId)
        public TextView txtUserId = (TextView) findViewById(R.id.txt_userId);
        @BindView(R.id.tv_deleteaccount)
        public TextView tvDeleteaccount = (TextView) findViewById(R.id.tv_deleteaccount);

        /**
         * super receives the item_account_list layout; ButterKnife.bind then assigns the annotated
         * fields from itemView.
         */
        public AccountListViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_account_list);
            ButterKnife.bind(this, itemView);
        }


        /**
         * The row with the selection marker is picked by priority: AccountUtils.currentUserId if
         * it is set, otherwise the stored activated id, otherwise the row whose index is "0". Any
         * exception thrown here lands in the catch at the end.
         */
        @Override
        public void bind(final AccountListBean bean) {

            // A null bean leaves the row exactly as its last bind left it.
            if(bean == null){
                return;
            }

            try {

                LiveRoomUtil.loadImageSkipMemory(bean.getHeadphp(), imgHeadpho);
                if (!StringUtils2.isEmpty(bean.getNickname())) {
                    txtNickname.setText(bean.getNickname());
                } else {
                    txtNickname.setText("");
                }

                // Usernum takes priority over userid; if both are empty, the ID text is not
                // changed.
                if (StringUtils2.isEmpty(bean.getUsernum())) {
                    if (!StringUtils2.isEmpty(bean.getUserid())) {
                        txtUserId.setText("ID:" + bean.getUserid());
                    }
                } else {
                    txtUserId.setText("ID:" + bean.getUsernum());
                }

                // In edit mode each row shows either the marker or the delete button, never both,
                // so the account in use cannot be tapped for deletion.
                if (editMode) {

                    // Read on every bind, because currentUserId may be empty and the stored id is
                    // the next choice.
                    final String activateUserId = AccountUtils.getInstance().getActivateUserId(AccountListActivity.this);
                    if (StringUtils2.isEmpty(AccountUtils.currentUserId)) {
                        if (StringUtils2.isEmpty(activateUserId)) {
                            // getIndex() and getUserid() are called without null checks. A null
                            // value throws, and the catch below then clears the delete listener.
                            if (bean.getIndex().equals("0")) {
                                imgSelect.setVisibility(View.VISIBLE);
                                tvDeleteaccount.setVisibility(View.GONE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                                tvDeleteaccount.setVisibility(View.VISIBLE);
                            }
                        } else {


                            if (bean.getUserid().equals(activateUserId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                                tvDeleteaccount.setVisibility(View.GONE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                                tvDeleteaccount.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (bean.getUserid().equals(AccountUtils.currentUserId)) {
                            imgSelect.setVisibility(View.VISIBLE);
                            tvDeleteaccount.setVisibility(View.GONE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                            tvDeleteaccount.setVisibility(View.VISIBLE);
                        }
                    }

                    // A listener is set on every edit-mode row, but only rows with the delete
                    // button showing can be tapped.
                    tvDeleteaccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            final AlertDialogBuilder2 okBuilder = new AlertDialogBuilder2(getContext()).create();
                            okBuilder.setMessage("删除后无法恢复聊天信息，确认是否删除该账号？ ");
                            okBuilder.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is closed before any checks, so every path below
                                    // returns with it gone.
                                    okBuilder.dismiss();

                                    String userid = bean.getUserid();



                                    // Rows without a userid cannot be deleted, and nothing is
                                    // shown.
                                    if(StringUtils2.isEmpty(userid)){
                                        return;
                                    }

                                    // Checked again here because currentUserId can differ from
                                    // what it was when the row was bound.
                                    if(userid.equals(AccountUtils.currentUserId)){
                                        ToastUtils2.sendCenterMessage("无法删除正在使用的账号");
                                        return;
                                    }


                                    // The success toast depends on deleteUser returning true; on
                                    // false nothing is shown.
                                    if(ChatCacheManager.getInstance().deleteUser(userid)){
                                        ToastUtils2.sendCenterMessage("删除成功");
                                    }

                                    // Reloads whatever the result, so a removed account drops out
                                    // of the list.
                                    reloadAccounts();

                                }
                            });
                            okBuilder.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    okBuilder.dismiss();
                                }
                            });
                            // The dialog can only be closed with one of its two buttons.
                            okBuilder.setCancelable(false);
                            okBuilder.show();


                        }
                    });


                } else {
                    // Outside edit mode the delete button is hidden and its listener removed,
                    // because holders are reused from edit-mode rows.
                    tvDeleteaccount.setVisibility(View.GONE);
                    tvDeleteaccount.setOnClickListener(null);
                    final String activateUserId = AccountUtils.getInstance().getActivateUserId(AccountListActivity.this);

                    Log.i(tag,"activateUserId = " + activateUserId);
                    Log.i(tag,"AccountUtils.currentUserId = " + AccountUtils.currentUserId);



                    // Same priority as in edit mode, but only the marker is changed.
                    if (StringUtils2.isEmpty(AccountUtils.currentUserId)) {
                        if (StringUtils2.isEmpty(activateUserId)) {
                            if (bean.getIndex().equals("0")) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        } else {
                            if (bean.getUserid().equals(activateUserId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (bean.getUserid().equals(AccountUtils.currentUserId)) {
                            imgSelect.setVisibility(View.VISIBLE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                // Clears the delete listener so a row whose bind failed cannot start a deletion.
                tvDeleteaccount.setOnClickListener(null);
                e.printStackTrace();
            }
        }


    }


    /**
     * Asks for confirmation before switching; only the confirm button goes on to switchAccount.
     */
    public void showSwitchConfirm(final String userId){
        try {

            // Any exception while building or showing the dialog is caught, and no switch starts.
            new ConfirmDialog3(this, R.style.CustomDialog, "是否确认切换到此账号?",
                    new ConfirmDialog3.DialogButtonListener() {
                        @Override
                        public void onButtonClick(Dialog dialog, boolean flag) {
                            // flag is true for the confirm button; both buttons close the dialog.
                            if (flag) {
                                dialog.dismiss();
                                switchAccount(userId);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setCancelText("取消").setConfirmText("确认").setCancelTextColor("#9a9a9a").setConfirmTextColor("#ffce21").show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


   /**
    * Switches in two steps: system parameters are fetched for the target account first, and the
    * activated id is stored only if that succeeds.
    */
   public void switchAccount(final String userId){
       // The loading dialog stays up until the callback runs; only onFailed dismisses it.
       LoadingDialog.show(this, "账号切换中....");
       AccountUtils.getInstance().fetchSysParam(AccountListActivity.this, new ActionCallback2() {
           @Override
           public void onFailed(int errCode, String errMsg) {
               LoadingDialog.dismiss();
               // Error code -1 gets a fixed network message; any other code shows the message it
               // came with.
               if (errCode == -1) {
                   ToastUtils2.sendCenterMessage("网络连接失败，请重试");
                   return;
               } else {
                   ToastUtils2.sendCenterMessage(errMsg);
                   return;
               }
           }

           @Override
           public void onSuccess() {
               // The id is stored before exitAppToSplash is called.
               AccountUtils.getInstance().setActivateUserId(AccountListActivity.this, userId);
               AppUtil.exitAppToSplash(AccountListActivity.this);
           }
       });
    }

}
