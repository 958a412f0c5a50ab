/*
 * Shows a vertical list of level explanation entries fetched with LiveApi.loadLevelExplain.
 * initView styles the title bar, keeps a LayoutInflater and builds the adapter, divider and empty
 * and error views. initData then calls loadData, whose callback replaces the progress view with
 * the rows, or with the empty view when no entries come back. The adapter and inflater live in
 * fields that the anonymous adapter and callbacks reach through the static inflaterOf and
 * adapterOf accessors, and a null adapter makes the success callback return without showing rows.
 * Umeng page timing brackets each visible period.
 */
package com.mm.michat.zego.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.adapters.GradeExplainViewHolder;
import com.mm.michat.zego.model.LevelExplainEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DividerItemDecoration;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.ScreenUtil;

/**
 * 等级说明界面
 */
public class GradeExplainActivity extends MichatBaseActivity {
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder unbinder;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    public LayoutInflater layoutInflater;
    /**
     * Created in setupRecyclerView; its rows are replaced as a whole on each successful load.
     */
    public BaseRecyclerAdapter<LevelExplainEntity.DataBean> explainAdapter;

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_garde_explain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds recycler_view to the inflated layout after super.onCreate; code that touches
        // recycler_view needs this to have run.
        unbinder = ButterKnife.bind(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void initData() {
        getIntent();
        loadData();
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("\u7b49\u7ea7\u5217\u8868", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        // Assigned before setupRecyclerView, so the adapter's holder factory finds it set when it
        // reads it through inflaterOf.
        layoutInflater = LayoutInflater.from(this);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        explainAdapter = new BaseRecyclerAdapter<LevelExplainEntity.DataBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup viewGroup, int i) {
                // The row is inflated with the parent for its layout params but not attached,
                // because the RecyclerView attaches it itself.
                return new GradeExplainViewHolder(inflaterOf(GradeExplainActivity.this).inflate(R.layout.item_grade_explain, viewGroup, false));
            }
        };


        RoundButton errorRetryBtn = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        //错误页重试按钮点击监听
        errorRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 设置空页面
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("\u6682\u65e0\u6570\u636e");

        //列表加载失败重新加载
        explainAdapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShown() {
                adapterOf(GradeExplainActivity.this).resumeLoadMore();
            }

            @Override
            public void onErrorClicked() {
                adapterOf(GradeExplainActivity.this).resumeLoadMore();
            }
        });

        // A 0.3 dp line in #e6e6e6, converted to pixels for the screen density and drawn between
        // rows but not after the last one.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e6e6e6"), ScreenUtil.dpToPx(this, 0.3F));
        dividerItemDecoration.setDrawLastItem(false);
        recycler_view.addItemDecoration(dividerItemDecoration);
        recycler_view.setAdapterWithProgress(explainAdapter);
    }

    public void loadData() {
        recycler_view.showProgress();
        LiveApi.getInstance().loadLevelExplain(new HttpCallback2<LevelExplainEntity>() {

            @Override
            public void onSuccess(LevelExplainEntity levelExplainEntity) {
                try {
                    // Runs first, so the progress view is dismissed whatever the response holds.
                    recycler_view.showRecycler();
                    if (levelExplainEntity == null || adapterOf(GradeExplainActivity.this) == null)
                        return;
                    List<LevelExplainEntity.DataBean> dataBeanList = levelExplainEntity.getData();
                    // A null or empty list switches to the empty view set up in setupRecyclerView.
                    if (dataBeanList == null || dataBeanList.size() == 0) {
                        recycler_view.showEmpty();
                        return;
                    }
                    // Clearing before adding makes a repeated load replace the rows instead of
                    // appending a second copy.
                    adapterOf(GradeExplainActivity.this).clear();
                    adapterOf(GradeExplainActivity.this).addAll(dataBeanList);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int code, String msg) {
                try {
                    // Only swaps the progress view back to the list; code and msg are not used.
                    recycler_view.showRecycler();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Static accessors through which the anonymous adapter and callbacks read this instance's
     * fields.
     */
    public static LayoutInflater inflaterOf(GradeExplainActivity activity) {
        return activity.layoutInflater;
    }

    public static BaseRecyclerAdapter adapterOf(GradeExplainActivity activity) {
        return activity.explainAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the simple class name, and onPause ends that same name so Umeng pairs
        // the two calls.
        MobclickAgent.onPageStart(GradeExplainActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(GradeExplainActivity.class.getSimpleName());
    }
}
