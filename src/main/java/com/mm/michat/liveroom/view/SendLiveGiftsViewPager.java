/*
 * Implements a live-room gift panel in which gifts grouped by category become tabs, and each tab's
 * gifts are split into ViewPager pages of grid cells with a dot indicator. bindData stores the
 * room, anchor and category map, then initTabs builds tab names in map order, shows the first
 * category through selectTab and routes tab clicks back to selectTab. initViews finds the views
 * and, once tab names exist, wires the send and recharge clicks. Grid clicks and the send button
 * share the isSelected flags on the beans in currentGifts and the mirrored selectedIndex. Each
 * send starts a countdown whose timer thread and main-thread handler share countdown under the
 * instance lock.
 */
package com.mm.michat.liveroom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.GiftGridAdapter;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TabEntity2;
import unnamed.OnTabSelectListener;
import unnamed.Navigator;
import android.support.v4.app.FragmentManager;
import unnamed.SimpleTabEntity;
import unnamed.GiftSender;
import unnamed.GiftPagerAdapter;

public class SendLiveGiftsViewPager extends RelativeLayout {

    public String tag = SendLiveGiftsViewPager.class.getSimpleName();
    public LinearLayout dotLayout;//ovalLayout
    public LinearLayout giftTypeLayout;
    public RoundButton sendButton;
    public TextView moneyText;
    public CommonTabLayout tabLayout;
    public LinearLayout moneyLayout;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Maps each category name to its gifts, and LinkedHashMap iteration order fixes the tab order,
     * so tab i is the i-th entry.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftsMap;
    /**
     * The selection lives in the beans' isSelected flags, and every grid adapter of the tab reads
     * this same list.
     */
    public List<GiftsListsInfo.GiftBean> currentGifts = new ArrayList<>();
    public TextView[] tabTexts;
    public ViewPager viewPager;
    /**
     * Sets the cells per page, so 20 gifts give 3 pages.
     */
    public int pageSize = 8;
    public int pageCount;
    /**
     * Records the page whose dot is highlighted, so onPageSelected can reset the old dot before
     * lighting the new one.
     */
    public int currentPage = 0;
    public List<View> pageViews;
    public GiftsListsInfo giftsInfo;
    public String roomId;
    public String anchorId;
    /**
     * Holds one adapter per page; after a click all of them are refreshed, since the previously
     * selected cell may sit on another page.
     */
    public GiftGridAdapter[] gridAdapters = new GiftGridAdapter[] {};
    public View rootView;
    public String extraParam = "";
    public String[] tabNames;
    public ArrayList<TabEntity2> tabItems = new ArrayList<>();
    /**
     * Holds the index into currentGifts of the selected gift, or -1 when none is selected; the
     * send button refuses to send on -1.
     */
    public int selectedIndex = -1;
    public FragmentManager fragmentManager;

    public SendLiveGiftsViewPager(Context context) {
        this(context, null);
    }

    //送礼倒计时
    public int countdown;
    /**
     * Bound to the main looper so timer ticks can change the button text; message 0 restores the
     * plain label and message 1 shows the remaining count.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    sendButton.setText("赠送");
                    break;
                case 1:
                    sendButton.setText("连击(" + countdown + ")");
                    break;
            }
        }
    };

    /**
     * Points at the live countdown timer; ticks compare their own timer to it to drop stale runs.
     */
    public Timer timer = null;

