/*
 * Binds one video post from a TrendsModel into a list row and wires up the row's taps. bindData
 * fills the header, the age and gender badge, and the time and view-count line. It then branches
 * on whether the post's userid matches the session user: the user's own posts show delete and
 * review status, and other users' posts get greeting, like, follow and a more menu. follow,
 * unfollow and praise send requests, and on success they update both the model and the row, so a
 * later rebind shows the same state. isFollowed is shared between the follow button and the more
 * menu, so each reads the current state when tapped.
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
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.AccountManager;
import unnamed.AlertDialogBuilder2;
import unnamed.AppUtil;
import unnamed.BaseViewHolder2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import android.support.v4.app.FragmentManager;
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

public class UserTrendsVideoViewHolderK1 extends BaseViewHolder2<TrendsModel> {


    /**
     * Public static and mutable, so any assignment changes it for every holder.
     */
    public static String trendsType = "1";

    /**
     * Used to show the share, greeting, report and more-menu follow-up dialogs.
     */
    public FragmentManager hostFragment;
    /**
     * The value "recomm" selects the count-only seen line in bindData; any other value adds the
     * post time. A null value throws there.
     */
    public String listSource;

    /**
     * Set from trend.isfollow on each bind and flipped by follow and unfollow on success. The
     * follow button's listener choice and the more menu's label and action both depend on it.
     */
    public boolean isFollowed = false;
    public boolean isMine;

    /**
     * Serves both the like request and the delete request.
     */
    public UserApi praiseModel = new UserApi();
    public FollowApi followModel = new FollowApi();
    /**
     * Copied into the trend's share info and into the share dialog when the share icon is tapped.
     */
    public String shareScene;

    /**
     * When true, bindData hides the follow button and the greeting area, whoever owns the post.
     */
    public boolean hideFollow;

    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_seecount)
    public TextView tvSeecount;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow;
    @BindView(R.id.iv_icon_follow)
    public ImageView ivIconfollow;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_title)
    public TextView  tvTitle;
    @BindView(R.id.ll_reason)
    public LinearLayout llReason;
    @BindView(R.id.tv_reson)
    public TextView tvReson;
    @BindView(R.id.videoimage)
    public VideoImage videoimage;
    @BindView(R.id.rl_useroperation)
    public RelativeLayout rlUseroperation;
    @BindView(R.id.dcb_sayhellow)
    public DrawableCenterButton dcbSayhellow;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok;
    @BindView(R.id.iv_new_more)
    public ImageView  iv_new_more;
    @BindView(R.id.tv_share)
    public TextView  tvShare;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.rl_say)
    public RelativeLayout rl_say;

    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView  tv_age;

    /**
     * Inflates the row layout through the superclass, then fills each view field by id lookup.
     */
    public UserTrendsVideoViewHolderK1(ViewGroup parent, FragmentManager fragmentManager, String  listSource, String shareScene, boolean hideFollow) {
        super(parent, R.layout.item_trendslist_video_k1);
        hostFragment = fragmentManager;

        this.listSource = listSource;
        this.shareScene = shareScene;
        this.hideFollow = hideFollow;

        cirheadpho = $(R.id.cirheadpho);
        tvNickname = $(R.id.tv_nickname);
        tvSeecount = $(R.id.tv_seecount);
        ivMore = $(R.id.iv_more);
        ivDelete = $(R.id.iv_delete);
        llFollow = $(R.id.ll_follow);
        ivIconfollow = $(R.id.iv_icon_follow);
        tvFollow = $(R.id.tv_follow);
        tvTitle = $(R.id.tv_title);
        llReason = $(R.id.ll_reason);
        tvReson = $(R.id.tv_reson);
        videoimage = $(R.id.videoimage);
        rlUseroperation = $(R.id.rl_useroperation);
        dcbSayhellow = $(R.id.dcb_sayhellow);
        sbEvaluationok = $(R.id.sb_evaluationok);
        layoutEvaluationok = $(R.id.layout_evaluationok);
         sbEvaluationok = $(R.id.sb_evaluationok);
        tvEvaluationok = $(R.id.tv_evaluationok);
        iv_new_more = $(R.id.iv_new_more);
        tvShare = $(R.id.tv_share);
        ivShare = $(R.id.iv_share);
        rl_say = $(R.id.rl_say);


        ll_age = $(R.id.ll_age);
        iv_sex = $(R.id.iv_sex);
        tv_age = $(R.id.tv_age);
    }

    @Override
    public void bindData(final TrendsModel trend) {
        // Throws if trend.userid is null. isMine decides which of the two branches below runs.
        isMine = trend.userid.equals(UserSession.getUserid());
        tvEvaluationok.setText(trend.evaluationok);

        if (!StringUtils2.isEmpty((CharSequence) trend.nickname)) {
            tvNickname.setText(trend.nickname);
        }

        // The title is cleared when empty, so a recycled row does not keep the previous post's
        // title.
        if (!StringUtils2.isEmpty((CharSequence) trend.title)) {
            tvTitle.setText(trend.title);
        } else {
            tvTitle.setText("");
        }

        // Loads at high priority, skips the memory cache, keeps the source on disk, does not
        // animate, and falls back to the default head on error.
        if (trend.smallheadpho != null) {
            Glide.with(cirheadpho.getContext())
                    .load(trend.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        } else {
            // Cancels any pending load for this view first, so an earlier request for a recycled
            // row cannot land on top of the default head.
            Glide.clear(cirheadpho);
            cirheadpho.setImageResource(R.drawable.head_default);
        }

        // Only "2" selects the woman badge; any other value, null included, gets the man badge.
        if ("2".equals(trend.gender)) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }
        tv_age.setText(trend.age);


        // The recommendation list shows only the view count; other lists prefix it with the post time.
        if (listSource.equals("recomm")) {
            // For example, unlocktick "12" shows " 浏览12次", and "0" hides the line.
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览"+trend.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline is in seconds and is multiplied by 1000 for milliseconds, so 60 becomes
            // 60000. A non-numeric value throws NumberFormatException.
            String time = TimeFormatter.formatTime(Long.parseLong(trend.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setText(time + " 浏览"+trend.unlocktick + "次");
            } else {
                tvSeecount.setText(time);
            }
        }
        cirheadpho.setOnClickListener((view) -> {
            // Seeds the profile cache from this post only when the cache has no entry for the
            // user, so an existing entry is never overwritten.
            if (OtherUserInfoCache.get(trend.userid) == null) {
                OtherUserInfoCache.put(trend.userid, trend.convertToOtherUserInfo(), 0);
            }
            Navigator2.openUserInfo(
                    getProfileContext(this),
                    trend.userid);
        });



        // The holder's shareScene is written into the trend's share info before the dialog opens.
        // A null share is passed to the dialog unchanged.
        iv_new_more.setOnClickListener(view -> {
            if(trend != null){
                    ShareInfo shareInfo = trend.share;
                    if(shareInfo != null){
                            shareInfo.scene = shareScene;
                    }
            }
            ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getShareContext(this), trend.share);
            shareBottomDialog.setShareScene(shareScene);
            shareBottomDialog.show(hostFragment);
        });

        // Own post: no greeting, more menu or follow, and the like and greeting listeners are
        // cleared, so a recycled row cannot keep another user's handlers.
        if (isMine) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            // Status "0" shows the blue under-review text, "1" hides the reason and shows the
            // action bar, and "2" shows trend.reason in red. Any other status leaves the action
            // bar as the last bind left it.
            if ("0".equals(trend.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                rlUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(trend.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                rlUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(trend.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                rlUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(trend.reason);
            }

            // Deleting always goes through a confirmation dialog first.
            ivDelete.setOnClickListener(view -> {
                deleteTrend(trend);
            });

        } else {
            // Another user's post: the action bar, more menu, greeting and follow button are
            // shown.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            rlUseroperation.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);

            dcbSayhellow.setOnClickListener(view -> {
                new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "5")
                        .show(hostFragment);
            });

            // Only "Y" counts as followed. A null isfollow throws here.
            if(trend.isfollow.equals("Y") ) {
                isFollowed = true;
                updateFollowView(true);
            }else{
                isFollowed = false;
                updateFollowView(false);
            }

            // is_up "1" means the post is already liked, so the button shows checked and disabled.
            if(!StringUtils2.isEmpty((CharSequence) trend.is_up) && trend.is_up.equals("1")){
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            }else{
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The button itself takes no taps; taps on the surrounding layout go to the listener
            // below.
            sbEvaluationok.setClickable(false);

            layoutEvaluationok.setOnClickListener(view -> {
                // evaluationok is parsed only on tap, so a non-numeric count throws then, not
                // during bind. The flag sent is always "Y", and only while the post is not liked yet.
                if ("1".equals(trend.is_up)) return;
                praise(trend, "Y", Integer.valueOf(trend.evaluationok));
            });


            // The listener matches the follow state at bind time. follow and unfollow swap it on
            // success.
            if(isFollowed){
                llFollow.setOnClickListener((view) -> {
                    unfollow(trend);
                });
            }else{
                llFollow.setOnClickListener((view) -> {
                    follow(trend);
                });
            }

            // A new listener is made on each bind, so it always captures the current trend.
            ivMore.setOnClickListener(new MoreClickListener(this, trend));
        }


        videoimage.setVisibility(View.VISIBLE);
        // Only the first picture is used. An empty pictures list throws IndexOutOfBoundsException,
        // and the play tap passes that picture's url and cover.
        videoimage.setContentImage(trend.pictures.get(0).converurl);
        videoimage.setPlayimageListener(v -> {
            Navigator.playVideo(getPlayContext(this), trend.pictures.get(0).url, trend
                    .pictures.get(0).converurl);
        });

        // Runs last, so it overrides the follow visibility set above; own posts never show follow.
        if(hideFollow){
            llFollow.setVisibility(View.GONE);
            rl_say.setVisibility(View.GONE);
        }else{
            llFollow.setVisibility(isMine ? View.GONE : View.VISIBLE);
            rl_say.setVisibility(View.VISIBLE);
        }


    }

    /**
     * true gives the followed style with a 2 dp icon margin; false gives the plus icon, white text
     * and a 5 dp margin. The icon's layout params must be LinearLayout.LayoutParams or the cast
     * throws.
     */
    private void updateFollowView(boolean z) {
        if ( z ) {
            ivIconfollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            params2.rightMargin = ScreenUtil.dpToPx(getContext(), 2.0f);
            ivIconfollow.setLayoutParams(params2);
        } else {
            ivIconfollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
            tvFollow.setText("关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            params2.rightMargin = ScreenUtil.dpToPx(getContext(), 5.0f);
            ivIconfollow.setLayoutParams(params2);
        }
    }

    /**
     * Opens the two-item action sheet for another user's post, holding the holder and the trend it
     * was bound with.
     */
    public static class MoreClickListener implements View.OnClickListener {

        final UserTrendsVideoViewHolderK1 holder;
        private final TrendsModel trend;

        public MoreClickListener(UserTrendsVideoViewHolderK1 holder, TrendsModel trend) {
            this.holder = holder;
            this.trend = trend;
        }

        @Override
        public void onClick(View v) {
            SheetItemClickListener itemClickListener = new SheetItemClickListener(this);
            new ActionSheetDialog(getSheetContext(holder))
                    .buildDialog()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(holder.isFollowed? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                    .show();
        }

        /**
         * Routes a sheet choice back to the holder through the MoreClickListener it was built
         * with.
         */
        public static class SheetItemClickListener implements ActionSheetDialog.OnSheetItemClickListener {
            private final MoreClickListener moreListener;

            public SheetItemClickListener(MoreClickListener moreListener) {
                this.moreListener = moreListener;
            }

            @Override
            public void onItemClick(int which) {
                // Case 1 runs the follow toggle and case 2 the report, matching the order the two
                // items were added; any other index does nothing.
                switch (which) {
                    case 1:
                        // Checks the follow state at tap time, so the action matches the label
                        // that was shown.
                        if(moreListener.holder.isFollowed){
                            moreListener.holder.unfollow(moreListener.trend);
                        }else{
                            moreListener.holder.follow(moreListener.trend);
                        }
                        break;

                    case 2:
                        moreListener.holder.reportTrend(moreListener.trend.userid, moreListener.trend.trendid);
                        break;

                }
            }
        }
    }

    /**
     * Builds a confirmation dialog that cannot be cancelled; only the confirm button sends the
     * delete request.
     */
    public void deleteTrend(final TrendsModel trend) {
        AlertDialogBuilder2 builder = new AlertDialogBuilder2(getContext()).builder();
        builder.setMessage("是否确认删除该条动态?");
        builder.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getPraiseModel(UserTrendsVideoViewHolderK1.this).deleteTrend(trend.trendid, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // On success the row itself is not changed; a RefreshTrendsEvent with the
                        // trend and user ids is posted for subscribers.
                        EventBus.getDefault().post(new TrendEvents.RefreshTrendsEvent(trend.trendid, trend.userid));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // The cast requires the holder's context to be an Activity, or it throws
                        // ClassCastException.
                        ToastUtils2.showShortToastCenter((Activity) getDeleteContext(UserTrendsVideoViewHolderK1.this), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        // The cancel handler is empty; no request is sent.
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public void follow(final TrendsModel trend) {
        // Returns without a request when showLoginHint returns true.
        if (AppUtil.showLoginHint(getContext(), "follow")) {
            return;
        }

        // The follower id comes from AccountManager, not from UserSession as in bindData.
        followModel.follow(AccountManager.getInstance().getUserId(), trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {

                // Updates the model, the view, isFollowed and the click listener.
                ToastUtils2.sendPlainMessage("关注成功");
                trend.isfollow = "Y";
                isFollowed = true;
                llFollow.setOnClickListener((view) -> {
                    unfollow(trend);
                });
                // Restyles the row through updateFollowView(true), then tells subscribers about
                // the new follow.
                setFollowState(UserTrendsVideoViewHolderK1.this, true);
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid,true));
            }
            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    public void unfollow(final TrendsModel trend) {
       // Unlike follow, there is no login check before the request.
       followModel.unfollow(trend.userid, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils2.sendPlainMessage("取消关注");
                        trend.isfollow = "N";
                        isFollowed = false;
                        // Swaps the button back to following, so the next tap follows again.
                        llFollow.setOnClickListener((view) -> {
                            follow(trend);
                        });

                        // Restyles to unfollowed by setting the icon, background and text directly
                        // rather than through updateFollowView.
                        ivIconfollow.setImageResource(R.drawable.icon_plus);
                        llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
                        tvFollow.setText("关注");
                        tvFollow.setTextColor(getColorContext(UserTrendsVideoViewHolderK1.this).getResources().getColor(R.color.white));
                        // Posts the same follow event type as follow, with false.
                        EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid,false));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        ToastUtils2.sendPlainMessage("取消关注失败");
                    }
                });
    }

    public void reportTrend(final String toUserId, final String trendid) {
        // Opens the report dialog with the poster's id, the fixed type "2" and the trend id.
        new AccusationDialog(toUserId, "2", trendid).show(hostFragment);
    }

    /**
     * On success with flag "Y", shows and stores in the model one more than the count passed in,
     * e.g. 7 becomes 8, marks the model liked and animates the check. Other flags only do the request.
     */
    public void praise(final TrendsModel trend,final String flag,final int evaluationok) {
        // evaluationok is the count read when the like was tapped, not a value re-read when the
        // response arrives.
        praiseModel.likeTrend(trend.trendid, flag, new HttpCallback2<String>() {

            @Override
            public void onSuccess(String data) {
                int evaluation = evaluationok + 1;
                if (flag.equals("Y")) {
                    trend.is_up = "1";
                    trend.evaluationok = String.valueOf(evaluation);
                    tvEvaluationok.setText(String.valueOf(evaluation));
                    sbEvaluationok.setChecked(true,true);
                    // Disabling the button and setting is_up to "1" together stop a second like
                    // from this row.
                    sbEvaluationok.setEnabled(false);
                    ToastUtils2.sendPlainMessage("点赞成功");
                }
            }
            @Override
            public void onFail(int errCode, String msg) {
                      // On failure the server's message is shown and nothing in the row changes.
                      ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Each context helper, down to getColorContext, returns holder.getContext().
     */
    public static Context getSheetContext(UserTrendsVideoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context getDeleteContext(UserTrendsVideoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context getPlayContext(UserTrendsVideoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context getShareContext(UserTrendsVideoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context getProfileContext(UserTrendsVideoViewHolderK1 holder) {
        return holder.getContext();
    }

    public static Context getColorContext(UserTrendsVideoViewHolderK1 holder) {
        return holder.getContext();
    }

    /**
     * Gives the anonymous delete callback access to the holder's UserApi instance.
     */
    public static UserApi getPraiseModel(UserTrendsVideoViewHolderK1 holder) {
        return holder.praiseModel;
    }

    /**
     * Lets the follow callback apply updateFollowView through a static call.
     */
    public static void setFollowState(UserTrendsVideoViewHolderK1 holder, boolean z) {
        holder.updateFollowView(z);
    }
}
