/*
 * Shows another user's profile header: a cover banner, avatars, nickname, badge icons,
 * ID/age/height tags, a memo, a follow button and a three-tab pager. setCacheData fills a few
 * fields quickly from a ShortVideoModel. loadUserInfo binds any cached OtherUserInfoReqParam at
 * once, then requests fresh data and rebinds through applyParamToFragment, but only if the reply
 * still matches userId and the view exists. bindUserInfo sets the shared flags and headList, then
 * ends by rebuilding the tabs in setupViewPager. Views are bound by ButterKnife in onCreateView,
 * so these methods need a created, not yet destroyed view.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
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

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.RefreshEvent;
import unnamed.UserApi;
import unnamed.ToastUtils2;
import unnamed.HttpCallback2;
import unnamed.OtherUserInfoCache;
import unnamed.FragmentTabAdapter;
import unnamed.TabEntity2;
import unnamed.OnTabSelectListener;
import unnamed.Navigator;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import unnamed.BannerHolderCreator;
import unnamed.BannerPageHolder;
import unnamed.Logger;
import unnamed.SimpleTabEntity;

public class UserinfoFragment extends MichatBaseFragment {
    /**
     * Last state passed to onScrollChanged; starts at 1.
     */
    public int scrollState = 1;
    /**
     * Issues the profile request in loadUserInfo.
     */
    public UserApi presenter = new UserApi();
    public ShortVideoModel shortVideoModel;
    public Unbinder unbinder;
    public OtherUserInfoReqParam userInfoParam;

    /**
     * Banner source list, replaced as a whole by setCacheData and bindUserInfo; the image-browser
     * click reads it through getHeadList at click time.
     */
    public List<UserHeadphoBean> headList = new ArrayList<>();
    /**
     * Empty until the first loadUserInfo; used both to drop repeated loads of the same user and to
     * discard replies for a user no longer shown.
     */
    public String userId = "";
    /**
     * Set by bindUserInfo from sex equal to "2"; chooses which age tag is shown.
     */
    public boolean isFemale = false;
    /**
     * Set by bindUserInfo from isfollow equal to "Y".
     */
    public boolean isFollowed = false;
    /**
     * Set by bindUserInfo from isblack equal to "Y".
     */
    public boolean isBlack = false;
    public static final String TAG10 = UserinfoFragment.class.getSimpleName();

    public FragmentTabAdapter pagerAdapter;
    /**
     * Kept so setupViewPager can remove the previous listener before adding a new one; without
     * that each rebind would stack listeners and one page change would post several RefreshEvents.
     */
    private ViewPager.i pageChangeListener;

    @BindView(R.id.viewPager)
    public MyViewPager viewPager;

    @Override
    public int getContentView() {
        return R.layout.fragment_userinfo;
    }

    @BindView(R.id.uc_avater)
    public CircleImageView ucAvater;
    @BindView(R.id.tv_userinfo_nickname)
    public TextView tvUserinfoNickname;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedcarmen;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_manage)
    public RoundButton rbManage;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyage;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;

    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.userinfo_tablayout)
    public CommonTabLayout userinfoTablayout;

    @BindView(R.id.title_userinfo_avater)
    public CircleImageView titleUserinfoAvater;
    @BindView(R.id.title_userinfo_nickname)
    public TextView titleUserinfoNickname;
    @BindView(R.id.tv_followuser)
    public TextView tvFollowuser;

    @BindView(R.id.headbanner)
    public MZBannerView headbanner;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.tv_chat)
    public TextView tvChat;

    @BindView(R.id.container)
    public CoordinatorLayout container;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.scroll)
    public NestedScrollView scroll;
    @BindView(R.id.user_head_container)
    public LinearLayout userHeadContainer;
    @BindView(R.id.title_center_layout)
    public LinearLayout titleCenterLayout;
    @BindView(R.id.title_layout)
    public RelativeLayout titleLayout;

    @BindView(R.id.middle_layout)
    public NestedScrollView middleLayout;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        Logger.logDebug("lazyFetchData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Stored so onDestroyView can release the view bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be touched; the request callback in
        // loadUserInfo checks getView() before binding.
        unbinder.unbind();
    }

    /**
     * Arguments stay empty; user data arrives later through setCacheData or loadUserInfo.
     */
    public static UserinfoFragment newInstance() {
        Bundle args = new Bundle();
        UserinfoFragment fragment = new UserinfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fills the header from the short-video model alone, without touching userId, so a later
     * loadUserInfo for the same user still runs. The banner gets at most one page, the small
     * avatar.
     */
    public void setCacheData(ShortVideoModel shortVideoModel) {
        Logger.logDebug("setCacheData");
        this.shortVideoModel = shortVideoModel;
        headList = buildHeadList(shortVideoModel);
        // An empty list leaves the banner's previous pages in place.
        if (headList.size() > 0) {
            headbanner.setPages(headList, new BannerHolderCreator() {
                @Override
                public BannerPageHolder createHolder() {
                    return new BannerViewHolder();
                }
            });
        }
        if (!StringUtils2.isEmpty(shortVideoModel.nickname)) {
            tvUserinfoNickname.setText(shortVideoModel.nickname);
        }
        // The follow button hides only for exactly "Y"; for example "N", null or empty keeps it
        // visible.
        if (!StringUtils2.isEmpty(shortVideoModel.isfollow) && shortVideoModel.isfollow.equals("Y")) {
            tvFollowuser.setVisibility(View.GONE);

        } else {
            tvFollowuser.setVisibility(View.VISIBLE);

        }
        // The ID tag reads "ID:" plus usernum, for example usernum "1234" gives "ID:1234".
        if (!StringUtils2.isEmpty(shortVideoModel.usernum)) {
            rbID.setText("ID:" + shortVideoModel.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(shortVideoModel.smallheadpho)) {
            Glide.with(getContext())
                    .load(shortVideoModel.smallheadpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(ucAvater);
        }
        if (!StringUtils2.isEmpty(shortVideoModel.sex) && shortVideoModel.sex.equals("2")) {
            //女的话
            rbManage.setVisibility(View.GONE);
            rbLadyage.setVisibility(View.VISIBLE);
        } else {
            rbManage.setVisibility(View.VISIBLE);
            rbLadyage.setVisibility(View.GONE);
        }
    }

    //加载用户信息主页
    public void loadUserInfo(ShortVideoModel shortVideoModel) {
        if (shortVideoModel == null)
            return;
        //防止短视频重载userid重复
        if (userId.equals(shortVideoModel.userid))
            return;
        // userId changes before the request is sent, so a reply for the previous user fails the
        // requestedId check below.
        userId = shortVideoModel.userid;
        if (!StringUtils2.isEmpty(userId)) {
            // A cached profile is bound right away so the header has content before the network
            // replies; that same object is then reused as the request.
            userInfoParam = OtherUserInfoCache.getUserInfoParam(userId);
            if (userInfoParam != null)
                bindUserInfo(userInfoParam);
            else
                userInfoParam = new OtherUserInfoReqParam();
            // Only userid and the header flags are written, so the cached object's other fields
            // travel with the request unchanged.
            userInfoParam.userid = userId;
            userInfoParam.getphotoheader = "Y";
            userInfoParam.getphotoheader = "Y";
            userInfoParam.gettrendheader = "Y";
            userInfoParam.gethonorheader = "Y";
            userInfoParam.getgiftheader = "Y";
            userInfoParam.getevalheader = "Y";

            // Captured for the callback. For example, load user A, then user B before A's reply
            // arrives: A's reply compares "A" with the current "B" and is dropped.
            final String requestedId = userId;
            presenter.getOtherUserInfo(userInfoParam, new HttpCallback2<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam userInfoParam) {
                    // getView() is null after onDestroyView, when the bound views are no longer
                    // usable.
                    if (!requestedId.equals(UserinfoFragment.this.userId) || getView() == null) {
                        return;
                    }
                    // Must be stored before binding, because bindUserInfo reads status from this
                    // field rather than from its argument.
                    UserinfoFragment.this.userInfoParam = userInfoParam;
                    applyParamToFragment(UserinfoFragment.this, userInfoParam);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Error code -1 gets a fixed network-failure toast; any other code shows the
                    // server's message.
                    if (errCode == -1) {
                        ToastUtils2.showToast("网络连接失败，请检查你的网络~");
                    } else {
                        ToastUtils2.showToast(errMsg);
                    }
                }
            });
        }

    }

    /**
     * Copies the profile into every header view and the isFemale, isFollowed and isBlack flags,
     * then rebuilds the tabs. With a cache hit it runs twice per load, once with the cached
     * profile and once with the reply. sex must be non-null, since equals is called on it
     * directly.
     */
    private void bindUserInfo(OtherUserInfoReqParam userInfoParam) {

        //是否是女性
        if (userInfoParam.sex.equals("2")) {
            isFemale = true;
        } else {
            isFemale = false;
        }
        //绑定头像
        headList = buildCoverList(userInfoParam);
        if (headList.size() > 0) {
            headbanner.setPages(headList, new BannerHolderCreator() {
                @Override
                public BannerPageHolder createHolder() {
                    return new BannerViewHolder();
                }
            });
        }

        // The medium avatar goes into the large header image, and the small avatar into the
        // collapsed-title image.
        if (!StringUtils2.isEmpty(userInfoParam.midleheadpho)) {
            Glide.with(getContext())
                    .load(userInfoParam.midleheadpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(ucAvater);
        }
        if (!StringUtils2.isEmpty(userInfoParam.smallheadpho)) {
            Glide.with(getContext())
                    .load(userInfoParam.smallheadpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(titleUserinfoAvater);
        }
        //小爵位
        ivGoldcarmen.setVisibility(View.GONE);
        ivBluecarmen.setVisibility(View.GONE);
        ivPurplecarmen.setVisibility(View.GONE);
        ivRedcarmen.setVisibility(View.GONE);
        if (userInfoParam.vipInfo != null) {
            // Each badge turns visible only when its flag is exactly "Y"; all badges are hidden
            // first.
            if (!StringUtils2.isEmpty(userInfoParam.vipInfo.yellow) && userInfoParam.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(userInfoParam.vipInfo.blue) && userInfoParam.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(userInfoParam.vipInfo.purple) && userInfoParam.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(userInfoParam.vipInfo.red) && userInfoParam.vipInfo.red.equals("Y")) {
                ivRedcarmen.setVisibility(View.VISIBLE);
            }
        }
        // Shows a fixed label, the height and "CM"; for example height "170" ends in "170CM". Null
        // or empty hides the tag.
        if (userInfoParam.height != null && !StringUtils2.isEmpty(userInfoParam.height)) {
            rbHeigh.setText("身高:" + userInfoParam.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }
        // Same "ID:" format as setCacheData, hidden when usernum is null or empty.
        if (userInfoParam.usernum != null && !StringUtils2.isEmpty(userInfoParam.usernum)) {
            rbID.setText("ID:" + userInfoParam.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
            // An empty memo shows a fixed placeholder sentence.
            if (!StringUtils2.isEmpty(userInfoParam.memotext)) {
            tvMemotext.setText(userInfoParam.memotext);
            } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }
        // When UserSession.isVerifyFour() is true, the button text depends only on
        // this.userInfoParam.status ("2" picks one label, anything else the other), whatever the
        // follow state. Otherwise it shows a followed or follow label. status must be non-null in
        // that branch.
        if (!StringUtils2.isEmpty(userInfoParam.isfollow) && userInfoParam.isfollow.equals("Y")) {
                isFollowed = true;
            if (UserSession.isVerifyFour()){
                if (this.userInfoParam.status.equals("2")){
                    tvFollowuser.setText("解禁该用户");

                }else {
                    tvFollowuser.setText("禁用该用户");
                }
            } else {
                tvFollowuser.setText("已关注");

            }
            } else {
                isFollowed = false;
            if (UserSession.isVerifyFour()){
                if (this.userInfoParam.status.equals("2")){
                    tvFollowuser.setText("解禁该用户");

                }else {
                    tvFollowuser.setText("禁用该用户");
                }

            } else {
                tvFollowuser.setText("关注");
            }
            }
        // isblack must be exactly "Y" to set the flag.
        if (!StringUtils2.isEmpty(userInfoParam.isblack) && userInfoParam.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }
        // With an empty nickname, both title and header fall back to usernum.
        if (!StringUtils2.isEmpty(userInfoParam.nickname)) {
            tvUserinfoNickname.setText(userInfoParam.nickname);
            titleUserinfoNickname.setText(userInfoParam.nickname);
        } else {
            tvUserinfoNickname.setText(userInfoParam.usernum);
            titleUserinfoNickname.setText(userInfoParam.usernum);
        }

        // Only one of the two age tags is visible, chosen by sex. Age null or "0" leaves the tag's
        // previous text, while age "25" sets it to "25".
        if (!isFemale) {
            rbManage.setVisibility(View.VISIBLE);
            rbLadyage.setVisibility(View.GONE);
            if (userInfoParam.age != null && !userInfoParam.age.equals("0")) {
                rbManage.setText(userInfoParam.age);
            }
        } else {
            rbManage.setVisibility(View.GONE);
            rbLadyage.setVisibility(View.VISIBLE);
            if (userInfoParam.age != null && !userInfoParam.age.equals("0")) {
                rbLadyage.setText(userInfoParam.age);
            }
        }
        // The tabs are rebuilt on every bind, so page fragments always hold the latest profile.
        setupViewPager(userInfoParam);

    }

    /**
     * Rebuilt together with pageFragments in setupViewPager; index i in each list matches pager
     * position i.
     */
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public List<Fragment> pageFragments = new ArrayList<>();

    /**
     * Clears and refills the three tabs and their page fragments, then links tab and pager both
     * ways. A tab tap scrolls the pager; a page change selects the tab, calls setShownPage and
     * posts a RefreshEvent with the position. A null profile leaves the pager unchanged.
     */
    private void setupViewPager(OtherUserInfoReqParam userInfoParam) {
        if (userInfoParam != null) {
            viewPager.resetPages();
            tabEntities.clear();
            pageFragments.clear();
            tabEntities.add(new SimpleTabEntity("资料", 0, 0));
            tabEntities.add(new SimpleTabEntity("相册", 0, 0));
            tabEntities.add(new SimpleTabEntity("动态", 0, 0));
            // The last argument is each page's position, matching the tab order 0, 1, 2.
            pageFragments.add(new OtherUserInfoFormiliao(userInfoParam, viewPager, 0));
            pageFragments.add(new OtherUserInfoPhofoFormiliao(userInfoParam, viewPager,1));
            pageFragments.add(new OtherUserInfoTrendFormiliao(userInfoParam,viewPager,2));


            userinfoTablayout.setTabData(tabEntities);
            userinfoTablayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position=" + position);

                }

                @Override
                public void onTabSelect(int position) {
                    System.out.println("---onTabSelect---position=" + position);

                    viewPager.setCurrentItem(position,true);
                }
            });

            // The child fragment manager is used because the pages live inside this fragment.
            pagerAdapter = new FragmentTabAdapter<>(getChildFragmentManager(), pageFragments);
            viewPager.setAdapter(pagerAdapter);
            // Removes the listener added by the previous bind before the new one is attached.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.i() {

                @Override
                public void onPageSelected(int position) {

                    Logger.logDebug("viewPager setpos = " + position);
                    userinfoTablayout.setCurrentTab(position);
                    viewPager.setShownPage(position);
                    // Subscribers receive the newly selected position, for example 1 when the
                    // second tab's page is shown.
                    EventBus.getDefault().post(new RefreshEvent(position));

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            // The first page is marked as shown initially.
            viewPager.setShownPage(0);

        }
    }

    /**
     * Applies alpha to both toolbar icons and records the state. States 1 and 2 both set the same
     * more and return drawables.
     */
    public void onScrollChanged(float alpha, int state) {
        scrollState = state;
        ivMore.setAlpha(alpha);
        ivBack.setAlpha(alpha);

        switch (scrollState) {
            case 0:
                if (scrollState != 0) {
                    ivMore.setImageResource(R.drawable.ic_userinfo_more);
                    ivBack.setImageResource(R.drawable.ic_userinfo_return);
                }
                break;
            case 1:
                ivMore.setImageResource(R.drawable.ic_userinfo_more);
                ivBack.setImageResource(R.drawable.ic_userinfo_return);

                break;
            case 2:
                ivMore.setImageResource(R.drawable.ic_userinfo_more);
                ivBack.setImageResource(R.drawable.ic_userinfo_return);
                break;
        }
    }


    /**
     * Static entry point used by the request callback to reach the private bindUserInfo.
     */
    public static void applyParamToFragment(UserinfoFragment fragment, OtherUserInfoReqParam userInfoParam) {

        fragment.bindUserInfo(userInfoParam);
    }

    /**
     * Returns zero or one entry: the small avatar if present, with false as the first constructor
     * argument.
     */
    private List<UserHeadphoBean> buildHeadList(ShortVideoModel shortVideoModel) {
        List<UserHeadphoBean> headList = new ArrayList<>();

        if (!StringUtils2.isEmpty(shortVideoModel.smallheadpho)) {
            headList.add(new UserHeadphoBean(false, shortVideoModel.smallheadpho));
        }
        return headList;

    }

    /**
     * Makes one entry per cover with a non-empty URL, in list order. For example three covers, one
     * with an empty URL, give two entries. A null or empty coverList gives an empty list.
     */
    private List<UserHeadphoBean> buildCoverList(OtherUserInfoReqParam userInfoParam) {
        List<UserHeadphoBean> headList = new ArrayList<>();

        if (userInfoParam.coverList == null || userInfoParam.coverList.size() == 0) {
            return headList;
        } else {
            for (SelfCoverlInfo.CoverPho coverPho : userInfoParam.coverList) {
                if (!StringUtils2.isEmpty(coverPho.coverpho)) {
                    headList.add(new UserHeadphoBean(false, coverPho.coverpho));
                }
            }
        }
        return headList;

    }


    /**
     * Returns the current raw headList, so a click sees whatever list was set last.
     */
    public static List getHeadList(UserinfoFragment fragment) {
        return fragment.headList;

    }

    /**
     * Inner holder, so it can use the fragment's getContext and headList. createView inflates the
     * page and caches its three image views, and updateItem fills them for one banner entry.
     */
    public final class BannerViewHolder implements BannerPageHolder<UserHeadphoBean> {

        public ImageView coverImage, recordPreviewImage;
        public ImageView normalBannerImage;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            normalBannerImage = view.findViewById(R.id.normal_banner_image);
            //录制预览
            recordPreviewImage = view.findViewById(R.id.record_preview);
            //封面
            coverImage = view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void updateItem(Context context, final int position, final UserHeadphoBean data) {

            // Each update starts from the same visibility: normal image hidden, cover and preview
            // shown. The preview is then adjusted by the video flag below.
            normalBannerImage.setVisibility(View.GONE);
            recordPreviewImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);

            if (!StringUtils2.isEmpty(data.getHeadpho())) {
                // The tag records the URL last loaded into the cover. A null tag loads and records
                // the URL, a matching tag skips reloading, and a different one clears the tag and
                // loads the new URL.
                if (coverImage.getTag() == null) {
                    Glide.with(context)
                            .load(data.getHeadpho())
                            .asBitmap()
                            .crossFade()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(coverImage.getDrawable())
                            .into(coverImage);

                    coverImage.setTag(data.getHeadpho());
                } else if (!coverImage.getTag().equals(data.getHeadpho())) {
                    coverImage.setTag(null);
                    Glide.with(context)
                            .load(data.getHeadpho())
                            .asBitmap()
                            .crossFade()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(coverImage.getDrawable())
                            .into(coverImage);
                }
            } else {
                // An entry with no URL shows the built-in default head drawable.
                Glide.with(context)
                        .load((Integer) R.drawable.head_default)
                        .asBitmap()
                        .dontAnimate()
                        .crossFade()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(coverImage);
            }

            // Video entries open the video preview from the preview button. Other entries hide it
            // and open the image browser from the cover.
            if (data.isIsvideo()) {

                //视频预览按钮可见
                recordPreviewImage.setVisibility(View.VISIBLE);
                recordPreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openVideoPreview(getContext(),data.getVideourl(),data.getHeadpho());
                    }
                });

            } else {
                recordPreviewImage.setVisibility(View.GONE);
                //普通banner图点击
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imglist = new ArrayList<String>();
                        // The cast is needed because getHeadList returns a raw List. The browser
                        // gets every URL in order and opens at the clicked position; for example
                        // position 2 of three opens on the third image.
                        for (UserHeadphoBean aHeadList : (List<UserHeadphoBean>) getHeadList(UserinfoFragment.this)) {
                            imglist.add(aHeadList.getHeadpho());
                        }

                        Navigator.openImageBrowser(getContext(), imglist, position);
                    }
                });

            }

        }


    }


}
