/*
 * Shows a gift picker: a row of category tabs, a swipeable pager of gift grids for the chosen
 * category, page dots, a balance label and buttons for recharge and the store. The constructor
 * only inflates the layout, because the gift map is still null, so the tabs and pages appear once
 * setData supplies the map. Then loadTypes and showType build the pages, setupTypeTabs builds the
 * tabs and highlightTypeTab colours them. A tap on a gift opens ChooseGiftCountDialog, and
 * updateBagCount later lowers or removes a bag gift's count in that same map.
 */
package com.mm.michat.chat.ui.emoticons;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.GiftGridAdapter;
import unnamed.GiftPagerAdapter;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.UmengReporter;
import android.support.v4.app.FragmentManager;

public class SendGiftsViewPager extends RelativeLayout {
    /** 此 View 用于显示礼物种类的切换、礼物分页等功能 */
    Context context;
    View rootView;
    /**
     * Gift list of the selected category; showType points it at the map's own list for that key,
     * and click handlers look gifts up in it.
     */
    private List<GiftsListsInfo.GiftBean> currentGifts = new ArrayList<>();

    private GiftsListsInfo giftsInfo;
    private LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
    private List<View> pageViews;
    /**
     * Each GridView page holds up to this many gifts, which sets the page count in showType.
     */
    private int giftsPerPage = 8;
    private int currentPage = 0;
    /**
     * Recomputed by showType and read by setOvalLayout to create one dot per page.
     */
    private int pageCount;

    /**
     * One adapter per page of the current category, rebuilt by showType; updateBagCount notifies
     * each of them.
     */
    private GiftGridAdapter[] gridAdapters = new GiftGridAdapter[]{};

    //礼物类型相关的 Views 个数有可能会动态的变化，相应的名字也是动态的。
    private String[] typeNames;
    private TextView[] typeTabs;

    /**
     * Passed to ChooseGiftCountDialog both when it is built and when it is shown.
     */
    private FragmentManager listener;

    private String sceneType = "";

    /**
     * Index into typeNames of the category being shown; the page-change report and updateBagCount
     * read it.
     */
    private int selectedType = 0;

    /**
     * Stays -1 until the bag category has been shown, and updateBagCount refreshes adapters only
     * once it is 0 or more.
     */
    private int bagPosition = -1;

    private String targetUserId;

    public SendGiftsViewPager(Context context) {
        this(context, null);
    }

    public SendGiftsViewPager(Context context, FragmentManager listener) {
        this(context, null, listener);
    }

    LayoutInflater inflater;
    String logTag = SendGiftsViewPager.class.getSimpleName();

    private ViewPager giftPager;
    private LinearLayout dotLayout;


    public SendGiftsViewPager(Context context, AttributeSet attributeSet, FragmentManager listener) {
        super(context, attributeSet);

        this.context = context;
        this.listener = listener;

        // Inflating with this as the root attaches the layout's views to this RelativeLayout, so
        // later findViewById calls find them.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_sendgiftsview,this);

        setBackgroundColor(getResources().getColor(R.color.background_gray1));

        // allGifts and giftsInfo are still null here, so loadTypes only looks up the pager and dot
        // layout, no tabs get built and highlightTypeTab returns early.
        loadTypes(allGifts);
        setupTypeTabs(getContext(), typeNames);
        highlightTypeTab(0);
    }


    /**传递拿到的礼物参数 */
    public void setData(GiftsListsInfo giftsInfo,String target, String sceneType)
    {
        this.targetUserId = target;
        this.giftsInfo = giftsInfo;
        // The map's insertion order decides both the tab order and the index that showType matches
        // against.
        allGifts = giftsInfo.allgifts;
        this.sceneType = sceneType;

        // Rebuilds the names, pages and tabs from the new data and selects the first category.
        loadTypes(allGifts);
        setupTypeTabs(getContext(), typeNames);
        highlightTypeTab(0);
    }


    /** 载入类型信息 */
    private void loadTypes(Map<String, List<GiftsListsInfo.GiftBean>>  allGifts) {
        giftPager = (ViewPager) findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);

