/*
 * Shows one page of guard entries in an EasyRecyclerView, using the list, type and title that
 * MyGuardListContentFragment passes in through newInstance. initView reads those arguments and
 * calls tryLazyLoad. That method builds an adapter whose holders get the same type and title,
 * switches between the list and the empty view, and opens a tapped entry's user page by its
 * userid. The title also decides which text the empty view shows.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.adapter.MyGuardListShowHolder;
import com.mm.michat.personal.entity.MyGuardListContentModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.Navigator2;
import unnamed.StringUtils2;
import unnamed.BaseViewHolder2;
import unnamed.BaseRecyclerAdapter;

public class MyGuardListShowFragment extends MichatBaseFragment {
    @Override
    public int getContentView() {
        return R.layout.fragment_myguardlistshow;
    }

    @Override
    public void lazyLoad() {

    }

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    Unbinder unbinder;
    View emptyView;

    private TextView emptyTitleView;
    private TextView emptyNoticeView;
    private String type;
    private String title;

    /**
     * Replaced in initView by the list from the arguments; the click handler indexes it by adapter
     * position, so it must keep the same order as the adapter's data.
     */
    private List<MyGuardListContentModel.GuardListData> guardList=new ArrayList<>();
    private BaseRecyclerAdapter<MyGuardListContentModel.GuardListData> adapter;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        type = getArguments().getString("type");
        title = getArguments().getString("title");
        // getParcelableArrayList returns null when the key is missing, so it is replaced with an
        // empty list to keep the later size checks and addAll working.
        guardList = getArguments().getParcelableArrayList("bean");
        if (guardList == null) {
            guardList = new ArrayList<>();
        }
        tryLazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is stored so that onDestroyView can release recyclerView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Puts the entries in the bundle as a parcelable list, so the page can be rebuilt from its
     * arguments alone.
     */
    public static MyGuardListShowFragment newInstance(ArrayList<MyGuardListContentModel.GuardListData> guardList, String type, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);

        bundle.putString("type", type);
        bundle.putParcelableArrayList("bean", guardList);

        MyGuardListShowFragment frag = new MyGuardListShowFragment();
        frag.setArguments(bundle);
        return frag;
    }

    private void tryLazyLoad() {
        adapter = new BaseRecyclerAdapter<MyGuardListContentModel.GuardListData>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every holder receives this page's type and title, so rows are drawn according to
                // the tab they belong to.
                return new MyGuardListShowHolder(parent,type,title);
            }
        };

        adapter.addAll(guardList);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (guardList == null || guardList.size() <= 0) {
                    return;
                }
                // Position maps straight into guardList because the adapter was filled from that
                // same list in the same order.
                String memberId = guardList.get(position).userid;


                // Entries without a userid do nothing when tapped.
                if (StringUtils2.isEmpty(memberId)) {
                    return;
                }

                Navigator2.openUserPage(getContext(),memberId);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // All entries arrive at once through the arguments, so a non-empty page shows the no-more
        // footer straight away instead of loading more.
        if (guardList == null || guardList.size() <= 0) {
            recyclerView.showEmpty();
        } else {
            recyclerView.showRecycler();
            adapter.setNoMore(R.layout.view_nomore4);
        }

        // The empty view's texts are set even when the list is shown; when the title is empty, the
        // layout's own texts stay.
        emptyView = recyclerView.getEmptyView();
        emptyTitleView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyTitleView.setGravity(Gravity.CENTER);
        emptyNoticeView = (TextView) emptyView.findViewById(R.id.tv_empty_notice);
        emptyNoticeView.setGravity(Gravity.CENTER);
        // A title with the first keyword changes the notice line, a title with the second sets a
        // different notice, and any other title rewrites the heading line instead.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("正在守护")) {
                emptyNoticeView.setText("成为守护者，获取守护特权");
            } else if (title.contains("最近守护")) {
                emptyNoticeView.setText("最近3个月内没有购买过守护");
            } else {
                emptyTitleView.setText("暂时无人守护\n赶紧守护TA吧");
            }
        }

    }

}
