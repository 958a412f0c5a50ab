/*
 * Fetches a user's guard list for one type, splits it into one child page per title returned by
 * the server, and shows those pages in a ViewPager driven by a MagicIndicator tab strip. initView
 * reads the type argument stored by newInstance and calls tryLazyLoad. Its success callback parses
 * the JSON, fills the parallel titles and fragments lists and the tier flags, then calls
 * setupPagerAndNavigator before chooseDefaultPage, because a default page can only be selected
 * once the pager has an adapter. An empty, unparsable or failed response instead reveals
 * view_empty_myguard.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.entity.MyGuardListContentModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import unnamed.HttpCallback2;
import unnamed.FragmentTabAdapter;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.UserApi;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MyGuardListContentFragment extends MichatBaseFragment {
    @Override
    public int getContentView() {
        return R.layout.fragment_myguardlistcontent;
    }

    @Override
    public void lazyLoad() {}

    @BindView(R.id.conver_magic_indicator)
    public MagicIndicator conver_magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Tab labels from the response; entry i labels fragments.get(i), so both lists must be filled
     * in the same order.
     */
    private ArrayList<String> titles=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();
    /*当前页*/
    private int currentPage = 0;
    private Unbinder unbinder;
    private FragmentTabAdapter adapter;
    /**
     * Guard list type sent with the request and handed unchanged to every child page.
     */
    private String type;
    /*空信息*/
    @BindView(R.id.view_empty_myguard)
    public LinearLayout view_empty_myguard;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The type must already be in the arguments, as newInstance puts it there, before the
        // request starts.
        type=getArguments().getString("type");
        tryLazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why both network callbacks check
        // view_empty_myguard for null before touching any view.
        unbinder.unbind();
    }

    /**
     * Stores type in the arguments bundle so that it survives fragment re-creation and can be read
     * back in initView.
     */
    public static MyGuardListContentFragment newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        MyGuardListContentFragment frag = new MyGuardListContentFragment();
        frag.setArguments(bundle);
        return frag;
    }

    private void tryLazyLoad() {
        Logger.logError("data  mType:" + type);
        UserApi.getInstance().getMyGuard(type, new HttpCallback2<String>(){

            @Override
            public void onSuccess(String data) {
                // The response may arrive after onDestroyView has unbound the views; returning
                // here keeps the callback from touching a released layout.
                if (view_empty_myguard == null) {
                    return;
                }

                if(TextUtils.isEmpty(data)){
                    view_empty_myguard.setVisibility(View.VISIBLE);
                    return;
                }
                MyGuardListContentModel model = null;
                try {
                    // A malformed body leaves model null, which falls through to the else branch
                    // and shows the empty view.
                    model = new Gson().fromJson(data, MyGuardListContentModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                try {
                    if (model != null) {

                        if (model.title != null && model.title.size() > 0) {
                            for (int i = 0; i < model.title.size(); i++) {
                                // Concatenating with an empty string turns each entry into a
                                // String, so a null entry becomes the text "null".
                                titles.add("" + model.title.get(i));
                            }
                        }

                        if (model.list != null && model.list.size() > 0) {

                            for (int i = 0; i < model.list.size(); i++) {
                                // Titles and list entries are paired by index; if list is longer
                                // than title, get throws and the outer catch shows the empty view.
                                String kind=titles.get(i);
                                // Each title sets at most one tier flag, checked bronze then
                                // silver then gold, so a title that names two tiers counts only as
                                // the first.
                                if(!TextUtils.isEmpty(kind)){
                                    if(kind.contains("青铜")){
                                        hasBronze=true;
                                    }else if(kind.contains("白银")){
                                        hasSilver=true;
                                    }else if(kind.contains("黄金")){
                                        hasGold=true;
                                    }
                                }
                                // Each page gets its own slice of guard data, the shared type and
                                // its own tab label.
                                fragments.add(MyGuardListShowFragment.newInstance(model.list.get(i), type, titles.get(i)));
                            }
                        }
                        // The pager must have its adapter before chooseDefaultPage calls
                        // setCurrentItem on it.
                        setupPagerAndNavigator();
                        chooseDefaultPage();
                    } else {
                        view_empty_myguard.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    // Any runtime failure while building pages, such as the index mismatch above,
                    // ends with the empty view shown.
                    view_empty_myguard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Failures are only logged and then shown as the empty state; nothing is retried.
                Logger.logError("data  message:" + message);
                if (view_empty_myguard == null) {
                    return;
                }
                view_empty_myguard.setVisibility(View.VISIBLE);
            }

        });


    }

    /**
     * Tier flags set while pages are built in onSuccess and read by chooseDefaultPage; they cover
     * only titles that had a matching list entry.
     */
    private boolean hasBronze=false;
    private boolean hasSilver=false;
    private boolean hasGold=false;
    /**
     * Page chosen by chooseDefaultPage; -1 means no tier matched, so the pager stays on
     * currentPage.
     */
    private int selectedIndex=-1;

    private void chooseDefaultPage(){
        try {
            int bronzeIndex=-1;
            int silverIndex=-1;
            int goldIndex=-1;
            // With no titles every tier index stays -1.
            if (titles == null || titles.size() <= 0) {
                bronzeIndex=-1;
                silverIndex=-1;
                goldIndex=-1;
            } else {
                // When several titles match the same tier, the last matching index wins.
                for (int i = 0; i < titles.size(); i++) {
                    String kind=titles.get(i);
                    if(!TextUtils.isEmpty(kind)) {
                        if (kind.contains("青铜")) {
                            bronzeIndex = i;
                        } else if (kind.contains("白银")) {
                            silverIndex = i;
                        } else if (kind.contains("黄金")) {
                            goldIndex = i;
                        }
                    }
                }
            }

           // If all three tiers are present, bronze is chosen. With gold present, silver is
           // preferred, then bronze, then gold itself. Without gold, bronze wins whenever it is
           // present and silver is chosen only when it is the sole tier. For example, titles in
           // the order gold, silver set goldIndex 0 and silverIndex 1, so selectedIndex becomes 1.
           if(hasGold&&hasBronze&&hasSilver){
               //显示铜
               selectedIndex=bronzeIndex;
           }else if(hasGold){//有黄金时，优先按照 银 铜
               if(hasSilver){
                 //显示银
                   selectedIndex=silverIndex;
               }else if(hasBronze){
                   //显示铜
                   selectedIndex=bronzeIndex;
               }else{
                   //显示黄金
                   selectedIndex=goldIndex;
               }
           }else{
               if(hasSilver&&hasBronze){
                //显示铜
                   selectedIndex=bronzeIndex;
               }else if(hasSilver){
                  //显示银
                   selectedIndex=silverIndex;
               }else{
                 //显示铜
                   selectedIndex=bronzeIndex;
               }

           }

           // When no flag is set, the final else reads a bronzeIndex still at -1, so the pager
           // keeps its current page.
           if(selectedIndex>-1){
               viewPager.setCurrentItem(selectedIndex);
           }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setupPagerAndNavigator(){
        try {
            if (fragments != null && fragments.size() > 0) {
                // Using the child fragment manager makes the pages belong to this fragment rather
                // than to the activity.
                adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentPage);
            }

            if (titles != null && titles.size() > 0) {
                CommonNavigator commonNavigator = new CommonNavigator(getContext());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // Counts the titles, so the tab count can differ from the page count when
                        // the response's title and list lengths differ.
                        return titles == null ? 0 : titles.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(final Context context, final int index) {
                        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                        commonPagerTitleView.setContentView(R.layout.view_title_usergiftwall);
                        TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.my_title);
                        CommonPagerTitleView.OnPagerTitleChangeListener l = new CommonPagerTitleView.OnPagerTitleChangeListener() {
                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                            }

                            // Each title view keeps one TextView. This override and onDeselected(int,int)
                            // must each set both background and text colour, because each undoes
                            // the other's styling.
                            @Override
                            public void onSelected(int index, int totalCount) {
                                titleText.setBackground(context.getResources().getDrawable(R.drawable.bg_myguardl_btn_select));
                                titleText.setTextColor(context.getResources().getColor(R.color.white));
                            }

                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                            }

                            @Override
                            public void onDeselected(int index, int totalCount) {
                                titleText.setBackgroundColor(context.getResources().getColor(R.color.transparent0));
                                titleText.setTextColor(context.getResources().getColor(R.color.text_ff333333));
                            }
                        };

                        // Each tab's width is the screen width minus equal margins on both sides,
                        // divided by the number of titles; the layout weight below is 1 for every
                        // tab.
                        int w = ScreenUtil.getScreenWidth();
                        int blankDp=14;
                        int h_blankDp=26;
                        int blankPadding=ScreenUtil.dpToPx(context,blankDp);
                        int h_blankPadding=ScreenUtil.dpToPx(context,h_blankDp);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();

                        if (titles == null || titles.size() <= 0) {
                            params.width = (w - blankPadding * 2) / 3;
                        } else {
                            blankDp=14;
                            int size = titles.size();
                            // Two tabs get 80dp margins so they sit near the centre; with a 1080px
                            // screen at density 3, each is (1080 - 2*240) / 2 = 300px wide. Three
                            // tabs, or any other count, use 14dp, giving (1080 - 2*42) / 3 =
                            // 332px.
                            if(size==2){
                                //靠中靠齐 距离两端 80dp
                                blankDp=80;
                            }
                            if(size==3){
                                //全部铺满
                                blankDp=14;
                            }
                            blankPadding=ScreenUtil.dpToPx(context,blankDp);
                            params.width = (w - blankPadding * 2) / size;
                        }
                        // Every tab is a fixed 26dp high, whatever its width.
                        params.height=h_blankPadding;
                        titleText.setLayoutParams(params);

                        titleText.setText(titles.get(index));
                        commonPagerTitleView.setOnPagerTitleChangeListener(l);

                        // Tapping a tab moves the pager, and the binding below then restyles the
                        // tabs through onSelected and onDeselected.
                        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    viewPager.setCurrentItem(index);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        return commonPagerTitleView;
                    }

                    @Override
                    public float getTitleWeight(Context context, int index) {
                        return 1.0f;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // With no indicator object, the selected tab is shown only by the styling
                        // set in onSelected.
                        return null;
                    }
                });
                conver_magic_indicator.setNavigator(commonNavigator);
                // Binding forwards the pager's scroll and page-change events to the indicator, so
                // swiping and tapping stay in sync.
                ViewPagerHelper.bind(conver_magic_indicator, viewPager);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
