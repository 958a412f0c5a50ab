/*
 * Shows one trend post: the author header, the text, the topic, an image grid or a video, like and
 * comment counts, and a paged comment list with an emoticon keyboard for writing comments. The
 * trend arrives either as a parcelable from the caller or, when only its id is passed, is fetched
 * from the server and then bound. Binding fills the header and media first, then creates the
 * comment adapter and keyboard. Comments are fetched page by page, with the id of the last loaded
 * comment as the cursor. Like and comment-count changes are posted on EventBus and also received
 * here, so this page and other screens show the same numbers.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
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
import unnamed.Analytics;
import unnamed.BaseAdapter2;
import unnamed.BaseResponse;
import unnamed.CacheManager;
import unnamed.DeepLinkHandler;
import unnamed.DiscussAdapter;
import unnamed.Emoticon;
import unnamed.EmoticonActionType;
import unnamed.EmoticonItem;
import unnamed.FollowApi;
import unnamed.HtmlTextHelper;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.PageConsumer;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the keyboard panel's state listener so open and close callbacks arrive here; both
 * handlers are currently empty.
 */
public class NewTrendDetailActivity extends MichatBaseActivity implements FuncLayout.FuncStateListener {

    // <editor-fold defaultstate="collapsed" desc="控件">

    @BindView(R.id.main_content)
    public CoordinatorLayout mainContent;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.diskeyboard)
    public DiscussEmoticonsKeyBoard diskeyboard;
    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.iv_usergader)
    public ImageView ivUsergader;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;
    @BindView(R.id.ll_nickname)
    public LinearLayout llNickname;
    @BindView(R.id.tv_followhint)
    public TextView tvFollowhint;
    @BindView(R.id.arb_follow)
    public TextView arbFollow;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.rl_moreactiion)
    public RelativeLayout rlMoreactiion;
    @BindView(R.id.ll_useroperation)
    public LinearLayout llUseroperation;
    @BindView(R.id.tv_title)
    public CollapsibleTextView tvTitle;
    @BindView(R.id.tv_topic)
    public TextView tv_topic;
    @BindView(R.id.nine)
    public MultiImageView nine;
    /**
     * Inflated once in initView and attached to the adapter as its footer the first time a
     * non-empty page arrives; it holds moreButton.
     */
    View footerView;
    /**
     * Its text and click listener are swapped by showMoreButton and showNoMoreButton, so the
     * button either loads the next page or does nothing.
     */
    RoundButton moreButton;
    @BindView(R.id.trendvideo_view)
    public TrendVideoView trendVideoView;
    @BindView(R.id.layout_trendvideo)
    public RelativeLayout layoutTrendvideo;
    @BindView(R.id.tv_useronliontimeinfo)
    public AppCompatTextView tvUseronliontimeinfo;
    @BindView(R.id.tv_trendpublishdistrict)
    public AppCompatTextView tvTrendpublishdistrict;
    @BindView(R.id.tv_trendpublishtime)
    public AppCompatTextView tvTrendpublishtime;
    @BindView(R.id.tv_trendpublishadress)
    public AppCompatTextView tvTrendpublishadress;
    @BindView(R.id.layout_trendinfo)
    public RelativeLayout layoutTrendinfo;
    @BindView(R.id.tv_discusstitle)
    public AppCompatTextView tvDiscusstitle;
    @BindView(R.id.layout_info)
    public RelativeLayout layoutInfo;

    @BindView(R.id.tv_discuss_count)
    public AppCompatTextView tvDiscussCount;
    @BindView(R.id.iv_segmentationline)
    public ImageView ivSegmentationline;
    @BindView(R.id.layout_discuss)
    public RelativeLayout layoutDiscuss;
    @BindView(R.id.tv_sayhellow)
    public AppCompatTextView tvSayhellow;
    @BindView(R.id.layout_sayhellow)
    public RelativeLayout layoutSayhellow;
    @BindView(R.id.tv_evaluationok)
    public AppCompatTextView tvEvaluationok;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;

    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;


    // </editor-fold>

    TrendsModel trend;  //动态

    /**
     * Taken from the intent with a default of 0 and passed on unchanged when the video view is
     * tapped.
     */
    private int position;  //动态的position

    /**
     * Backing list shared with DiscussAdapter: refresh clears and refills it, load more appends to
     * it, and each change is followed by notifyDataSetChanged because the adapter reads this same
     * list.
     */
    private List<TrendDetailEntity.DataBean> discussList = new ArrayList<>();
    private DiscussAdapter discussAdapter;
    /**
     * Holds the id of the last loaded comment and is sent with each page request; an empty string
     * asks for the first page.
     */
    private String pageCursor = "";
    /**
     * Only obtained when the trend is a video, so for image trends it stays null and the pause,
     * resume and release helpers do nothing.
     */
    private CacheManager videoHelper;
    /**
     * The one key used by CacheManager.obtain, the video view's setKey, and the pause, resume and
     * release calls, so all of them act on the same player.
     */
    private String videoKey = "trenddetail";
    /**
     * The text watcher only shows a toast once the input reaches this length; it does not cut the
     * text.
     */
    private int maxMessageLength = 100;

    /**
     * Computed in beforeCreate and used in initView to give the status bar background view the
     * same height as the system bar.
     */
    private int statusBarHeight = 0;   //状态栏高度
    /**
     * True when the trend's author id equals the signed-in user's id; it hides the follow and
     * say-hello controls and is passed to the image grid and preview.
     */
    private boolean isSelf;

    /**
     * Set in bindTrend from the trend's follow flag or isSelf; the hint-hiding task also sets it
     * to true, and that controls whether a like shows the follow hint.
     */
    private boolean isFollowed = false;
    /**
     * Comes from the "trend_id" extra and is replaced by the parcelable trend's id when one is
     * given; every comment-list request uses it.
     */
    private String trendId = "";

    /**
     * 0. 解析动态的id
     * 1. 动态详情
     * 2. 评论列表
     */

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        //沉浸式状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 获取状态栏高度设置给标题栏上边距   自适应系统状态栏高度
        try {
            // Looks up the platform's status bar height dimension by name; an id of 0 means it was
            // not found and the height stays 0.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resId);
            }
            //有的手机获取不到状态栏高度，此处设置默认高度为20dp
            if (statusBarHeight <= 0) {
                // A height of 0 or less, whether because the lookup failed or returned nothing
                // usable, falls back to 20dp.
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            // Any exception from the resource lookup also falls back to the same 20dp.
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
        }
    }

    /**
     * Registers for EventBus here; onDestroy unregisters, so like and comment events reach
     * onEventBus only while the activity exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true);
        EventBus.getDefault().register(this);

    }


    /**
     * Returning false means the base activity adds no title bar; the layout supplies its own top
     * bar views.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_newtrenddetail;
    }

    /**
     * Reads the three extras; trend is null when the caller passed only "trend_id", and initView
     * then fetches the detail.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        // 获取从列表传递过来的数据
        trend = getIntent().getParcelableExtra("TrendsModel");
        trendId = getIntent().getStringExtra("trend_id");
        position = getIntent().getIntExtra("position", 0);

    }

    /**
     * Tracks the page as a video detail when isvideo is "1", otherwise as a plain detail; no page
     * is tracked while the trend is not yet known.
     */
    @Override
    public void initView() {
        if (trend != null) {
            if (TextUtils.equals("1", trend.isvideo)) {
                AccountManager.getInstance().trackPage(AppConstants.SOURCE_TRENDS_VIDEO_DETAIL);
            } else {
                AccountManager.getInstance().trackPage(AppConstants.SOURCE_TRENDS_DETAIL);
            }
        }
        //进入动画
        overridePendingTransition(R.anim.anim_bottom_in_activity,R.anim.bottom_silent);
        // Sets a white immersive bar with light mode so the status bar icons stay visible on the
        // white background.
        setImmersive(getResources().getColor(R.color.white), false);
        StatusBarUtil.setLightMode(this, true);
        // 状态栏背景的高度与系统状态栏一致
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        StatusBarUtil.setLightMode(this, true);
        //评论列表底部的查看更多按钮
        footerView = View.inflate(this, R.layout.footer_trend_detail, null);
        moreButton = (RoundButton) footerView.findViewById(R.id.rb_more);
        // Starting listener; after the first page it is replaced by showMoreButton or
        // showNoMoreButton.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDiscuss();
            }
        });

        // Three paths: with a parcelable trend the page binds at once; with only an id the detail
        // is fetched first; with neither a toast is shown and the activity finishes.
        if (trend != null) {
            //初始化各控件信息
            trendId = trend.trendid;
            bindTrend();
            //回显discuss数据
            initRecyclerView();
            initKeyboard();
        } else {
            if (!StringUtils2.isEmpty(trendId)) {
                //查询动态详情
                initTrendData();
            } else {
                ToastUtils2.showLongToast("动态异常");
                finish();
            }
        }

    }

    /**
     * 页面内容初始化
     */
    @Override
    public void initData() {
        // If the adapter does not exist yet when the response arrives, the result is dropped; the
        // fetch path in initTrendData calls refreshDiscuss again after binding.
        refreshDiscuss();
    }

    /**
     * 查询动态详情
     */
    private void initTrendData() {
        // On success the fetched model replaces trend and runs the same setup as initView, then
        // reloads comments, because an earlier comment response may have been dropped. A null
        // model leaves the page unbound without a message, and a failure only shows a toast.
        LiveApi.getInstance().getTrendDetail(trendId, new HttpCallback2<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel trendsModel) {
                if (trendsModel != null) {
                    trend = trendsModel;
                    bindTrend();
                    //回显discuss数据
                    initRecyclerView();
                    initKeyboard();
                    refreshDiscuss();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtils2.sendPlainMessage(errmsg);
            }
        });
    }

    /**
     * 页面数据绑定
     */

     private void bindTrend() {
         // The topic label is shown and made clickable only when a topic name exists; otherwise
         // its visibility stays as the layout sets it.
         if(!TextUtils.isEmpty(trend.theme_name)){
             tv_topic.setVisibility(View.VISIBLE);
             tv_topic.setText(trend.theme_name);
             tv_topic.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Navigator.openTopic(NewTrendDetailActivity.this,trend.theme_id,"","","");
                 }
             });
         }
        // Needs trend.userid to be non-null; isSelf decides the follow button, the say-hello area
        // and what the image grid and preview allow.
        isSelf = trend.userid.equals(UserSession.getUserid());
        //此处为发布人的头像和昵称和性别

        Glide.with(cirheadpho.getContext())
                .load(trend.smallheadpho)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .error(R.drawable.head_default)
                .into(cirheadpho);
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator2.openUserDetail(NewTrendDetailActivity.this, trend.userid);
            }
        });
        // A gender of "2" shows the woman icon and any other non-empty value shows the man icon;
        // an empty gender hides the icon.
        if (!StringUtils2.isEmpty(trend.gender)) {
            ivUsergader.setVisibility(View.VISIBLE);
            if (trend.gender.equals("2")) {
                ivUsergader.setImageResource(R.drawable.ic_userinfo_woman);
            } else {
                ivUsergader.setImageResource(R.drawable.ic_userinfo_man);
            }
        } else {
            ivUsergader.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname);
        }

        //是否关注
        if (trend.isfollow.equals("Y") || isSelf) {
            isFollowed = true;
            arbFollow.setVisibility(View.GONE);
        } else {
            isFollowed = false;
            arbFollow.setVisibility(View.VISIBLE);
        }
        if (isSelf) {
            layoutSayhellow.setVisibility(View.INVISIBLE);
        } else {
            layoutSayhellow.setVisibility(View.VISIBLE);
        }
        // An empty title still goes through setDesc with an empty string, so the view always
        // receives the trend object.
        if (!StringUtils2.isEmpty(trend.title)) {
            tvTitle.setDesc(trend.title, tvTitle, trend, TextView.BufferType.NORMAL);

        } else {
            tvTitle.setDesc("", tvTitle, trend, TextView.BufferType.NORMAL);

        }
        // When is_up is "1" the like button is checked and disabled so it cannot be pressed again;
        // any other value leaves it unchecked and enabled. With no like count, neither the text
        // nor the button state is touched.
        if (!StringUtils2.isEmpty(trend.evaluationok)) {
            tvEvaluationok.setText(trend.evaluationok);
            if (!StringUtils2.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            }else{
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
        }

        if (!StringUtils2.isEmpty(trend.comments)) {
            tvDiscussCount.setText(trend.comments);
        }

        // 如果设置为视频
        if (trend.isvideo.equals("1")) {
            videoHelper = CacheManager.obtain(videoKey);
            videoHelper.setVisibleState(true);
            List<TrendsModel.PicturesBean> pictures = trend.pictures;
            // Only the first picture is used; a null or empty list hides the video container.
            TrendsModel.PicturesBean picturesBean = pictures == null || pictures.isEmpty() ? null : pictures.get(0);
            if (picturesBean != null) {
                layoutTrendvideo.setVisibility(View.VISIBLE);
                trendVideoView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = buildVideoLayoutParams(picturesBean.width, picturesBean.height);
                layoutParams.topMargin = ScreenUtil.dpToPx(this, 8);
                layoutParams.leftMargin = ScreenUtil.dpToPx(this, 12);
                layoutParams.rightMargin = ScreenUtil.dpToPx(this, 12);
                layoutTrendvideo.setLayoutParams(layoutParams);
                ImageView thumb = new ImageView(this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(thumb.getContext())
                        .load(picturesBean.converurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(thumb);
                trendVideoView.setThumbImageView(thumb);
                trendVideoView.setLooping(true);
                trendVideoView.setmNeedMute(true);
                trendVideoView.setKey(videoKey);
                trendVideoView.setPlayTag(trend.trendid);
                trendVideoView.setUp(picturesBean.url, true, FileUtil.getDirPath(FileUtil.VIDEO_CACHE_DIR), "");
                trendVideoView.startPlayLogic();
            } else {
                layoutTrendvideo.setVisibility(View.GONE);
            }
        } else {
            // Image trends reset the shared container to full width with wrapped height and the
            // same 8dp top and 12dp side margins, then give the grid every picture.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ScreenUtil.dpToPx(this, 8);
            layoutParams.leftMargin = ScreenUtil.dpToPx(this, 12);
            layoutParams.rightMargin = ScreenUtil.dpToPx(this, 12);
            layoutTrendvideo.setLayoutParams(layoutParams);
            nine.setisSelf(isSelf);
            nine.setVisibility(View.VISIBLE);
            nine.setTrendid(trend.trendid);
            nine.setList(trend.pictures);
            nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A grid item marked as video plays the url and cover of the tapped position.
                    if (trend.pictures.get(position).isvideo.equals("1")) {
                        Navigator.playVideo(NewTrendDetailActivity.this, trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                    } else {
                        // The preview receives the whole picture list plus the tapped index, so it
                        // can open at that image.
                        Navigator.previewImages(NewTrendDetailActivity.this, trend.pictures, position, isSelf);
                    }


                }
            });
        }
        // 最后一次登录时间信息
        if (!StringUtils2.isEmpty(trend.onlineDes)) {
            //用户具体信息不是空
            tvUseronliontimeinfo.setText(trend.onlineDes);
            // A 4dp right padding keeps the online text apart from the location and time texts
            // beside it.
            tvUseronliontimeinfo.setPadding(0, 0, ScreenUtil.dpToPx(this, 4), 0);
        } else {
            tvUseronliontimeinfo.setText("");
        }
        // 地区信息
        if (!StringUtils2.isEmpty(trend.dist)) {
            tvTrendpublishdistrict.setText(trend.dist);
        } else {
            tvTrendpublishdistrict.setText("");
        }
        // 时间信息
        if (!StringUtils2.isEmpty(trend.timedes)) {
            tvTrendpublishtime.setText(trend.timedes);
        } else {
            tvTrendpublishtime.setText("");
        }
        // 地点信息
        if (!StringUtils2.isEmpty(trend.address)) {
            // A "·" is put before the address to separate it from the time text; with no address
            // the field is cleared.
            tvTrendpublishadress.setText("·" + trend.address);
        } else {
            tvTrendpublishadress.setText("");
        }

    }


    /**
     * Sets up the HTML text helper on the input, the emoticon adapter that sends picks to
     * emoticonListener, and this activity as panel listener. The send button then clears the input
     * and hides the keyboard right after sendDiscuss has read the text, without waiting for the
     * request.
     */
    private void initKeyboard() {
        HtmlTextHelper.bindEditText(diskeyboard.getEtChat());
        diskeyboard.setAdapter(HtmlTextHelper.createAdapter(this, emoticonListener));
        diskeyboard.addOnFuncListener(this);
        //发送评论
        diskeyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (trend == null) {
                    return;
                }
                sendDiscuss();
                diskeyboard.getEtChat().setText("");
                diskeyboard.hideKeyboard();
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
            public void afterTextChanged(Editable s) {
                // Runs after every edit and toasts each time the length is at or above the limit;
                // the text itself is left as typed.
                if (s.length() >= maxMessageLength) {
                    ToastUtils2.sendPlainMessage("最大消息长度" + maxMessageLength);
                }
            }
        });
        // The IME send action sends but, unlike the send button, leaves the text and keyboard as
        // they are.
        diskeyboard.getEtChat().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //做发送处理
                    if (trend == null) {
                        return true;
                    }
                    sendDiscuss();
                    return true;
                }
                // Returning true for IME_NULL, such as a hardware Enter, consumes it; any other
                // action is left to the default handling.
                return actionId == EditorInfo.IME_NULL;
            }
        });

    }


    /**
     * A delete press removes text through the helper. Otherwise a null bean is ignored, and the
     * text of an EmoticonItem or Emoticon is inserted at the cursor; empty text inserts nothing.
     */
    private PageConsumer emoticonListener = new PageConsumer() {
        @Override
        public void consume(Object bean, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                HtmlTextHelper.deleteText((EditText) diskeyboard.getEtChat());
            } else {
                if (bean == null) {
                    return;
                }
                if (actionType == EmoticonActionType.ACTION_EMOJI) {
                    boolean isemo = bean instanceof Emoticon;
                } else {
                    String emojiContent = null;
                    if (bean instanceof EmoticonItem) {
                        EmoticonItem item = (EmoticonItem) bean;
                        emojiContent = item.text;
                    } else if (bean instanceof Emoticon) {
                        Emoticon emoticon = (Emoticon) bean;
                        emojiContent = emoticon.getText();
                    }
                    if (TextUtils.isEmpty(emojiContent)) return;
                    // Inserts at the selection start so the emoticon lands where the cursor is,
                    // not at the end.
                    int curPosition = diskeyboard.getEtChat().getSelectionStart();
                    diskeyboard.getEtChat().getText().insert(curPosition, emojiContent);
                }
            }
        }
    };

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycler_view.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on the inner list, so it does not scroll on its own
        // inside the coordinator layout.
        recycler_view.getRecyclerView().setHasFixedSize(true);
        recycler_view.getRecyclerView().setNestedScrollingEnabled(false);
        discussAdapter = new DiscussAdapter(R.layout.item_trend_detail_discuss, discussList);
        recycler_view.setAdapter(discussAdapter);
        // Clicks are dispatched by the child view id: the avatar opens the replied-to user's
        // profile, and the reply button starts a chat with that same user.
        discussAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2 adapter, View view, int position) {
                // The adapter position indexes discussList directly, since the adapter is backed
                // by that list.
                TrendDetailEntity.DataBean dataBean = discussList.get(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                        Navigator2.openUserDetail(NewTrendDetailActivity.this, dataBean.getReplyto_userid());
                        break;
                    case R.id.rb_reply:
                        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
                        reqParam.userid = dataBean.getReplyto_userid();
                        Analytics.startChat(NewTrendDetailActivity.this, reqParam, AppConstants.SOURCE_USER_INFO);
                        break;
                }
            }
        });
    }


    // <editor-fold defaultstate="collapsed" desc="下拉刷新">

    public void refreshDiscuss() {
        // Resets the cursor so the first page is requested, and shows the progress view until the
        // response arrives.
        recycler_view.showProgress();
        pageCursor = "";
        //查询评论列表
        LiveApi.getInstance().getDiscussList(trendId, pageCursor, new HttpCallback2<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity trendDetailEntity) {
                // The callback can arrive after the user has left; touching views of a finishing
                // or destroyed activity is skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Without the list yet, the discusses are loaded again once the detail is bound.
                if (discussAdapter == null) {
                    return;
                }
                // A null body or non-zero errno shows the empty layout and keeps whatever the list
                // held before.
                if (trendDetailEntity == null || trendDetailEntity.getErrno() != 0) {
                    // 数据返回错误，显示空布局
                    recycler_view.showEmpty();
                    return;
                }
                recycler_view.showRecycler();
                //  本次是否为空，则使用空布局回显
                try {
                    List<TrendDetailEntity.DataBean> data = trendDetailEntity.getData();
                    // An empty first page shows the empty layout but leaves discussList as it was.
                    if(data == null || data.size() == 0){
                        recycler_view.showEmpty();
                    }else{
                        // Clearing before adding makes a refresh replace the list instead of
                        // appending duplicates.
                        discussList.clear();
                        //正常刷新数据解析
                        discussList.addAll(data);
                        discussAdapter.notifyDataSetChanged();
                        pageCursor = lastDiscussId();
                        // With fewer than 5 comments the footer says there are no more; with 5 or
                        // more it offers to load more. For example, 3 comments show the no-more
                        // text and 7 show "查看更多". The footer is attached only when the adapter has
                        // none yet.
                        if (discussList.size() < 5) {
                            if (discussAdapter.getFooterLayoutCount() <= 0) {
                                discussAdapter.setFooterView(footerView);
                                showNoMoreButton();
                            } else {
                                //没有更多
                                showNoMoreButton();
                            }
                        } else {
                            if (discussAdapter.getFooterLayoutCount() <= 0) {
                                discussAdapter.setFooterView(footerView);
                                showMoreButton();
                            } else {
                                //显示更多
                                showMoreButton();
                            }
                        }
                    }
                    updateDiscussCount(trendDetailEntity.getDiscussCount());
                    // Broadcasts the server comment count; onEventBus in this class receives it
                    // too and writes that count into tvDiscussCount. Needs trend to be non-null.
                    EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trend.trendid, "update_discuss", trendDetailEntity.getDiscussCount()));
                } catch (Exception e) {
                    // Exceptions from parsing or updating the list are printed and not rethrown,
                    // so the page keeps whatever state it had reached.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                recycler_view.showEmpty();
            }
        });
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="加载更多">

    public void loadMoreDiscuss() {
        // Requests the page after the current cursor and appends it to discussList; the same
        // cursor also drives this request when it is called after a new comment is posted.
        LiveApi.getInstance().getDiscussList(trendId, pageCursor, new HttpCallback2<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity trendDetailEntity) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A failed or empty response turns the footer into the inert no-more state, so the
                // user stops getting further loads.
                if (trendDetailEntity == null || trendDetailEntity.getErrno() != 0) {
                    // 数据返回错误，显示没有更多
                    showNoMoreButton();
                    return;
                }
                List<TrendDetailEntity.DataBean> data = trendDetailEntity.getData();
                if(data == null || data.size() == 0){
                    showNoMoreButton();
                }else{
                    discussList.addAll(data);
                    discussAdapter.notifyDataSetChanged();
                    pageCursor = lastDiscussId();
                    // The threshold checks the total list size, not the page size. Once 5 or more
                    // comments are loaded, the button keeps offering more until an empty or failed
                    // page arrives; for example, 5 loaded and then an empty page gives the no-more
                    // text.
                    if (discussList.size() < 5) {
                        if (discussAdapter.getFooterLayoutCount() <= 0) {
                            discussAdapter.setFooterView(footerView);
                            showNoMoreButton();
                        } else {
                            //没有更多
                            showNoMoreButton();
                        }
                    } else {
                        if (discussAdapter.getFooterLayoutCount() <= 0) {
                            discussAdapter.setFooterView(footerView);
                            showMoreButton();
                        } else {
                            //显示更多
                            showMoreButton();
                        }
                    }
                }
                // Posted even when the page was empty, so the count shown updates to the server's
                // latest value on every successful response.
                EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trend.trendid, "update_discuss", trendDetailEntity.getDiscussCount()));
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                //失败也是没有更多
                showNoMoreButton();
            }
        });
    }

    // </editor-fold>

    private void showMoreButton() {
        // Puts back the loading listener each time, since showNoMoreButton removes it.
        moreButton.setText("查看更多");
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDiscuss();
            }
        });
    }

    private void showNoMoreButton() {
        // Removing the listener makes the footer button inert until a refresh or load switches it
        // back.
        moreButton.setText("没有更多评论了");
        moreButton.setOnClickListener(null);
    }

    /**
     * Delivered on the main thread because it changes views; API 17 is required for isDestroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(TrendEvents.TrendsActionEvent event) {
        try {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            String trendid = event.getTrendId();
            // Only events for the trend on this page are applied; needs trend to be non-null.
            if (trend.trendid.equals(trendid)) {
                //是同一条动态
                String action = event.getAction();
                if ("update_like".equals(action)) {
                    // 更新点赞数
                    int evaluationOk = Integer.parseInt(trend.evaluationok);
                    if (event.isLiked()) {
                        trend.is_up = "1";
                        evaluationOk = evaluationOk + 1;
                        trend.evaluationok = evaluationOk + "";
                        tvEvaluationok.setText(trend.evaluationok);
                        sbEvaluationok.setChecked(true);
                        sbEvaluationok.setEnabled(false);
                    } else {
                        trend.is_up = "0";
                        evaluationOk = evaluationOk - 1;
                        trend.evaluationok = evaluationOk + "";
                        tvEvaluationok.setText(trend.evaluationok);
                        sbEvaluationok.setChecked(false);
                        sbEvaluationok.setEnabled(true);
                    }
                } else if ("update_discuss".equals(action)) {
                    // 更新评论数
                    int count = event.getCount();
                    trend.comments = String.valueOf(count);
                    tvDiscussCount.setText(trend.comments);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Plays the exit animation that matches the bottom-in entry animation set in initView.
     */
    @Override
    public void finish() {
        super.finish();
        //退出动画
        overridePendingTransition(R.anim.bottom_silent,R.anim.anim_bottom_out_activity);
    }

    /**
     * Does nothing if the view is not bound. The title shows the server total, while
     * tvDiscussCount shows how many comments are loaded; for example, a total of 12 with 5 loaded
     * shows "全部评论(12)" and "5", until the update_discuss event posted next writes 12 there.
     */
    private void updateDiscussCount(int count) {
        if (tvDiscusstitle == null) {
            return;
        }
        if (discussList.size() != 0) {
            tvDiscusstitle.setText("全部评论(" + count + ")");
            tvDiscusstitle.setVisibility(View.VISIBLE);
            tvDiscussCount.setText(discussList.size() + "");
        } else {
            tvDiscusstitle.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the video box from the available width, which is the screen width minus 24dp for the
     * two 12dp margins. Integer division happens before the float conversion, so 1000px gives a
     * default box of 500. Missing dimensions give a 500x500 square. A 1920x1080 video (ratio about
     * 1.78, above 1.3) gets 1000/3*2=666 wide by 374 high. A 720x1280 video (ratio 0.5625, below
     * 0.8) gets 1000/15*7=462 wide by 821 high. Ratios from 0.8 to 1.3 stay square.
     */
    private LinearLayout.LayoutParams buildVideoLayoutParams(int width, int height) {
        LinearLayout.LayoutParams layoutParams;

        int screenWidth = ScreenUtil.getScreenWidthPx(this)
                - ScreenUtil.dpToPx(this, 24);
        float defW = screenWidth / 2;
        float defH;

        if (width == 0 || height == 0) {
            // 无宽高信息，默认用1：1
            defH = defW;
            layoutParams = new LinearLayout.LayoutParams((int) defW, (int) defH);
        } else {
            // 按比例计算
            float aspectRatio = (float) width / height;
            if (aspectRatio > 1.3) {
                //视频过宽
                defW = screenWidth / 3 * 2;
                defH = defW / aspectRatio;
                layoutParams = new LinearLayout.LayoutParams((int) defW, (int) defH);
            } else if (aspectRatio < 0.8) {
                // 视频过高
                defW = screenWidth / 15 * 7;
                defH = defW / aspectRatio;
                layoutParams = new LinearLayout.LayoutParams((int) defW, (int) defH);
            } else {
                // 宽高比适当
                defH = defW;
                layoutParams = new LinearLayout.LayoutParams((int) defW, (int) defH);
            }

        }
        // The same computed height and width are also handed to AppFlags and to the video view as
        // its expected size.
        AppFlags.setIndexZ(1);
        AppFlags.setSensitivityZ(defH);
        AppFlags.setSensitivityY(defW);
        trendVideoView.setTagWH(1);
        trendVideoView.setExpectH(defH);
        trendVideoView.setExpectW(defW);


        return layoutParams;
    }

    /**
     * Pauses the video under the shared key and hides the keyboard when the page leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        this.diskeyboard.hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * Runs only for video trends, because videoHelper is set only when the bound trend is a video.
     */
    private void pauseVideo() {
        if (videoHelper != null) {
            videoHelper.setVisibleState(true);
            videoHelper.pause(videoKey);
        }
    }

    private void resumeVideo() {
        if (videoHelper != null) {
            videoHelper.setVisibleState(true);
            videoHelper.resume(videoKey);
        }
    }

    /**
     * Releases the player registered under the shared key, but only if this page created one.
     */
    private void releaseVideo() {
        if (videoHelper != null) {
            CacheManager.release(videoKey);
        }
    }

    /**
     * clearPage pairs with trackPage in initView, and the unregister pairs with the register in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().clearPage();
        EventBus.getDefault().unregister(this);
        releaseVideo();
    }

    /**
     * One handler for all listed views, told apart by view id. Most branches return early while
     * the trend has not been bound yet.
     */
    @OnClick(value = {R.id.iv_topback, R.id.tv_sayhellow, R.id.rl_moreactiion, R.id.arb_follow, R.id.cirheadpho, R.id.tv_evaluationok, R.id.sb_evaluationok, R.id.iv_sayhellow, R.id.layout_sayhellow, R.id.layout_evaluationok, R.id.tv_discuss_count, R.id.layout_discuss, R.id.iv_discussic, R.id.trendvideo_view, R.id.main_content, R.id.layout_info})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_info:
                if (trend == null) {
                    return;
                }
                Navigator2.openUserDetail(NewTrendDetailActivity.this, trend.userid);
                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.rl_moreactiion:
                if (trend == null) {
                    return;
                }
                // The share dialog gets the trend plus a source tag that depends on whether the
                // trend is a video.
                TrendShareNewBottomDialog tdsBottomDialog = new TrendShareNewBottomDialog(this, trend);
                if (TextUtils.equals("1", trend.isvideo)) {
                    tdsBottomDialog.setShareExtra(AppConstants.SOURCE_TRENDS_VIDEO_DETAIL);
                } else {
                    tdsBottomDialog.setShareExtra(AppConstants.SOURCE_TRENDS_DETAIL);
                }
                tdsBottomDialog.show(getSupportFragmentManager());
                break;
            case R.id.arb_follow://关注
                // 关注
                if (trend == null) {
                    return;
                }
                followUser(trend.userid);

                break;
            case R.id.cirheadpho:
                if (trend == null) {
                    return;
                }
                // A non-empty go_to_live link is opened through the deep link handler; otherwise
                // the avatar opens the author's profile.
                if(!StringUtils2.isEmpty(trend.go_to_live)) {
                    DeepLinkHandler.handleUrl(trend.go_to_live, NewTrendDetailActivity.this);
                }else{
                    Navigator2.openUserDetail(NewTrendDetailActivity.this, trend.userid);
                }
                break;
            case R.id.tv_evaluationok:
            case R.id.sb_evaluationok://点赞
            case R.id.layout_evaluationok:
                if (trend == null) {
                    return;
                }
                // The follow hint shows only while isFollowed is false, and a task posted for 5
                // seconds later hides it.
                if (!isFollowed) {
                    tvFollowhint.setVisibility(View.VISIBLE);
                    handler.postDelayed(hideFollowHintTask, 5000L);
                }
                // Always sends "Y" with the current count, taking 0 when the count is empty; the
                // count must otherwise be numeric.
                likeTrend(trend.trendid, "Y", StringUtils2.isEmpty(trend.evaluationok) ? 0 : Integer.valueOf(trend.evaluationok));
                break;
            case R.id.layout_discuss://评论
            case R.id.tv_discuss_count:
            case R.id.iv_discussic:
                this.diskeyboard.showKeyboard(this);
                break;
            case R.id.iv_sayhellow://打招呼
            case R.id.tv_sayhellow:
            case R.id.layout_sayhellow:
                if (trend == null) {
                    return;
                }
                SayHellowDialog sayHellowDialog = new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "5");
                sayHellowDialog.show(getSupportFragmentManager());
                break;
            // Opens the full video page with the trend, its id and the list position it came from.
            case R.id.trendvideo_view://播放视频
                Navigator2.openTrendVideo(this, trend,trendId, position);
                break;
            // A tap on the root layout hides the keyboard.
            case R.id.main_content:
                this.diskeyboard.hideKeyboard();
                break;
            default:
                break;


        }
    }

    /**
     * showLoginHint returning true stops the follow. On success the button is hidden, the trend is
     * marked followed, and a follow event is posted for other screens.
     */
    public void followUser(String userId){
        if (AppUtil.showLoginHint(MiChatApplication.getInstance(), "follow")) {
            return;
        }
        FollowApi api = new FollowApi();
        api.follow(AccountManager.getInstance().getToken(), userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils2.sendPlainMessage("关注对方成功");
                updateFollowView(true);
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(userId,true));
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtils2.sendPlainMessage(errmsg);
            }
        });
    }



    /*如果已关注，那么不显示关注提示，否则显示5秒后消失*/
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Once this runs, isFollowed stays true, so later likes on this page no longer show the hint,
     * even if the follow button is still visible.
     */
    Runnable hideFollowHintTask = new Runnable() {
        @Override
        public void run() {
            isFollowed = true;
            if (tvFollowhint != null) {
                tvFollowhint.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The parameter hides the field with the same name, so only the button visibility and
     * trend.isfollow change here; the isFollowed field is left alone.
     */
    private void updateFollowView(boolean isFollowed) {
        if (isFollowed) {
            arbFollow.setVisibility(View.GONE);
            trend.isfollow = "Y";
        } else {
            arbFollow.setVisibility(View.VISIBLE);
            trend.isfollow = "N";
        }
    }

    /**
     * On a successful "Y" the shown count becomes likeCount + 1 and the button is checked.
     * trend.evaluationok is not changed here; the update_like event, which onEventBus in this
     * class also handles, raises it, for example from 12 to 13, and disables the button.
     */
    private void likeTrend(final String trendId, final String action, final int likeCount) {
        UserApi likeTrendApi = new UserApi();
        likeTrendApi.likeTrend(trendId, action, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String msg) {
                int newLikeCount = likeCount + 1;

                if (action.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(newLikeCount));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtils2.sendPlainMessage("点赞成功");
                    EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendId, "update_like", true));
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtils2.sendPlainMessage(errmsg);
            }

        });
    }

    public void reportTrend(String userid, String trendId) {
        // Opens the report dialog for the given user and trend through the support fragment
        // manager.
        new AccusationDialog(userid, "2", trendId).show(getSupportFragmentManager());
    }

    // <editor-fold defaultstate="collapsed" desc="键盘相关">

    private void sendDiscuss() {
        // Stops here when showLoginHint returns true; an empty input only shows a prompt toast.
        if (AppUtil.showLoginHint(this, "livequickmessage")) {
            return;
        }
        String content = diskeyboard.getEtChat().getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.sendPlainMessage("说点什么吧...");
            return;
        }
        // After a successful post, a list that already holds comments fetches the page after the
        // cursor, which appends to it; an empty list is refreshed from the first page.
        LiveApi.getInstance().addDiscuss(trend.trendid, content, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse msg) {
                ToastUtils2.sendPlainMessage("评论成功");
                if (discussAdapter != null) {
                    if (discussAdapter.getData().size() > 0) {
                        loadMoreDiscuss();
                    } else {
                        refreshDiscuss();
                    }
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // An errno of -8888 shows the empty tip instead of the server message.
                if (errno == -8888) {
                    AppUtil.showEmptyTip(NewTrendDetailActivity.this);
                } else {
                    ToastUtils2.sendPlainMessage(errmsg);
                }
            }
        });
    }

    @Override
    public void onFuncOpened(int output) {
        //此处处理面板改变后的状态
    }

    @Override
    public void onFuncClosed() { //edittext 弹出消失了
        //此处处理隐藏后的状态
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each ACTION_DOWN outside the input hides the keyboard, and the event is still dispatched
        // normally, so the touched view also gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchOutsideEditText(diskeyboard.getEtChat(), ev)) {
            diskeyboard.hideKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触控位置是否在指定的EditText之外
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        // Compares the touch point with the input's window rectangle; the bounds are exclusive, so
        // a touch exactly on an edge counts as outside. For example, an input at left 0, top 1500,
        // 800 wide and 100 high contains (400, 1550) but not (400, 1400). A null or non-EditText
        // view returns false, and then the keyboard is not hidden.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="最后页签">

    public String lastDiscussId() {
        // An empty list gives "", which makes the next request ask for the first page again.
        if (discussList == null || discussList.size() == 0) {
            return "";
        }
        return discussList.get(discussList.size() - 1).getId();
    }
    // </editor-fold>
}
