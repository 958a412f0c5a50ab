/*
 * Fills one list row with a user's posted trend, made of photos or videos, and wires every tap on
 * that row. The constructor looks up each child view of item_newtrendslist_photo. The adapter then
 * calls bind for each TrendsModel, which sets text, visibility and click listeners, and loads the
 * avatar with Glide. Taps lead to dialogs shown on fragmentManager or to other screens. Likes go
 * through likeTrend, which calls the UserApi, updates the counter on success and posts an EventBus
 * event. bind recomputes isSelf for each trend, and the picture tap reads it; tag, given through
 * setTag, limits topic taps.
 */
package com.mm.michat.home.adapter;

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
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.ItemClickListener;
import unnamed.UserApi;
import unnamed.ToastUtils2;
import unnamed.BaseViewHolder2;
import unnamed.TrendEvents;
import unnamed.HttpCallback2;
import unnamed.Navigator;
import unnamed.AppConstants;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import unnamed.ScreenUtil;
import android.support.v4.app.FragmentManager;
import unnamed.DeepLinkHandler;
import unnamed.Navigator2;

/**
 * Holder for one TrendsModel; findView, getContext and getAdapterPosition come from
 * BaseViewHolder2.
 */
public class UserTrendsPhotoViewHolder extends BaseViewHolder2<TrendsModel> {
    /*点赞*/
    public UserApi presenter = new UserApi();
    //话题#话题#
    @BindView(R.id.tv_topic)
    public TextView tv_topic;
    /**
     * Null until setTag is called; because equals(null) is false, any non-empty theme_id then
     * still opens its topic.
     */
    public String tag;
    /**
     * Fixed by the constructor; bind compares it with "follow".
     */
    public String tabType;

