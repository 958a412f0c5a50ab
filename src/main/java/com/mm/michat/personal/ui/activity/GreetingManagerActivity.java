/*
 * Lets the user tick greetings and delete them on the server. It works from the static
 * GreetingActivity.greetList and sends no select request of its own. initView fills the adapter
 * from that list, or shows the error layout when the list is empty. The title bar's right text
 * calls showConfirmDialog, which stores the number of ticked rows in checkedCount; on confirm,
 * deleteSelected collects that many ids and sends a "delete" request. On success, the ticked
 * entries are removed from the shared list, and the adapter and the total are rebuilt from it.
 * Each GreetInfoBean holds its own check flag, which the row checkbox sets.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.GreetInfoBean;

import java.util.Iterator;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ConfirmDialog3;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import unnamed.HttpCallback2;
import unnamed.LoadingDialog;
import unnamed.SettingApi;
import unnamed.ToastUtils2;

public class GreetingManagerActivity extends MichatBaseActivity {


    public String tag = GreetingManagerActivity.class.getSimpleName();
    public int screenWidth;

    public View errorView;
    public TextView emptyText;
    public ImageView emptyImage;
    public View emptyView;
    public RoundButton reloadButton;

    /**
     * Rows are GreetManagerHolder instances; the data comes from GreetingActivity.greetList, and
     * this screen never fetches it.
     */
    public BaseRecyclerAdapter<GreetInfoBean> adapter;

    @BindView(R.id.txt_greet_total)
    public TextView txtGreetTotal;


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @Override
    public void getIntentData() {
    	
    }

    @Override
    public int getLayoutResId() {
        return R.layout.greet_manager;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(GreetingManagerActivity.this);
        titleBar.setStatusBarResource(GreetingManagerActivity.this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("设置打招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(GreetingManagerActivity.this);
        titleBar.setRightText("删除", R.color.TitleBarTextColorPrimary);

        screenWidth = ScreenUtil.getScreenWidthPx(GreetingManagerActivity.this);
        adapter = new BaseRecyclerAdapter<GreetInfoBean>(GreetingManagerActivity.this) {
            @Override
            public BaseViewHolder2 onCreateHolder(ViewGroup group, int i) {
                return new GreetManagerHolder(group);
            }
        };
        //设置错误视图
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                getAdapter(GreetingManagerActivity.this).resumeMore();
            }

            @Override
            public void onErrorClick() {
                getAdapter(GreetingManagerActivity.this).resumeMore();
            }
        });
        //获得错误视图
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        //绑定empty view
        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText("暂无添加新的招呼语~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(GreetingManagerActivity.this, 0.3f), ScreenUtil.dpToPx(GreetingManagerActivity.this, 20f), 10);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e(tag, "SCROLL_STATE_IDLE");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e(tag, "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e(tag, "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        recyclerView.setRefreshing(false);
        // Reuses the list GreetingActivity already loaded. If that list is empty, the screen shows
        // the error layout instead of the empty view and stops loading more.
        if (GreetingActivity.greetList != null && GreetingActivity.greetList.size() > 0) {
            adapter.addAll(GreetingActivity.greetList);
        } else {
            adapter.stopMore();
            adapter.setErrorView(R.layout.view_adaptererror);
            adapter.notifyDataSetChanged();
        }
        updateTotal();
    }

    /**
     * Shows the size of the shared list: 5 entries give "共5条" and a visible label, 0 hides the
     * label, and a null list changes nothing.
     */
    public void updateTotal() {
        List<GreetInfoBean> greetList = GreetingActivity.greetList;
        if (greetList != null) {
            if (greetList.size() > 0) {
                txtGreetTotal.setVisibility(View.VISIBLE);
                txtGreetTotal.setText("共"+GreetingActivity.greetList.size()+"条");
            } else {
                txtGreetTotal.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    public static BaseRecyclerAdapter getAdapter(GreetingManagerActivity activity) {
        return activity.adapter;
    }

    @Override
    public void initTopTitleBar() {

    }

    //招呼语管理列表项
    public class GreetManagerHolder extends BaseViewHolder2<GreetInfoBean> {

        @BindView(R.id.txt_greet)
        public TextView txtGreet;
        @BindView(R.id.cb_hint)
        public CheckBox cbHint;

        /**
         * Inflates item_greet_manager_info; both views are looked up directly, so they are set
         * before bind runs.
         */
        public GreetManagerHolder(ViewGroup parent) {
            super(parent, R.layout.item_greet_manager_info);
            txtGreet = (TextView) findView(R.id.txt_greet);
            cbHint = (CheckBox) findView(R.id.cb_hint);
        }

        @Override
        public void bind(final GreetInfoBean item) {
            try {
                txtGreet.setText(item.getMessage());
                // The listener is removed before setChecked. Otherwise, on a recycled row, the
                // previous item's listener would fire and write this item's state into the
                // previous item.
                cbHint.setOnCheckedChangeListener(null);
                if (item.isCheck()) {
                    cbHint.setChecked(true);
                } else {
                    cbHint.setChecked(false);
                }
                // The new listener stores the box state on this item; getCheckedCount,
                // deleteSelected and removeCheckedGreetings all read that flag.
                cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.i(tag, "isChecked = " + isChecked + " id=" + item.getId());
                        item.setCheck(isChecked);
                    }
                });
            } catch (Exception e) {
                // A failure while binding is printed, and the row keeps its earlier text and box
                // state.
                e.printStackTrace();
            }
        }
    }


    /**
     * The right title text ("删除") does not delete at once; it goes through the confirmation
     * dialog.
     */
    @Override
    public void right_1_click() {
//        删除
        showConfirmDialog("确认删除?");

    }

    /**
     * Set by showConfirmDialog just before the dialog appears; deleteSelected sizes its id array
     * from it, so it must equal the number of ticked rows at that moment.
     */
    public int checkedCount = 0;

    public void deleteSelected() {
        // Fills the array in data order. For example, with 4 rows where rows 1 and 3 are ticked,
        // checkedCount is 2, tempIndex goes -1, 0, 1, and idArr becomes {id of row 1, id of row
        // 3}.
        final int[] idArr = new int[checkedCount];
        int tempIndex = -1;
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getAllData().get(i).isCheck()) {
                tempIndex++;
                idArr[tempIndex] = adapter.getAllData().get(i).getId();
            }
        }

        // The loading dialog stays up until one of the two callbacks hides it.
        LoadingDialog.showLoading(GreetingManagerActivity.this, "卖力加载中...");
        SettingApi api = new SettingApi();
        // Sends the "delete" action with empty text and the collected ids; the returned list is
        // not used.
        api.manageGreetInfo("delete", "", idArr, new HttpCallback2<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> data) {
                // The shared list is pruned first, and the adapter is then rebuilt from it, so
                // this screen and GreetingActivity's onResume show the same entries.
                removeCheckedGreetings();
                getAdapter(GreetingManagerActivity.this).clear();
                getAdapter(GreetingManagerActivity.this).addAll(GreetingActivity.greetList);
                getAdapter(GreetingManagerActivity.this).notifyDataSetChanged();

                updateTotal();

                LoadingDialog.hideLoading();
                ToastUtils2.sendPlainMessage("成功删除");
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the server message is shown as a toast. The list and the check marks
                // stay unchanged, so the user can try again.
                LoadingDialog.hideLoading();
                ToastUtils2.sendPlainMessage(msg);
            }
        });

    }

    /**
     * 弹出删除的确认弹窗
     */
    public void showConfirmDialog(String tip) {
        // The count is stored in the field before the dialog appears; with nothing ticked, a toast
        // is shown and no dialog opens.
        checkedCount = getCheckedCount();
        if (checkedCount <= 0) {
            ToastUtils2.sendPlainMessage("请选择删除项");
        } else {
            ConfirmDialog3 mDlg = new ConfirmDialog3(GreetingManagerActivity.this, R.style.CustomDialog, tip, new ConfirmDialog3.DialogButtonListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Both buttons dismiss the dialog; only confirm goes on to deleteSelected.
                    if (confirm) {
                        dialog.dismiss();
                        GreetingManagerActivity.this.deleteSelected();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            mDlg.setCancelText("取消").setConfirmText("确认").setCancelTextColor("#9a9a9a").setConfirmTextColor("#9a9a9a").show();

        }
    }

    /**
     * Counts the adapter's items whose check flag is set; an empty adapter gives 0.
     */
    public int getCheckedCount() {
        int checkedCount = 0;
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getAllData().get(i).isCheck()) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Removes every entry with its check flag set from the shared list. Iterator.remove is used so
     * entries can be dropped while the loop walks the list. Any exception is printed, and the
     * method returns true in every case.
     */
    public synchronized boolean removeCheckedGreetings() {
        try {
            Iterator<GreetInfoBean> iter = GreetingActivity.greetList.iterator();
            while (iter.hasNext()) {
                if (iter.next().isCheck()) {
                    iter.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
