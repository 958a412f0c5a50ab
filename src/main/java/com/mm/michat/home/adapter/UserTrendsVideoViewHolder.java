/*
 * Binds one video post in a feed list to a recycled row: bind fills the author header, caption,
 * video player, publish info, like, comment, greeting, share and topic controls from a TrendsModel
 * and wires their clicks. The constructor looks up every view once and creates the request
 * helpers. During bind, computeVideoLayoutParams sizes the video box, and evaluateTrend sends a
 * like and updates the row when it succeeds. boundTrendId, set at the start of bind, ties the
 * asynchronous like result to the post the row shows now, because the holder can be rebound before
 * the response arrives. A theme id given through setThemeId stops the topic label from reopening
 * that same topic.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.TrendVideoView;

import unnamed.AppConstants;
import unnamed.AppFlags;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import android.support.v4.app.FragmentManager;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.ItemClickListener;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;

//用户动态中的视频动态
public class UserTrendsVideoViewHolder extends BaseViewHolder2<TrendsModel> {

    public static String viewType = "1";

    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.rb_living)
    public AlxUrlRoundButton rbLiving;
    @BindView(R.id.ll_nickname)
    public LinearLayout llNickname;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public AppCompatTextView rbLadyverify;
    @BindView(R.id.iv_unread)
    public ImageView iv_unread;

    @BindView(R.id.layout_genderandage)
    public LinearLayout layoutGenderandage;
    @BindView(R.id.iv_gender)
    public ImageView ivGender;
    @BindView(R.id.tv_age)
    public AppCompatTextView tvGge;
    @BindView(R.id.rl_moreactiion)
    public RelativeLayout rlMoreactiion;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_title)
    public CollapsibleTextView tvTitle;
    @BindView(R.id.layout_trendvideo)
    public RelativeLayout layoutTrendvideo;
    @BindView(R.id.trendvideo_view)
    public TrendVideoView trendVideoView;
    @BindView(R.id.layout_trendinfo)
    public LinearLayout layoutTrendinfo;
    @BindView(R.id.tv_trendpublishtime)
    public AppCompatTextView tvTrendpublishtime;
    @BindView(R.id.tv_trendpublishadress)
    public AppCompatTextView tvTrendpublishadress;
    @BindView(R.id.tv_trendpublishdistrict)
    public AppCompatTextView tvTrendpublishdistrict;
    @BindView(R.id.layout_golive)
    public RelativeLayout layoutGolive;
    @BindView(R.id.tv_liveinfo)
    public AppCompatTextView tvLiveinfo;
    @BindView(R.id.arb_golive)
    public AlxUrlRoundButton arbGolive;
    @BindView(R.id.iv_segmentationline)
    public ImageView ivSegmentationline;
    @BindView(R.id.tv_reson)
    public TextView tvReson;
    @BindView(R.id.ll_useroperation)
    public LinearLayout llUseroperation;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    public AppCompatTextView tvEvaluationok;
    @BindView(R.id.layout_discuss)
    public RelativeLayout layoutDiscuss;
    @BindView(R.id.tv_discuss_count)
    public AppCompatTextView tvDiscuss_count;
    @BindView(R.id.layout_sayhellow)
    public RelativeLayout layoutSayhellow;
    @BindView(R.id.tv_sayhellow)
    public AppCompatTextView tvSayhellow;

    @BindView(R.id.tv_topic)
    public TextView tv_topic;

    /**
     * Sends the like request in evaluateTrend; each holder creates its own instance in the
     * constructor.
     */
    public UserApi trendRequest;
    /**
     * Hosts every dialog this row opens: the greeting, share and report dialogs.
     */
    public FragmentManager fragmentHost;
    /**
     * Passed in by the list. The value "follow" turns on the unread dot, and the value is also
     * handed to the video view as its key.
     */
    public String pageType;
    public FollowApi actionHelper;

    /**
     * Topic id of the page that shows this row. It is null until setThemeId is called, and then
     * every topic click opens the topic.
     */
    public String themeId;

    /**
     * Recomputed on each bind by comparing the post's userid with the signed-in user. It hides the
     * greeting button on the user's own posts.
     */
    public boolean isSelf;

    /**
     * Id of the post bound most recently. evaluateTrend compares against it so that a late like
     * response does not change a row that now shows another post.
     */
    private String boundTrendId;

    /**
     * Every view is looked up explicitly here, and bind uses them without null checks, so the
     * layout must contain every one of these ids.
     */
    public UserTrendsVideoViewHolder(ViewGroup parent, FragmentManager fragmentChild, String pageType) {
        super(parent, R.layout.item_newtrendslist_video);
        // Created per holder, not shared, so requests from one row carry no state into another.
        trendRequest = new UserApi();
        actionHelper = new FollowApi();
        fragmentHost = fragmentChild;
        this.pageType = pageType;

        // These assignments replace any value the annotated fields already hold, so the views come
        // from this lookup.
        rlHeadpho = (RelativeLayout) findView(R.id.rl_headpho);
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        rbLiving = (AlxUrlRoundButton) findView(R.id.rb_living);
        llNickname = (LinearLayout) findView(R.id.ll_nickname);
        tvNickname = (AppCompatTextView) findView(R.id.tv_nickname);
        rbLadyverify = (AppCompatTextView) findView(R.id.rb_ladyverify);
        iv_unread = (ImageView) findView(R.id.iv_unread);
        layoutGenderandage = (LinearLayout) findView(R.id.layout_genderandage);
        ivGender = (ImageView) findView(R.id.iv_gender);
        tvGge = (AppCompatTextView) findView(R.id.tv_age);
        rlMoreactiion = (RelativeLayout) findView(R.id.rl_moreactiion);
        ivMore = (ImageView) findView(R.id.iv_more);
        tvTitle = (CollapsibleTextView) findView(R.id.tv_title);
        layoutTrendvideo = (RelativeLayout) findView(R.id.layout_trendvideo);
        trendVideoView = (TrendVideoView) findView(R.id.trendvideo_view);
        layoutTrendinfo = (LinearLayout) findView(R.id.layout_trendinfo);
        tvTrendpublishtime = (AppCompatTextView) findView(R.id.tv_trendpublishtime);
        tvTrendpublishadress = (AppCompatTextView) findView(R.id.tv_trendpublishadress);
        tvTrendpublishdistrict = (AppCompatTextView) findView(R.id.tv_trendpublishdistrict);
        layoutGolive = (RelativeLayout) findView(R.id.layout_golive);
        tvLiveinfo = (AppCompatTextView) findView(R.id.tv_liveinfo);
        arbGolive = (AlxUrlRoundButton) findView(R.id.arb_golive);
        ivSegmentationline = (ImageView) findView(R.id.iv_segmentationline);
        tvReson = (TextView) findView(R.id.tv_reson);
        llUseroperation = (LinearLayout) findView(R.id.ll_useroperation);
        layoutEvaluationok = (RelativeLayout) findView(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        tvEvaluationok = (AppCompatTextView) findView(R.id.tv_evaluationok);
        layoutDiscuss = (RelativeLayout) findView(R.id.layout_discuss);
        tvDiscuss_count = (AppCompatTextView) findView(R.id.tv_discuss_count);
        layoutSayhellow = (RelativeLayout) findView(R.id.layout_sayhellow);
        tvSayhellow = (AppCompatTextView) findView(R.id.tv_sayhellow);

        tv_topic = (TextView) findView(R.id.tv_topic);

    }

    /**
     * Sizes the video box from the source width and height. The usable width is the screen width
     * minus 24dp, matching the 12dp left and right margins bind adds. Both sizes are also
     * passed to AppFlags and to trendVideoView as the expected size.
     */
    private LinearLayout.LayoutParams computeVideoLayoutParams(int width, int hight) {
        LinearLayout.LayoutParams params = null;
        float videoHeight;
        float videoWidth;
        // Usable width is the screen width minus 24dp. For example, a 1080px screen at density 3
        // gives 1080 - 72 = 1008px.
        int screenWidth = ScreenUtil.getScreenWidthPx(getContext()) - ScreenUtil.dpToPx(getContext(), 24f);
        // screenWidth / 2 is integer division done before the float conversion, so an odd width
        // loses its half pixel. For example, 1008 gives 504.
        float halfScreenWidth = screenWidth / 2;
        // An unknown size (either side 0) falls back to a square of half the usable width, which
        // also avoids dividing by a zero height below.
        if (width == 0 || hight == 0) {
            videoHeight = halfScreenWidth;
            videoWidth = halfScreenWidth;
            params = new LinearLayout.LayoutParams((int) videoHeight, (int) videoWidth);
        } else {
            // Values above 1 mean landscape.
            float widthHeightRatio = ((float) width / (float) hight);
            // Wide video gets two thirds of the usable width, with height from the ratio. For
            // example, 1920x1080 has ratio 1.78, so 1008 / 3 * 2 = 672 wide and 672 / 1.78 ≈ 378
            // high.
            if (widthHeightRatio > 1.3) {
                videoWidth = screenWidth / 3 * 2;
                videoHeight = videoWidth / widthHeightRatio;
                params = new LinearLayout.LayoutParams((int) videoWidth, (int) videoHeight);
            } else if (widthHeightRatio < 0.8) {
                videoWidth = screenWidth / 15 * 7;
                videoHeight = videoWidth / widthHeightRatio;
                params = new LinearLayout.LayoutParams((int) videoWidth, (int) videoHeight);
            } else {
                videoHeight = (int) halfScreenWidth;
                videoWidth = (int) halfScreenWidth;
                params = new LinearLayout.LayoutParams((int) videoHeight, (int) videoWidth);
            }
        }

        // The chosen sizes are recorded both globally and on the video view, so both hold the size
        // of the last box computed.
        AppFlags.setIndexZ(1);
        AppFlags.setSensitivityZ(videoHeight);
        AppFlags.setSensitivityY(videoWidth);
        trendVideoView.setTagWH(1);
        trendVideoView.setExpectH(videoHeight);
        trendVideoView.setExpectW(videoWidth);
        return params;
    }

    @Override
    public void bind(final TrendsModel trend) {
        // Stays 0 for the whole method and serves as the zero padding value below.
        int i = 0;
        // Recorded before anything else so the like callback in evaluateTrend can tell whether
        // this row still shows this post.
        boundTrendId = trend.trendid;
        isSelf = trend.userid.equals(UserSession.getUserid());
        // A post that links to a live stream shows the live badge and go-live bar and hides the
        // publish info, divider and action row. The else branch restores them, which matters
        // because the holder is recycled between both kinds of post.
        if (!StringUtils2.isEmpty(trend.go_to_live)) {
            rbLiving.setVisibility(View.VISIBLE);
            layoutGolive.setVisibility(View.VISIBLE);
            layoutTrendinfo.setVisibility(View.GONE);
            ivSegmentationline.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.GONE);
            tvLiveinfo.setText("");
            arbGolive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // go_to_live is read from the post captured by this bind, so the button opens
                    // the link of the post that was bound when it was clicked.
                    DeepLinkHandler.handleUrl(trend.go_to_live, getHolderContext(UserTrendsVideoViewHolder.this));
                }
            });
        } else {
            rbLiving.setVisibility(View.GONE);
            layoutGolive.setVisibility(View.GONE);
            layoutTrendinfo.setVisibility(View.VISIBLE);
            ivSegmentationline.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);
        }
        //头像
        if (trend.smallheadpho != null) {
            Glide.with(cirheadpho.getContext())
                    .load(trend.smallheadpho)
                    .priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        } else {
            // Clearing first cancels any load still pending on this recycled view, so an earlier
            // post's avatar cannot replace the default image.
            Glide.clear(cirheadpho);
            cirheadpho.setImageResource(R.drawable.head_default);
        }
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile with the small avatar as the preview image, so the
                // profile can show a picture before its own data loads.
                OtherUserInfoReqParam params = new OtherUserInfoReqParam();
                params.userid = trend.userid;
                params.midleheadpho = trend.smallheadpho;
                Navigator2.openUserInfo("", getAvatarContext(UserTrendsVideoViewHolder.this), params);
            }
        });
        //昵称
        if (!StringUtils2.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname);
        } else {
            tvNickname.setText("");
        }
        // The unread dot appears only on the follow page, and only when is_read equals "2". Every
        // other case hides it so a recycled row does not keep an old dot.
        if (TextUtils.equals(pageType, "follow")) {
            if (TextUtils.equals(trend.is_read, "2")) {
                iv_unread.setVisibility(View.VISIBLE);
            } else {
                iv_unread.setVisibility(View.GONE);
            }
        } else {
            iv_unread.setVisibility(View.GONE);
        }
        //用户认证
        rbLadyverify.setText("显示认证或者vip");
        //性别年龄
        if (!StringUtils2.isEmpty(trend.gender)) {
            if (trend.gender.equals("1")) {
                ivGender.setImageResource(R.drawable.ranking_age_man_icon);
                GradientDrawable drawable = (GradientDrawable) layoutGenderandage.getBackground();
                drawable.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
            } else {
                ivGender.setImageResource(R.drawable.ranking_age_lady_icon);
                GradientDrawable drawable = (GradientDrawable) layoutGenderandage.getBackground();
                drawable.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
            }
        }
        // With an age, the badge gets 4dp of side padding around the text. Without one, the text
        // is hidden and the padding drops to zero so only the icon shows.
        if (!StringUtils2.isEmpty(trend.age)) {
            tvGge.setText(trend.age);
            tvGge.setVisibility(View.VISIBLE);
            int pmline = ScreenUtil.dpToPx(getContext(), 4);
            layoutGenderandage.setPadding(pmline, i, pmline, i);
        } else {
            tvGge.setVisibility(View.GONE);
            layoutGenderandage.setPadding(i, i, i, i);
        }
        //动态标题
        if (!StringUtils2.isEmpty(trend.title)) {
            // A caption that can be tapped opens the post detail at this row's adapter position.
            // An empty caption is still passed to setDesc so the text from a recycled row is
            // replaced.
            tvTitle.setCallBack(new ItemClickListener() {
                @Override
                public void onclick(int type, Object data) {
                    if (trend != null) {
                        Navigator2.openTrendDetail(getTitleContext(UserTrendsVideoViewHolder.this), trend, trend.trendid, getAdapterPosition());
                    }
                }
            });

            tvTitle.setDesc(trend.title, tvTitle, trend, TextView.BufferType.NORMAL);
        } else {
            tvTitle.setDesc("", tvTitle, trend, TextView.BufferType.NORMAL);
        }
        //动态视频
        TrendsModel.PicturesBean imagebean = null;
        // Only the first entry of pictures is used as the video. A null list hides the video box.
        if (trend.pictures == null) {
            imagebean = null;
        } else {
            imagebean = trend.pictures.get(0);
        }
        if (imagebean != null) {
            layoutTrendvideo.setVisibility(View.VISIBLE);
            // Margins are added after sizing: 8dp on top and 12dp on each side. The side margins
            // are the 24dp that computeVideoLayoutParams subtracted from the screen width.
            LinearLayout.LayoutParams params = computeVideoLayoutParams(imagebean.width, imagebean.height);
            params.topMargin = ScreenUtil.dpToPx(getContext(), 8);
            params.leftMargin = ScreenUtil.dpToPx(getContext(), 12);
            params.rightMargin = ScreenUtil.dpToPx(getContext(), 12);
            layoutTrendvideo.setLayoutParams(params);
            // A new thumbnail view is created on each bind and filled by Glide with the cover
            // image, then handed to the player as its preview.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(imageView.getContext())
                    .load(imagebean.converurl)
                    .priority(Priority.HIGH).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
            AppFlags.setIndexY(0);
            trendVideoView.setThumbImageView(imageView);
            trendVideoView.setKey(pageType);
            // Feed playback loops and starts muted. The play tag and position identify this row's
            // post and slot to the player.
            trendVideoView.setLooping(true);
            trendVideoView.setmNeedMute(true);
            trendVideoView.setPlayTag(trend.trendid);
            trendVideoView.setPlayPosition(getAdapterPosition());
            trendVideoView.setUp(imagebean.url, true, FileUtil.getDir(FileUtil.videoCacheDir), "");
            trendVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the video opens the full video screen for this post rather than
                    // playing it inline.
                    Navigator2.openTrendVideo(getVideoContext(UserTrendsVideoViewHolder.this), trend, trend.trendid, getAdapterPosition());
                }
            });
        } else {
            layoutTrendvideo.setVisibility(View.GONE);
        }
        //动态信息
        String string = "";
        // onlineDes takes priority over timedes. Whichever is shown gets 4dp of right padding to
        // separate it from the district that follows. When both are empty, the text is cleared.
        if (!StringUtils2.isEmpty(trend.onlineDes)) {
            tvTrendpublishtime.setText(trend.onlineDes);
            tvTrendpublishtime.setPadding(i, i, ScreenUtil.dpToPx(getContext(), 4), i);
        } else {
            if (!StringUtils2.isEmpty(trend.timedes)) {
                tvTrendpublishtime.setText(trend.timedes);
                tvTrendpublishtime.setPadding(i, i, ScreenUtil.dpToPx(getContext(), 4), i);
            } else {
                tvTrendpublishtime.setText(string);
            }
        }
        // District and address each get a leading middle dot as a separator, and each is cleared
        // when empty so old text does not remain.
        if (!StringUtils2.isEmpty(trend.dist)) {
            tvTrendpublishdistrict.setText("·" + trend.dist);
            tvTrendpublishdistrict.setPadding(i, i, ScreenUtil.dpToPx(getContext(), 4), i);
        } else {
            tvTrendpublishdistrict.setText(string);
        }
        if (!StringUtils2.isEmpty(trend.address)) {
            tvTrendpublishadress.setText("·" + trend.address);
        } else {
            tvTrendpublishadress.setText(string);
        }

        //点赞
        tvEvaluationok.setText(trend.evaluationok);
        // A post already liked shows a checked, disabled shine button. Android does not deliver
        // clicks to a disabled view, and this is what keeps the button's own listener below from
        // liking twice.
        if (!StringUtils2.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
            sbEvaluationok.setChecked(true);
            sbEvaluationok.setEnabled(false);
        } else {
            sbEvaluationok.setChecked(false);
            sbEvaluationok.setEnabled(true);
        }
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout and the count text check is_up themselves, because they stay enabled
                // after a like.
                if ("1".equals(trend.is_up)) {
                    return;
                }
                // The current count is parsed from the evaluationok string and passed along so the
                // success handler can show the count plus one.
                evaluateTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });
        tvEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(trend.is_up)) {
                    return;
                }
                evaluateTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });
        sbEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener has no is_up check of its own and relies on the enabled state set
                // above.
                evaluateTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });
        tvDiscuss_count.setText(trend.comments);
        layoutDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment area opens the same detail screen as the caption, where comments are
                // shown.
                Navigator2.openTrendDetail(getDiscussContext(UserTrendsVideoViewHolder.this), trend, trend.trendid, getAdapterPosition());
            }
        });

        // INVISIBLE rather than GONE keeps the button's space, so the action row lays out the same
        // on the user's own posts.
        if (isSelf) {
            layoutSayhellow.setVisibility(View.INVISIBLE);
        } else {
            layoutSayhellow.setVisibility(View.VISIBLE);
            layoutSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Greeting dialog for the author, shown through the fragment host given to the
                    // constructor.
                    new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "5").show(fragmentHost);
                }
            });
        }
        //动态更多操作
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens the share sheet for this post, tagged with the trends
                // source.
                TrendShareNewBottomDialog trendShareDialog = new TrendShareNewBottomDialog(getShareContext(UserTrendsVideoViewHolder.this), trend);
                trendShareDialog.setShareExtra(AppConstants.SOURCE_TRENDS);
                trendShareDialog.show(fragmentHost);
            }
        });
        // The topic label shows only when theme_name is set. Otherwise its listener is removed
        // too, so a recycled row cannot open the previous post's topic.
        if (!TextUtils.isEmpty(trend.theme_name)) {
            tv_topic.setText(trend.theme_name);
            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click opens the topic only when the post has a theme id and that id
                    // differs from the page's themeId. On a page already showing that topic, the
                    // click does nothing.
                    if (!TextUtils.isEmpty(trend.theme_id) && !trend.theme_id.equals(getThemeId(UserTrendsVideoViewHolder.this))) {
                        Navigator.openTopic(getTopicContext(UserTrendsVideoViewHolder.this), trend.theme_id, "", "", "");
                    }
                }
            });
            tv_topic.setVisibility(View.VISIBLE);
        } else {
            tv_topic.setVisibility(View.GONE);
            tv_topic.setOnClickListener(null);
        }
    }

    /**
     * Each of these static getters returns the holder's own context and gives one click path a
     * separate access point.
     */
    public static Context getAvatarContext(UserTrendsVideoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getTitleContext(UserTrendsVideoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getVideoContext(UserTrendsVideoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getDiscussContext(UserTrendsVideoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getShareContext(UserTrendsVideoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getHolderContext(UserTrendsVideoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getTopicContext(UserTrendsVideoViewHolder holder) {
        return holder.getContext();
    }

    /**
     * Shows the report dialog for a user and a post through the same fragment host as the other
     * dialogs.
     */
    public void showAccusationDialog(String userid, String trendId) {
        new AccusationDialog(userid, "2", trendId).show(fragmentHost);
    }

    /**
     * Sends the like through trendRequest. On success, the displayed count becomes evaluationCount
     * + 1, for example 12 becomes 13, and the button is checked with its animation flag.
     */
    public void evaluateTrend(final String trendId, final String flag, final int evaluationCount) {
        trendRequest.likeTrend(trendId, flag, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                int evaluationCount2 = evaluationCount + 1;
                if (flag.equals("Y")) {
                    // Views are touched only if the row still shows trendId. The toast and the
                    // event are sent either way.
                    if (TextUtils.equals(trendId, boundTrendId)) {
                        tvEvaluationok.setText(String.valueOf(evaluationCount2));
                        sbEvaluationok.setChecked(true, true);
                    }
                    ToastUtils2.sendPlainMessage("点赞成功");
                    // Broadcasts the like so other screens showing this post can update their
                    // state.
                    EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendId, "update_like", true));
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failed request only shows the server's message and leaves the count and button
                // unchanged.
                ToastUtils2.sendPlainMessage(message);
            }

        });
    }

    /**
     * The topic click compares against this value.
     */
    public void setThemeId(String themeId) {
        // Stores the page's topic id, which the topic label's click handler reads through
        // getThemeId.
        this.themeId = themeId;
    }

    public static String getThemeId(UserTrendsVideoViewHolder holder) {
        return holder.themeId;
    }

}
