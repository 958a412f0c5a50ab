/*
 * Shows the user's level page: a header with avatar, name, level and experience progress, above a
 * tab strip and a view pager holding MyGradeFragment. initView builds the pager and indicator and
 * attaches the progress listener. showGradeInfo then fills the header from a
 * MineGradeEntity.DataBeanX and stores the level and exp_per in the session. The progress bar
 * animates to its target, and its listener copies each step into tv_level_progress as a whole
 * percent.
 */
package com.mm.michat.zego.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.zego.fragment.MyGradeFragment;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import unnamed.AppPreferences;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.FragmentTabAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.LiveRoomUtil;
import unnamed.ScreenUtil;
import unnamed.UserSession;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * @Description: 我的等级
 */
public class MyGradeActivity extends MichatBaseActivity {

    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_mine_level)
    public TextView tv_mine_level;
    @BindView(R.id.tv_level_progress)
    public TextView tv_level_progress;


    @BindView(R.id.progressNumber)
    public HorizontalProgressBarWithNumber progressNumber;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    public Unbinder unbinder;

    public final int maxProgress = 100;
    /**
     * Passed to setProgressNum as the length of the progress animation.
     */
    public final int animDuration = 1000;

    /**
     * fragments and titles are kept in the same order. The pager takes its pages from fragments
     * while the navigator takes its count and labels from titles, so adding a page means adding to
     * both.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_garde;
    }

    @Override
    public void initTopTitleBar() {


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(MyGradeActivity.this);
    }


    @Override
    public void initData() {
        getIntent();
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("我的等级", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        initViewPager();
        initProgressListener();
    }


    /**
     * 设置等级信息
     */
    public void showGradeInfo(MineGradeEntity.DataBeanX modelCommon) {
        // exp_per is a fraction, so "0.35" becomes 35.0 on a max of 100. An empty value leaves the
        // bar unchanged, and a non-numeric one makes Float.parseFloat throw NumberFormatException.
        progressNumber.setMax(100);
        if (!TextUtils.isEmpty(modelCommon.getExp_per())) {
            float pro = Float.parseFloat(modelCommon.getExp_per()) * 100;
            progressNumber.setProgressNum(pro, animDuration);
        }

        tv_name.setText(modelCommon.getNickname());    //昵称
        LiveRoomUtil.loadImageSkipMemory(modelCommon.getSmallheadpho(), cir_head);
        String level = "LV" + modelCommon.getLevel();
        tv_mine_level.setText(level);
        String content = "", discribe = "";
        // The next-privilege clause is appended only when the entity supplies one.
        if (!TextUtils.isEmpty(modelCommon.getNext_level_privilege())) {
            discribe = "，下一级开启" + modelCommon.getNext_level_privilege();
        }
        content += modelCommon.getUpgrade_exp();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("还需" + content + "点经验值升级" + discribe);
        // The prefix before the number is two characters, so the span from 2 to 2 +
        // content.length() colours exactly the upgrade_exp digits; for 120 that is indices 2 to 5.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FC788C")), 2, 2 + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_remark.setText(stringBuilder);
        // Stores the level and the raw exp_per string in the session preferences.
        UserSession.saveLevel(modelCommon.getLevel());
        new AppPreferences(UserSession.sessionName).putString("exp_per", modelCommon.getExp_per());
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MyGradeActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MyGradeActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.rb_check})
    public void onViewClick(View viewClick) {
        if (viewClick.getId() == R.id.rb_check) {
            // shouldAllowClick throttles taps before GradeExplainActivity is opened.
            if (LiveRoomUtil.shouldAllowClick()){
                Intent gardeExplain = new Intent(this, GradeExplainActivity.class);
                startActivity(gardeExplain);
            }
        }

    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    private void initProgressListener() {
        progressNumber.setOnAnimProgressListener(new HorizontalProgressBarWithNumber.OnAnimProgressListener() {
            @Override
            public void onProgress(float currentProgress) {
                // The cast truncates, so 35.7 shows as "35%".
                tv_level_progress.setText((int) currentProgress + "%");
            }
        });
    }

    private void initViewPager() {
        fragments.add(MyGradeFragment.newInstance(0));
        titles.add("直播特权");
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // Forwards each selection to notifyPageSelected. The direct call below covers the
                // first page, because ViewPager does not report its starting page through
                // onPageSelected.
                viewPager.notifyPageSelected(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.notifyPageSelected(0);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width of the indicator.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows titles, not fragments, which is why the two lists must
                // stay the same length.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                pagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setTextSize(15);
                pagerTitleView.setNormalColor(Color.parseColor("#999999"));
                pagerTitleView.setSelectedColor(Color.parseColor("#FF48B2"));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each title moves the pager to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 30.0F));
                indicator.setColors(Color.parseColor("#FF48B2"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

        });
        magic_indicator.setNavigator(navigator);
        // Links the indicator to the pager so the line and the title colours follow swipes.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }
}
