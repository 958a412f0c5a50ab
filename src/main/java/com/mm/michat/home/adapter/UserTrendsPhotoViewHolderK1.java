/*
 * Fills one list row from a TrendsModel post. It picks an owner layout (delete button, review
 * status) or a visitor layout (follow chip, praise, say-hello, more menu) by comparing the post's
 * userid with the session user. bind runs after the constructor and wires click listeners that
 * capture the post. Those listeners and MoreMenuItemListener call back into follow, unfollow,
 * praiseTrend, showDeleteDialog and showAccusationDialog. The network callbacks change the shared
 * TrendsModel before the views, so later taps read the new state. Follow changes and deletions are
 * posted to the default EventBus.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.AlertDialogBuilder2;
import unnamed.AppUtil;
import unnamed.BaseViewHolder2;
import unnamed.FollowApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.AccountManager;
import org.greenrobot.eventbus.EventBus;
import android.support.v4.app.FragmentManager;

public class UserTrendsPhotoViewHolderK1 extends BaseViewHolder2<TrendsModel> {
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho; //头像

    @BindView(R.id.tv_nickname)
    public TextView tvNickname; //昵称

    @BindView(R.id.tv_seecount)
    public TextView tvSeecount; //浏览量

    @BindView(R.id.iv_more)
    public ImageView ivMore; //更多

    @BindView(R.id.iv_delete)
    public ImageView ivDelete; //删除

    @BindView(R.id.ll_follow)
    public LinearLayout llFollow; //关注容器

    @BindView(R.id.iv_icon_follow)
    public ImageView ivIconfollow; //关注标志

    @BindView(R.id.tv_follow)
    public TextView tvFollow; //已关注

    @BindView(R.id.tv_title)
    public TextView tvTitle; //动态内容

    @BindView(R.id.nine)
    public MultiImageView nine; //图片控件

    @BindView(R.id.ll_reason)
    public LinearLayout llReason; //拒绝理由(布局)

    @BindView(R.id.tv_reson)
    public TextView tvReson; //拒绝理由

    @BindView(R.id.rl_useroperation)
    public RelativeLayout rlUseroperation; //底部用户操作栏

    @BindView(R.id.dcb_sayhellow)
    public DrawableCenterButton dcbSayhellow; //喊她说话

    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok; //赞

    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok; //体现赞

    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok; //赞次数

    @BindView(R.id.iv_new_more)
    public ImageView iv_new_more; //"更多"字样

    @BindView(R.id.tv_share)
    public TextView tvShare; //显示分享字样

    @BindView(R.id.iv_share)
    public ImageView ivShare; //分享

    @BindView(R.id.ll_age)
    public LinearLayout ll_age; //年龄（百变容器）

    @BindView(R.id.iv_sex)
    public ImageView iv_sex; //性别icon

    @BindView(R.id.tv_age)
    public TextView tv_age; //年龄

    @BindView(R.id.rl_say)
    public RelativeLayout rl_say;



    /**
     * Set at the start of each bind. The media click listener reads this field at tap time, so it
     * follows the most recent bind of this holder.
     */
    public boolean isSelf;
    /**
     * Fragment manager on which the share, say-hello and report dialogs are shown.
     */
    public FragmentManager dialogHost;
    /**
     * Used for praise requests and, through getPraiseApi, for deleting a post.
     */
    public UserApi praiseApi = new UserApi();
    /**
     * Mirror of the follow chip. bind and applyFollowState write it; MoreMenuClickListener reads
     * it for the sheet label and MoreMenuItemListener reads it to choose follow or unfollow.
     */
    public boolean isFollowed = false;
    public FollowApi followApi = new FollowApi();
    /**
     * When true, bind hides the follow chip and rl_say, whatever the owner check says.
     */
    public boolean hideFollow;
    /**
     * bind compares this with "recomm" to decide whether the row shows the post time. It must be
     * non-null because equals is called on it.
     */
    public String fromPage;
    /**
     * Written onto the post's share model and passed to the share dialog as its source.
     */
    public String shareScene;
    public static String defaultValue = "0";
    /**
     * Inflates item_trendslist_photo_k1 through the base class, then looks up every annotated view
     * with findView, so the fields are set even if no ButterKnife binder runs.
     */
    public UserTrendsPhotoViewHolderK1( ViewGroup parent, FragmentManager dialogHost, String fromPage,  String shareScene, boolean hideFollow) {
        super( parent, R.layout.item_trendslist_photo_k1);
        this.dialogHost = dialogHost;
        this.hideFollow = hideFollow;
        this.fromPage = fromPage;
        this.shareScene = shareScene;

        cirheadpho = ((CircleImageView) findView(R.id.cirheadpho));
        tvNickname = ((TextView) findView(R.id.tv_nickname));
        tvSeecount = ((TextView) findView(R.id.tv_seecount));
        ivMore = ((ImageView) findView(R.id.iv_more));
        ivDelete = ((ImageView) findView(R.id.iv_delete));
        llFollow = ((LinearLayout) findView(R.id.ll_follow));
        ivIconfollow = ((ImageView) findView(R.id.iv_icon_follow));
        tvFollow = ((TextView) findView(R.id.tv_follow));
        tvTitle = ((TextView) findView(R.id.tv_title));
        nine = ((MultiImageView) findView(R.id.nine));
        llReason = ((LinearLayout) findView(R.id.ll_reason));
        tvReson = ((TextView) findView(R.id.tv_reson));
        rlUseroperation = ((RelativeLayout) findView(R.id.rl_useroperation));
        dcbSayhellow = ((DrawableCenterButton) findView(R.id.dcb_sayhellow));
        layoutEvaluationok = ((RelativeLayout) findView(R.id.layout_evaluationok));
        sbEvaluationok = ((ShineButton) findView(R.id.sb_evaluationok));
        tvEvaluationok = ((TextView) findView(R.id.tv_evaluationok));
        iv_new_more = ((ImageView) findView(R.id.iv_new_more));
        tvShare = ((TextView) findView(R.id.tv_share));
        ivShare = ((ImageView) findView(R.id.iv_share));

        ll_age = ((LinearLayout) findView(R.id.ll_age));
        iv_sex = ((ImageView) findView(R.id.iv_sex));
        tv_age = ((TextView) findView(R.id.tv_age));
        rl_say = ((RelativeLayout) findView(R.id.rl_say));

    }

    // Context accessors used by the listeners
    public static Context profileContext(UserTrendsPhotoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context shareContext(UserTrendsPhotoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context actionSheetContext(UserTrendsPhotoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context videoPlayContext(UserTrendsPhotoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context photoBrowseContext(UserTrendsPhotoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context ownerVideoContext(UserTrendsPhotoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context ownerPhotoContext(UserTrendsPhotoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context deleteContext(UserTrendsPhotoViewHolderK1 holder) {
        return holder.getContext();
    }

    /**
     * Static access to praiseApi. showDeleteDialog calls deleteTrend on it, so praising and
     * deleting share one UserApi instance.
     */
    public static UserApi getPraiseApi(UserTrendsPhotoViewHolderK1 holder) {
        return holder.praiseApi;
    }

    /**
     * On success the model flips to "N", the chip is redrawn and a TrendsFollowEvent(false) is
     * passed to EventBus.getDefault().post. On failure the model and the UI stay unchanged. Unlike follow, no login
     * check is made.
     */
    public void unfollow(final TrendsModel trend) {
        // Only the target userid is sent, while follow also sends the account token.
        followApi.unfollow(trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendPlainMessage("取消关注");
                // The model changes before the view, so the llFollow listener, which reads
                // trend.isfollow at tap time, picks follow on the next tap.
                trend.isfollow = "N";
                UserTrendsPhotoViewHolderK1.applyFollowState(UserTrendsPhotoViewHolderK1.this, false);
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, false));
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils2.sendPlainMessage("取消关注失败");
            }
        });
    }

    public void follow(final TrendsModel trend) {
        // When showLoginHint returns true, the method stops before any request, so neither the
        // model nor the UI changes.
        if (AppUtil.showLoginHint(getContext(), "follow")) return;
        followApi.follow(AccountManager.getInstance().getToken(), trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendPlainMessage("关注成功");
                // "Y" makes the next llFollow tap go to unfollow. applyFollowState then updates
                // isFollowed and the chip together.
                trend.isfollow = "Y";
                UserTrendsPhotoViewHolderK1.applyFollowState(UserTrendsPhotoViewHolderK1.this, true);

                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, true));
            }

            @Override
            public void onFail(int code, String message) {
                // Only a toast with the server message; the model and the chip keep their previous
                // follow state.
                ToastUtils2.sendPlainMessage(message);
            }
        });
    }

    @Override
    public void bind(final TrendsModel trend) {

        // trend.userid must be non-null because equals is called on it. The result picks the owner
        // or visitor layout below.
        isSelf = trend.userid.equals(UserSession.getUserid());
        // The count string is shown as received; praiseTrend later parses it as an int.
        tvEvaluationok.setText(trend.evaluationok); //点赞数

        // An empty nickname clears the text.
        if (!StringUtils2.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname); //昵称
        } else {
            tvNickname.setText("");
        }


        // Only gender "2" gets the woman chip and icon; any other value, null included, gets the
        // man styling.
        if ("2".equals(trend.gender)){
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        }else {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }

        tv_age.setText(trend.age);
        if (!StringUtils2.isEmpty(trend.title)) {
            tvTitle.setText(trend.title); //动态内容
        } else {
            tvTitle.setText("");
        }
        // A non-null URL loads at high priority, bypassing the memory cache, with head_default on
        // error. For null, Glide.clear cancels any load still aimed at this view so it cannot
        // overwrite the default set next.
        if (trend.smallheadpho != null) {
            Glide.with(cirheadpho.getContext()).load(trend.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        } else {
            Glide.clear(cirheadpho);
            cirheadpho.setImageResource(R.drawable.head_default);
        }
        // With fromPage "recomm", only the view count is shown, and the line is hidden when
        // unlocktick is "0". Elsewhere the line is always visible and starts with the post time.
        // unlocktick must be non-null.
        if (fromPage.equals("recomm")) {
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline is in seconds and is scaled to milliseconds, e.g. "60" becomes 60000; a
            // non-numeric dateline throws NumberFormatException. With unlocktick "12" the text is
            // the formatted time followed by " 浏览12次"; with "0" it is the time alone.
            String smag = TimeFormatter.formatTime(Long.parseLong(trend.dateline) * 1000);
            //浏览量
            tvSeecount.setVisibility(View.VISIBLE);
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setText(smag + " 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setText(smag);
            }
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post's user is cached as other-user info only when nothing is cached for
                // that id, so an existing entry is kept when the profile opens.
                if (OtherUserInfoCache.getOtherUserModel(trend.userid)==null){
                    OtherUserInfoCache.saveOtherUserInfo(trend.userid, trend.convertToOtherUserInfo(),0);
                }
                Navigator2.openUserProfile(profileContext(UserTrendsPhotoViewHolderK1.this), trend.userid);
            }
        });

        iv_new_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scene is written into the post's share model before the dialog is built. A
                // null share skips this and is passed to the dialog as is.
                if (trend != null && trend.share != null) trend.share.scene = shareScene;
                ShareBottomDialog dialog = new ShareBottomDialog(shareContext(UserTrendsPhotoViewHolderK1.this), trend.share);
                dialog.setSource(shareScene);
                dialog.show(dialogHost);
            }
        });

        // Owner layout: a delete button and the review status take the place of follow, say-hello
        // and more.
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);


            // Clearing these drops listeners that an earlier visitor bind may have left on this
            // holder, so an own post cannot be praised from here.
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);

            // "0" means pending review (blue text, action bar hidden), "1" means approved (reason
            // hidden, action bar shown) and "2" means rejected (the server's reason in red, action
            // bar hidden). Any other value sets nothing more, and llReason stays visible from
            // above.
            if ("0".equals(trend.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                rlUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff")); //青蓝色
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(trend.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                rlUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(trend.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                rlUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f")); //红色
                tvReson.setText(trend.reason);
            }

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserTrendsPhotoViewHolderK1.this.showDeleteDialog(trend);
                }
            });
        } else {
            // Visitor layout. Each of these visibilities is set again because an earlier owner
            // bind may have hidden the views.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            rlUseroperation.setVisibility(View.VISIBLE);

            //喊她说话
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "5").show(dialogHost);
                }
            });

            //根据是否关注设置UI
            if (trend.isfollow.equals("Y")) { //是否关注过
                // The field and the chip are set together so the more menu agrees with the chip.
                // trend.isfollow must be non-null for the check above.
                isFollowed = true;
                updateFollowView(true);
            } else {
                isFollowed = false;
                updateFollowView(false);
            }

            //赞
            if (!StringUtils2.isEmpty(trend.is_up)) {
                //已赞(1)
                if (trend.is_up.equals("1")) {
                    // An already praised post shows checked and disabled. An empty, null or other
                    // is_up value shows unchecked and enabled.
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
            // The button takes no clicks itself; praising goes through the layoutEvaluationok
            // listener, which re-checks trend.is_up at tap time.
            sbEvaluationok.setClickable(false);

            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This sends "Y" once, with the model's current count. A non-numeric
                    // evaluationok throws NumberFormatException here.
                    if ("1".equals(trend.is_up)) return;
                    // praiseTrend sets is_up to "1" before its request, so further taps return at
                    // the guard above while the request is pending.
                    praiseTrend(trend);
                }
            });

            // The model's state at tap time picks follow or unfollow.
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("Y".equals(trend.isfollow)) unfollow(trend); else follow(trend);
                }
            });

            // The menu listener keeps this holder and post, and MoreMenuItemListener reaches them
            // through it.
            ivMore.setOnClickListener(new MoreMenuClickListener(UserTrendsPhotoViewHolderK1.this, trend));
        }


        //照片视频
        nine.setisSelf(isSelf);
        nine.setTrendid(trend.trendid);
        nine.setList(trend.pictures);
        // position indexes trend.pictures, the list just passed to setList, and each picture's
        // isvideo must be non-null. "1" opens the video player with url and converurl; anything
        // else opens the photo browser on the whole list at position.
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tapped video or photo opens the item at position. The two branches differ only
                // in which context accessor they use.
                if (isSelf == true) {
                    if ((trend.pictures.get(position).isvideo).equals("1")) { //视频
                        Navigator.openVideo(videoPlayContext(UserTrendsPhotoViewHolderK1.this),
                                trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                    } else {
                        //照片
                        Navigator.openPhotoBrowse(photoBrowseContext(UserTrendsPhotoViewHolderK1.this),
                                trend.pictures, position, isSelf);
                    }
                } else {
                    if (trend.pictures.get(position).isvideo.equals("1")) { //视频
                        Navigator.openVideo(ownerVideoContext(UserTrendsPhotoViewHolderK1.this), trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                    } else {
                        //照片
                        Navigator.openPhotoBrowse(ownerPhotoContext(UserTrendsPhotoViewHolderK1.this), trend.pictures, position, isSelf);
                    }
                }
            }
        });


        // This runs after both branches; own rows keep llFollow hidden.
        if (hideFollow) {
            llFollow.setVisibility(View.GONE);
            rl_say.setVisibility(View.GONE);
        }else {
            // Without hideFollow, the chip shows only on visitor rows, which matches what the
            // branches above set.
            llFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            rl_say.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps isFollowed and the chip in step. The follow and unfollow callbacks call it in this
     * static form.
     */
    public static void applyFollowState(UserTrendsPhotoViewHolderK1 holder, boolean isFollowed) {
        holder.isFollowed = isFollowed;
        holder.updateFollowView(isFollowed);
    }

    /**
     * Each state replaces the icon, background, text, colour and icon margin, so the chip never
     * mixes the two looks. Followed uses icon_right with a 2dp right margin; not followed uses
     * icon_plus with white text and 5dp. ivIconfollow's layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    private void updateFollowView(boolean isFollowed) {
        if (isFollowed) { //已关注(去取消)
            ivIconfollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            layoutParams.rightMargin = ScreenUtil.dpToPx(getContext(),2.0F);
            ivIconfollow.setLayoutParams(layoutParams);


        } else { //未关注
            ivIconfollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
            tvFollow.setText("关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            layoutParams.rightMargin = ScreenUtil.dpToPx(getContext(),5.0F);
            ivIconfollow.setLayoutParams(layoutParams);
        }
    }


    public void showDeleteDialog( final TrendsModel trend) {
        // Confirmation dialog; only the positive button sends a request.
        AlertDialogBuilder2 ze=new AlertDialogBuilder2(getContext()).init();
        ze.setMessage("是否确认删除该条动态?");
        ze.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTrendsPhotoViewHolderK1.getPraiseApi(UserTrendsPhotoViewHolderK1.this).deleteTrend(trend.trendid, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Success only posts RefreshTrendsEvent with the post and user ids; this
                        // row is left as it is here.
                        EventBus.getDefault().post(new TrendEvents.RefreshTrendsEvent(trend.trendid,trend.userid));
                    }
                    @Override
                    public void onFail(int code, String message) {
                        // deleteContext must return an Activity here, or the cast throws
                        // ClassCastException.
                        ToastUtils2.showShortToastCenter((Activity) deleteContext(UserTrendsPhotoViewHolderK1.this), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        ze.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ze.setCancelable(false);
        ze.show();
    }


    public void showAccusationDialog(String userid, String trendid) {
        // Opens the report dialog for the given user and post on dialogHost, with a fixed "2"
        // argument.
        new AccusationDialog(userid, "2", trendid).show(dialogHost);
    }

    //点赞
    public void praiseTrend(String trendid, final String is_up, final int evaluation) {
        this.praiseApi.likeTrend(trendid, is_up, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                int value = evaluation + 1;
                if (is_up.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(value));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtils2.sendPlainMessage("点赞成功");
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils2.sendPlainMessage(message);
            }
        });
    }

    /**
     * evaluationok is parsed before anything changes, so a non-numeric count throws with the model
     * untouched. is_up is set to "1" up front to block repeat taps and is restored from previous
     * if the request fails. On success the count is stored back, e.g. "7" becomes "8", and then
     * shown.
     */
    private void praiseTrend(final TrendsModel trend) {
        final int evaluation = Integer.valueOf(trend.evaluationok);
        final String previous = trend.is_up;
        trend.is_up = "1";
        this.praiseApi.likeTrend(trend.trendid, "Y", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                trend.evaluationok = String.valueOf(evaluation + 1);
                tvEvaluationok.setText(trend.evaluationok);
                sbEvaluationok.setChecked(true, true);
                ToastUtils2.sendPlainMessage("点赞成功");
            }

            @Override
            public void onFail(int code, String message) {
                trend.is_up = previous;
                ToastUtils2.sendPlainMessage(message);
            }
        });
    }

}
