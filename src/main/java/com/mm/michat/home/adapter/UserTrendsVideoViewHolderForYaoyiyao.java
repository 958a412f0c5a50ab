/*
 * Binds one video trend to a list item: it fills in author, title, view count and video cover,
 * then wires different controls depending on whether the trend belongs to the signed-in user. Own
 * trends show review status and a delete button, while other users' trends get say-hello, like,
 * follow and a more menu whose sheet calls back into showAccusation, follow and unfollow. Holders
 * are reused, so each bind resets visibility and listeners, and isFollowed together with
 * trends.isfollow carries follow state between bind, the follow button, the more menu and the
 * request callbacks. Deletes and follow changes are posted on the EventBus for other screens.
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
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.AccountManager;
import unnamed.BaseViewHolder2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import android.support.v4.app.FragmentManager;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.StringUtils2;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.AlertDialogBuilder2;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * 摇一摇视频动态UI
 */

public class UserTrendsVideoViewHolderForYaoyiyao extends BaseViewHolder2<TrendsModel> {
    public static String TYPE_DEFAULT = "1";
    /**
     * Compared with "recomm" in bind to choose the count format; a null value throws there.
     */
    public String listSource;  //列表数据源
    /**
     * Used to show the share, say-hello and report dialogs.
     */
    public FragmentManager dialogHost;
    /**
     * Written into the trend's share data and also passed to the share dialog as its source.
     */
    public String shareScene;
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
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_reason)
    public LinearLayout llReason;
    @BindView(R.id.tv_reson)
    public TextView tvReson;
    @BindView(R.id.videoimage)
    public VideoImage videoimage;
    @BindView(R.id.ll_useroperation)
    public LinearLayout llUseroperation;
    @BindView(R.id.dcb_sayhellow)
    public DrawableCenterButton dcbSayhellow;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok;
    @BindView(R.id.ll_share)
    public LinearLayout llShare;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    /**
     * Serves both likeTrend and deleteTrend; showDeleteConfirm reaches it through
     * getPraiseRequest.
     */
    public UserApi praiseRequest = new UserApi();
    public FollowApi followRequest = new FollowApi();

    /**
     * Inflates the item layout through the base class, then fills each view field with findView,
     * so the fields are set even without the ButterKnife binder.
     */
    public UserTrendsVideoViewHolderForYaoyiyao(ViewGroup parent, FragmentManager dialogHost, String listSource , String shareScene) {
        super(parent, R.layout.item_trendslist_videoforyaoyiyao);
        this.dialogHost = dialogHost;
        this.listSource = listSource;
        this.shareScene = shareScene;
        cirheadpho = (CircleImageView)findView(R.id.cirheadpho);
        tvNickname = (TextView)findView(R.id.tv_nickname);
        tvSeecount = (TextView)findView(R.id.tv_seecount);
        ivMore = (ImageView) findView(R.id.iv_more);
        ivDelete = (ImageView)findView(R.id.iv_delete);
        llFollow = (LinearLayout)findView(R.id.ll_follow);
        tvFollow = (TextView)findView(R.id.tv_follow);
        tvTitle = (TextView)findView(R.id.tv_title);
        llReason = (LinearLayout)findView(R.id.ll_reason);
        tvReson = (TextView)findView(R.id.tv_reson);
        videoimage = (VideoImage)findView(R.id.videoimage);
        llUseroperation = (LinearLayout)findView(R.id.ll_useroperation);
        dcbSayhellow = (DrawableCenterButton)findView(R.id.dcb_sayhellow);
        sbEvaluationok = (ShineButton)findView(R.id.sb_evaluationok);
        layoutEvaluationok = (RelativeLayout)findView(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton)findView(R.id.sb_evaluationok);
        tvEvaluationok = (TextView)findView(R.id.tv_evaluationok);
        llShare = (LinearLayout)findView(R.id.ll_share);
        tvShare = (TextView)findView(R.id.tv_share);
        ivShare = (ImageView)findView(R.id.iv_share);
    }

    public boolean isFollowed = false;
    /**
     * Recomputed on every bind by comparing the trend's author with the session user.
     */
    public boolean isSelf;

    @Override
    public void bind(final TrendsModel trends) {

        // trends.userid must be non-null, or equals throws.
        isSelf = trends.userid.equals(UserSession.getUserid());
        // The like count is shown for both own and other users' trends.
        tvEvaluationok.setText(trends.evaluationok);
        // An empty nickname or title leaves the view holding whatever text it already had.
        if(!StringUtils2.isEmpty(trends.nickname)){
            tvNickname.setText(trends.nickname);
        }
        if(!StringUtils2.isEmpty(trends.title)){
            tvTitle.setText(trends.title);
        }

        // The avatar is loaded only for a non-null URL; it bypasses the memory cache, caches the
        // source on disk, and shows head_default if loading fails.
        if(trends.smallheadpho!=null){

            Glide.with(cirheadpho.getContext())
                    .load(trends.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        }

        // Recommended lists show only the view count and hide the line when unlocktick is "0"; for
        // example, "12" gives " 浏览12次". Other lists always show the date, with the count appended
        // when it is non-zero.
        if(listSource.equals("recomm")){
            if(!trends.unlocktick.equals("0")){
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览"+trends.unlocktick + "次");
            }else {
                tvSeecount.setVisibility(View.GONE);
            }
        }else {
            // dateline holds seconds and is scaled to milliseconds, so "1500000000" becomes
            // 1500000000000L; a non-numeric value throws NumberFormatException.
            final String showdate = TimeFormatter.formatTime(Long.parseLong(trends.dateline) * 1000L);
            tvSeecount.setVisibility(View.VISIBLE);
            if(!trends.unlocktick.equals("0")){
                tvSeecount.setText(showdate  + " 浏览"+ trends.unlocktick + "次");
            }else {
                tvSeecount.setText(showdate);
            }
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // If nothing is cached for this user yet, a copy converted from the trend is stored
               // first, so the profile screen has data to start from.
               if(OtherUserInfoCache.getOtherUserModel(trends.userid)==null){
                   OtherUserInfoCache.saveOtherUserInfo(trends.userid,trends.convertToOtherUserInfo(), 0);
               }
                Navigator2.toUserInfo(hostContext(UserTrendsVideoViewHolderForYaoyiyao.this), trends.userid);
            }
        });


        /**
         * 分享动态
         */
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The scene is set only when share data exists, but the dialog is still built with
                // trends.share even if it is null.
                if (trends != null && trends.share != null) {
                    trends.share.scene = shareScene;
                }
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(shareContext(UserTrendsVideoViewHolderForYaoyiyao.this),
                        trends.share);
                shareBottomDialog.setSource(shareScene);
                shareBottomDialog.show(dialogHost);
            }
        });

        // Own trend: say-hello, more and follow are hidden, and the like and say-hello listeners
        // are cleared so a reused holder keeps no handlers from another user's trend.
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            // A status other than "0", "1" or "2" leaves llReason visible from the line above, and
            // tvReson and llUseroperation as a previous bind left them.
            if ("0".equals(trends.status)) {//待审核
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(trends.status)) {//审核通过
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(trends.status)) {//审核未通过
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(trends.reason);
            }

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirm(trends);
                }
            });
        } else {
            // Other user's trend: every control the own-trend branch hid is shown again, since the
            // holder may last have shown an own trend.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SayHellowDialog sayHellowDialog = new SayHellowDialog(
                            trends.userid,
                            trends.nickname,
                            trends.smallheadpho,
                            "5");
                    // Uses the same dialogHost fragment manager as the share and report dialogs.
                    sayHellowDialog.show2(dialogHost);
                }
            });



            // isfollow must be non-null. isFollowed is assigned here and in the follow callbacks,
            // and the more menu reads it.
            if (trends.isfollow.equals("Y")) {
                isFollowed = true;
                tvFollow.setText("已关注");
                llFollow.setBackgroundResource(R.drawable.bg_trend_followedforyaoyiyao);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
            } else {
                isFollowed = false;
                tvFollow.setText("关注");
                llFollow.setBackgroundResource(R.drawable.bg_trend_followforyaoyiyao);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }

            // An is_up of "1" marks an existing like, so the button is shown checked and disabled;
            // the enabled state is what the click guard below tests.
            if (!StringUtils2.isEmpty(trends.is_up) && trends.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The button itself takes no taps, so taps fall through to layoutEvaluationok and its
            // guard.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!sbEvaluationok.isEnabled()) {
                        return;
                    }
                    // The count comes from the value captured at bind, not from the text on
                    // screen; a non-numeric evaluationok throws NumberFormatException.
                    praise(trends.trendid, "Y", Integer.valueOf(trends.evaluationok));
                }
            });

            // Each click reads trends.isfollow to pick follow or unfollow; the request callbacks
            // update it along with the label and isFollowed.
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("Y".equals(trends.isfollow)) unfollow(trends); else follow(trends);
                }
            });

            // A new listener is built on each bind, so it always holds the trend currently bound.
            ivMore.setOnClickListener(new MoreClickListener(this, trends));
        }

        // 视频
        videoimage.setVisibility(View.VISIBLE);
        // pictures must hold at least one entry; the first is used for both the cover and the
        // video URL.
        videoimage.setContentImage(trends.pictures.get(0).converurl);
        videoimage.setPlayimageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Navigator.openVideo(videoContext(UserTrendsVideoViewHolderForYaoyiyao.this),trends.pictures.get(0).url,trends.pictures.get(0).converurl);
            }
        });
    }


    /**
     * Asks for confirmation before deleting. On success it only posts a RefreshTrendsEvent with
     * the trend and user ids and leaves this item's views unchanged, so subscribers must refresh
     * the list. On failure it shows a toast.
     */
    public void showDeleteConfirm(final TrendsModel trends) {
        AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(getContext()).build();
        alertDialogBuilder.setMessage("是否确认删除该条动态?");
        alertDialogBuilder.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPraiseRequest(UserTrendsVideoViewHolderForYaoyiyao.this).deleteTrend(trends.trendid, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        EventBus.getDefault().post(new TrendEvents.RefreshTrendsEvent(trends.trendid, trends.userid));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // The holder's context is cast to Activity here, so it must be one or the
                        // cast throws.
                        ToastUtils2.showShortToastCenter((Activity) deleteContext(UserTrendsVideoViewHolderForYaoyiyao.this),"删除失败，请稍后再试下吧~");
                    }
                });

            }
        });
        // The cancel listener does nothing itself.
        alertDialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Opens the report dialog for the given user and trend, passing the fixed argument "2" along
     * with them.
     */
    public void showAccusation(String userid, String trendid) {
        AccusationDialog dialog = new AccusationDialog(userid,  "2", trendid);
        dialog.show2(dialogHost);
    }
    /**
     * Sends the like and, on success with flag "Y", shows the captured count plus one, so a count
     * of 7 becomes "8", then checks and disables the button so it cannot fire again. With any
     * other flag, success changes nothing on screen; failure toasts the server message.
     */
    public void praise(String trendid, String praiseFlag, int praiseCount) {
        final int finalPraiseCount = praiseCount;
        praiseRequest.likeTrend(trendid, praiseFlag, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                int count = finalPraiseCount + 1;
                if (praiseFlag.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(count));
                    sbEvaluationok.setChecked(true,true);
                    sbEvaluationok.setEnabled(false);
                    ToastUtils2.sendPlainMessage("点赞成功");
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Follows the trend's author using the account token. On success it sets trend.isfollow to "Y"
     * and isFollowed to true, switches the button to its followed look, and posts a
     * TrendsFollowEvent with true. Failure toasts the server message and leaves the state
     * unchanged.
     */
    public void follow(final TrendsModel trend) {
        followRequest.follow(AccountManager.getInstance().getToken(), trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendPlainMessage("关注成功");
                trend.isfollow = "Y";
                isFollowed = true;
                llFollow.setBackgroundResource(R.drawable.bg_trend_followedforyaoyiyao);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(followContext(UserTrendsVideoViewHolderForYaoyiyao.this).getResources().getColor(R.color.TextColorFinal));
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, true));
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Mirrors follow: on success it sets isfollow to "N", clears isFollowed, restores the follow
     * look and posts a TrendsFollowEvent with false. Unlike follow, it passes no token, and a
     * failure shows a fixed message rather than the server's.
     */
    public void unfollow(final TrendsModel trend) {
        followRequest.unfollow(trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendPlainMessage("取消关注");
                trend.isfollow = "N";
                isFollowed = false;
                llFollow.setBackgroundResource(R.drawable.bg_trend_followforyaoyiyao);
                tvFollow.setText("关注");
                tvFollow.setTextColor(unfollowContext(UserTrendsVideoViewHolderForYaoyiyao.this).getResources().getColor(R.color.colorPrimary));
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, false));
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils2.sendPlainMessage("取消关注失败");
            }
        });
    }
    //////////////////////////////Context获取

    public static Context hostContext(UserTrendsVideoViewHolderForYaoyiyao holder) {
        // Each of these static helpers returns the holder's own context; listeners and callbacks
        // inside bind pass in the outer instance.
        return holder.getContext();
    }

    public static Context shareContext(UserTrendsVideoViewHolderForYaoyiyao holder) {
        return holder.getContext();
    }

    public static Context sheetContext(UserTrendsVideoViewHolderForYaoyiyao holder) {
        return holder.getContext();
    }

    public static Context videoContext(UserTrendsVideoViewHolderForYaoyiyao holder) {
        return holder.getContext();
    }

    public static Context deleteContext(UserTrendsVideoViewHolderForYaoyiyao holder) {
        return holder.getContext();
    }

    public static Context unfollowContext(UserTrendsVideoViewHolderForYaoyiyao holder) {
        return holder.getContext();
    }

    public static Context followContext(UserTrendsVideoViewHolderForYaoyiyao holder) {
        return holder.getContext();
    }

    public static UserApi getPraiseRequest(UserTrendsVideoViewHolderForYaoyiyao holder) {
        // The same UserApi instance used for likes; showDeleteConfirm reaches it through this
        // helper to delete.
        return holder.praiseRequest;
    }

}