    /**
     * 取消倒计时
     */
    public synchronized void cancelCountdown() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
                countdown = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans linearly and returns the first selected index, which is the clicked index or -1
     * because clicks leave at most one flag set.
     */
    public int getCurrentSelectedId() {
        for(int i = 0; i < currentGifts.size(); i++) {
            if (currentGifts.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    public void setMoneyData(String data) {
        if (moneyText != null) {
            moneyText.setText(StringUtils2.isEmpty(data) ? "未知" : data);
        }
    }

    /**
     * 倒计时开始
     */
    public synchronized void startCountdown() {

        cancelCountdown();

        countdown = 5;

        // Captured as a final local so the task can tell whether it still belongs to the current
        // timer.
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SendLiveGiftsViewPager.this) {
                    // A tick of a cancelled or replaced timer may already be running, so it leaves
                    // without touching countdown.
                    if (timer != current) {
                        return;
                    }
                    countdown --;
                    if (countdown <= 0) {
                        handler.sendEmptyMessage(0);
                        // The tick thread already holds the monitor, and reentrant locking lets
                        // this synchronized call proceed.
                        cancelCountdown();
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

            }
        }, 100, 1000);
    }

    public SendLiveGiftsViewPager(Context context, final FragmentManager fragmentManager) {
        this(context, null, fragmentManager);
    }

    /**
     * Inflates the layout with this view as parent. Because giftsMap and giftsInfo are still null,
     * initTabs only finds the pager and dots, and initViews returns before wiring clicks, so
     * content arrives through bindData.
     */
    public SendLiveGiftsViewPager(Context context, AttributeSet attrs, final FragmentManager fragmentManager) {
        super(context, attrs);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_sendlivegifts, this);
        initTabs(giftsMap);
        initViews(getContext(), tabNames);
    }

    /**
     * Rebuilds one dot per page, lights the first and moves the highlight as pages change.
     */
    public void setOvalLayout() {
        //遍历dotLayout（没有child）
        dotLayout.removeAllViews();//这里重绘的时候将内部视图清楚,否则会多加到后面
        for (int i = 0; i < pageCount; i++) {
            View ovalView = inflater.inflate(R.layout.gift_dot, null);
            dotLayout.addView(ovalView);
        }
        // An empty category gives 0 pages and thus no dot to light.
        if (dotLayout.getChildCount() != 0) {
            //将小圆点 --- 选中
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }

        //分页添加点点
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //将原来的 --- 未选中
                dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);

