/*
 * Shows the current user's short videos as swipeable tabs. initData requests the user's
 * short-video info. A non-null result reveals the content area and goes through showModel to
 * bindModel, which builds one tab title and one UserShortVideoFragment per list entry. A null
 * result or a failed request shows the error panel instead, and its reload button repeats the
 * request. Listeners on the tab strip and on the ViewPager keep the two in step, and the right
 * title-bar button posts an event and jumps back to the tab of type "all".
 */
package com.mm.michat.shortvideo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.shortvideo.ui.fragment.UserShortVideoFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTabAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.Holders;
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import unnamed.StatusBarUtil;
import unnamed.TabEntity2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * 我的短视频界面
 */
public class MyShortVideoActivity extends MichatBaseActivity{
    @BindView(R.id.rl_errorcontent)
    public RelativeLayout rlErrorcontent;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    public static final String TITLE_KEY = "title";
    public Unbinder unbinder;
    public UserApi dataManager = new UserApi();
    /**
     * bindModel fills tab titles and fragments in the same order, so index i of tabEntities labels
     * page i of the pager.
     */
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public UserShortVideoModel shortVideoModel;
    /**
     * Built only once data has arrived and null until then, which is why right_1_click checks it
     * before switching pages.
     */
    public FragmentTabAdapter pagerAdapter;
    /**
     * Index of the entry whose type is "all". It stays 0 when no entry matches and when the two
     * fallback tabs are used, where "all" is already first.
     */
    public int defaultTabIndex = 0;

    /**
     * Overwritten from the launching intent's "scene" extra and passed to every fragment. It
     * becomes null when the extra is absent, because getStringExtra returns null for a missing
     * key.
     */
    public String scene = "";//短视频页面来源


    @Override
    public void getIntentData() {
        super.getIntentData();
        scene = getIntent().getStringExtra("scene");
    }

    @Override
    public void initData() {
        dataManager.getUserShortVideoInfo(UserSession.getUserid(), new HttpCallback2<UserShortVideoModel>() {
            @Override
            public void onSuccess(UserShortVideoModel data) {
                if (data != null) {
                    llContent.setVisibility(View.VISIBLE);
                    rlErrorcontent.setVisibility(View.GONE);
                    showModel(MyShortVideoActivity.this, data);
                }else{
                    llContent.setVisibility(View.GONE);
                    rlErrorcontent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                llContent.setVisibility(View.GONE);
                rlErrorcontent.setVisibility(View.VISIBLE);
                // An error code of -1 is treated as a network failure and replaced by a fixed
                // retry message. Any other code shows the message the request returned.
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg + "");
                }
            }
        });
    }


    /**
     * Static bridge that the anonymous callback uses to reach the private bindModel of the given
     * activity.
     */
    public static void showModel(MyShortVideoActivity activity, UserShortVideoModel data) {
        activity.bindModel(data);
    }

    @Override
    public void initView(){
        StatusBarUtil.setStatusBarLight(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setRightImage(R.drawable.mytrends_addtrends_n_b);
        titleBar.setCenterText("我的视频", R.color.black);
        titleBar.setTitleBarCall(this);

        // Retry reruns initData, which sets the content and error panels again from the new
        // result.
        rbReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        EventBus.getDefault().post(new Holders());
        // The bounds check keeps the stored index inside the adapter's page count before switching
        // pages.
        if (viewPager != null && pagerAdapter != null && defaultTabIndex < pagerAdapter.getCount()){
            viewPager.setCurrentItem(defaultTabIndex);
        }
    }

    private void bindModel(UserShortVideoModel data) {
        this.shortVideoModel = data;
        // A missing or empty list falls back to two fixed tabs.
        if (shortVideoModel.shortVideoListBeans != null && shortVideoModel.shortVideoListBeans.size() > 0){
            for (UserShortVideoModel.ShortVideoListBean shortVideoListBean : shortVideoModel.shortVideoListBeans){
                // The tab title joins the name and the count with a space, so name "Videos" with
                // count 12 gives "Videos 12".
                tabEntities.add(new SimpleTabEntity(shortVideoListBean.name + " " + shortVideoListBean.count, 0, 0));
                // Each fragment gets its entry's type plus the model's maxSize, maxTime and
                // compressLevel, which are the same for every tab.
                fragments.add(UserShortVideoFragment.newInstance(UserSession.getUserid(), shortVideoListBean.type,shortVideoModel.maxSize,shortVideoModel.maxTime,shortVideoModel.compressLevel,scene));
                if (shortVideoListBean.type.equals("all")){
                    // A later entry of type "all" overwrites an earlier match.
                    defaultTabIndex = shortVideoModel.shortVideoListBeans.indexOf(shortVideoListBean);
                }
            }
        }else{
            tabEntities.add(new SimpleTabEntity("视频", 0, 0));
            tabEntities.add(new SimpleTabEntity("喜欢", 0, 0));
            // The fallback fragments pass fixed values 20, 180 and 2 in the maxSize, maxTime and
            // compressLevel positions.
            fragments.add(UserShortVideoFragment.newInstance(UserSession.getUserid(), "all",20,180,2,scene));
            fragments.add(UserShortVideoFragment.newInstance(UserSession.getUserid(), "like",20,180,2,scene));
        }

        // Both lists have equal length, so each tab position maps to exactly one pager page.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click moves the pager with smooth scrolling, and onPageSelected below
                // moves the tab strip back in step when the user swipes.
                viewPager.setCurrentItem(position, true);
            }
            @Override
            public void onTabReselect(int position) {
                //再次点击
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Left empty because the title bar is set up in initView.
     */
    @Override
    public void initTopTitleBar(){

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myshortvideo;
    }
}
