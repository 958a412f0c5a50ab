/*
 * Hosts a ranking screen whose tabs come from the rankmenu list of a SysParamBean passed in the
 * arguments, with one child page per menu entry. newInstance packs the bean and a status-bar
 * height into the arguments; initView reads them back and sizes the top spacer. lazyLoad then
 * rebuilds titles, types and fragments, attaches the fragments to the ViewPager, and builds the
 * tab strip through tryLazyLoad only when there are two or more entries. titles, fragments and the
 * pager share index order, so tab i selects fragment i. Views are bound in onCreateView and
 * unbound in onDestroyView, so view work must happen between those two calls.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTabAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.StringUtils2;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class RankFragmentForFengliao extends MichatBaseFragment {

    public Unbinder                    unbinder;
    /**
     * Argument key for the SysParamBean; newInstance writes the same literal "title", so changing
     * one without the other makes initView read null.
     */
    public static final String         title        = "title";
    public String                      param;
    public  String                      defaultValue = "DefaultValue";
    public boolean                     isLoaded     = false;
    public boolean isViewReady = false;

    public int  statusHigh    = 0;
    /**
     * Index of the page last selected in the ViewPager, updated by the page change listener that
     * lazyLoad adds.
     */
    public int  currentPage   = 0;
    public boolean isLoading      = false;
    public boolean isRestored     = false;
    /**
     * Tab labels in menu order, filled only when there are at least two menu entries; the
     * navigator adapter reads this list for both its count and its labels.
     */
    public List<String> titles = new ArrayList<>();
    /**
     * Menu type for each tab, kept parallel to titles.
     */
    public List<String> types = new ArrayList<>();
    /**
     * Child pages in menu order; the pager adapter and the offscreen page limit are both built
     * from this list.
     */
    public List<Fragment> fragments = new ArrayList();
    public SysParamBean sysParam = new SysParamBean();
    public List<SysParamBean.MenuBean> menus = new ArrayList();

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.rank_magic_indicator)
    public MagicIndicator rankMagicIndicator;
    @BindView(R.id.iv_rankexplain)
    public ImageView ivRankexplain;
    @BindView(R.id.rl_ranktitle)
    public RelativeLayout rlRanktitle;
    @BindView(R.id.singletitle)
    public TextView singletitle;


    //newInstance构造方法传递参数
    public static RankFragmentForFengliao newInstance(SysParamBean bean, int high) {
        // Bundles the menu config under "title" and the status-bar height in pixels under
        // "STATUS_HIGH". initView reads both back from getArguments without a null check, so a
        // fragment built with the bare constructor has no arguments to read.
        RankFragmentForFengliao sf = new RankFragmentForFengliao();
        Bundle                  bd = new Bundle();
        bd.putParcelable("title", bean);
        bd.putInt("STATUS_HIGH", high);
        sf.setArguments(bd);
        return sf;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_rankforfengliao;
    }

    @Override
    public void initView() {
        // When isRestored is true, the sysParam already held is kept instead of being read again
        // from the arguments.
        if (!isRestored) {
            sysParam = getArguments().getParcelable(title);
        }
        statusHigh = getArguments().getInt("STATUS_HIGH");

        // The status-bar background view gets a height equal to statusHigh and the same top
        // padding; for example, a 72 px status bar gives a 72 px spacer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusHigh);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0,statusHigh,0,0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {

        // The help link is read from common preferences each time lazyLoad runs. An empty value
        // hides the explain icon; otherwise tapping the icon hands the link to DeepLinkHandler.
        String rankexplain =  new AppPreferences(AppPreferences.common).getString("ranking_help");

        if(!StringUtils2.isEmpty(rankexplain)){
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl(rankexplain,getContext());
                }
            });
        }else {
            ivRankexplain.setVisibility(View.GONE);
        }

        if (sysParam != null) {
            // Clearing before refilling keeps repeated lazyLoad calls from adding duplicate titles
            // and pages.
            titles.clear();
            types.clear();
            fragments.clear();
            List<SysParamBean.MenuBean> menu = sysParam.rankmenu;
            // With no rankmenu the method returns before any adapter is set, so the pager stays
            // empty.
            if (menu == null) {
                return;
            } else {
                menus = menu;
            }

            if (menus.size() != 0) {

                if (menus.size() > 1) {
                    for (SysParamBean.MenuBean bean : menus) {
                        titles.add(bean.titlename);
                        types.add(bean.type);
                        // Entries of type "love" get a LoveRankContentFragment; every other type
                        // gets a RankContentFragment.
                        if (bean.type.equals("love")) {
                            LoveRankContentFragment fragment = LoveRankContentFragment.newInstance(bean);
                            fragments.add(fragment);
                        } else {
                            RankContentFragment fragment = RankContentFragment.newInstance(bean);
                            fragments.add(fragment);
                        }
                    }
                    // The indicator is built only after titles is filled, because its adapter
                    // reads titles for its count.
                    rankMagicIndicator.setVisibility(View.VISIBLE);
                    tryLazyLoad();

                } else if (menus.size() == 1) {
                    // A single entry hides the tab strip and adds no title, so its one page fills
                    // the pager alone.
                    rankMagicIndicator.setVisibility(View.GONE);
                    if (menus.get(0).type.equals("love")) {
                        LoveRankContentFragment fragment = LoveRankContentFragment.newInstance(menus.get(0));
                        fragments.add(fragment);
                    } else {
                        RankContentFragment fragment = RankContentFragment.newInstance(menus.get(0));
                        fragments.add(fragment);
                    }
                }
            }
        }
        // Keeping as many offscreen pages as there are fragments leaves every tab alive once it
        // has been created; with three menu entries the limit is 3.
        viewPager.setOffscreenPageLimit(fragments.size());

        FragmentTabAdapter myFragmentPagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(myFragmentPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep both calls in the create/destroy pair.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the @BindView fields to the view inflated by the base class, and the
        // returned Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + RankFragmentForFengliao.class.getName() + "====" + this.toString());
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields no longer point at views, so view code must wait for
        // the next onCreateView.
        unbinder.unbind();
        isViewReady = false;
        Logger.logDebug("onDestroyView" + RankFragmentForFengliao.class.getName() + "====" + this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume; both calls use the simple class name, so
        // the two names stay identical.
        MobclickAgent.onPageEnd(RankFragmentForFengliao.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(RankFragmentForFengliao.class.getSimpleName());
    }

    private void tryLazyLoad() {
        // Builds the scrollable tab strip for the titles list and binds it to the pager; it must
        // run after titles and fragments have been filled.
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, each title keeps its own padded width and the strip scrolls,
        // rather than stretching titles to share the strip width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                // Each title gets 40 dp of side padding, converted to pixels for the device.
                int padding = ScreenUtil.dpToPx(context, 40);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index, which relies on
                        // titles and fragments sharing the same order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //列表指示器
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // The selected tab sits on a rounded pill filled with colorPrimary, with 20 dp
                // horizontal padding and a 20 dp corner radius.
                indicator.setFillColor(getResources().getColor(R.color.colorPrimary));
                indicator.setHorizontalPadding(ScreenUtil.dpToPx(context, 20));
                indicator.setRoundRadius(ScreenUtil.dpToPx(getContext(), 20));
                return indicator;
            }
        });
        rankMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and selections to the indicator, so the highlight follows
        // swipes as well as taps.
        ViewPagerHelper.bind(rankMagicIndicator, viewPager);
    }

}
