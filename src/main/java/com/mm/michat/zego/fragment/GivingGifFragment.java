/*
 * Shows a list of gift beans, taken from the fragment arguments, as ViewPager pages of GridViews
 * with a circle indicator. initView reads the arguments, computes pageCount, then builds the
 * indicator and the pages, and updateGiftList repeats those steps for a new list. In normal mode
 * (fromIndex 0) a tap toggles a single selection, kept in the beans' isSelected flags and mirrored
 * in selectedPosition, and a long press shows a prompt popup. In fromIndex 1 mode a tap is passed
 * to the registered ItemClickListener instead. A PropSendEvent from EventBus lowers or removes the
 * selected gift's count when sourceKey matches the escaped key.
 */
package com.mm.michat.zego.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.liveroom.view.GiftLongClickPoPView;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.widgets.ScaleCircleNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveRoomEvent;
import unnamed.CustomPopupWindow;
import unnamed.ScreenUtil;
import unnamed.GiftGridAdapter;
import unnamed.GiftHolder;
import unnamed.GiftPagerAdapter;
import unnamed.ItemClickListener;
import unnamed.LongPressTouchListener;
import unnamed.Logger;
import unnamed.PropSendEvent;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import org.greenrobot.eventbus.Subscribe;

/**
 * 赠送礼物fragment
 * 从背包送出  fromIndex=1
 */
public class GivingGifFragment extends RoomBaseFragment {
    /**
     * Log tag for Logger; inside the long-press callback it is hidden by the int parameter of the
     * same name.
     */
    String tag = GivingGifFragment.class.getSimpleName();

    /**
     * 礼物列表
     */
    private List<GiftsListsInfo.GiftBean> giftList = new ArrayList<>();
    /**
     * Used by showGiftPrompt to split a cell index into a row and a column, and by
     * newInstance(Context, ...) to divide the screen width into columnWidth.
     */
    private static int columnCount = 5;//网格显示的列数
    /**
     * Static, like screenWidth, popupMargin and popupWidth, and set only by newInstance(Context,
     * list, key); the three-argument factory leaves them as they were, so popup offsets depend on
     * that factory having run at least once in the process.
     */
    private static int columnWidth;
    /**
     * pageCount is ceil(size / giftsPerPage): 23 gifts give 2.3, so 3 pages; 0 gifts give 0 pages.
     */
    private int pageCount,//页数
            giftsPerPage = 10;//每页网格的格数

    /**
     * Receives tapped gifts only in fromIndex 1 mode; while it is null, taps in that mode do
     * nothing.
     */
    ItemClickListener clickListener;

    List<View> pageViews;
    /**
     * Static, so the release branch of any page's touch listener can dismiss a prompt shown from
     * another page; null while no prompt is showing.
     */
    private static CustomPopupWindow popup;

    private static int screenWidth;
    private static int popupMargin;
    private static int popupWidth;

    /**
     * One adapter per page, indexed by page number; it starts empty, so the notify loops over it
     * do nothing before the first build.
     */
    private GiftGridAdapter gridAdapters[] = {};
    /**
     * Marker for "no pressed cell"; a pressed position must be greater than it to count.
     */
    private static int unselectedIndex = -1;
    /**
     * Index into giftList of the selected gift, or -1; kept in step with the isSelected flags.
     */
    private int selectedPosition = -1;

    String sourceKey;