                //将现在的 --- 选中
                dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the category at position and does nothing without data; a position past the last entry
     * keeps the previous currentGifts.
     */
    public void selectTab(int position) {
        if (giftsInfo == null) {
            return;
        }

        if (giftsMap == null) {
            return;
        }

        if (giftsMap.size() == 0) {
            return;
        }
        //每一个viewpager先remove所有的view
        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        int index = -1;
        // Counts entries up to position because a LinkedHashMap has no indexed access.
        for(Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsMap.entrySet()) {
            index ++;
            if (index == position) {
                currentGifts = entry.getValue();
                break;
            }
        }

        // The flags persist on the map's beans, so a gift picked earlier in this category is
        // unmarked when the tab is shown again.
        clearSelection();

        selectedIndex = -1;

        //总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil((float) (currentGifts.size()*1.0 / pageSize));
        pageViews = new ArrayList<>();

        //每造一个页面，就造一个GridAdapter，用来储存和操作数据和页面的关系
        gridAdapters = new GiftGridAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            //每一个gridview作为一个view对象添加到viewpager集合中
            GridView gridView = (GridView) inflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
            //一个GridView由一个adapter来设置数据
            GiftGridAdapter adapter = new GiftGridAdapter(context, currentGifts, i);
            gridView.setAdapter(adapter);//设置第i个页面的数据
            gridAdapters[i] = adapter;//将adapter放入集合中
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(16)
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i(tag, "view = " + view);
                    Log.i(tag, "parent.getCount()=" + parent.getCount());
                    // The item id, not the in-page position, indexes currentGifts; clicking the
                    // selected gift toggles it off.
                    if (currentGifts.get((int)id).isSelected) {
                        currentGifts.get((int)id).isSelected = false;
                    } else {
                        currentGifts.get((int)id).isSelected = true;
                    }
                    // Keeps at most one gift selected across all pages.
                    clearSelectionExcept((int)id);
                    for (int i = 0; i < gridAdapters.length; i++) {
                        gridAdapters[i].notifyDataSetChanged();
                    }
                    selectedIndex = getCurrentSelectedId();
                    Log.i(tag, "setOnItemClickListener position|" + position + "|id|" + id);
                }
            });
            pageViews.add(gridView);
        }
        //设置ViewPager适配器
        viewPager.setAdapter(new GiftPagerAdapter(pageViews, context));
        // Sets the drag threshold to 15 pixels.
        setTouchSlop(viewPager, 15);
        currentPage = 0;
        setOvalLayout();
    }

    /**
     * Clears every flag except the one at id; -1 matches no index, so clearSelection clears all.
     */
    public void clearSelectionExcept(int id) {
        for(int i = 0; i < currentGifts.size(); i++) {
            if (i != id) {
                if (currentGifts.get(i).isSelected) {
                    currentGifts.get(i).isSelected = false;
                }
            }
        }
    }

    public void clearSelection() {
        clearSelectionExcept(-1);
    }

    /**
     * 初始化控件
     * @param context 上下文
     */
    public void initViews(Context context, String[] titles) {
        giftTypeLayout = (LinearLayout) findViewById(R.id.layout_gift_type);
        sendButton = (RoundButton) findViewById(R.id.btn_gift_send);
        moneyText = (TextView) findViewById(R.id.tv_money);
        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);

        if (titles == null) {
            return;
        }

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex < 0) {
                    ToastUtils2.sendPlainMessage("请选择一种礼物");
                    return;
                }
                GiftsListsInfo.GiftBean bean = currentGifts.get(selectedIndex);
                // Sends the selected gift to the bound room and anchor with the final argument
                // fixed at 1, then restarts the countdown.
                GiftSender.getInstance().sendGift(SendLiveGiftsViewPager.this.context, bean, roomId, extraParam, anchorId, 1);
                startCountdown();
                Log.i(tag, "gift name = " + bean.name);
            }
        });

        moneyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openRecharge(SendLiveGiftsViewPager.this.context);
            }
        });

        if (giftTypeLayout != null) {
            giftTypeLayout.removeAllViews();
        }

        if (giftsInfo != null) {
            // A null balance shows the placeholder with a colon prefix; setMoneyData also treats
            // empty text as unknown.
            moneyText.setText(giftsInfo.money == null ? ": 未知" : giftsInfo.money);
        }

    }

    /**
     * 通过反射修改ViewPager的mTouchSlop
     */
    public void setTouchSlop(ViewPager viewPager, int scale) {
        Class<?> clz = ViewPager.class;
        try {
            Field field = clz.getDeclaredField("mTouchSlop");
            field.setAccessible(true);
            field.setInt(viewPager, scale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads info.allgifts, so info must be non-null; each call rebuilds the tabs, returns to the
     * first category and rewires the views.
     */
    public void bindData(GiftsListsInfo info, String roomId, String extraParam, String anchorId) {
        this.roomId = roomId;
        this.giftsInfo = info;
        this.anchorId = anchorId;
        this.giftsMap = info.allgifts;
        this.extraParam = extraParam;

        initTabs(this.giftsMap);
        initViews(getContext(), this.tabNames);
    }

    /**
     * Changes only the ids used by later sends, without rebuilding any views.
     */
    public void setIds(String roomId, String anchorId) {
        this.roomId = roomId;
        this.anchorId = anchorId;
    }


    private void initTabs(Map<String, List<GiftsListsInfo.GiftBean>> allgifts) {
        //为每一个中间的viewpager装上view和数据
        //初始化控件：viewPager和indicate(ovalLayout)
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);

        if (giftsInfo == null) {
            return;
        }

        if (allgifts == null) {
            return;
        }

        if (allgifts.size() == 0) {
            return;
        }

        if (allgifts.size() > 0) {
            tabNames = new String[allgifts.size()];
        }
        // Collects keys in iteration order so tab i matches the entry that selectTab counts to.
        List<String> names = new ArrayList<>();
        for(Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allgifts.entrySet()) {
            names.add(entry.getKey());
        }
        for(int i = 0; i < names.size(); i++) {
            tabNames[i] = names.get(i).toString();
        }

        //保持默认和默认选中
        selectTab(0);

        int count = tabNames.length;
        tabItems.clear();

        for (int i = 0; i < count; i++) {
            TabEntity2 entity = new SimpleTabEntity(tabNames[i], 0, 0);
            tabItems.add(entity);
        }

        tabLayout.setIndicatorColor(Color.parseColor("#ffffff"));

        tabLayout.setTabData(tabItems);

        // Tab clicks reuse selectTab with the same index, so tab and category stay aligned.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                selectTab(index);
            }

            @Override
            public void onTabReselect(int index) {
            }
        });
    }
}