    public static String viewType = "0";
    /**
     * Host for the greeting and share dialogs and for showAccusationDialog.
     */
    public FragmentManager fragmentManager;
    /**
     * Rewritten at the start of every bind; the picture tap listener reads the field at tap time,
     * not a copy.
     */
    public boolean isSelf;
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
    public AppCompatTextView tvAge;
    @BindView(R.id.rl_moreactiion)
    public RelativeLayout rlMoreactiion;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.tv_title)
    public CollapsibleTextView tvTitle;


    @BindView(R.id.nine)
    public MultiImageView nine;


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

    /**
     * Every view field is assigned here by an explicit lookup in the inflated layout, so bind can
     * use them without any other binding step.
     */
    public UserTrendsPhotoViewHolder(ViewGroup parent, FragmentManager fragmentManager, String tabType) {
        super(parent, R.layout.item_newtrendslist_photo);
        this.fragmentManager = fragmentManager;
        this.tabType = tabType;

        rlHeadpho = (RelativeLayout) findView(R.id.rl_headpho);
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        rbLiving = (AlxUrlRoundButton) findView(R.id.rb_living);


        llNickname = (LinearLayout) findView(R.id.ll_nickname);
        tvNickname = (AppCompatTextView) findView(R.id.tv_nickname);
        rbLadyverify = (AppCompatTextView) findView(R.id.rb_ladyverify);
        iv_unread = (ImageView) findView(R.id.iv_unread);

        layoutGenderandage = (LinearLayout) findView(R.id.layout_genderandage);
        ivGender = (ImageView) findView(R.id.iv_gender);
        tvAge = (AppCompatTextView) findView(R.id.tv_age);
        rlMoreactiion = (RelativeLayout) findView(R.id.rl_moreactiion);
        ivMore = (ImageView) findView(R.id.iv_more);

        tvTitle = (CollapsibleTextView) findView(R.id.tv_title);

        nine = (MultiImageView) findView(R.id.nine);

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

    @Override
    public void bind(final TrendsModel trend) {
        // trend.userid must be non-null or this throws; for example, a userid equal to the
        // session's userid marks the trend as the user's own.
        isSelf = trend.userid.equals(UserSession.getUserid());
        // A non-empty go_to_live switches the row to its live form: the live badge and go-live bar
        // show, and the info line, divider and action bar are hidden. Both branches set all five
        // views because a reused holder may still carry the other form.
        if (!StringUtils2.isEmpty(trend.go_to_live)) {

            rbLiving.setVisibility(View.VISIBLE);

            layoutGolive.setVisibility(View.VISIBLE);

            layoutTrendinfo.setVisibility(View.GONE);
            ivSegmentationline.setVisibility(View.GONE);

            llUseroperation.setVisibility(View.GONE);

            tvLiveinfo.setText("");

            arbGolive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The go_to_live value is handed to DeepLinkHandler as a URL to open.
                    DeepLinkHandler.handleUrl(trend.go_to_live, getContext());
                }
            });
        } else {
            rbLiving.setVisibility(View.GONE);

            layoutGolive.setVisibility(View.GONE);

            layoutTrendinfo.setVisibility(View.VISIBLE);
            ivSegmentationline.setVisibility(View.VISIBLE);

            llUseroperation.setVisibility(View.VISIBLE);
        }


        if (trend.smallheadpho != null) {
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, HIGH
            // priority puts avatars ahead of other loads, and a failed load shows head_default.
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            Priority priority = Priority.HIGH;
            Glide.with(cirheadpho.getContext())
                    .load(trend.smallheadpho)
                    .priority(priority)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(diskCacheStrategy)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-info dialog gets the trend owner's id and the small avatar as its
                // middle avatar.
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = trend.userid;
                param.midleheadpho = trend.smallheadpho;
                Navigator2.showUserInfoDialog("", getContext(), param);
            }
        });


        // Set in both cases so a reused row never keeps the previous nickname.
        if (!StringUtils2.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname);
        } else {
            tvNickname.setText("");
        }


        if (TextUtils.equals("follow", tabType)) {
            if (TextUtils.equals("2", trend.is_read)) {
                iv_unread.setVisibility(View.GONE);
            } else {
                iv_unread.setVisibility(View.GONE);
            }
        } else {
            iv_unread.setVisibility(View.GONE);
        }

        rbLadyverify.setText("显示认证或者vip");



        // A gender of "1" picks the male icon and chip colour, and any other non-empty value picks
        // the female ones; an empty gender leaves the chip as it was. The background must be a
        // GradientDrawable, or the cast throws.
        if (!StringUtils2.isEmpty(trend.gender)) {
            if (trend.gender.equals("1")) {
                ivGender.setImageResource(R.drawable.ranking_age_man_icon);
                ((GradientDrawable) layoutGenderandage.getBackground()).setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
            } else {
                ivGender.setImageResource(R.drawable.ranking_age_lady_icon);
                ((GradientDrawable) layoutGenderandage.getBackground()).setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
            }
        }

        // Horizontal padding of 4dp is added only when the age text shows; without an age the chip
        // shrinks to just the icon.
        if (!StringUtils2.isEmpty(trend.age)) {
            tvAge.setText(trend.age);
            tvAge.setVisibility(View.VISIBLE);
            int padding = ScreenUtil.dpToPx(getContext(), 4.0F);
            layoutGenderandage.setPadding(padding, 0, padding, 0);
        } else {
            tvAge.setVisibility(View.GONE);
            layoutGenderandage.setPadding(0, 0, 0, 0);
        }


        if (!StringUtils2.isEmpty(trend.title)) {
            // Tapping the title opens the trend detail, with the position read when the tap
            // happens, not when the row was bound.
            tvTitle.setCallBack(new ItemClickListener() {
                @Override
                public void onclick(int position, Object data) {
                    if (trend != null) {
                        Navigator2.openTrendDetail(getContext(), trend, "", getAdapterPosition());
                    }

                }
            });

            tvTitle.setDesc(trend.title, tvTitle, trend, TextView.BufferType.NORMAL);
        } else {
            // An empty title still goes through setDesc so that text from an earlier bind is
            // cleared.
            tvTitle.setDesc("", tvTitle, trend, TextView.BufferType.NORMAL);
        }

        /*动态图片视图*/
        nine.setisSelf(isSelf);
        // The grid gets the trend id and its picture list; the list entries are also what the tap
        // handler indexes into.
        nine.setTrendid(trend.trendid);
        nine.setList(trend.pictures);

        // Both isSelf branches do the same thing: an entry with isvideo "1" opens the video player
        // with its url and converurl, and any other entry opens the picture viewer on the whole
        // list at the tapped position, with isSelf passed on. isvideo must be non-null, or equals
        // throws.
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isSelf) {
                    if (trend.pictures.get(position).isvideo.equals("1")) {
                        Navigator.openVideo(getContext(), trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                    } else {
                        Navigator.openPictures(getContext(), trend.pictures, position, isSelf);
                    }
                } else if (trend.pictures.get(position).isvideo.equals("1")) {
                    Navigator.openVideo(getContext(), trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                } else {
                    Navigator.openPictures(getContext(), trend.pictures, position, isSelf);
                }
            }
        });


        // onlineDes takes priority over timedes; whichever text is shown gets 4dp of right padding
        // to separate it from the district.
        if (StringUtils2.isEmpty(trend.onlineDes)) {
            {
                if (!StringUtils2.isEmpty(trend.timedes)) {
                    tvTrendpublishtime.setText(trend.timedes);
                    tvTrendpublishtime.setPadding(0, 0, ScreenUtil.dpToPx(getContext(), 4.0F), 0);
                } else {
                    tvTrendpublishtime.setText("");
                }
            }

        } else {
            tvTrendpublishtime.setText(trend.onlineDes);
            tvTrendpublishtime.setPadding(0, 0, ScreenUtil.dpToPx(getContext(), 4.0F), 0);
        }


        // District text comes first on the info line with its own 4dp right padding; it is set
        // even when empty so no old value remains.
        if (!StringUtils2.isEmpty(trend.dist)) {
            tvTrendpublishdistrict.setText(trend.dist);
            tvTrendpublishdistrict.setPadding(0, 0, ScreenUtil.dpToPx(getContext(), 4.0F), 0);
        } else {
            tvTrendpublishdistrict.setText("");
        }

        if (!StringUtils2.isEmpty(trend.address)) {
            tvTrendpublishadress.setText(trend.address);

        } else {
            tvTrendpublishadress.setText("");
        }

        // evaluationok is a string holding the like count; it is shown as given and parsed only
        // when a like is sent.
        tvEvaluationok.setText(trend.evaluationok);
        // Only is_up "1" means already liked, so the button is shown checked and disabled; null,
        // empty or any other value leaves it unchecked and enabled.
        if (StringUtils2.isEmpty(trend.is_up) || !trend.is_up.equals("1")) {
            sbEvaluationok.setChecked(false);
            sbEvaluationok.setEnabled(true);
        } else {
            sbEvaluationok.setChecked(true);
            sbEvaluationok.setEnabled(false);
        }

        // The layout and text listeners check the button's enabled state so a trend that is
        // already liked is not liked again; the button's own listener skips the check because a
        // disabled view gets no tap clicks.
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sbEvaluationok.isEnabled()) {
                    return;
                }
                // Integer.valueOf throws if evaluationok is not numeric; for example, "12" passes
                // 12 and a successful like then shows 13.
                likeTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });
        tvEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sbEvaluationok.isEnabled()) {
                    return;
                }
                likeTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });
        sbEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });

        // The comment count is shown as the raw string from the model.
        tvDiscuss_count.setText(trend.comments);

        // The comment area opens the same trend detail screen as a title tap.
        layoutDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator2.openTrendDetail(getContext(), trend, "", getAdapterPosition());
            }
        });


        // 查看自己和查看其他人的动态（自己不能向自己打招呼）
        if (isSelf) {
            // INVISIBLE keeps the greeting slot's space so the action bar layout does not shift
            // for the user's own trends.
            layoutSayhellow.setVisibility(View.INVISIBLE);
        } else {
            layoutSayhellow.setVisibility(View.VISIBLE);
            layoutSayhellow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The greeting dialog gets the owner's id, nickname and avatar, plus the fixed
                    // argument "5".
                    new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "5").show(fragmentManager);
                }
            });
        }
        // The more icon opens the share sheet for this trend, with SOURCE_TRENDS as its extra.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendShareNewBottomDialog dialog = new TrendShareNewBottomDialog(getContext(), trend);
                dialog.setShareExtra(AppConstants.SOURCE_TRENDS);
                dialog.show(fragmentManager);
            }
        });
        if (!TextUtils.isEmpty(trend.theme_name)) {
            tv_topic.setText(trend.theme_name);
            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only for a non-empty theme_id that differs from tag, so a
                    // tap on the topic that tag names does nothing.
                    if (!TextUtils.isEmpty(trend.theme_id) && !trend.theme_id.equals(tag)) {
                        Navigator.openTopic(getContext(), trend.theme_id, "", "", "");
                    }
                }
            });
            tv_topic.setVisibility(View.VISIBLE);
        } else {
            tv_topic.setVisibility(View.GONE);
            // The listener is removed along with hiding the view, so a reused row keeps no handler
            // for another trend's topic.
            tv_topic.setOnClickListener(null);
        }


    }

    /**
     * 展示举报窗口
     */
    public void showAccusationDialog(String id, String tag) {
        // The report dialog gets the given id, the fixed type "2" and the caller's tag.
        new AccusationDialog(id, "2", tag).show(fragmentManager);
    }

    /**
     * 点赞功能
     */
    public void likeTrend(final String trendid, final String type, final int count) {
        // The new count is worked out locally from the count passed in, not read from the server
        // reply. Only type "Y" changes the row on success; any other type does nothing on success.
        // Any failure shows the server message.
        presenter.likeTrend(trendid, type, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                int targetCount = count + 1;
                if (type.equals("Y")) {
                    // For example, count 12 gives the text "13", and the button is then checked
                    // and disabled so it cannot be liked twice.
                    tvEvaluationok.setText(String.valueOf(targetCount));
                    sbEvaluationok.setChecked(true, true);
                    sbEvaluationok.setEnabled(false);
                    ToastUtils2.sendPlainMessage("点赞成功");
                    // Posts an "update_like" event carrying trendid, so other screens listening on
                    // EventBus can update that trend.
                    EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendid, "update_like", true));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Sets the topic id used to block topic taps in bind; it can be called before or after binding
     * because it is read only when a tap happens.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
}
