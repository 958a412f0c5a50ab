/*
 * Shows one video post's detail page: it takes the post from the launching intent or fetches it by
 * id, fills the author header, caption and counts, sets up a looping video whose box size follows
 * the video's aspect ratio, and pages the post's comments into a list with a 'more' footer. A
 * scroll listener fades the title bar in when the video sits under a transparent bar. Like, follow
 * and comment actions call the server and then update trendsModel and the views. Like and
 * comment-count changes are posted on EventBus and also come back to this activity through
 * TrendsDealEvent.
 */
package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.TrendVideoView;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.AppFlags;
import unnamed.AppUtil;
import unnamed.BaseAdapter2;
import unnamed.BaseResponse;
import unnamed.CacheManager;
import unnamed.DeepLinkHandler;
import unnamed.DiscussAdapter;
import unnamed.Emoticon;
import unnamed.EmoticonActionType;
import unnamed.FollowApi;
import unnamed.HtmlTextHelper;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Analytics;
import unnamed.Logger;
import unnamed.LiveApi;
import unnamed.Navigator2;
import unnamed.PageConsumer;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.EmoticonItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements FuncLayout.FuncStateListener so the emoticon keyboard can report when its function
 * panel opens and closes; both callbacks are empty here.
 */
public class NewTrendVideoDetailActivity extends MichatBaseActivity implements FuncLayout.FuncStateListener {

