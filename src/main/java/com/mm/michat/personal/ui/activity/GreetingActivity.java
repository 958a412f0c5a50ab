/*
 * Shows the user's greeting messages in a list loaded from the server by a "select" call to
 * SettingApi.manageGreetInfo. initView builds the adapter, error view and empty view, then calls
 * onRefresh, whose callback rebuilds the adapter and the total count. The response replaces the
 * static greetList, which GreetingManagerActivity reads and prunes. onResume refills the adapter
 * from greetList, so deletions made on the manager screen show when the user comes back. The title
 * bar's right text opens the manager screen, and the add row opens AddGreetingActivity.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.GreetInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import unnamed.HttpCallback2;
import unnamed.SettingApi;
import unnamed.SingleButtonDialog;

public class GreetingActivity extends MichatBaseActivity {

    public String tag = GreetingActivity.class.getSimpleName();

    /**
     * Set true when onRefresh sends its request; the response handlers set it back to false.
     */
    public boolean loading = false;

    public int screenWidth;

    public View errorView;
    public TextView emptyText;
    public ImageView emptyImage;
    public View emptyView;
    public RoundButton reloadButton;

    public BaseRecyclerAdapter<GreetInfoBean> adapter;

    /**
     * Static so GreetingManagerActivity can read it and remove entries from it; onRefresh replaces
     * it with each non-empty server result, and onResume refills the adapter from it.
     */
    public static List<GreetInfoBean> greetList = new ArrayList<>();

    @BindView(R.id.txt_greet_total)
    public TextView txtGreetTotal;

    @BindView(R.id.layout_add_greet)
    public RelativeLayout layoutAddGreet;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @Override
    public void getIntentData() {
    	
    }

    @Override
    public int getLayoutResId() {
        return R.layout.greet;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(GreetingActivity.this);
        titleBar.setStatusBarResource(GreetingActivity.this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("设置招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(GreetingActivity.this);
        titleBar.setRightText("管理", R.color.TitleBarTextColorPrimary);

        screenWidth = ScreenUtil.getScreenWidthPx(GreetingActivity.this);
        // Every row of this adapter is a GreetListHolder, so all items are rendered by its bind
        // method.
        adapter = new BaseRecyclerAdapter<GreetInfoBean>(GreetingActivity.this) {
            @Override
            public BaseViewHolder2 onCreateHolder(ViewGroup group, int i) {
                return new GreetListHolder(group);
            }
        };
        //设置错误视图
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                getAdapter(GreetingActivity.this).resumeMore();
            }

            @Override
            public void onErrorClick() {
                getAdapter(GreetingActivity.this).resumeMore();
            }
        });
        //获得错误视图
        errorView = recyclerView.getErrorView();
        // The reload button sits inside the error layout, and it runs onRefresh to send the select
        // request again.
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
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);

        // Light grey divider; it is also drawn under the last row, but not around header or footer
        // views.
        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(GreetingActivity.this, 0.3f), ScreenUtil.dpToPx(GreetingActivity.this, 20f), 10);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);
        // Only logs scroll state changes; DRAGGING is logged as TOUCH_SCROLL and SETTLING as
        // FLING.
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

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getAdapter returns a raw adapter, so the item must be cast. Only items whose
                // status is not 2 respond to a tap, with a notice that the greeting is still under
                // review; status-2 items do nothing.
                if (((GreetInfoBean) getAdapter(GreetingActivity.this).getAllData().get(position)).getStatus() != 2){
                    showDialog("添加的招呼语正在审核中...");
                }
            }
        });
        // Clears the pull-to-refresh spinner before the first load, which onRefresh starts on the
        // next line.
        recyclerView.setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler onViewClicked to this activity's
        // views.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the "select" action with empty text and no id array; all list, adapter and count
     * updates happen in the callbacks below.
     */
    public void onRefresh() {
        loading = true;
        SettingApi api = new SettingApi();
        api.manageGreetInfo("select","",null, new HttpCallback2<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(final List<GreetInfoBean> listResult) {
                // A null response returns at once, so the list, the adapter and the loading flag
                // all keep their current values.
                if(listResult == null){
                    return ;
                }

                try {
                    // While the shared list is still empty, for example on the first load, the
                    // adapter stops loading more and sets its error layout; the code below then
                    // runs anyway.
                    if (greetList != null && greetList.size() == 0){
                        //设置错误视图
                        getAdapter(GreetingActivity.this).stopMore();
                        getAdapter(GreetingActivity.this).setErrorView(R.layout.view_adaptererror);
                        getAdapter(GreetingActivity.this).notifyDataSetChanged();
                        loading= false;
                    }

                    recyclerView.showRecycler();
                    getAdapter(GreetingActivity.this).clear();
                    // The old shared list is emptied before the new result is handled, so an empty
                    // response leaves greetList empty rather than stale.
                    greetList.clear();
                    // For example, a response of 3 greetings becomes the new shared list, fills
                    // the adapter and shows "共3条". An empty response hides the count and switches
                    // to the empty view.
                    if (listResult != null && listResult.size() != 0 ) {
                        greetList = listResult;
                        getAdapter(GreetingActivity.this).addAll(listResult);
                        txtGreetTotal.setVisibility(View.VISIBLE);
                        txtGreetTotal.setText("共"+listResult.size()+"条");
                    } else {
                            txtGreetTotal.setVisibility(View.GONE);
                        if (recyclerView!=null){
                            recyclerView.showEmpty();
                        }
                    }
                    loading = false;
                } catch (Exception e ) {

                }
            }

            // Whatever the code or message, the adapter stops loading more and shows its error
            // layout; greetList and the count text are left as they were.
            @Override
            public void onFail(int code, String msg) {
                //设置错误视图
                getAdapter(GreetingActivity.this).stopMore();
                getAdapter(GreetingActivity.this).setErrorView(R.layout.view_adaptererror);
                loading= false;
                getAdapter(GreetingActivity.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * Static accessor used by the anonymous callbacks; its raw return type is why callers cast the
     * items.
     */
    public static BaseRecyclerAdapter getAdapter(GreetingActivity activity) {
        return activity.adapter;
    }

    @Override
    public void initTopTitleBar() {

    }

    //招呼语列表项
    public class GreetListHolder extends BaseViewHolder2<GreetInfoBean> {

        @BindView(R.id.txt_greet)
        public TextView txtGreet;

        /**
         * Inflates item_greet_info for each row; txtGreet is looked up directly here, so it is set
         * before bind runs.
         */
        public GreetListHolder(ViewGroup parent) {
            super(parent, R.layout.item_greet_info);
            txtGreet = (TextView) findView(R.id.txt_greet);
        }

        @Override
        public void bind(final GreetInfoBean item) {
            try {
                // Status 2 is drawn dark and every other status light grey, which matches the tap
                // rule in onItemClick.
                if (item.getStatus() == 2){
                    txtGreet.setTextColor(Color.parseColor("#333333"));
                }else{
                    txtGreet.setTextColor(Color.parseColor("#D9D9D9"));
                }
                txtGreet.setText(item.getMessage());
            } catch (Exception e) {
                // A failure while binding, such as a null item, is printed, and the row keeps
                // whatever it showed before.
                e.printStackTrace();
            }
        }
    }

    //添加招呼语直接跳入下一页
    @OnClick(R.id.layout_add_greet)
    public void onViewClicked() {
        // Opens the add screen. When the user comes back, onResume redraws from greetList and
        // sends no new server request.
        Intent intent = new Intent(GreetingActivity.this, AddGreetingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag,"onResume");
        // Rebuilds the adapter from the shared list, which picks up entries removed on the manager
        // screen. Only the count text is updated here; its visibility stays as onRefresh last set
        // it.
        if (greetList!=null){
            adapter.clear();
            adapter.addAll(greetList);
            adapter.notifyDataSetChanged();
            txtGreetTotal.setText("共"+greetList.size()+"条");
        }
    }

    @Override
    public void right_1_click() {
        // Opens the manager screen, which deletes greetings and removes them from greetList in
        // place.
        Intent intent = new Intent(GreetingActivity.this, GreetingManagerActivity.class);
        startActivity(intent);
    }
    public void showDialog( String title) {
        // One-button dialog that shows only the given title; its action just dismisses the dialog.
        SingleButtonDialog mDlg = new SingleButtonDialog(this,R.style.BottomDialogEx,title, "", new SingleButtonDialog.OnDialogActionListener() {
            @Override
            public void onAction(Dialog dialog, boolean confirm) {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        // The subtitle is hidden, and the single button reads "我知道啦" in orange.
        mDlg.setHideSubTitle(true).setSubmitText("我知道啦").setSubmitTextColor("#ff7a21").show();
    }

}
