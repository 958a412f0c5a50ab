/*
 * Shows the gifts passed in as arguments as horizontally swiping pages of pageSize gifts each,
 * where each page is a five-column grid, with a row of dots marking the current page. initView
 * reads the arguments, works out the page count, builds one PageState per page for
 * GiftPageAdapter, attaches a PagerSnapHelper so scrolling stops on whole pages, and then builds
 * the dots. Selection lives in the isSelected flags of the shared giftList beans: item clicks
 * toggle those flags, selectedIndex caches the first flagged index for getSelectedGift, and
 * settling on a new page clears the selection. initView does nothing without arguments, so
 * newInstance is the way to create this fragment.
 */
package com.mm.michat.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.GiftMsgRecycleView;
import com.mm.michat.common.base.MichatBaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdapter2;
import unnamed.BaseViewHolder3;
import unnamed.GiftListAdapter;

/**
 * 所有礼物展示
 */
public class GiftFragment extends MichatBaseFragment {
    public static final String TAG3 = GiftFragment.class.getSimpleName();
    public Unbinder unbinder;
    public List<GiftsListsInfo.GiftBean> giftList = new ArrayList<>();
    public int currentPage = 0;
    public GiftPageAdapter pageAdapter;
    /**
     * One entry per page; convert passes each entry's page number to GiftListAdapter along with
     * the full giftList.
     */
    public List<PageState> pageStates = new ArrayList<>();
    public int pageCount;  //page count needed
    /**
     * An index into giftList, or -1 when no gift is selected.
     */
    public int selectedIndex = -1; //选择的礼物位置
    public LayoutInflater inflater;
    @BindView(R.id.recycler_view)
    public GiftMsgRecycleView recycler_view;
    @BindView(R.id.ll_dot)
    public LinearLayout llDot;
    @BindView(R.id.rl_empty)
    public RelativeLayout rl_empty;
    public String userId;
    public String giftMode;
    public String key;

    public class PageState {
        public Integer page;
        public Boolean selected;

        public PageState(Integer page, Boolean selected) {
            this.page = page;
            this.selected = selected;
        }

        public Integer getPage() {
            return page;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }


    /**
     * Rebinds every page, so each gets a fresh grid adapter; if initView returned early,
     * pageAdapter is null and the resulting exception is swallowed.
     */
    public void refreshAdapter(boolean clearSelectedIndex) {
        try {
            pageAdapter.notifyDataSetChanged();
            if (clearSelectedIndex) {
                selectedIndex = -1;
            }
        } catch (Exception e){}

    }

    public int pageSize = 10;  //一页放置多少商品


    @Override
    public int getContentView() {
        return R.layout.fragment_gift;
    }

    /**
     * 加载点点
     */
    public void tryLazyLoad() {
        // Old dots are removed first so that repeated calls do not stack them. One dot is added
        // per page and the first is highlighted; with zero pages no dot is added and none is
        // highlighted.
        llDot.removeAllViews();
        for (int index = 0; index < pageCount; index++) {
            View dot = inflater.inflate(R.layout.gift_dot, null);
            llDot.addView(dot);
        }
        if (llDot.getChildCount() != 0) {
            View child = llDot.getChildAt(0);
            child.findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }

    }


    @Override
    public void initView() {
        if (getArguments() == null) {
            return;
        }
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        giftList = getArguments().getParcelableArrayList("GiftList");
        userId = getArguments().getString("userid");
        giftMode = getArguments().getString("giftMode");
        key = getArguments().getString("key");
        // For example, 23 gifts give 2.3 pages, rounded up to 3 pages; 0 gifts give 0 pages, which
        // shows rl_empty below.
        pageCount = (int) Math.ceil((float) (giftList.size() * 1.0 / pageSize));

        pageStates.clear();
        for (int i = 0; i < pageCount; i++) {
            pageStates.add(new PageState(i, false));
        }

        if (pageStates.size() == 0) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.GONE);
        }

        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycler_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pageAdapter = new GiftPageAdapter(R.layout.item_new_sendgifts_gridview, pageStates);