        // The pager and dot layout are looked up before these early returns, so showType and
        // setOvalLayout always get them.
        if (giftsInfo == null) return;
        if (allGifts == null) return;
        if (allGifts.size() == 0) return;
        if (allGifts.size() > 0) {
            typeNames = new String[allGifts.size()];
        }

        // Copies the keys in map order, so typeNames[i] names the category that showType finds at
        // position i.
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()){
            keys.add(entry.getKey());
        }
        for (int i = 0; i < keys.size(); i++) {
            typeNames[i] = keys.get(i).toString();
        }

        // Always opens on the first category; setData then highlights tab 0 to match.
        showType(0);
    }

    /** 选择某个分组用 GridView 分页显示出来 */
    public void showType(final int typeIndex) {
        selectedType = typeIndex;

        if (giftsInfo == null) return;
        if (allGifts == null) return;
        if (allGifts.size() == 0) return;

        // Counts map entries from -1 so the first entry matches index 0; an index past the last
        // entry leaves currentGifts on its previous list.
        int count = -1;
        if (giftPager != null) {
            // Drops the previous category's pages before the new adapter is set.
            giftPager.removeAllViews();
        }
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()){
            count ++;
            if (count == typeIndex)
            {
                this.currentGifts = entry.getValue();
                break;
            }
        }

        // Rounds up so a partial last page still gets a grid; for example 17 gifts give ceil(17 /
        // 8) = 3 pages, and 0 gifts give 0 pages and no dots.
        pageCount = (int) Math.ceil((float) (currentGifts.size() * 1.0 / giftsPerPage));
        pageViews = new ArrayList<View>();
        gridAdapters = new GiftGridAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.item_sendgifts_gridview, giftPager, false);
            // Each adapter gets the whole list and its page index i, and the category name lets it
            // treat the bag category apart.
            GiftGridAdapter adapter = new GiftGridAdapter(context, currentGifts, i,typeNames[typeIndex]);
            if (TextUtils.equals("背包",typeNames[typeIndex])) {
                // This is overwritten on every page, so bagPosition ends as the bag type's last
                // page index. updateBagCount refreshes every page's adapter while the bag type is shown.
                bagPosition = i;
            }
            gridView.setAdapter(adapter);
            gridAdapters[i] = adapter;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                    // Works on a local copy so the bag override below applies to this tap only and
                    // leaves the sceneType field alone.
                    String sceneTypeNew=sceneType;
                    // The gift is looked up by the adapter's item id, not by the cell position
                    // within this page, and the same id goes to the dialog as its position.
                    GiftsListsInfo.GiftBean giftBean = currentGifts.get((int) id);

                    // In the message scene a gift from the bag category is sent with the knapsack
                    // scene key instead.
                    if (TextUtils.equals(AppConstants.messageTypeKey,sceneTypeNew)){
                        if (typeNames!=null&&typeNames.length>0){
                            String typeName = typeNames[typeIndex];
                            if (!TextUtils.isEmpty(typeName) && typeName.equals("背包"))
                                sceneTypeNew = AppConstants.messageKnapsackKey;

                        }
                    }
                    //打开数量选择弹窗
                    ChooseGiftCountDialog dialog = new ChooseGiftCountDialog(context,
                            giftBean,
                            targetUserId,
                            sceneTypeNew,
                            listener);
                    // The dialog keeps this index, which matches the position argument that
                    // updateBagCount takes.
                    dialog.setPosition((int)id);
                    dialog.showDialog(listener);
                    UmengReporter.getInstance().reportGiftMenu("choose_gift_count");
                }
            });
            pageViews.add(gridView);
        }
        GiftPagerAdapter mainAdapter = new GiftPagerAdapter(pageViews, context);
        giftPager.setAdapter(mainAdapter);
        // Lowers the drag threshold so a short swipe is enough to turn a page.
        setTouchSlop(giftPager,15);
        // Reset before the dots are rebuilt, because the page listener clears the dot at
        // currentPage before it marks the new one.
        currentPage = 0;
        setOvalLayout();
    }

    /** 设置页面逻辑***/
    public void setOvalLayout() {
        // Dots are rebuilt on every category switch so their count matches this category's
        // pageCount.
        dotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            dotLayout.addView(inflater.inflate(R.layout.gift_dot, null));
        }
        // With zero pages there is no dot to mark as selected.
        if (dotLayout.getChildCount() != 0) {
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
        giftPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Swaps the highlight from the previously selected dot to the new one and
                // remembers the new index for the next swap.
                dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(arg0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentPage = arg0;

                UmengReporter.getInstance().reportGiftMenu("礼物菜单:" + typeNames[selectedType] + "-- 停留页面：" + arg0);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }



    /** 更新余额显示 **/
    public void setMoneyData(String money) {
        // The balance label exists only after setupTypeTabs has run, so this does nothing before
        // then.
        if (mMoneyButton != null) {
            mMoneyButton.setText(!StringUtils2.isEmpty((CharSequence) money) ? MiChatApplication.coinName + ": " + money : MiChatApplication.coinName + ": 未知");
        }
    }




    /** 更新背包礼物数量 **/
    public void updateBagCount(String action, int num, int position) {
        try {
            // Only the prop-gift update action with a real index changes the bag; any other input
            // leaves everything as it is.
            if ("update_prop_gift".equals(action) && position > -1) {
                // Any failure here, such as a missing bag key or an index out of range, falls
                // through to the outer catch and nothing else changes.
                List<GiftsListsInfo.GiftBean> gifts = allGifts.get("背包");
                GiftsListsInfo.GiftBean gift = gifts.get(position);
                int oldNum = StringUtils2.toInt(gift.num);
                // The count is stored as text; for example, sending 2 from "5" leaves "3", while
                // sending 5 or more removes the gift from the list.
                int newNum = oldNum - num;
                if (newNum <= 0) {
                    try {
                        gifts.remove(position);
                    } catch (Exception e) {
                        Logger.logError("礼物送完之后，计算个数,e:" + e.getMessage());
                    }
                } else {
                    gift.num = String.valueOf(newNum);
                    gifts.set(position, gift);
                }

                // Only redraws when the bag category is on screen; the page count and dots are
                // left as they are, so the adapters just rebind to the changed list.
                if (bagPosition >= 0 && TextUtils.equals("背包", typeNames[selectedType])) {
                    for (GiftGridAdapter adapter : gridAdapters) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 高亮礼物分类子菜单 */
    public void highlightTypeTab(int index) {
        // typeTabs stays null until setupTypeTabs runs with at least one name, and that call also
        // sets mMoreTextView, which the loop below relies on.
        if (typeTabs == null) return;
        if (typeTabs.length == 0) return;

        for (int i = 0; i < typeTabs.length; i++) {
            if (i == index)
                typeTabs[i].setTextColor(
						getResources().getColor(R.color.gold));
            else
                typeTabs[i].setTextColor(Color.rgb(122, 122, 122));
        }
        // Selecting a category always takes the highlight away from the store tab.
        mMoreTextView.setTextColor(Color.rgb(122, 122, 122));//更多取消高亮
    }

    public void highlightMoreTab() {
        if (typeTabs == null) return;
        if (typeTabs.length == 0) return;

        for (int i = 0; i < typeTabs.length; i++) {
            typeTabs[i].setTextColor(Color.rgb(122, 122, 122));
        }
        mMoreTextView.setTextColor(
				getResources().getColor(R.color.gold));//更多高亮
    }

    LinearLayout typeLayout;
    RoundButton payButton;
    TextView mMoneyButton;
    LinearLayout mGiftLayout;
    LinearLayout mMoneyLayout;
    LinearLayout mMoreLayout;
    TextView mMoreTextView;//跳转商城
    /**设置动态礼物菜单 */
    public void setupTypeTabs(final Context context, final String[] names) {
        // These views are looked up again on every call, so the store and recharge listeners are
        // set again each time.
        typeLayout = (LinearLayout) findViewById(R.id.layout_gift_type);
        payButton = (RoundButton) findViewById(R.id.btn_pay);
        mMoneyButton = (TextView) findViewById(R.id.tv_money);
        mGiftLayout = (LinearLayout) findViewById(R.id.gift_layout);
        mMoneyLayout = (LinearLayout) findViewById(R.id.ll_money);
        mMoreLayout = (LinearLayout) findViewById(R.id.layout_more);
        mMoreTextView = (TextView) findViewById(R.id.tv_more);
        //更多点击(商城)
        mMoreTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightMoreTab();
                Navigator2.openPage(context, AppConstants.storeTypeKey,
                        AppConstants.storeKey,targetUserId,
                        "","","");
            }
        });
        //充值
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openRecharge(SendGiftsViewPager.this.context);
            }
        });

        //获取充值按钮区域宽度
        mMoneyLayout.measure(0,0);
        // Both measures use unspecified size specs, so the widths are what each layout would like
        // to be and can be subtracted from the screen width.
        int moneyWidth = mMoneyLayout.getMeasuredWidth();
        mMoreLayout.measure(0,0);
        int moreWidth = mMoreLayout.getMeasuredWidth();
        //设备宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth = wm.getDefaultDisplay().getWidth();

        //移除
        if (typeLayout != null) {
            // Clears the tabs from any earlier call before new ones are added.
            typeLayout.removeAllViews();
        }
        if (giftsInfo != null) {
            mMoneyButton.setText(giftsInfo.money != null ? MiChatApplication.coinName+": " + giftsInfo.money : MiChatApplication.coinName+": " + "未知");
        }

        // Sum of every tab's measured width plus its 40 px right margin; it sets the width of the
        // gift tab strip.
        int total_width = 0;

        if (names != null && names.length > 0) {
            // Tabs are only created when there are names, so with none the layout below gets width
            // 0.
            typeTabs = new TextView[names.length];
            for (int i = 0; i < typeTabs.length; i++) {
                typeTabs[i] = new TextView(context);
                typeTabs[i].setText(names[i]);//分类名字
                typeLayout.addView(typeTabs[i]);

                // The cast works because adding a view to a LinearLayout without parameters gives
                // it default LinearLayout parameters.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) typeTabs[i].getLayoutParams();//获取布局的参数
                typeTabs[i].measure(0,0);
                int defaultHeight = typeTabs[i].getMeasuredHeight();//获取礼物分类的高度
                // Centres the tab in a 35 dp strip; for example, at density 3 the strip is 105 px,
                // and a 45 px tab gets a top margin of (105 - 45) / 2 = 30.
                int topMargin = (ScreenUtil.dpToPx(context, 35)-defaultHeight)/2;
                //设置距离上方的距离
                lp.rightMargin = 40;
                lp.topMargin = topMargin;
                //每一个子类距离padding宽度累加
                total_width += typeTabs[i].getMeasuredWidth();//拿到宽度
                total_width+= 40;//累加分类右边距40
                typeTabs[i].setLayoutParams(lp);//设置布局的参数
            }

            for (int i = 0; i <= typeTabs.length - 1; i++) {
                // The tag carries the tab index to the shared click handler below.
                typeTabs[i].setTag(i);
                typeTabs[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i2 = (Integer) v.getTag();
                        Log.i(logTag, "onclick = " + i2);
                        // Rebuilds the pages first, then moves the highlight and reports which
                        // category was picked.
                        showType(i2);
                        highlightTypeTab(i2);

                        UmengReporter.getInstance().reportGiftMenu("礼物菜单切换:" + names[i2]);
                    }
                });

            }

        }

        //总的含有一个充值一个礼物菜单+菜单边距
        int total_width1 = deviceWidth - moneyWidth - moreWidth - 50;

        //设置礼物菜单宽高
        LayoutParams layoutParams = (LayoutParams) mGiftLayout.getLayoutParams();
        // Caps the strip at the screen width minus the money area, the store area and 50 px; for
        // example, 1080 - 300 - 150 - 50 = 580, so tabs totalling 570 keep 570.
        if (total_width>=total_width1)
            layoutParams.width = total_width1;
        else
            layoutParams.width = total_width;
        // The strip is as tall as the 35 dp used above to centre the tabs.
        layoutParams.height = ScreenUtil.dpToPx(context,35);
        mGiftLayout.setLayoutParams(layoutParams);
    }



    /*
     * 设置滑动敏感度
     */
    public void setTouchSlop(ViewPager viewPager, int TouchSlop) {
        Field mTouchSlop;
        try {
            // Writes ViewPager's private touch slop by reflection; if the field lookup or write
            // throws, the trace is printed and the pager keeps its default threshold.
            mTouchSlop =     ViewPager.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            mTouchSlop.setInt(viewPager, TouchSlop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
