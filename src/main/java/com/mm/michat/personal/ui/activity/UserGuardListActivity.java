/*
 * Shows who guards a given user: a header with two avatars, the friendtitle text and the friendly
 * value, and a tab strip with one pager page per guard tier (bronze, silver, gold). initView reads
 * the "userid" extra, initData requests the guard list, and the response then runs bindGuardInfo,
 * buildGuardTabs, initMagicIndicator and chooseDefaultTab in that order. titles and fragments are
 * parallel lists shared by these steps, so tab i always labels pager page i. A ButterKnife click
 * handler covers the back and relation buttons, and page views are reported to Umeng analytics on
 * resume and pause.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.UserGuardListShowFragment;
import com.mm.michat.personal.entity.UserGuardListBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.ScreenUtil;
import unnamed.FragmentTabAdapter;
import unnamed.HttpCallback2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.DeepLinkHandler;
import unnamed.StatusBarHelper;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class UserGuardListActivity extends MichatBaseActivity {

    @BindView(R.id.layout_top)
    public LinearLayout layout_top;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;

    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.tv_center_heart)
    public TextView tv_center_heart;
    @BindView(R.id.tv_center_heart_value)
    public TextView tv_center_heart_value;

    @BindView(R.id.cirheadpho_round_bg)
    public ImageView cirheadpho_round_bg;

    @BindView(R.id.tv_guarder)
    public TextView tv_guarder;

    @BindView(R.id.tv_no_guard)
    public TextView tv_no_guard;

    @BindView(R.id.cirheadpho_right)
    public CircleImageView cirheadpho_right;

    public FragmentTabAdapter pagerAdapter;
    /**
     * Tab labels, index-aligned with fragments; both lists are cleared and rebuilt on each
     * successful response.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();


    /**
     * Each flag is set when its tier has at least one guard; chooseDefaultTab uses them to pick
     * the opening tab.
     */
    public boolean hasBronze = false;
    public boolean hasSilver = false;
    public boolean hasGold = false;

    /**
     * Pager index picked by chooseDefaultTab; -1 means no matching tab was found.
     */
    public int selectedIndex = -1;
    /**
     * Status bar height in pixels, computed in beforeCreate.
     */
    public int statusBarHeight = 0;



    public String userId;
    /**
     * Link taken from the response and opened by the relate button; when it is empty, the button
     * does nothing.
     */
    public String relationMe;

    /**
     * Guard level from the response; 1, 2 and 3 each select their own avatar ring background in
     * bindGuardInfo.
     */
    public int guardType;

    /**
     * The user's avatar URL, set in bindGuardInfo and passed to each tier fragment, so it must be
     * set before buildGuardTabs runs.
     */
    public String headpho;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_guardlist;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {

        try {

            int result = 0;
            // Looks up the platform's status_bar_height dimension by name; resourceId is 0 when it
            // is not found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            statusBarHeight = result;
            // Falls back to 20 dp when the lookup yields no positive height.
            if(statusBarHeight<=0){
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            }

        } catch (Exception e) {
            // Failures are only logged, and statusBarHeight keeps the value it already held.
            Logger.logError(e.getMessage());
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void getIntentData() {
        super.getIntentData();

    }

    @Override
    public void initData() {

        // requestGuardList sends the userId field, which initView fills from the intent.
        requestGuardList();



    }

    @Override
    public void initView() {
        StatusBarHelper.translucent(this);
        Intent intent = getIntent();
        if (null != intent) {
            userId = intent.getStringExtra("userid");
        }
        // A missing id only shows a toast; the activity is not closed here.
        if(TextUtils.isEmpty(userId)){
            ToastUtils2.sendPlainMessage("数据错误");
        }
    }







    private void requestGuardList(){
        // On success the body is the raw JSON string, which is parsed below with Gson.
        new UserApi().getUserGuardList(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {

                // An empty body shows a toast and leaves the screen unchanged.
                if(TextUtils.isEmpty(data)){
                    ToastUtils2.sendPlainMessage("数据错误");
                    return;
                }

                UserGuardListBean userGuardListBean = new Gson().fromJson(data, UserGuardListBean.class);
                if(null!=userGuardListBean){
                    // Clearing first keeps titles and fragments aligned when the list is loaded
                    // again.
                    fragments.clear();
                    titles.clear();
                    // bindGuardInfo must come first because it sets headpho, which buildGuardTabs
                    // passes to each fragment. The indicator is built once the lists are filled,
                    // and the default tab is chosen last, after the pager has its adapter.
                    bindGuardInfo(userGuardListBean);
                    buildGuardTabs(userGuardListBean);
                    initMagicIndicator();
                    chooseDefaultTab();

                }
            }

            // Failures are ignored, so the header and tabs stay empty.
            @Override
            public void onFail(int errcode, String errmsg) {

            }
        });
    }

    private void initMagicIndicator() {
        // The adapter reads the shared fragments list, so pages appear in the order buildGuardTabs
        // added them.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        final CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, which has one entry per fragment.
                return null == titles ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {


                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);

                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.setTextSize(14);
                int padding = ScreenUtil.dpToPx(UserGuardListActivity.this, 8);
                // Padding is 8 dp vertically and 16 dp horizontally.
                commonPagerTitleView.setPadding(padding * 2, padding, padding * 2, padding);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.text_ff333333));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_E90056));

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab moves the pager to the same index.
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline has a fixed width: 30 dp wide, 2 dp high, with a 1 dp corner
                // radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_E90056));
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 30));
                indicator.setLineHeight(ScreenUtil.dpToPx(context, 2));
                indicator.setRoundRadius(ScreenUtil.dpToPx(context, 1));

                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights split the strip width evenly between the tabs.
                return 1f;
            }
        });




        magic_indicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(magic_indicator, viewPager);

    }


    // 根据 守护等级选择 对应的 tab
    private void chooseDefaultTab(){
        try {
            // Each index stays -1 if its tier has no tab.
            int indexAt0 = -1;
            int indexAt1 = -1;
            int indexAt2 = -1;

            if(null!=titles && titles.size()>0){
                for(int i =0;i<titles.size();i++){
                    String titleAt = titles.get(i);
                    if(!TextUtils.isEmpty(titleAt)){
                        // Tabs are matched by the tier word inside the titles that buildGuardTabs
                        // built.
                        if(titleAt.contains("青铜")){
                            indexAt0 = i;
                        }else if(titleAt.contains("白银")){
                            indexAt1 = i;
                        }else if(titleAt.contains("黄金")){
                            indexAt2 = i;
                        }
                    }
                }
            }

            // Net rule: open the lowest tier that has guards (bronze, then silver, then gold), or
            // the bronze tab when no tier has any. Example: with titles [bronze(0), silver(2),
            // gold(1)], hasSilver and hasGold are true and hasBronze is false, so the hasGold
            // branch picks indexAt1 = 1.
            if(hasGold && hasBronze && hasSilver){
                selectedIndex = indexAt0;
            }else if(hasGold){
                if(hasSilver){
                    selectedIndex = indexAt1;
                }else if(hasBronze){
                    selectedIndex = indexAt0;
                }else{
                    selectedIndex = indexAt2;
                }
            }else if(hasSilver && hasBronze){
                selectedIndex = indexAt0;
            }else if(hasSilver){
                selectedIndex = indexAt1;
            }else{
                selectedIndex = indexAt0;
            }

            // When no tab was found, selectedIndex stays -1 and the pager page is left unchanged.
            if(selectedIndex>-1){
                viewPager.setCurrentItem(selectedIndex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }





    private void bindGuardInfo(UserGuardListBean userGuardListBean){
        // 数据 顶部数据设置

        if(null!=userGuardListBean){
            try {
                // Without a nickname, the header shows only the plain guardian label.
                if(TextUtils.isEmpty(userGuardListBean.nickname)){
                    nickname.setText("守护者");
                }else{
                    nickname.setText("“"+userGuardListBean.nickname+"”的守护者");
                }
                // The left avatar shows guard_headpho and the right one shows headpho; a failed
                // load falls back to the default head image.
                loadImage(cirheadpho,userGuardListBean.guard_headpho);
                loadImage(cirheadpho_right, userGuardListBean.headpho);

                relationMe = userGuardListBean.relationMe;
                headpho = userGuardListBean.headpho;

                this.guardType = userGuardListBean.guard_type;

                // A guard_type of zero or below leaves the ring and labels in their layout state.
                // A positive value outside 1 to 3 shows the ring without setting a background
                // here.
                if(userGuardListBean.guard_type > 0){
                    if(1 == userGuardListBean.guard_type){
                        cirheadpho_round_bg.setBackgroundResource(R.drawable.ic_userguard_bg_qingtong);
                    }else if(2 == userGuardListBean.guard_type){
                        cirheadpho_round_bg.setBackgroundResource(R.drawable.ic_userguard_bg_yin);
                    }else if(3 == userGuardListBean.guard_type){
                        cirheadpho_round_bg.setBackgroundResource(R.drawable.ic_userguard_bg_jin);
                    }
                    cirheadpho_round_bg.setVisibility(View.VISIBLE);
                    tv_guarder.setVisibility(View.VISIBLE);
                    tv_no_guard.setVisibility(View.GONE);
                }


                tv_center_heart.setText(""+userGuardListBean.friendtitle);
                // friendly is shown with a degree sign; for example, 85 becomes "85℃".
                tv_center_heart_value.setText(userGuardListBean.friendly+"℃");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void buildGuardTabs(UserGuardListBean userGuardListBean){
        try {
            // Tiers are added in a fixed order (bronze, silver, gold), each only when its object
            // is non-null. A missing tier drops out of both titles and fragments, and the indexes
            // of later tabs shift down.
            UserGuardListBean.UserGuardNextBean list = userGuardListBean.list;
            if(null!=list){
                int guardCount = 0;
                if(null!=list.bronze){
                    List beansBronze = new ArrayList<>();
                    if(null!=list.bronze.arr){
                        // A null arr counts as zero guards; the tab is still added, with "(0)" in
                        // its title.
                        guardCount = list.bronze.arr.size();
                        beansBronze.addAll(list.bronze.arr);
                    }
                    if(guardCount>0){
                        hasBronze = true;
                    }

                    String title = "青铜守护("+guardCount+")";
                    titles.add(title);
                    // Each fragment receives its tier object, the viewed user id and headpho.
                    fragments.add(UserGuardListShowFragment.newInstance(list.bronze,userId,headpho));
                }


                if(null!=list.silver){
                    // guardCount is reset so that a tier without arr does not reuse the previous
                    // tier's count.
                    guardCount = 0;
                    List beansSilver = new ArrayList<>();
                    if(null!=list.silver.arr){
                        guardCount = list.silver.arr.size();
                        beansSilver.addAll(list.silver.arr);
                    }
                    if(guardCount>0){
                        hasSilver = true;
                    }

                    // Example: with three silver entries the title reads "白银守护(3)".
                    String title = "白银守护("+guardCount+")";
                    titles.add(title);
                    fragments.add(UserGuardListShowFragment.newInstance(list.silver,userId,headpho));
                }


                if(null!=list.gold){
                    guardCount = 0;
                    List beansGradle = new ArrayList<>();
                    if(null!=list.gold.arr){
                        guardCount = list.gold.arr.size();
                        beansGradle.addAll(list.gold.arr);
                    }
                    if(guardCount>0){
                        hasGold = true;
                    }

                    String title = "黄金守护("+guardCount+")";
                    titles.add(title);
                    fragments.add(UserGuardListShowFragment.newInstance(list.gold,userId,headpho));
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void loadImage(ImageView imageView,String url){

        try {
            // Caches all versions on disk, keeps the memory cache, loads at high priority with no
            // animation, and shows the default head image on error; exceptions are only printed.
            Glide.with(this).load(url).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.head_default).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end and session pause pair with the start and resume calls in onResume, keyed
        // by the class's simple name.
        MobclickAgent.onPageEnd(UserGuardListActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UserGuardListActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.layout_back ,R.id.layout_relate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;

            case R.id.layout_relate:
                // relationMe is passed to DeepLinkHandler only when it is non-empty; otherwise the
                // tap is ignored.
                if(!StringUtils2.isEmpty(relationMe)){
                    DeepLinkHandler.handleUrl(relationMe ,this);
                }
                break;

        }
    }



}
