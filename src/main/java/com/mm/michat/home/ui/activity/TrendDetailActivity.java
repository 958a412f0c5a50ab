/*
 * Shows one trend with a header, a paged comment list and a comment bar, and handles follow, like,
 * report, share and media taps. initView reads the intent extras and sets up the list and input,
 * then initData starts two independent requests: the trend detail, which builds the header, and
 * the first comment page. Their callbacks can finish in either order. Both paths call
 * updateDiscussTitle, so the comment count shows once both have finished. isSelf is computed from
 * the detail response before the header is built, and it decides whether the follow button and the
 * comment bar appear.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.model.TrendDetailEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AppConstants;
import org.greenrobot.eventbus.EventBus;
import unnamed.Analytics;
import unnamed.BaseAdapter2;
import unnamed.BaseTextWatcher;
import unnamed.DiscussAdapter;
import unnamed.Emoticon;
import unnamed.EmoticonActionType;
import unnamed.EmoticonItem;
import unnamed.EmojiTextWatcher;
import unnamed.FollowApi;
import unnamed.HtmlTextHelper;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.KeyboardUtils;
import unnamed.LiveApi;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.PageConsumer;
import unnamed.AppUtil;
import unnamed.StringUtils2;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.DeepLinkHandler;
import unnamed.BaseResponse;
import unnamed.EmoticonPageSetProvider;
import unnamed.StatusBarHelper;

/**
 * Implements the emoticon pager's indicator callbacks and the toolbar's click callback, so this
 * activity relays page changes between the pager, the indicator and the toolbar.
 */
