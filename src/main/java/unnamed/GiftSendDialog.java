/*
 * Shows a dialog of gifts grouped by type, with one tab per type, a paged grid of the selected
 * type's gifts, page dots, a coin balance line and buttons to pay or see more gifts. onCreate
 * inflates the layout and calls initViews, which calls setupTabs. setupTabs builds tab titles from
 * the map keys and calls selectGiftType(0), and each tab tap calls selectGiftType again to rebuild
 * the pages and then the dots through setupDots, with currentPage shared between them.
 * layoutHeader then sizes the gift strip from measured widths.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.zhiya.R;
import com.tencent.qalsdk.service.QalService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftSendDialog extends Dialog implements View.OnClickListener{
    public String TAG = GiftSendDialog.class.getSimpleName();
    public Context context;
    public String targetId;
    public GiftSendDialog.Callback2 callback;
    public GiftsListsInfo giftsInfo;
    public LayoutInflater inflater;
    public RoundButton payButton;
    public TextView moneyText;
    public LinearLayout giftContainer;
    public LinearLayout giftLayout;
    /**
     * Keys are the gift types; tab order and the position argument of selectGiftType both follow
     * this map's iteration order.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftsByType;
    public List<View> pageViews;
    public ViewPager giftPager;
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public CommonTabLayout tabLayout;
    public String[] tabTitles;

    public List<GiftsListsInfo.GiftBean> currentGifts = new ArrayList<>();
    public int pageSize;
    public int pageCount;
    /**
     * Index of the page whose dot is drawn selected; onPageSelected reads it to clear the old dot,
     * so it must stay below the number of dots.
     */
    public int currentPage = 0;
    public GiftGridAdapter[] pageAdapters = new GiftGridAdapter[0];

    public TextView[] tabTextViews;
    public LinearLayout moneyLayout;
    public LinearLayout moreLayout;
    public TextView moreText;
    public String extraInfo = "";
    public int value;
    public View view;

    /**
     * This and the next constructor leave giftsInfo, giftsByType and inflater null, so setupTabs
     * returns before any tab or page is built.
     */
    public GiftSendDialog(Context context) {
        super(context);
        this.pageSize = 8;
        this.context = context;
    }

    public GiftSendDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.pageSize = 8;
        this.context = context;
    }

    /**
     * Only this constructor sets the inflater and the gift map that tab and page building need;
     * gifts must not be null because its allgifts field is read here.
     */
    public GiftSendDialog(Context context, int themeResId,GiftsListsInfo gifts,String targetId, String extraInfo, Callback2 callback) {
        super(context, themeResId);
        this.context = context;
        this.targetId = targetId;
        this.pageSize = 8;
        this.giftsInfo = gifts;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.giftsByType = gifts.allgifts;
        this.extraInfo = extraInfo;
        this.callback = callback;
    }

    public static String getTargetId(GiftSendDialog dialog) {
        return dialog.targetId;
    }

    public static Context getHostContext(GiftSendDialog dialog) {
        return dialog.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_sendlivegifts);
        setCanceledOnTouchOutside(false);
        this.initViews();
    }

    /**
     * position counts in giftsByType's insertion order. If it is out of range, currentGifts keeps
     * whatever list it already held.
     */
    public void selectGiftType(int position) {
        if (giftsInfo == null) {
            return;
        }
        if (giftsByType == null) {
            return;
        }
        if (giftsByType.size() == 0) {
            return;
        }

        if (giftPager != null)
            giftPager.removeAllViews();

        // Walks the map to the entry at the given position; for example, position 1 over types A,
        // B, C selects B's list.
        int i = -1;
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : this.giftsByType.entrySet()) {
            ++i;
            if (i == position) {
                this.currentGifts = entry.getValue();
                break;
            }
        }


        // Rounds up so a partly filled last page still gets its own grid: 19 gifts at 8 per page
        // give 2.375, so 3 pages; an empty list gives 0 pages and no dots.
        this.pageCount = (int) Math.ceil((float) ((double) this.currentGifts.size() * 1.0D / (double) this.pageSize));
        this.pageViews = new ArrayList<>();
        this.pageAdapters = new GiftGridAdapter[this.pageCount];

        for (int pageIndex = 0; pageIndex < this.pageCount; ++pageIndex) {
            GridView gridView = (GridView) this.inflater.inflate(R.layout.item_sendgifts_gridview, this.giftPager, false);
            // Each page's adapter receives the whole current list plus its page index, and is kept
            // in pageAdapters at that index.
            GiftGridAdapter adapter = new GiftGridAdapter(this.context, this.currentGifts, pageIndex);
            gridView.setAdapter(adapter);
            this.pageAdapters[pageIndex] = adapter;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @TargetApi(16)
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap only toggles the tapped cell's selected state; the dialog itself keeps
                    // no record of which gift is chosen.
                    view.setSelected(!view.isSelected());
                    Log.i(GiftSendDialog.this.TAG, "setOnItemClickListener position|" + position + "|id|" + id);
                }
            });
            this.pageViews.add(gridView);
        }
        this.giftPager.setAdapter(new GiftPagerAdapter(this.pageViews, this.context));
        // Sets the drag distance the pager needs before it starts paging to 15 pixels.
        setPagerTouchSlop(this.giftPager, 15);
        // Reset before setupDots so the dot listener clears a dot that exists in the new, possibly
        // shorter, dot row.
        this.currentPage = 0;
        this.setupDots();
    }

    public LinearLayout dotLayout;

    public void setupDots() {
        // Dots from the previous type are removed so there is exactly one per page.
        dotLayout.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            View dotView = inflater.inflate(R.layout.gift_dot, null);
            dotLayout.addView(dotView);
        }

        if (dotLayout.getChildCount() != 0)
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

        // Replaces any listener set by an earlier call, so only the current dot row is updated.
        giftPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                // Clears the old dot before marking the new one; for a move from page 0 to page 2,
                // dot 0 goes back to normal, dot 2 becomes selected, then currentPage becomes 2.
                dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot).
                        setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(position).findViewById(R.id.v_dot).
                        setBackgroundResource(R.drawable.dot_selected);

                currentPage = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    public void initViews() {
        this.payButton = (RoundButton) findViewById(R.id.btn_pay);
        this.moneyText = (TextView) findViewById(R.id.tv_money);
        this.giftLayout=(LinearLayout)findViewById(R.id.gift_layout);
        moneyLayout=(LinearLayout)findViewById(R.id.ll_money);
        moreLayout=(LinearLayout)findViewById(R.id.layout_more);
        moreText=(TextView)findViewById(R.id.tv_more);
        tabLayout = (CommonTabLayout)findViewById(R.id.commonTabLayout);
        // After resetting tab colors, opens the store screen through Navigator2 with the target
        // id; layoutHeader installs the same handler again when tab titles exist.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                Navigator2.open(QalService.context, AppConstants.storeTypeKey,AppConstants.storeKey,getTargetId(GiftSendDialog.this),"","","");
            }
        });

        this.payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Navigator.open(getHostContext(GiftSendDialog.this));
            }
        });
        // measure(0, 0) passes unspecified specs, so each row reports its natural width before it
        // is laid out.
        moneyLayout.measure(0, 0);
        final int moneyWidth = moneyLayout.getMeasuredWidth();
        moreLayout.measure(0, 0);
        final int moreWidth = moreLayout.getMeasuredWidth();
        final int screenWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        if(this.giftContainer != null)
            this.giftContainer.removeAllViews();

        if (this.giftsInfo != null) {
            // Shows the coin name and balance, or a fixed placeholder when the balance is null.
            this.moneyText.setText(MiChatApplication.coinName + ": " + (this.giftsInfo.money != null ? this.giftsInfo.money : "未知"));
        }
        // setupTabs fills tabTitles, so the header is laid out after it.
        setupTabs(giftsByType);
        this.layoutHeader(getContext(), tabTitles);
    }

    /**
     * Greys every tab label and shows the more-gifts text in gold; returns at once when there are
     * no tab labels.
     */
    public void resetTabColors(){
        if(tabTextViews == null){
            return;
        }
        if(tabTextViews.length == 0){
            return;
        }
        for (int i = 0; i < tabTextViews.length; i++) {
            tabTextViews[i].setTextColor(Color.rgb(0x7a, 0x7a, 0x7a));
        }
        moreText.setTextColor(context.getResources().getColor(R.color.gold));
    }
    private void setupTabs(Map<String, List<GiftsListsInfo.GiftBean>> gifts) {
        this.giftPager = (ViewPager) findViewById(R.id.viewpager);
        this.dotLayout = (LinearLayout) findViewById(R.id.ll_dot);

        // Returning here leaves tabTitles null, which makes layoutHeader return early too.
        if (this.giftsInfo == null) {
            return;
        }
        if (gifts == null) {
            return;
        }
        if(gifts.size() == 0){
            return;
        }

        if (gifts.size() > 0) {
            tabTitles = new String[gifts.size()];
        }

        // Keys are copied in map order so tab i names the type that selectGiftType(i) picks.
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : gifts.entrySet()) {
            names.add(entry.getKey());
        }

        for(int j = 0; j < names.size(); ++j) {
            tabTitles[j] = names.get(j).toString();
        }

        // The initial selection is the first type, matching the tab shown as selected.
        int index = 0;
        this.selectGiftType(index);

        int j = 0;
        int i = 0;

        for(j = tabTitles.length; i < j; ++i) {
            tabEntities.add(new SimpleTabEntity(tabTitles[i],0,0));
        }
        tabLayout.setIndicatorColor(Color.parseColor("#ff7a21"));
        tabLayout.setTabData(tabEntities);
        // Each tab tap rebuilds the pages for that type; tapping the already selected tab does
        // nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectGiftType(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    public void setMoneyText(String money){
        if (this.moneyText!= null){
            // Prefixes the coin name; when StringUtils2.isEmpty reports the value empty, the same
            // placeholder as in initViews is shown. Does nothing before the views are found.
            this.moneyText.setText(!StringUtils2.isEmpty((CharSequence) money)?MiChatApplication.coinName+": "+money: MiChatApplication.coinName+": 未知");
        }
    }

    /**
     * Colors the label at index gold and the rest grey, and greys the more-gifts text; an index
     * outside the labels leaves all of them grey.
     */
    public void highlightTab(int index){
        if(tabTextViews == null){
            return;
        }
        if(tabTextViews.length == 0){
            return;
        }
        for (int i = 0; i < tabTextViews.length; i++) {
            if (i == index){
                tabTextViews[i].setTextColor(context.getResources().getColor(R.color.gold));
            }else {
                tabTextViews[i].setTextColor(Color.rgb(0x7a, 0x7a, 0x7a));
            }
        }
        moreText.setTextColor(Color.rgb(0x7a, 0x7a, 0x7a));
    }

    public void layoutHeader(Context context, String[] tabTitles) {
        if (tabTitles == null)
            return;

        Context finalContext = context;
        this.moreText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetTabColors();
                Navigator2.open(finalContext, AppConstants.storeTypeKey,AppConstants.storeKey,getTargetId(GiftSendDialog.this),"","","");
            }
        });

        this.payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Navigator.open(getHostContext(GiftSendDialog.this));
            }
        });
        this.moneyLayout.measure(0, 0);
        final int moneyWidth = moneyLayout.getMeasuredWidth();
        this.moreLayout.measure(0, 0);
        final int moreWidth = moreLayout.getMeasuredWidth();
        final int screenWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        if (this.giftContainer != null)
            this.giftContainer.removeAllViews();

        if (this.giftsInfo != null) {
            this.moneyText.setText(MiChatApplication.coinName + ": " + (this.giftsInfo.money != null ? this.giftsInfo.money : "未知"));
        }

        // Gives the gift strip the width left after the balance row, the more-gifts row and a 50
        // pixel margin: on a 1080 pixel screen with rows of 300 and 200, that is 530; a negative
        // result is clamped to 0.
        int left=screenWidth-moneyWidth-moreWidth-50;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
        if(left>0) {
            layoutParams.width=left;
        }else{
            layoutParams.width=0;
        }

        layoutParams.height= ScreenUtil.dpToPx(context, 35.0F);
        giftLayout.setLayoutParams(layoutParams);

    }

    public void setPagerTouchSlop(ViewPager pager, int slop) {
        try {
            // ViewPager has no public setter for its touch slop
            Field e = ViewPager.class.getDeclaredField("mTouchSlop");
            e.setAccessible(true);
            e.setInt(pager, slop);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void refresh(){

    }

    /**
     * Takes the dialog as its result; the full constructor stores the instance in callback.
     */
    public interface Callback2 {
        void onResult(Dialog dialog);
    }


}