    @BindView(R.id.arb_follow)
    public TextView arbFollow;

    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.diskeyboard)
    public DiscussEmoticonsKeyBoard diskeyboard;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.iv_usergader)
    public ImageView ivUsergader;
    @BindView(R.id.layout_discuss)
    public RelativeLayout layoutDiscuss;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.layout_info)
    public RelativeLayout layoutInfo;
    @BindView(R.id.layout_sayhellow)
    public RelativeLayout layoutSayhellow;
    @BindView(R.id.layout_scroll)
    public NestedScrollView layoutScroll;
    @BindView(R.id.layout_trendinfo)
    public RelativeLayout layoutTrendinfo;
    @BindView(R.id.layout_trendvideo)
    public RelativeLayout layoutTrendvideo;
    @BindView(R.id.ll_nickname)
    public LinearLayout llNickname;
    @BindView(R.id.ll_useroperation)
    public LinearLayout llUseroperation;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;
    @BindView(R.id.rl_moreactiion)
    public RelativeLayout rlMoreactiion;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.trendvideo_view)
    public TrendVideoView trendVideoView;
    @BindView(R.id.tv_discuss_count)
    public AppCompatTextView tvDiscussCount;
    @BindView(R.id.tv_discusstitle)
    public AppCompatTextView tvDiscusstitle;

    @BindView(R.id.tv_evaluationok)
    public AppCompatTextView tvEvaluationok;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;
    @BindView(R.id.tv_sayhellow)
    public AppCompatTextView tvSayhellow;
    @BindView(R.id.tv_title)
    public CollapsibleTextView tvTitle;
    @BindView(R.id.tv_trendpublishadress)
    public AppCompatTextView tvTrendpublishadress;
    @BindView(R.id.tv_trendpublishdistrict)
    public AppCompatTextView tvTrendpublishdistrict;
    @BindView(R.id.tv_trendpublishtime)
    public AppCompatTextView tvTrendpublishtime;
    @BindView(R.id.tv_useronliontimeinfo)
    public AppCompatTextView tvUseronliontimeinfo;
    /**
     * Backing list handed to DiscussAdapter in setupDiscussList; reloadDiscuss and loadMoreDiscuss
     * change it in place and then call notifyDataSetChanged, so it must remain the same list
     * instance the adapter holds.
     */
    public List<TrendDetailEntity.DataBean> discussList = new ArrayList<>();
    /**
     * Footer holding the 'more' button; it is inflated once in initView and attached to the
     * adapter only after at least 5 comments are loaded.
     */
    public View footerView;
    public DiscussAdapter discussAdapter;
    /**
     * reloadDiscuss clears discussList before appending only while this is 0.
     */
    public int pageIndex = 0;
    /**
     * Key shared by CacheManager.obtain, pause, resume and release and by trendVideoView.setKey,
     * tying the video and its statistics to this page.
     */
    public String pageKey = "trenddetail";
    /**
     * Paging cursor: the id of the last loaded comment, or empty to request the first page.
     */
    public String lastDiscussId = "";
    /**
     * Threshold for the length warning in the comment box's TextWatcher; the watcher only warns
     * and does not trim input.
     */
    public int maxMessageLength = 100;
    public int statusBarHeight = 0;
    /**
     * Set to 50dp in px in initView; it is both the title bar's height and the scroll distance
     * over which the bar fades.
     */
    public int titleBarHeight = 0;

    /**
     * Chosen by buildVideoLayoutParams from the video's aspect ratio and read later in
     * bindTrendInfo; it keeps its initial true when the post has no picture entry.
     */
    public boolean titleTransparent = true;
    /**
     * Statistics handle from CacheManager; it stays null until bindTrendInfo runs, which is why
     * the start, stop and release helpers check it.
     */
    public CacheManager videoHelper;
    /**
     * Post shown on this page, from the intent or from loadTrendDetail; most click handlers return
     * early while it is null.
     */
    public TrendsModel trendsModel;
    public RoundButton moreButton;
    /**
     * Post id from the intent; the comment requests and the update_discuss events use it.
     */
    public String trendId = "";
    public int position;

    /**
     * oy < y means the content is scrolling down. Scrolling down past the title-bar height turns
     * the bar opaque with dark icons; below that height the bar stays at alpha 0. Scrolling up
     * within that height scales alpha by y / titleBarHeight and restores white icons, and above it
     * the bar stays opaque.
     */
    public NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {

        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int ox, int oy) {
            // Example with titleBarHeight 150px: scrolling down to y=300 gives 300/150*255 = 510,
            // clamped to 255; scrolling up to y=75 gives 75/150*255 = 127, about half transparent.
            float banner_Height = titleBarHeight;
            Logger.logDebug((Object) ("oldScrollY= " + oy));
            Logger.logDebug((Object) ("scrollY= " + y));
            Logger.logDebug((Object) ("titleBar_Height= " + titleBarHeight));
            if (oy < y) {
                if (y > banner_Height) {
                    updateTitleAlpha(y, banner_Height);

                    ivTopback.setImageResource(R.drawable.icon_back_black);
                    ivMore.setImageResource(R.drawable.dyn_icon_more);
                    tvNickname.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvUseronliontimeinfo.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvTrendpublishdistrict.setTextColor(getResources().getColor(R.color.TextColorSeconeary));

                } else {
                    // With both arguments 0, updateTitleAlpha divides 0 by 0f. In float arithmetic
                    // that is NaN, which casts to int 0, so the bar becomes fully transparent.
                    updateTitleAlpha(0, 0);
                }
            } else if (oy > y) {
                if (y <= banner_Height) {
                    updateTitleAlpha(y, banner_Height);

                    ivTopback.setImageResource(R.drawable.icon_back_white);
                    ivMore.setImageResource(R.drawable.nav_icon_more_white);

                    tvNickname.setTextColor(Color.WHITE);
                    tvUseronliontimeinfo.setTextColor(Color.WHITE);
                    tvTrendpublishdistrict.setTextColor(Color.WHITE);
                } else if (y > banner_Height) {
                    // 1/1 gives alpha 255, fully opaque.
                    updateTitleAlpha(1, (float) 1);

                    ivTopback.setImageResource(R.drawable.icon_back_black);
                    ivMore.setImageResource(R.drawable.dyn_icon_more);
                    tvNickname.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvUseronliontimeinfo.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvTrendpublishdistrict.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                }
            }
        }
    };

    /**
     * Receives taps from the emoticon panel built in setupKeyboard. The delete key removes input
     * through HtmlTextHelper. A TYPE_EMOTICON item inserts nothing here. Any other non-null item
     * with non-empty content is inserted into the comment box.
     */
    public PageConsumer emoticonClickListener = new PageConsumer() {

        @Override
        public void consume(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {

                HtmlTextHelper.deleteInput((EditText) diskeyboard.getEtChat());

            } else {
                if (o == null) {
                    return;
                }
                if (actionType == EmoticonActionType.TYPE_EMOTICON) {
                    if (o instanceof Emoticon) {
                        //点击的是表情
                    }
                } else {
                    String content = null;
                    if (o instanceof EmoticonItem) {
                        content = ((EmoticonItem) o).content;
                    } else if (o instanceof Emoticon) {
                        content = ((Emoticon) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }

                    // 获取当前光标的位置
                    int index = diskeyboard.getEtChat().getSelectionStart();

                    // Inserting at the selection start keeps any text after the cursor in place
                    // instead of appending at the end.
                    diskeyboard.getEtChat().getText().insert(index, content);


                }
            }
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.activity_newtrendvideodetail;
    }

    /**
     * 设置关注状态
     */
    private void setFollowStateOf(boolean follow) {
        // Keeps trendsModel.isfollow ('Y' or 'N') in step with the follow button, so the model and
        // the view agree after a follow.
        if (follow) {
            arbFollow.setVisibility(View.GONE);
            trendsModel.isfollow = "Y";
        } else {
            arbFollow.setVisibility(View.VISIBLE);
            trendsModel.isfollow = "N";
        }
    }

    /**
     * Runs on the main thread for each TrendsActionEvent, including those this activity posts
     * itself from likeTrend and the comment loaders. Events for other posts are ignored. Any
     * exception, such as a non-numeric evaluationok or a null trendsModel, is swallowed, and the
     * views stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendEvents.TrendsActionEvent event) {
        try {
            if (isDestroyed() || isFinishing()) {
                return;
            }

            String tempTrendsId = event.getTrendId();
            if (trendsModel.trendid.equals(tempTrendsId)) {
                String type = event.getType();
                if ("update_like".equals(type)) {
                    // Example: evaluationok '12' becomes '13' on a like event and '11' on an
                    // unlike. A liked button is checked and disabled, so the post cannot be liked
                    // again from here.
                    int likeCount = Integer.parseInt(trendsModel.evaluationok);
                    if (event.isLike()) {
                        trendsModel.is_up = "1";
                        trendsModel.evaluationok = "" + (likeCount + 1);
                        tvEvaluationok.setText(trendsModel.evaluationok);
                        sbEvaluationok.setChecked(true);
                        sbEvaluationok.setEnabled(false);
                    } else {
                        trendsModel.is_up = "0";
                        trendsModel.evaluationok = "" + (likeCount - 1);
                        tvEvaluationok.setText(trendsModel.evaluationok);
                        sbEvaluationok.setChecked(false);
                        sbEvaluationok.setEnabled(true);
                    }
                } else if ("update_discuss".equals(type)) {
                    int disscussCount = event.getCount();
                    trendsModel.comments = String.valueOf(disscussCount);
                    tvDiscussCount.setText(trendsModel.comments);

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the platform's status_bar_height dimension. When it is missing or zero, or the lookup
     * throws, the height falls back to 20dp, so the status-bar spacer never gets a zero height.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {

        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
        }
    }

    /**
     * Reads the extras 'TrendsModel' (the parcelable post), 'trend_id' and 'position' (default 0).
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        trendsModel = getIntent().getParcelableExtra("TrendsModel");
        trendId = getIntent().getStringExtra("trend_id");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initView() {
        AccountManager.getInstance().enterPage(AppConstants.SOURCE_TRENDS_VIDEO_DETAIL);
        //注册进入和退出动画
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);
        setImmersive(getResources().getColor(R.color.f9), false);
        StatusBarUtil.setDarkMode(this, true);
        //设置状态栏背景高度
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        // The spacer gets the status-bar height from beforeCreate; if that had not run, the field
        // would still be 0 and the spacer would collapse.
        ivStatusbg.setLayoutParams(linearParams);
        titleBarHeight = ScreenUtil.dpToPx(this, 50);

        //底部加载更多
        footerView = View.inflate(this, R.layout.footer_trend_detail, null);
        // The footer and its button are built before any comment load, because reloadDiscuss and
        // loadMoreDiscuss attach this same view and showNoMoreDiscuss rewrites this button.
        moreButton = footerView.findViewById(R.id.rb_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDiscuss();
            }
        });

        // With a post in the intent, the page is bound at once. With only an id, the post is
        // fetched first and bound in the callback. With neither, there is nothing to show, so the
        // activity closes.
        if (trendsModel != null) {
            bindTrendInfo();
            setupDiscussList();
            setupKeyboard();
        } else {
            if (!StringUtils2.isEmpty(trendId)) {
                loadTrendDetail();
            } else {
                ToastUtils2.showLongToast("动态异常");
                finish();
            }
        }
    }

    private void loadTrendDetail() {
        LiveApi.getInstance().getTrendDetail(trendId, new HttpCallback2<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel data) {
                if (data != null) {

                    // The fetched post replaces the null model, the same three setup steps run as
                    // in initView, and then comments are loaded for it.
                    trendsModel = data;
                    bindTrendInfo();
                    setupDiscussList();
                    setupKeyboard();
                    reloadDiscuss();
                }
            }

            @Override
            public void onFail(int failState, String desp) {

                ToastUtils2.showShortToast(desp);
            }
        });
    }

    /**
     * 绑定动态信息
     */
    private void bindTrendInfo() {

        // Fills the header views from trendsModel and sets up the video when the post has a
        // picture entry. Only then does it apply the title-bar style, because
        // buildVideoLayoutParams decides titleTransparent. isfollow is compared directly, so it
        // must not be null. The avatar load skips the memory cache but uses the disk cache, and
        // head_default shows on error.
        Glide.with(cirheadpho.getContext()).load(trendsModel.smallheadpho)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .error(R.drawable.head_default)
                .into(cirheadpho);
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator2.openUserHome(NewTrendVideoDetailActivity.this, trendsModel.userid);
            }
        });


        if (!StringUtils2.isEmpty(trendsModel.gender)) {
            ivUsergader.setVisibility(View.VISIBLE);

            // Gender '2' shows the woman icon; any other non-empty value shows the man icon.
            if (trendsModel.gender.equals("2")) {
                ivUsergader.setImageResource(R.drawable.ic_userinfo_woman);
            } else {
                ivUsergader.setImageResource(R.drawable.ic_userinfo_man);
            }
        } else {
            ivUsergader.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(trendsModel.nickname)) {
            tvNickname.setText(trendsModel.nickname);
        }

        if (trendsModel.isfollow.equals("Y")) {
            arbFollow.setVisibility(View.GONE);
        } else {
            arbFollow.setVisibility(View.VISIBLE);
        }


        if (!StringUtils2.isEmpty(trendsModel.title)) {
            tvTitle.setDesc(trendsModel.title, tvTitle, trendsModel, TextView.BufferType.NORMAL);
        } else {
            tvTitle.setDesc("", tvTitle, trendsModel, TextView.BufferType.NORMAL);
        }

        // is_up '1' means the post is already liked, so the button is checked and disabled; any
        // other or empty value leaves it checkable. The whole block is skipped when evaluationok
        // is empty.
        if (!StringUtils2.isEmpty(trendsModel.evaluationok)) {
            tvEvaluationok.setText(trendsModel.evaluationok);
            if (!StringUtils2.isEmpty(trendsModel.is_up)) {
                if (trendsModel.is_up.equals("1")) {
                    sbEvaluationok.setChecked(true);
                    sbEvaluationok.setEnabled(false);
                } else {
                    sbEvaluationok.setChecked(false);
                    sbEvaluationok.setEnabled(true);
                }
            } else {

                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
        }

        if (!StringUtils2.isEmpty(trendsModel.comments)) {
            tvDiscussCount.setText(trendsModel.comments);
        }
        //统计
        videoHelper = CacheManager.obtain(pageKey);
        videoHelper.setEnabled(false);
        TrendsModel.PicturesBean picturesBean = null;
        // Only the first picture entry is used; a null list means the video box is hidden.
        if (trendsModel.pictures == null) {
            picturesBean = null;
        } else {
            picturesBean = trendsModel.pictures.get(0);
        }


        if (picturesBean != null) {
            layoutTrendvideo.setVisibility(View.VISIBLE);
            trendVideoView.setVisibility(View.VISIBLE);


            // Sizes the video box from the entry's width and height. As a side effect it sets
            // titleTransparent, which the title-bar branch further down depends on.
            LinearLayout.LayoutParams linearParams = buildVideoLayoutParams(picturesBean.width, picturesBean.height);
            layoutTrendvideo.setLayoutParams(linearParams);

            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(imageView.getContext())
                    .load(picturesBean.converurl)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(imageView);


            AppFlags.setIndexY(0);
            trendVideoView.setThumbImageView(imageView);
            //设置循环
            trendVideoView.setLooping(true);
            // The key and play tag tie this playback to the page and to the post id.
            trendVideoView.setKey(pageKey);
            trendVideoView.setPlayTag(trendsModel.trendid);
            trendVideoView.setUp(
                    picturesBean.url,
                    true,
                    FileUtil.getDirectory(FileUtil.VIDEO_CACHE),
                    "");

            //设置全屏按键功能
            trendVideoView.initFullscreenButton();

            // Tapping the video view switches it to full screen.
            trendVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 触发全屏
                    trendVideoView.startFullscreen();
                }
            });


        } else {
            layoutTrendvideo.setVisibility(View.GONE);
        }


        // Transparent mode starts the bar at alpha 0 with white icons and lets scrollListener fade
        // it. Opaque mode fixes alpha at 255 with dark icons and installs no scroll listener.
        if (titleTransparent) {
            //透明动作条
            rlTitlebar.getBackground().setAlpha(0);
            ivStatusbg.getBackground().setAlpha(0);
            //进行滚动监听，变色标题栏
            layoutScroll.setOnScrollChangeListener(scrollListener);

            ivTopback.setImageResource(R.drawable.icon_back_white);
            ivMore.setImageResource(R.drawable.nav_icon_more_white);

            tvNickname.setTextColor(Color.WHITE);
            tvUseronliontimeinfo.setTextColor(Color.WHITE);
            tvTrendpublishdistrict.setTextColor(Color.WHITE);
        } else {
            //不透明动作条
            rlTitlebar.getBackground().setAlpha(255);
            ivStatusbg.getBackground().setAlpha(255);
            ivTopback.setImageResource(R.drawable.icon_back_black);
            ivMore.setImageResource(R.drawable.dyn_icon_more);

            tvNickname.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
            tvUseronliontimeinfo.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
            tvTrendpublishdistrict.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
        }


        if (!StringUtils2.isEmpty(trendsModel.onlineDes)) {
            tvUseronliontimeinfo.setText(trendsModel.onlineDes);
            // The 4dp right padding is added only when there is online text to separate from the
            // next view.
            tvUseronliontimeinfo.setPadding(0, 0, ScreenUtil.dpToPx(this, 4), 0);
        } else {
            tvUseronliontimeinfo.setText("");
        }


        if (!StringUtils2.isEmpty(trendsModel.dist)) {
            tvTrendpublishdistrict.setText(trendsModel.dist);
        } else {
            tvTrendpublishdistrict.setText("");
        }

        if (!StringUtils2.isEmpty(trendsModel.timedes)) {
            tvTrendpublishtime.setText(trendsModel.timedes);
        } else {
            tvTrendpublishtime.setText("");
        }


        if (!StringUtils2.isEmpty(trendsModel.address)) {
            // The address is prefixed with a middle dot so it reads as a continuation of the time
            // text.
            tvTrendpublishadress.setText("·" + trendsModel.address);
        } else {
            tvTrendpublishadress.setText("");
        }


    }


    /**
     * Starts the first comment load; when the post is fetched by id, loadTrendDetail runs another
     * reload after binding.
     */
    @Override
    public void initData() {
        reloadDiscuss();

    }

    /**
     * Plays the slide-down exit animation that matches the slide-up entry set in initView;
     * overridePendingTransition affects this transition only when called right after finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);

    }


    /**
     * On each touch-down, collapses the emoticon keyboard when the touch lies outside both the
     * input field and the keyboard view. The event always continues through super, so the touched
     * view still handles it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //如果是点击事件，且点击了输入框就是和表情面板外，就隐藏
            if (isTouchOutsideInput(diskeyboard.getEtChat(), ev)
                    && !isPointInView(diskeyboard, (int) ev.getRawX(), (int) ev.getRawY())) {
                diskeyboard.reset();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否触摸在指定view上面,对某个控件过滤
     */
    private boolean isPointInView(View target, int x, int y) {
        // Uses screen coordinates and the measured size, inclusive on every edge, and is called
        // with the raw touch position. Example: a view at (0,1500) measured 1080x600 contains raw
        // (500,1800).
        if (target == null) return false;
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + target.getMeasuredWidth();
        int bottom = top + target.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * 是否触摸在输入框外部
     */
    private boolean isTouchOutsideInput(View v, MotionEvent event) {
        // Compares window coordinates with the event's x and y using strict bounds, so a touch
        // exactly on an edge counts as outside; a null or non-EditText view counts as inside.
        // Example: for a field at (40,1000) sized 600x100, (100,1050) is inside and returns false,
        // while (100,1100) lies on the bottom edge and returns true.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击
                return false;
            } else {
                // 点击的是输入框区域外，隐藏
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Pauses the statistics for pageKey while the page is not in the foreground.
     */
    private void stopStatistics() {
        if (videoHelper != null) {
            videoHelper.setEnabled(false);
            videoHelper.pause(pageKey);
        }
    }

    /**
     * Releases the CacheManager entry for pageKey, pairing with the obtain call in bindTrendInfo.
     */
    private void releaseStatistics() {
        if (videoHelper != null) {
            CacheManager.release(pageKey);
        }
    }

    /**
     * Called from onResume; before bindTrendInfo has run, videoHelper is null and nothing happens.
     */
    private void startStatistics() {
        if (videoHelper != null) {
            videoHelper.setEnabled(false);
            videoHelper.resume(pageKey);
        }
    }

    /**
     * Ends paging: the button text changes and its listener is removed, so further taps send no
     * request.
     */
    private void showNoMoreDiscuss() {
        moreButton.setText("没有更多评论了");
        moreButton.setOnClickListener(null);
    }

    /**
     * Shows the header with the server's total count, for example 12 gives '全部评论(12)', but only
     * while the local list holds at least one comment.
     */
    private void updateDiscussTitle(int disscountCount) {
        if (tvDiscusstitle != null) {

            if (discussList.size() != 0) {
                tvDiscusstitle.setText("全部评论(" + disscountCount + ")");
                tvDiscusstitle.setVisibility(View.VISIBLE);
            } else {
                tvDiscusstitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nested scrolling is turned off so the list moves with the outer NestedScrollView, and
     * auto-measure lets it size itself to its items. A tap on an item's avatar opens the reply-to
     * user's home page, and its reply button starts a chat with that user.
     */
    private void setupDiscussList() {

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycler_view.setLayoutManager(manager);
        recycler_view.getRecyclerView().setHasFixedSize(true);
        recycler_view.getRecyclerView().setNestedScrollingEnabled(false);

        discussAdapter = new DiscussAdapter(R.layout.item_trend_detail_discuss, discussList);
        recycler_view.setAdapter(discussAdapter);

        discussAdapter.setOnItemChildClickListener(new BaseAdapter2.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 adapter, View view, int position) {
                // The adapter's position indexes discussList, the same list the adapter was built
                // with.
                TrendDetailEntity.DataBean model = discussList.get(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                        Navigator2.openUserHome(NewTrendVideoDetailActivity.this, model.getReplyto_userid());
                        break;
                    case R.id.rb_reply:
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = model.getReplyto_userid();
                        Analytics.startChat(NewTrendVideoDetailActivity.this, otherUserInfoReqParam, AppConstants.FROM_TRENDS_VIDEO_DETAIL);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Fetches the first page for trendId with an empty cursor. On success with errno 0, it clears
     * and refills or extends discussList, stores the new cursor, adds the footer once the list
     * reaches 5 items, updates the header and posts the server's comment count as an
     * update_discuss event. An empty page, a non-zero errno or a failure shows the empty state.
     */
    public void reloadDiscuss() {
        recycler_view.showProgress();
        lastDiscussId = "";
        LiveApi.getInstance().getDiscussList(trendId, lastDiscussId, new HttpCallback2<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity data) {
                // Callbacks can arrive after the activity has closed; in that case no view is
                // touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (data != null && data.getErrno() == 0) {

                    recycler_view.showRecycler();
                    try {

                        List<TrendDetailEntity.DataBean> newDataList = data.getData();
                        if (newDataList == null || newDataList.size() == 0) {
                            recycler_view.showEmpty();
                        } else {

                            if (pageIndex == 0) {
                                discussList.clear();
                            }

                            discussList.addAll(newDataList);
                            discussAdapter.notifyDataSetChanged();


                            //记录lastid
                            lastDiscussId = getLastDiscussId();
                            //加载更多
                            if (discussAdapter.getFooterLayout() == null) {


                                // Example: a first page of 3 comments adds no footer, so no 'more'
                                // button appears; a page of 5 or more adds it.
                                if (discussList.size() >= 5) {
                                    discussAdapter.addFooterView(footerView);
                                }
                            }
                        }

                        updateDiscussTitle(data.getDiscussCount());

                        EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendId, "update_discuss", data.getDiscussCount()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    recycler_view.showEmpty();
                }


            }

            @Override
            public void onFail(int failState, String desp) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                recycler_view.showEmpty();
            }
        });
    }

    /**
     * Cursor for the next page: the id of the last item, or '' when nothing is loaded, which
     * requests the first page.
     */
    public String getLastDiscussId() {
        if (discussList == null || discussList.size() == 0) {
            return "";
        }
        return discussList.get(discussList.size() - 1).getId();
    }

    /**
     * Requests comments after lastDiscussId and appends them. An empty page, an error code or a
     * failure ends paging through showNoMoreDiscuss, and so does a list still under 5 items after
     * appending.
     */
    public void loadMoreDiscuss() {
        LiveApi.getInstance().getDiscussList(trendId, lastDiscussId, new HttpCallback2<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity data) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (data != null && data.getErrno() == 0) {
                    List<TrendDetailEntity.DataBean> newDataList = data.getData();
                    if (newDataList == null || newDataList.size() == 0) {
                        showNoMoreDiscuss();
                    } else {
                        discussList.addAll(newDataList);
                        discussAdapter.notifyDataSetChanged();

                        //记录lastid
                        lastDiscussId = getLastDiscussId();

                        if (discussList.size() >= 5) {
                            // The parent check keeps the shared footer from being added to the
                            // adapter a second time.
                            if (footerView.getParent() == null) {
                                discussAdapter.addFooterView(footerView);
                            }
                        } else {
                            showNoMoreDiscuss();
                        }

                    }

                    EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendId, "update_discuss", data.getDiscussCount()));
                } else {

                    showNoMoreDiscuss();
                }


            }

            @Override
            public void onFail(int failState, String desp) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                showNoMoreDiscuss();
            }
        });
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onFuncOpened(int height) {

    }

    @Override
    public void onFuncClosed() {
    }

    /**
     * Wires the comment keyboard: the emoticon adapter with emoticonClickListener, the send
     * button, a length warning and the keyboard's send action. Both send handlers read trendsModel
     * and return early while it is null.
     */
    private void setupKeyboard() {

        HtmlTextHelper.initEditText(diskeyboard.getEtChat());
        diskeyboard.setAdapter(HtmlTextHelper.createEmoticonAdapter(this, emoticonClickListener));
        diskeyboard.addOnFuncListener(this);

        //发送消息
        diskeyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trendsModel == null) {
                    return;
                }
                // The box is cleared and the keyboard collapsed right after this call, whether or
                // not doSendDiscuss actually sent anything.
                doSendDiscuss();
                diskeyboard.getEtChat().setText("");
                diskeyboard.reset();
            }
        });

        diskeyboard.getEtChat().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                //监听文本长度
                if (editable.length() >= maxMessageLength) {
                    // Warns at 100 characters and on every further change at or beyond that
                    // length.
                    ToastUtils2.showShortToast("最大消息长度" + maxMessageLength);
                }
            }
        });

        diskeyboard.getEtChat().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send key sends like the button but leaves the text in place, and
                // returning true consumes the action. Other actions are consumed only when
                // unspecified.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (trendsModel == null) {
                        return true;
                    }
                    doSendDiscuss();
                    return true;
                }
                return actionId == EditorInfo.IME_ACTION_UNSPECIFIED;
            }
        });


    }


    /**
     * Returns early when the login hint is shown or the box is empty; otherwise it posts the text.
     * After success, it fetches the page after the cursor if comments are already loaded, or else
     * reloads from the start. failState -8888 shows the empty-tip dialog instead of the server
     * message.
     */
    private void doSendDiscuss() {
        if (AppUtil.showLoginHint(NewTrendVideoDetailActivity.this, "livequickmessage")) {
            return;
        }
        String content = diskeyboard.getEtChat().getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showShortToast("说点什么吧...");
            return;
        }

        LiveApi.getInstance().addDiscuss(trendsModel.trendid, content, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtils2.showShortToast("评论成功");
                if (discussAdapter != null && discussAdapter.getData().size() > 0) {
                    loadMoreDiscuss();
                } else {
                    reloadDiscuss();
                }

            }

            @Override
            public void onFail(int failState, String desp) {
                if (failState == -8888) {
                    AppUtil.showEmptyTip(NewTrendVideoDetailActivity.this);
                } else {
                    ToastUtils2.showShortToast(desp);
                }
            }
        });


    }


    /**
     * Pausing also collapses the keyboard, so it is not still open when the page comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopStatistics();
        diskeyboard.reset();

    }

    @Override
    public void onResume() {
        super.onResume();

        startStatistics();

    }

    /**
     * Leaves the page entered in initView, stops EventBus delivery and releases the statistics
     * entry.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().exitPage();
        EventBus.getDefault().unregister(this);
        releaseStatistics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call pairs with EventBus.getDefault().unregister(this) in onDestroy, one at each end of the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    /**
     * Alpha is scrollY divided by buffer, scaled to 0..255 and clamped at 255. The title bar and
     * the status-bar spacer get the same value, so they fade together.
     */
    private void updateTitleAlpha(int scrollY, float buffer) {
        int alpha = (int) ((Math.abs(scrollY) / Math.abs(buffer)) * 255);
        Logger.logDebug((Object) ("alpha= " + alpha));
        if (alpha > 255) {
            alpha = 255;
        }
        rlTitlebar.getBackground().setAlpha(alpha);
        ivStatusbg.getBackground().setAlpha(alpha);
    }

    /**
     * Keeps the video box at screen width. Ratios above 1.3 get a height proportional to the
     * width, ratios below 0.8 get a tall box under a transparent bar, and everything else,
     * including unknown sizes, becomes a square. Boxes under an opaque bar get a top margin of
     * status-bar plus title-bar height, so the video starts below the bar.
     */
    private LinearLayout.LayoutParams buildVideoLayoutParams(int videoWidth, int videoHeight) {
        int screenWidth = ScreenUtil.getScreenWidthPx(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int videoViewHeight = screenHeight;
        float s_w_h = (float) screenWidth / screenHeight;

        LinearLayout.LayoutParams linearParams = null;

        if (videoWidth == 0 || videoHeight == 0) {

            titleTransparent = false;
            linearParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
            linearParams.topMargin = statusBarHeight + titleBarHeight;

        } else {
            //实际需要显示的视频尺寸
            float realVideoControl_wh = (float) videoWidth / videoHeight;

            // Example on a 1080x1920 screen: a 1920x1080 video has ratio 1.78, so the box is 1080
            // wide and 1080/1.78 = 607 px high.
            if (realVideoControl_wh > 1.3) {
                //横向视频，宽度铺满，高度按比例
                titleTransparent = false;
                linearParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / realVideoControl_wh));
                linearParams.topMargin = statusBarHeight + titleBarHeight;
            } else if (realVideoControl_wh < 0.8) {

                // Example: 720x1280 has ratio 0.5625, equal to the screen's 1080/1920, so the
                // height is 1080/0.5625 = 1920. A narrower 540x1280 video (ratio 0.42) takes the
                // screen height.
                if (realVideoControl_wh < s_w_h) {
                    //视频比屏幕更窄，高度取屏幕高
                    videoViewHeight = screenHeight;
                } else {
                    //高度按屏幕宽等比计算
                    videoViewHeight = (int) (screenWidth / realVideoControl_wh);
                }

                //透明动作条
                titleTransparent = true;
                linearParams = new LinearLayout.LayoutParams(screenWidth, videoViewHeight);
            } else {

                //接近方形的视频，显示为正方形
                titleTransparent = false;
                // Example: a 1000x1000 video (ratio 1) gives a 1080x1080 box.
                linearParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
                linearParams.topMargin = statusBarHeight + titleBarHeight;

            }
        }


        AppFlags.setIndexZ(0);
        AppFlags.setSensitivityZ(0.0F);
        AppFlags.setSensitivityY(0.0F);
        trendVideoView.setTagWH(0);
        trendVideoView.setExpectH(0.0F);
        trendVideoView.setExpectW(0.0F);
        return linearParams;
    }

    /**
     * Dispatches the clicks ButterKnife binds to the listed ids. Most actions need trendsModel and
     * return early while it is null, for example while a post fetched by id is still loading.
     */
    @OnClick({R.id.arb_follow, R.id.iv_topback, R.id.cirheadpho, R.id.iv_more, R.id.tv_sayhellow, R.id.layout_evaluationok, R.id.tv_evaluationok,
            R.id.sb_evaluationok, R.id.tv_discuss_count, R.id.iv_discussic, R.id.layout_discuss, R.id.rl_moreactiion,
            R.id.layout_info, R.id.tv_discusstitle, R.id.layout_sayhellow})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.cirheadpho:
                if (trendsModel == null) {
                    return;
                }
                // A non-empty go_to_live link takes priority over opening the user's home page.
                if (!StringUtils2.isEmpty(trendsModel.go_to_live)) {
                    DeepLinkHandler.handleUrl(trendsModel.go_to_live,
                            this);
                } else {
                    Navigator2.openUserHome(NewTrendVideoDetailActivity.this, trendsModel.userid);
                }
                break;
            case R.id.arb_follow:
                if (trendsModel == null) {
                    return;
                }
                followUser(trendsModel.userid);
                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.rl_moreactiion:
                if (trendsModel == null) {
                    return;
                }
                TrendShareNewBottomDialog dialog = new TrendShareNewBottomDialog(NewTrendVideoDetailActivity.this, trendsModel);
                dialog.setShareExtra(AppConstants.SOURCE_TRENDS_VIDEO_DETAIL);
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_sayhellow:
            case R.id.layout_sayhellow:
            case R.id.iv_sayhellow:
                if (trendsModel == null) {
                    return;
                }
                // Passes the author's id, nickname and avatar to the greeting dialog.
                SayHellowDialog sayHellowDialog = new SayHellowDialog(trendsModel.userid,
                        trendsModel.nickname, trendsModel.smallheadpho, "5");
                sayHellowDialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_evaluationok:
            case R.id.sb_evaluationok:
            case R.id.layout_evaluationok:
                if (trendsModel == null) {
                    return;
                }
                // An empty evaluationok counts as 0; otherwise it must hold an integer string,
                // or Integer.valueOf throws NumberFormatException.
                likeTrend(trendsModel.trendid, "Y", StringUtils2.isEmpty(trendsModel.evaluationok) ? 0 : Integer.valueOf(trendsModel.evaluationok));

                break;
            case R.id.main_content:
                diskeyboard.reset();
                break;

            case R.id.tv_discuss_count:
            case R.id.iv_discussic:
            case R.id.layout_discuss:
                // The comment count, its icon and the comment area all open the keyboard's text
                // input.
                diskeyboard.openInput((Activity) this);

                break;
            case R.id.layout_info:
                if (trendsModel == null) {
                    return;
                }
                Navigator2.openUserHome(this, trendsModel.userid);
                break;
            default:
                break;
        }


    }

    /**
     * Sends a like of the given type. On success with type 'Y', the view shows likeCount + 1, the
     * button checks with its animation, and an update_like event is posted. This activity receives
     * that event too, which raises trendsModel.evaluationok and disables the button. Other types
     * change nothing on success.
     */
    private void likeTrend(String trendId, final String type, final int likeCount) {


        new UserApi().likeTrend(trendId, type, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                int likeCount2 = likeCount + 1;
                if (type.equals("Y")) {
                    //点赞
                    tvEvaluationok.setText(String.valueOf(likeCount2));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtils2.showShortToast("点赞成功");

                    EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendId, "update_like", true));
                }

            }

            @Override
            public void onFail(int failState, String desp) {
                ToastUtils2.showShortToast(desp);

            }
        });
    }


    /**
     * Stops if the login hint is shown. On success, it hides the follow button, marks trendsModel
     * as followed and posts a TrendsFollowEvent for the user id.
     */
    public void followUser(final String userid) {
        if (AppUtil.showLoginHint(MiChatApplication.getInstance(), "follow")) {
            return;
        }

        new FollowApi().follow(AccountManager.getInstance().getUserId(), userid, new HttpCallback2<String>() {

            @Override
            public void onSuccess(String data) {
                ToastUtils2.showShortToast("关注对方成功");
                setFollowStateOf(true);
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(userid, true));
            }

            @Override
            public void onFail(int failState, String desp) {
                ToastUtils2.showShortToast(desp);

            }
        });


    }

    /**
     * Opens the accusation dialog for the given post and reason with the fixed type '2'.
     */
    public void reportTrend(String trendId, String reason) {
        AccusationDialog accusationDialog = new AccusationDialog(trendId, "2", reason);
        accusationDialog.show(getSupportFragmentManager());
    }

}