public class TrendDetailActivity extends MichatBaseActivity implements EmoticonsFuncView.IndicatorListener, EmoticonsToolBarView.ToolBarItemClickListener {

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.iv_emoticon)
    public ImageView iv_emoticon;
    @BindView(R.id.et_chat)
    public EditText et_chat;
    @BindView(R.id.rb_send)
    public RoundButton rb_send;
    @BindView(R.id.rl_emoticon)
    public RelativeLayout rl_emoticon;
    @BindView(R.id.view_eiv)
    public EmoticonsIndicatorView mEmoticonsIndicatorView;
    @BindView(R.id.view_etv)
    public QqEmoticonsToolBarView mEmoticonsToolBarView;
    @BindView(R.id.view_epv)
    public EmoticonsFuncView mEmoticonsFuncView;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(R.id.view_bottom)
    public View view_bottom;

    /**
     * Read from the "trend_id" extra and sent with every detail, comment and comment-list request.
     */
    public String trendId;
    public int position;
    /**
     * Stays null until the header is built, which is why updateDiscussTitle checks for null.
     */
    public TextView discussTitle;

    /**
     * Shared with discussAdapter as its data, and only ever appended to. The id of its last
     * element is the paging cursor for loadComments.
     */
    public List<TrendDetailEntity.DataBean> commentList = new ArrayList<>();
    public DiscussAdapter discussAdapter;
    public String trendUserId;
    public LinearLayout followLayout;
    /**
     * True when the signed-in user wrote the trend. It is set before createTrendHeaderView runs,
     * because the header reads it.
     */
    public boolean isSelf;

    public FollowApi followService = new FollowApi();
    /**
     * When non-empty, shows the live badge and makes an avatar tap open this link instead of the
     * profile.
     */
    public String goToLive;

    public ImageView followIcon;
    public TextView followText;
    /**
     * Written only by updateFollowState and read by the follow button's click handler to choose
     * between follow and unfollow.
     */
    private boolean isFollowed;

    /**
     * Reaching this length only shows a toast in afterTextChanged; nothing here cuts the text.
     */
    public int maxMessageLength = 50;
    /**
     * Created lazily in initInputView. Every watcher in it gets each onTextChanged from et_chat.
     */
    public List<BaseTextWatcher> textChangedListeners;

    /**
     * Receives taps from the emoticon pages. The delete button refocuses et_chat, non-text
     * emoticons insert nothing, and text emoticons insert their content at the cursor.
     */
    public PageConsumer emoticonListener = new PageConsumer() {

        @Override
        public void consume(Object item, int type, boolean  isDelBtn) {
            if (isDelBtn) {
                HtmlTextHelper.focusEditText(et_chat);
            } else {
                if (item == null) {
                    return;
                }
                String content = null;
                if (EmoticonActionType.NON_TEXT == type) {
                    if (item instanceof Emoticon) {
                    }
                } else {
                    // Content comes from EmoticonItem.content or Emoticon.getContent(); an empty
                    // or null result inserts nothing.
                    if (item instanceof EmoticonItem) {
                        content = ((EmoticonItem) item).content;
                    } else if (item instanceof Emoticon) {
                        content = ((Emoticon) item).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The text goes in at the selection start without replacing any selected text.
                    // For example, with "ab" and the cursor at 1, inserting ":)" gives "a:)b".
                    int index = et_chat.getSelectionStart();
                    Editable editable = et_chat.getText();
                    editable.insert(index, content);

                }
            }
        }
    };

    /**
     * Shows the count in the title, so three comments read "评论内容(3)", and hides the title when
     * there are none. Before the header exists it does nothing.
     */
    private void updateDiscussTitle() {
        if (discussTitle != null) {
            if (commentList.size() != 0) {
                discussTitle.setText("评论内容" + "(" + commentList.size() + ")");
                discussTitle.setVisibility(View.VISIBLE);
            } else {
                discussTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops early when AppUtil.showLoginHint returns true or the text is empty. On success it
     * clears the input, toggles the keyboard and calls loadComments(true). That appends comments
     * after the current last id and scrolls to the end.
     */
    private void sendComment() {
        if(AppUtil.showLoginHint(this,"livequickmessage")){
            return;
        }

        String commentContent = et_chat.getText().toString();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils2.sendPlainMessage("说点什么吧...");
            return;
        }
        LiveApi.getInstance().addDiscuss(trendId, commentContent, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtils2.sendPlainMessage("评论成功");
                KeyboardUtils.toggleKeyboard((View) et_chat);
                et_chat.setText("");
                loadComments(true);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // errno -8888 shows AppUtil.showEmptyTip instead of the server's
                // message.
                if (errno == -8888) {
                    AppUtil.showEmptyTip(TrendDetailActivity.this);
                } else {
                    ToastUtils2.sendPlainMessage(errmsg);
                }

            }
        });
    }


    /**
     * Must run once, from initView. Each call adds another EmojiTextWatcher and another
     * TextWatcher to et_chat.
     */
    private void initInputView() {
        et_chat.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        et_chat.setSingleLine(false);

        if (this.textChangedListeners == null) {
            this.textChangedListeners = new ArrayList();
        }

        this.textChangedListeners.add(new EmojiTextWatcher());
        mEmoticonsFuncView.setOnIndicatorListener(TrendDetailActivity.this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);

        // Each page set from the provider becomes a toolbar button. The same provider is then
        // given to the pager, so toolbar and pager list the same sets.
        EmoticonPageSetProvider pageSetProvider = HtmlTextHelper.createEmoticonProvider(this,emoticonListener);
        if(pageSetProvider != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetProvider.getPageSetList();
            if(pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetProvider);

        //输入框输入监听
        et_chat.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TrendDetailActivity.this.textChangedListeners == null) {
                    return;
                }

                for (BaseTextWatcher watcher : TrendDetailActivity.this.textChangedListeners) {
                    watcher.onTextChanged(et_chat, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit while the length is at or above the limit. At 50 characters
                // with a limit of 50, each further change shows the toast again.
                if (s.length() >= maxMessageLength) {
                    ToastUtils2.sendPlainMessage("最大消息长度" + maxMessageLength);
                }
            }
        });

        et_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action submits the comment. IME_NULL, which comes from an Enter
                // key, is consumed so the multi-line field does not act on it. Every other action
                // returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    return true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Item child taps index commentList with the adapter's position. Both the avatar and the reply
     * button use the comment's reply-to user id.
     */
    private void initCommentList() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        discussAdapter = new DiscussAdapter(R.layout.item_trend_detail_discuss, commentList);
        recycler_view.setAdapter(discussAdapter);
        discussAdapter.setOnItemChildClickListener(new BaseAdapter2.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter2 adapter, View view, int position) {
                TrendDetailEntity.DataBean comment = commentList.get(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                        Navigator2.openProfile(TrendDetailActivity.this, comment.getReplyto_userid());
                        break;
                    case R.id.rb_reply:
                        OtherUserInfoReqParam params = new OtherUserInfoReqParam();
                        params.userid = comment.getReplyto_userid();
                        Analytics.startChat(TrendDetailActivity.this, params, AppConstants.SOURCE_TRENDS_DETAIL);
                        break;


                }
            }
        });
    }

    /**
     * Routes taps on the input, the send button, the emoticon button and the root layout. Tapping
     * the root layout toggles the keyboard.
     */
    @OnClick({R.id.et_chat, R.id.rb_send, R.id.iv_emoticon,R.id.ll_root})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_send:
                sendComment();
                break;
            case R.id.ll_root:
                KeyboardUtils.toggleKeyboard((View) et_chat);
                break;
            case R.id.et_chat:
                    et_chat.requestFocus();
                    KeyboardUtils.toggleKeyboard(et_chat);
                break;

            // Switches between the emoticon panel and the keyboard. The panel's visibility is
            // flipped, the keyboard is toggled and the icon changes to match: a face icon when the
            // panel is hidden, a keyboard icon when it is shown.
            case R.id.iv_emoticon:
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                    KeyboardUtils.toggleKeyboard(et_chat);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtils.toggleKeyboard((View) et_chat);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_keyboard);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Left empty because initView configures titleBar itself.
     */
    @Override
    public void initTopTitleBar() {

    }



    @Override
    public void initView() {
        AccountManager.getInstance().trackPage(AppConstants.SOURCE_TRENDS_DETAIL);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("动态详情", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        // Extras are read before initCommentList and initInputView, and before initData uses
        // trendId. "position" defaults to 0 when absent.
        if (getIntent() != null) {
            Intent intent = getIntent();
            trendId = intent.getStringExtra("trend_id");
            position = intent.getIntExtra("position", 0);
            goToLive = intent.getStringExtra("go_to_live");
        }
        initCommentList();
        initInputView();

    }


    /**
     * Starts both requests without waiting for either. The comment page may arrive before the
     * header exists.
     */
    @Override
    public void initData() {
        loadTrendDetail();
        loadComments(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trend_detail;
    }


    /**
     * The list shows progress until either callback runs. Any exception while reading the result
     * or building the header, such as a null user id or a non-numeric dateline, is caught and
     * printed. In that case no header is set, though the list is shown.
     */
    public void loadTrendDetail() {
        //加载头部
        recycler_view.showProgress();
        LiveApi.getInstance().getTrendDetail(trendId, new HttpCallback2<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel result) {
                recycler_view.showRecycler();
                try {
                    trendUserId = result.userid;
                    // Must be set before createTrendHeaderView, which reads isSelf to show or hide
                    // the follow button.
                    isSelf = UserSession.getUserid().equals(trendUserId);
                    discussAdapter.setHeaderView(createTrendHeaderView(result));
                    // The comment bar is hidden for the trend's author and shown for everyone
                    // else.
                    if (isSelf) {
                        view_bottom.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                    } else {
                        view_bottom.setVisibility(View.VISIBLE);
                        rl_bottom.setVisibility(View.VISIBLE);
                    }
                    recycler_view.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int errno, String errmsg) {
                recycler_view.showRecycler();
                ToastUtils2.sendPlainMessage(errmsg);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window already exists when light status bar mode is
        // set.
        StatusBarHelper.setStatusBarLightMode(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TrendDetailActivity.class.getSimpleName());
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TrendDetailActivity.class.getSimpleName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOnEditText(this.getCurrentFocus(), event)) {
                KeyboardUtils.toggleKeyboard((View) et_chat);
            }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * 在指定的 view 上判断出现的点击
     */
    private boolean isTouchOnEditText(View view, MotionEvent event) {
        // Returns true only when a focused EditText exists and the touch is outside its window
        // rectangle. The edges count as outside because the comparisons are strict. For a field at
        // (0, 1000) sized 600x100, a touch at (300, 1050) returns false and one at (300, 500)
        // returns true.
        if (view == null || !(view instanceof EditText)) {
            return false;
        }

        int[] xy = {0, 0};
        view.getLocationInWindow(xy);
        int x = xy[0];
        int y = xy[1];

        int bottom = y + view.getHeight();
        int right = x + view.getWidth();

        if (event.getX() > x && event.getX() < right && event.getY() > y && event.getY() < bottom) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Inflates a fresh header for the loaded trend and binds text, media, like, follow, avatar and
     * more-menu handling to this model. It also assigns discussTitle and the follow views that
     * later updates rely on.
     */
    private View createTrendHeaderView(TrendsModel model) {
        View headerView = View.inflate(this, R.layout.header_trend_detail, null);
        RoundButton rb_living = (RoundButton) headerView.findViewById(R.id.rb_living);
        CircleImageView cirheadpho = (CircleImageView) headerView.findViewById(R.id.cirheadpho);
        TextView tv_nickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        TextView tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        CollapsibleTextView tv_title = (CollapsibleTextView) headerView.findViewById(R.id.tv_title);
        MultiImageView nine = (MultiImageView) headerView.findViewById(R.id.nine);
        VideoImage videoimage = (VideoImage) headerView.findViewById(R.id.videoimage);
        RelativeLayout layout_evaluationok = (RelativeLayout) headerView.findViewById(R.id.layout_evaluationok);
        TextView tv_evaluationok = (TextView) headerView.findViewById(R.id.tv_evaluationok);
        ShineButton sb_evaluationok = (ShineButton) headerView.findViewById(R.id.sb_evaluationok);
        // Assigned before updateDiscussTitle runs below, so a comment page that loaded first still
        // gets its count shown.
        discussTitle = (TextView) headerView.findViewById(R.id.tv_discuss_title);

        ImageView iv_more = (ImageView) headerView.findViewById(R.id.iv_more);

        followLayout = (LinearLayout) headerView.findViewById(R.id.ll_follow);
        followText = (TextView) headerView.findViewById(R.id.tv_follow);
        followIcon = (ImageView) headerView.findViewById(R.id.iv_icon_follow);

        // The avatar skips the memory cache, caches the transformed result on disk, and falls back
        // to head_default on error.
        Glide.with(cirheadpho.getContext()).load(model.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        tv_evaluationok.setText(model.evaluationok);
        if (!StringUtils2.isEmpty((CharSequence) model.nickname)) {
            tv_nickname.setText(model.nickname);
        }
        if (!StringUtils2.isEmpty((CharSequence) model.title)) {
            tv_title.setDesc(model.title, tv_title, model, TextView.BufferType.NORMAL);

        } else {
            tv_title.setDesc("", tv_title, model, TextView.BufferType.NORMAL);

        }
        // dateline is in seconds and is multiplied to milliseconds, so "60" becomes 60000. A
        // non-numeric value throws, and loadTrendDetail's catch handles it.
        tv_time.setText(TimeFormatter.formatTime(Long.parseLong(model.dateline) * 1000));
        updateDiscussTitle();

        // is_up "1" shows the trend as already liked and disables the button. The like handler
        // checks that flag, so the like is not sent again.
        if (!StringUtils2.isEmpty((CharSequence) model.is_up) && model.is_up.equals("1")) {
            sb_evaluationok.setChecked(true);
            sb_evaluationok.setEnabled(false);
        } else {
            sb_evaluationok.setChecked(false);
            sb_evaluationok.setEnabled(true);
        }

        if (!isSelf) {
            followLayout.setVisibility(View.VISIBLE);
            // Only "Y" counts as followed; any other value shows the follow state.
            if (model.isfollow.equals("Y")) {
                updateFollowState(true);
            } else {
                updateFollowState(false);
            }

            followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String userId = model.userid;
                    // The choice between follow and unfollow reads the current follow state at
                    // click time. Followed unfollows and anything else follows.
                    if (isFollowed) {
                        unfollowUser(userId);
                    } else {
                        followUser(userId);
                    }
                }
            });
        } else {
            followLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goToLive)) {
            rb_living.setVisibility(View.VISIBLE);
        } else {
            rb_living.setVisibility(View.GONE);
        }

        // With goToLive set, the avatar opens that link. Otherwise it caches the trend author as
        // other-user info when no entry exists yet, then opens the profile.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(goToLive)) {
                    DeepLinkHandler.handleUrl(goToLive, TrendDetailActivity.this);
                } else {
                    if (OtherUserInfoCache.getOtherUserModel(model.userid) == null) {
                        OtherUserInfoCache.saveOtherUserInfo(model.userid, model.convertToOtherUserInfo(), 0);
                    }
                    Navigator2.openProfile(TrendDetailActivity.this, model.userid);
                }
            }
        });

        // The ShineButton itself takes no clicks, so every like tap goes through the layout
        // handler below. That handler returns early once the button is disabled.
        sb_evaluationok.setClickable(false);
        layout_evaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sb_evaluationok.isEnabled()) {
                    return;
                }
                // Passes the current count as an int for doLike to increment. A non-numeric
                // evaluationok throws NumberFormatException here.
                doLike(tv_evaluationok, sb_evaluationok, model.trendid, "Y", Integer.valueOf(model.evaluationok));
            }
        });

        // Photo trends fill the grid with all pictures. Any other value of isvideo shows a single
        // video using the url and cover of the first picture entry.
        if (UserTrendsPhotoViewHolder2.TYPE_PHOTO.equals(model.isvideo)) {
            nine.setVisibility(View.VISIBLE);
            nine.setisSelf(isSelf);
            nine.setTrendid(model.trendid);
            nine.setList(model.pictures);
            nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (isSelf) {
                        // A tapped video item opens the url and cover of the item at position.
                        if(model.pictures.get(position).isvideo.equals("1")){
                            Navigator.openVideo(TrendDetailActivity.this, model.pictures.get(position).url, model.pictures.get(position).converurl);
                        }else{
                            Navigator.openPhotos(TrendDetailActivity.this, model.pictures, position, isSelf);
                        }
                    } else {
                        // A picture whose isvideo is "1" opens the player with its own url and
                        // cover. Anything else opens the photo viewer on the full list at the
                        // tapped index.
                        if(model.pictures.get(position).isvideo.equals("1")){
                            Navigator.openVideo(TrendDetailActivity.this, model.pictures.get(position).url, model.pictures.get(position).converurl);

                        }else{
                            Navigator.openPhotos(TrendDetailActivity.this, model.pictures, position, isSelf);
                        }
                    }
                }
            });
        } else {
            videoimage.setVisibility(View.VISIBLE);
            videoimage.setContentImage(model.pictures.get(0).converurl);
            videoimage.setPlayimageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openVideo(TrendDetailActivity.this, model.pictures.get(0).url, model.pictures.get(0).converurl);
                }
            });
        }

        // 展开
        iv_more.setOnClickListener(new MoreMenuClickListener(this, model));
        return headerView;
    }

    private View createFooterView() {
        // Tapping the footer loads the next page after the current last comment, without
        // scrolling.
        View footerView = View.inflate(this, R.layout.footer_trend_detail, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments(false);
            }
        });
        return footerView;
    }


    /**
     * Pages by the id of the last loaded comment, or "" for the first page. The value is captured
     * so the callback can tell whether another page arrived meanwhile.
     */
    public void loadComments(final boolean firstLoad) {
        String lastItemId = "";
        if (commentList != null && commentList.size() != 0) {
            lastItemId = commentList.get(commentList.size() - 1).getId();
        }
        final String finalLastItemId = lastItemId;
        LiveApi.getInstance().getDiscussList(trendId, lastItemId, new HttpCallback2<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity result) {
                if (result == null) {
                    return;
                }
                // A page loaded meanwhile moved the cursor: this page is asked again from there.
                String currentLastId = commentList.size() != 0 ? commentList.get(commentList.size() - 1).getId() : "";
                if (!TextUtils.equals(currentLastId, finalLastItemId)) {
                    loadComments(firstLoad);
                    return;
                }
                // Only errno 0 is handled; any other errno leaves the list unchanged and shows
                // nothing.
                if (result.getErrno() == 0) {
                    try {
                        List<TrendDetailEntity.DataBean> comments = result.getData();
                        if (comments == null || comments.size() == 0) {
                            // An empty page shows "到底啦" only when the request used a cursor, so an
                            // empty first page stays silent.
                            if (!TextUtils.isEmpty(finalLastItemId)) {
                                ToastUtils2.sendPlainMessage("到底啦");
                            }
                        } else {
                            commentList.addAll(comments);
                            discussAdapter.notifyDataSetChanged();
                            // The footer is added once the list holds at least 5 comments, and
                            // only if no footer exists yet. A first page of 3 adds none; a second
                            // page of 3 brings the total to 6 and adds it.
                            if (discussAdapter.getFooterLayout() == null && commentList.size() >= 5) {
                                discussAdapter.setFooterView(createFooterView());
                            }
                        }

                        updateDiscussTitle();

                        if (firstLoad) {
                            // Scrolls to the adapter's last position.
                            recycler_view.getRecyclerView().smoothScrollToPosition(discussAdapter.getItemCount() - 1);
                        }

                        // Reports the new total comment count for this trend to EventBus
                        // subscribers under "update_discuss".
                        EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendId, "update_discuss", commentList.size()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFail(int errno, String errmsg) {

            }
        });
    }

    /**
     * Forwards the pager's position updates to the indicator, so it shows the current page within
     * the set.
     */
    @Override
    public void onPositionSet(int up2Bottom, PageSetEntity pageSetEntity) {

            mEmoticonsIndicatorView.showPosition(up2Bottom,pageSetEntity);

    }

    @Override
    public void onPositionChanged(int pageIndex, int up2Bottom, PageSetEntity pageSetEntity) {

            mEmoticonsIndicatorView.switchPosition(pageIndex, up2Bottom, pageSetEntity);

    }

    /**
     * The pager and the toolbar keep each other in step: a page set change selects the toolbar
     * button with the same uuid, and a toolbar tap switches the pager to that set.
     */
    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {

            mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());

    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {

            mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);

    }


    public void reportTrend(String accusationId, String accusationType) {
        // Opens an AccusationDialog with the given ids and the fixed second argument "2".
        // MoreMenuItemListener passes the author id first and the trend id second.
        new AccusationDialog(accusationId, "2", accusationType).show(getSupportFragmentManager());
    }

    /**
     * Stops when AppUtil.showLoginHint returns true. On success it marks the author as followed
     * and posts TrendsFollowEvent(userId, true). On failure it shows the server's message.
     */
    public void followUser(final String userId) {
        if (AppUtil.showLoginHint(MiChatApplication.getInstance(), "follow")) {
            return;
        }
        String currentUserId = AccountManager.getInstance().getCurrentUserId();
        followService.follow(currentUserId, userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils2.sendPlainMessage("关注成功");
                updateFollowState(true);
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(userId, true));
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtils2.sendPlainMessage(errmsg);
            }
        });
    }

    /**
     * Has no login check. On success it clears the follow state and posts
     * TrendsFollowEvent(userId, false). On failure it shows a fixed toast.
     */
    public void unfollowUser(final String userId) {
        followService.unfollow(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils2.sendPlainMessage("取消关注");
                updateFollowState(false);
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(userId, false));
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtils2.sendPlainMessage("取消关注失败");
            }
        });
    }

    //点赞
    private void doLike(final TextView tv_evaluationok, final ShineButton sb_evaluationok, final String trendId, final String flag, final int evaluationok) {

        // Only flag "Y" updates the UI. The count shown is the passed count plus one, so 12
        // becomes "13". The button is then disabled so later taps return early, and "update_like"
        // is posted.
        UserApi api = new UserApi();
        api.likeTrend(trendId, flag, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                int likeCount = evaluationok + 1;
                if (flag.equals("Y")) {
                    tv_evaluationok.setText(String.valueOf(likeCount));
                    sb_evaluationok.setChecked(true, true);
                    sb_evaluationok.setEnabled(false);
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

    private void updateFollowState(boolean followed) {
        // Set before the views are touched, so the next follow tap reads the right state even if
        // styling throws. Exceptions from styling are swallowed.
        isFollowed = followed;
        try {
            if (followed) {
                followText.setText("已关注");
                followIcon.setImageResource(R.drawable.ic_trend_followed);
                followLayout.setBackgroundResource(R.drawable.bg_trend_followed);
                followText.setTextColor(getResources().getColor(R.color.TextColorFinal));
            } else {
                followText.setText("关注");
                followIcon.setImageResource(R.drawable.ic_trend_follow);
                followLayout.setBackgroundResource(R.drawable.bg_trend_follow);
                followText.setTextColor(getResources().getColor(R.color.trendfollow));
            }
        } catch (Exception e) {

        }
    }




}