        recycler_view.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);//关闭局部刷新动画
        recycler_view.setAdapter(pageAdapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, the page the snap helper centred becomes current: the
                // highlight moves from the old currentPage dot to that page's dot, and any
                // exception from this lookup is swallowed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        View snapView = snapHelper.findSnapView(layoutManager);
                        int pos = recycler_view.getChildAdapterPosition(snapView);
                        llDot.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                        llDot.getChildAt(pos).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                        currentPage = pos;
                        // Forcing the refresh unselects any gift picked on the previous page and
                        // rebinds every page, even when no flag was set.
                        clearSelection(true);
                    } catch (Exception e){}

                }
            }
        });


        currentPage = 0;
        // The dots depend on pageCount, so they are built only after pageCount has been computed
        // above.
        tryLazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are bound to the view from super.onCreateView and are only usable
        // until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initData() {

    }


    /**
     * Each page bound gets a new GiftListAdapter over the whole giftList, told its page number and
     * the key, and laid out in a five-column grid.
     */
    public class GiftPageAdapter extends BaseAdapter2<PageState, BaseViewHolder3> {
        public GiftPageAdapter(int layoutResId, @Nullable List<PageState> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder3 helper, PageState item) {
            final GiftListAdapter adapter = new GiftListAdapter(context, item.getPage(), R.layout.item_gift_gridview, giftList, GiftFragment.this.key);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//关闭局部刷新动画
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(BaseAdapter2 adapter2, View view, int position) {
                    try {
                        // Clicking the already-selected position does nothing. Otherwise the
                        // clicked bean's flag is flipped, the previously selected bean in this
                        // adapter is cleared, and both rows are redrawn.
                        int pre = adapter.getSelectedPosition();
                        if (pre == position) {
                            return;
                        }
                        GiftsListsInfo.GiftBean bean = adapter.getItem(position);
                        if (bean != null) {
                            bean.isSelected = !bean.isSelected;
                            adapter.notifyItemChanged(position);
                        }
                        if (pre != -1) {
                            GiftsListsInfo.GiftBean previousBean = adapter.getItem(pre);
                            if (previousBean != null) {
                                previousBean.isSelected = false;
                                adapter.notifyItemChanged(pre);
                            }
                        }
                        // selectedIndex is recomputed by scanning giftList rather than taken from
                        // the click position, so it is always an index into the full list.
                        GiftFragment.this.selectedIndex = GiftFragment.this.getSelectedPosition();
                    } catch (Exception e){}

                }
            });
        }
    }


    @Override
    public void lazyLoad() {
    }


    public static GiftFragment newInstance(List<GiftsListsInfo.GiftBean> list, String uid, String mode, String key) {
        Bundle args = new Bundle();
        // The cast requires the caller's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList("GiftList", (ArrayList<? extends Parcelable>) list);
        args.putString("userid", uid);
        args.putString("giftMode", mode);
        args.putString("key", key);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets ViewPager's private mTouchSlop field through reflection; if that fails, the stack trace
     * is printed and the slop is left unchanged.
     */
    public void setViewPagerTouchSlop(ViewPager viewPager, final int slop) {
        try {
            Class<?> c = ViewPager.class;
            Field f = c.getDeclaredField("mTouchSlop");
            f.setAccessible(true);
            f.setInt(viewPager, slop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取选择的礼物位置
     */
    private int getSelectedPosition() {

        // Returns the first flagged gift's index in giftList, or -1 when none is flagged.
        for (int i = 0; i < giftList.size(); i++) {
            if (giftList.get(i).isSelected) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 返回已选择的礼物
     */
    public GiftsListsInfo.GiftBean getSelectedGift() {
        try {
            // Returns null when nothing is selected or the list is null or empty; an out-of-range
            // index throws inside the try, which also yields null.
            return selectedIndex != -1 && giftList != null && giftList.size() != 0 ? giftList.get(selectedIndex) : null;
        } catch (Exception e){}

        return null;
    }

    public void clearSelection(boolean forceRefresh) {
        selectedIndex = -1;
        boolean cleared = false;
        // The scan stops after the first flagged bean it clears, so any later flagged bean stays
        // set.
        for (int i = 0; i < giftList.size(); i++) {
            if (giftList.get(i).isSelected) {
                giftList.get(i).isSelected = false;
                cleared = true;
                break;
            }
        }
        // forceRefresh refreshes the pages even when no flag was cleared.
        if (cleared || forceRefresh) {
            pageAdapter.notifyDataSetChanged();
        }
    }
}
