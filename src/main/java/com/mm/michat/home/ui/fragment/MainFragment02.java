/*
 * A demo list screen: a three-tab switch that only toasts the chosen tab's text, and a
 * swipe-refreshable EasyRecyclerView of PersonalInfo rows whose data is simulated. Refresh and
 * load-more each post a Runnable to a Handler that runs two seconds later and fills the adapter
 * from createPersonList, which ignores its page argument and returns an empty list. page holds the
 * next page to add, loadingMore blocks overlapping load-more calls, and hasMore chooses between
 * adding rows and showing the no-more footer. Long-pressing a row removes it.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.model.PersonalInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DividerItemDecoration;
import com.bumptech.glide.Glide;
import unnamed.ScreenUtil;
import unnamed.ToastUtils2;
import unnamed.CircleCropTransformation;

public class MainFragment02 extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TITLE_KEY = "title";
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.switchMultiButton)
    public SwitchMultiButton switchMultiButton;
    public BaseRecyclerAdapter<PersonalInfo> adapter;

    public String defaultTitle = "DefaultValue";

    /**
     * Next page to add: the refresh job adds page 0 and then sets 1, and each load-more adds the
     * current page and then increments.
     */
    public int page = 0;
    public boolean hasMore = true;
    /**
     * True from the moment a load-more is scheduled until its delayed Runnable starts; calls in
     * between return at once.
     */
    public boolean loadingMore = false;

    /**
     * Created with the Looper of the thread that builds the fragment; both delayed jobs run on
     * that thread and change the adapter there.
     */
    public Handler handler = new Handler();


    /**
     * The title goes into the arguments under TITLE_KEY.
     */
    public static MainFragment02 newInstance(String title) {

        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        MainFragment02 fragment = new MainFragment02();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns a new empty list whatever page is passed, so the simulated loads add no rows.
     */
    public static List<PersonalInfo> createPersonList(int page) {
        List<PersonalInfo> personalInfoList = new ArrayList<>();
        return personalInfoList;
    }

    @Override
    public void initView() {
        // setTabs returns the button itself, which lets the switch listener be chained onto it.
        switchMultiButton.setTabs(Arrays.asList("在线", "推荐", "活动")).setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                ToastUtils2.sendPlainMessage(tabText);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.GRAY, ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 72.0f), 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new BaseRecyclerAdapter<PersonalInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PersonViewHolder(parent);
            }
        };
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // Removes the row at once and returns true so the long press is consumed.
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                adapter.remove(position);
                return true;
            }
        });
        // Both callbacks of the error footer only call resumeMore.
        adapter.setError(R.layout.view_error, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Every downward scroll event near the end calls onLoadMore, which ignores the call
                // while an earlier delayed load is still pending.
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    onLoadMore();
                }
            }
        });
        recyclerView.setRefreshListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
    }


    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before any rows are added, so a scroll during the two-second wait is
                // ignored, but the first scroll after the job runs can start a new load.
                loadingMore = false;

                // With hasMore false the adapter shows its no-more state instead of adding a page.
                if (!hasMore) {
                    adapter.setNoMoreData();
                    return;
                }

                // Adds the current page and then increments; e.g. right after a refresh page is 1,
                // so this adds page 1 and leaves 2.
                adapter.addAll(createPersonList(page));
                page++;
            }
        }, 2 * 1000);
    }

    @Override
    public void onRefresh() {
        // page resets at once, but the adapter is cleared only when the delayed job runs two
        // seconds later.
        page = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                adapter.clear();

                if (!hasMore) {
                    adapter.setNoMoreData();
                    return;
                }

                adapter.addAll(createPersonList(page));
                // Set to 1 rather than incremented, since page 0 was just added.
                page = 1;
            }
        }, 2 * 1000);
    }

    /**
     * Row holder for item_personal_info. Its view fields are found in field initializers, which
     * run after the super constructor has inflated the layout.
     */
    public class PersonViewHolder extends BaseViewHolder2<PersonalInfo> {

        public TextView nameView = (TextView) findView(R.id.person_name);
        public TextView signView = (TextView) findView(R.id.person_sign);
        public ImageView faceView = (ImageView) findView(R.id.person_face);

        public PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_personal_info);
        }

        @Override
        public void bind(PersonalInfo info) {
            Log.i("ViewHolder", "position" + getRelativePosition());
            nameView.setText(info.nickname);
            signView.setText(info.memoText);
            // Glide loads the avatar from headpho into faceView, showing head_default until the
            // image arrives and cropping it to a circle.
            Glide.with(getContext()).load(info.headpho).placeholder(R.drawable.head_default).bitmapTransform(new CircleCropTransformation(getContext())).into(faceView);
        }
    }
}