    /**
     * Read from the "fromIndex" argument, with 0 when the argument is absent.
     */
    int fromIndex = 0;//0，普通礼物，1，从背包送出
    @BindView(R.id.viewPager)
    public ViewPager      viewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.view_bottom)
    public TextView       view_bottom;

    /**
     * Rebuilds every page from giftList and installs a fresh GiftPagerAdapter; it clears the
     * selection first so no old isSelected flag survives the rebuild. pageCount must already be
     * computed.
     */
    private void initGridPages() {

        clearSelection();
        selectedPosition = -1;

        pageViews = new ArrayList<>();
        if (giftList.size() != 0) {
            // Sized by pageCount, so updateSelectedGiftCount and updateGiftList can index adapters
            // 0 to pageCount - 1.
            gridAdapters = new GiftGridAdapter[pageCount];

            for (int currentPageIndex = 0; currentPageIndex < pageCount; currentPageIndex++) {
                GridView giftGrid = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.item_sendgifts_gridview, viewPager, false);
                // Each adapter gets the whole list plus its page index, along with sourceKey and
                // fromIndex.
                GiftGridAdapter gridAdapter = new GiftGridAdapter(getActivity(), giftList, currentPageIndex, sourceKey, fromIndex);

                giftGrid.setAdapter(gridAdapter);
                gridAdapters[currentPageIndex] = gridAdapter;

                giftGrid.requestDisallowInterceptTouchEvent(true);

                //从背包送出时不设长按手势
                if (fromIndex == 0) {
                    // Only normal mode gets the long-press listener; tag 1 means a long press, and
                    // any other tag is handled as the release.
                    giftGrid.setOnTouchListener(new LongPressTouchListener(new ItemClickListener() {
                        @Override
                        public void onclick(int tag, Object obj) {
                            // 1 为长按
                            if (tag == 1) {
                                int temp = gridAdapter.getPressedPosition();
                                // Because unselectedIndex is -1, any pressed position of 0 or more
                                // passes.
                                if (temp > unselectedIndex) {
                                    GiftsListsInfo.GiftBean giftBean = gridAdapter.getItem(temp);
                                    if (giftBean != null && !TextUtils.isEmpty(giftBean.prompt)) {
                                        //选中的礼物不为""则显示说明提示
                                        showGiftPrompt((View) obj, giftBean, temp);
                                    }
                                }
                            } else {
                                // On release the pressed cell is reset and any prompt popup is
                                // dismissed and dropped, so the next long press starts fresh.
                                gridAdapter.setPressedPosition(unselectedIndex);
                                // 取消popup显示
                                if (popup != null) {
                                    popup.dismiss();
                                    popup = null;

                                }
                            }
                        }
                    }));
                }

                // The adapter-supplied id, not the page-local position, is used as the index into
                // giftList.
                giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @TargetApi(16)
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //从背包送出时没有选中效果
                        if (fromIndex == 1) {
                            if (clickListener != null) {
                                // In fromIndex 1 the tap leaves the selection alone; the gift goes
                                // to clickListener with tag 1.
                                GiftsListsInfo.GiftBean data = giftList.get((int) id);

                                clickListener.onclick(1, data);
                            }

                        } else {
                            // Any tap stops the parent dialog's countdown when this fragment is
                            // hosted by GivingGifDialog.
                            if (getParentFragment() instanceof GivingGifDialog) {
                                ((GivingGifDialog) getParentFragment()).finishCountdown();
                            }

                            // The gift with id "1936" is never selected; tapping it only posts an
                            // "open_envelopes" LiveRoomEvent.
                            if ("1936".equals(giftList.get((int) id).id)) {
                                //再开一个红包
                                EventBus.getDefault().post(new LiveRoomEvent("open_envelopes"));
                            } else {
                                // This is a toggle, so tapping the selected gift again deselects
                                // it, and findSelectedIndex then returns -1.
                                giftList.get((int) id).isSelected = !giftList.get((int) id).isSelected;

                                //取消其他礼物的选中状态
                                clearSelectionExcept((int) id);

                                // Every page is refreshed, not just the tapped one, because
                                // clearing another gift's flag can change a cell on any page.
                                for (BaseAdapter adapter : gridAdapters) {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                selectedPosition = findSelectedIndex();
                            }

                            Logger.logInfoWithTag(tag, "setOnItemClickListener position|" + position + "|id|" + id);
                        }
                    }
                });
                pageViews.add(giftGrid);
            }

        } else {
            // With no gifts, only the escaped sourceKey gets an empty-state page; other keys get a
            // pager with no pages.
            if("\u80cc\u5305".equals(sourceKey)){
                View giftGrid = LayoutInflater.from(getActivity()).inflate(R.layout.view_gif_empty, viewPager,false);

                pageViews.add(giftGrid);
            }

        }
        viewPager.setAdapter(new GiftPagerAdapter(pageViews,getActivity()));
    }

    /**
     * 取消其他礼物的选中状态,只能选中一个礼物
     *
     * @param position 当前被选中礼物的position
     */
    public void clearSelectionExcept(int position) {
        // Clears every flag except the one at position; passing -1 clears them all, which is what
        // clearSelection relies on.
        for (int tempIndex = 0; tempIndex < giftList.size(); tempIndex++) {
            if (tempIndex != position && giftList.get(tempIndex).isSelected) {
                giftList.get(tempIndex).isSelected = false;
            }
        }
    }

    /**
     * Returns the first selected index in list order, or -1; under the single-selection rule there
     * is at most one.
     */
    public int findSelectedIndex() {
        for (int tempIndex = 0; tempIndex < giftList.size(); tempIndex++) {
            if (giftList.get(tempIndex).isSelected) {
                return tempIndex;
            }
        }
        return -1;
    }

    public void clearSelection() {
        clearSelectionExcept(-1);
    }

    /**
     * 清空礼物的选中状态
     */
    public void clearSelectionAndNotify() {
        selectedPosition = -1;

        boolean isClear = false;
        for (int tempIndex = 0; tempIndex < giftList.size(); tempIndex++) {

            if (giftList.get(tempIndex).isSelected) {
                giftList.get(tempIndex).isSelected = false;
                isClear = true;
                // Stopping at the first set flag relies on at most one gift being selected; the
                // adapters are refreshed only if a flag was actually cleared.
                break;
            }
        }

        if (isClear) {
            for (BaseAdapter adapter : gridAdapters) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_giving_gif;
    }

    /**
     * 初始化全部数据
     */
    @Override
    public void initView(View layout) {
        // Cleared before loading, so a repeated initView does not append to an older list.
        giftList.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<GiftsListsInfo.GiftBean> mlist = bundle.getParcelableArrayList("gif_list");
            if (mlist != null && mlist.size() != 0) {
                giftList.addAll(mlist);
            }
            sourceKey = bundle.getString("key");
            fromIndex = bundle.getInt("fromIndex",0);
        }

        // Must run before initIndicator and initGridPages, since both read pageCount.
        pageCount = (int) Math.ceil((float) (giftList.size() * 1.0 / giftsPerPage));
        initIndicator();
        initGridPages();
    }

    /**
     * 显示礼物提示
     */
    public void showGiftPrompt(View view, GiftsListsInfo.GiftBean giftBean, int index) {
        try {
            GiftLongClickPoPView giftLongClickPoPView = new GiftLongClickPoPView(mContext);
            giftLongClickPoPView.setData(giftBean.url, giftBean.name, giftBean.prompt);

            int xOff;
            int yOff;
            //顶部、底部 上下显示
            yOff = (index / columnCount == 1) ? ScreenUtil.dpToPx(getContext(), 129f) : ScreenUtil.dpToPx(getContext(), 18f);

            int columnIndex = index % columnCount;
            // Columns 3 and 4 are placed from the right edge with the triangle flag set; with
            // screenWidth 1080px, columnWidth is 216, so column 4 gives xOff = 1080 - popupWidth -
            // 216 - 26dp in pixels.
            if (columnIndex == 3) {
                //左移两个格子
                xOff = screenWidth - popupWidth - (columnWidth * 2) - ScreenUtil.dpToPx(getContext(), 26f);
                giftLongClickPoPView.setTriangle(true);
            } else if (columnIndex == 4) {
                xOff = screenWidth - popupWidth - columnWidth - ScreenUtil.dpToPx(getContext(), 26f);
                giftLongClickPoPView.setTriangle(true);
            } else {
                // Columns 0 to 2 are offset from column 1: column 2 gives 216, column 1 gives 0
                // and column 0 gives -216 with a 216px column.
                xOff = (columnIndex - 1) * columnWidth;
                giftLongClickPoPView.setTriangle(false);
            }
            // Kept in the static popup so a touch release on any page can dismiss it.
            popup = new CustomPopupWindow.PopupBuilder(mContext)
                    .setView(giftLongClickPoPView)
                    .setFocusable(false)
                    .create()
                    .showAtLocation(view, Gravity.TOP, xOff, yOff);
            // Announces the long-pressed gift over EventBus as a GiftHolder.
            EventBus.getDefault().post(new GiftHolder(giftBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化PageIndicator 和 ViewPager
     */
    private void initIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getActivity());
        scaleCircleNavigator.setMaxRadius(ScreenUtil.dpToPx(getActivity(), 3.0F));
        scaleCircleNavigator.setMinRadius(ScreenUtil.dpToPx(getActivity(), 2.0F));
        scaleCircleNavigator.setCircleSpacing(ScreenUtil.dpToPx(getActivity(), 5.0F));
        scaleCircleNavigator.setCircleCount(pageCount);
        // fromIndex 1 hides view_bottom (INVISIBLE keeps its space) and uses light normal dots
        // with a dark selected dot; normal mode swaps the two grays.
        if (fromIndex == 1) {
            view_bottom.setVisibility(View.INVISIBLE);
            scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#FFCCCCCC"));
            scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#FF666666"));
        } else {
            scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#666666"));
            scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#cccccc"));
        }
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a dot jumps the pager to that page.
                viewPager.setCurrentItem(index);
            }
        });
        magic_indicator.setNavigator(scaleCircleNavigator);
        // Binds the indicator to the pager so that paging moves the selected dot.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded by isRegistered, so a view recreated after onDestroyView unregistered is
        // subscribed again without a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart(GivingGifFragment.class.getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(GivingGifFragment.class.getSimpleName());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with EventBus.getDefault().register(this) in onCreate and onViewCreated.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(PropSendEvent busEvent) {
        if (null == busEvent) {
            return;
        }
        // Only the escaped source key adjusts counts; other lists ignore PropSendEvent.
        if ("\u80cc\u5305".equals(sourceKey)) {
            updateSelectedGiftCount(busEvent.count);
        }
    }

    /**
     * 页面赠送的礼物数量
     *
     * @param hasSendCount 已经赠送了的礼物数量
     */
    public void updateSelectedGiftCount(int hasSendCount) {
        try {
            // num is a string: with num "5" and 2 sent, 3 is stored as "3" and posted; with 5 sent
            // the result is 0, so the gift is removed and 0 is posted. If selectedPosition is -1
            // or num is not numeric, the exception is caught before anything changes.
            int tempGiftCount = Integer.parseInt(giftList.get(selectedPosition).num) - hasSendCount;
            if (tempGiftCount <= 0) {
                // Posted before the removal, so the event carries the index the gift had.
                EventBus.getDefault().post(new LiveRoomEvent("update_prop_gift", 0, selectedPosition));
                //移除礼物
                giftList.remove(selectedPosition);
                selectedPosition = -1;
            } else {
                giftList.get(selectedPosition).num = tempGiftCount + "";
                EventBus.getDefault().post(new LiveRoomEvent("update_prop_gift", tempGiftCount, selectedPosition));
            }

            //刷新所有的页面
            for (int tempIndex = 0; tempIndex < pageCount; tempIndex++) {
                // pageCount is not recomputed after a removal; the existing page adapters are
                // refreshed.
                gridAdapters[tempIndex].notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the arguments, this factory fills the static screen and popup sizes from mContext;
     * it stores no fromIndex, so the fragment runs in normal mode.
     */
    public static GivingGifFragment newInstance(Context mContext, List<GiftsListsInfo.GiftBean> list, String key) {
        GivingGifFragment fragment = new GivingGifFragment();
        Bundle bundle = new Bundle();

        try {
            bundle.putString("key", key);
            // The cast needs an ArrayList; any other List throws here, the error is printed, and
            // initView then starts with an empty giftList.
            bundle.putParcelableArrayList("gif_list", (ArrayList) list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.setArguments(bundle);
        screenWidth = ScreenUtil.getScreenWidthPx(mContext);
        columnWidth = screenWidth / columnCount;
        popupMargin = ScreenUtil.dpToPx(mContext, 105f);
        popupWidth = ScreenUtil.dpToPx(mContext, 190f);
        return fragment;
    }

    /**
     * @param key            礼物列表类型
     * @param fromPropkindex 0，礼物，1，背包 送出
     */
    public static GivingGifFragment newInstance(List<GiftsListsInfo.GiftBean> list, String key, int fromPropkindex) {
        // Unlike the Context factory, this one leaves the static popup sizes untouched.
        GivingGifFragment fragment = new GivingGifFragment();
        Bundle bundle = new Bundle();

        try {
            bundle.putString("key", key);
            bundle.putInt("fromIndex", fromPropkindex);
            bundle.putParcelableArrayList("gif_list", (ArrayList) list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * -1 when nothing is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null for an empty list or when no gift is selected. Otherwise the result depends on
     * selectedPosition being a valid index.
     */
    public GiftsListsInfo.GiftBean getSelectedGift() {
        if (giftList == null || giftList.size() == 0 || selectedPosition < 0) {
            return null;
        }
        return giftList.get(selectedPosition);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 更新礼物列表
     */
    public void updateGiftList(List<GiftsListsInfo.GiftBean> giftlist) {
        // Replaces the contents in place, then rebuilds the indicator and pages; initGridPages
        // clears the selection, so any earlier choice is lost.
        try {
            if (giftList != null) {
                giftList.clear();
                giftList.addAll(giftlist);
                pageCount = (int) Math.ceil((float) (giftList.size() * 1.0 / giftsPerPage));
                initIndicator();
                initGridPages();
                //刷新所有的页面
                for (int tempIndex = 0; tempIndex < pageCount; tempIndex++) {
                    gridAdapters[tempIndex].notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
