/*
 * Shows one video post of a trends list as a card with the author's avatar and name, a collapsible
 * title, a date or view count, comment and like counts, and a cover image that opens the player.
 * bind fills the views from a TrendsModel and attaches new click listeners that hold that model,
 * so each tap acts on the post last bound. Comparing the post's user id with the session user
 * picks the mode: the owner gets delete and review status, and others get follow, greeting, like
 * and a more menu. Follow, unfollow, like and delete call network APIs and, on success, update
 * views or model and post EventBus events.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.AccountManager;
import unnamed.BaseViewHolder2;
import unnamed.AlertDialogBuilder2;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import android.support.v4.app.FragmentManager;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.ItemClickListener;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.StringUtils2;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;

public class UserTrendsVideoViewHolder2 extends BaseViewHolder2<TrendsModel> {

    public FragmentManager fragmentManager;
    public static String viewType = "1";
    /**
     * Compared with "recomm" in bind to choose between a bare view count and a date plus view
     * count, so it must be non-null by the time bind runs.
     */
    public String sourcePage;
    /**
     * Copied into the post's share data and passed to the share dialog as its source each time a
     * share dialog opens, from the share row or the more menu.
     */
    public String shareScene;
    /**
     * Follow state of the bound author. bind sets it from trend.isfollow, and follow and unfollow
     * flip it on success. The follow button and the more menu read it at tap time, not at bind
     * time.
     */
    public boolean isFollowed = false;
    /**
     * True when the bound post belongs to the session user. It is recomputed on each bind and
     * decides which of the two modes the card shows.
     */
    public boolean isSelf;
    /**
     * One client instance shared by like requests and, through getEvaluationApi, by the delete
     * confirmation.
     */
    public UserApi evaluationApi = new UserApi();
    public FollowApi followApi = new FollowApi();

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
    public CollapsibleTextView tvTitle;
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
    @BindView(R.id.tv_discuss_count)
    public TextView tv_discuss_count;
    @BindView(R.id.rb_living)
    public RoundButton rb_living;

    /**
     * Inflates item_trendslist_video2 through the base class and keeps the fragment manager for
     * later dialogs, then looks each child view up by id into its field.
     */
    public UserTrendsVideoViewHolder2(ViewGroup view, FragmentManager fragmentManager, String sourcePage, String shareScene) {
        super(view, R.layout.item_trendslist_video2);
        this.fragmentManager = fragmentManager;
        this.sourcePage = sourcePage;
        this.shareScene = shareScene;

        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        tvNickname = (TextView) findView(R.id.tv_nickname);
        tvSeecount = (TextView) findView(R.id.tv_seecount);
        ivMore = (ImageView) findView(R.id.iv_more);
        ivDelete = (ImageView) findView(R.id.iv_delete);
        llFollow = (LinearLayout) findView(R.id.ll_follow);
        ivIconfollow = (ImageView) findView(R.id.iv_icon_follow);
        tvFollow = (TextView) findView(R.id.tv_follow);
        tvTitle = (CollapsibleTextView) findView(R.id.tv_title);
        llReason = (LinearLayout) findView(R.id.ll_reason);
        tvReson = (TextView) findView(R.id.tv_reson);
        videoimage = (VideoImage) findView(R.id.videoimage);
        llUseroperation = (LinearLayout) findView(R.id.ll_useroperation);
        dcbSayhellow = (DrawableCenterButton) findView(R.id.dcb_sayhellow);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        layoutEvaluationok = (RelativeLayout) findView(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        tvEvaluationok = (TextView) findView(R.id.tv_evaluationok);
        llShare = (LinearLayout) findView(R.id.ll_share);
        tvShare = (TextView) findView(R.id.tv_share);
        ivShare = (ImageView) findView(R.id.iv_share);
        tv_discuss_count = (TextView) findView(R.id.tv_discuss_count);
        rb_living = (RoundButton) findView(R.id.rb_living);

    }

    // Context accessors used by the listeners below
    public static Context titleClickContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context liveContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context unfollowContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context followContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context profileContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context shareContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context discussContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context moreShareContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context moreMenuContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context videoPlayContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    public static Context deleteFailContext(UserTrendsVideoViewHolder2 holder) {
        return holder.getContext();
    }

    /**
     * Hands listeners the holder's own evaluationApi, so delete goes through the same client as
     * likes.
     */
    public static UserApi getEvaluationApi(UserTrendsVideoViewHolder2 holder) {
        return holder.evaluationApi;
    }

    /**
     * On success, `trend.isfollow`, `isFollowed` and the button's look change, so the next tap
     * and the menu follow the new state.
     */
    public void unfollow(final TrendsModel trend) {
        // Only the author's id is sent. On failure a toast is shown and neither the model nor the
        // button changes.
        followApi.unfollow(trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendPlainMessage("取消关注");
                trend.isfollow = "N";
                isFollowed = false;
                ivIconfollow.setImageResource(R.drawable.ic_trend_follow);
                llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                tvFollow.setText("关注");
                tvFollow.setTextColor(unfollowContext(UserTrendsVideoViewHolder2.this).getResources().getColor(R.color.trendfollow));
                // Broadcasts the author's id with false so other subscribers can sync the follow
                // state.
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, false));
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils2.sendPlainMessage("取消关注失败");
            }
        });
    }

    /**
     * Mirrors unfollow but sends the session user's id along with the author's id. On success it
     * sets trend.isfollow to "Y" and isFollowed to true, switches the button to its followed look
     * and broadcasts true.
     */
    public void follow(final TrendsModel trend) {

        followApi.follow(AccountManager.getInstance().getCurrentUserId(), trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendPlainMessage("关注成功");
                trend.isfollow = "Y";
                isFollowed = true;
                ivIconfollow.setImageResource(R.drawable.ic_trend_followed);
                llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(followContext(UserTrendsVideoViewHolder2.this).getResources().getColor(R.color.TextColorFinal));
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, true));
            }

            @Override
            public void onFail(int code, String message) {
                // The server's message is shown as it is, and the state stays unchanged.
                ToastUtils2.sendPlainMessage(message);
            }
        });
    }

    @Override
    public void bind(final TrendsModel trend) {
        // trend.userid must be non-null here. The result decides owner or visitor mode for
        // everything below.
        isSelf = trend.userid.equals(UserSession.getUserid());
        tvEvaluationok.setText(trend.evaluationok);
        // The name is cleared when empty because the holder is reused for other posts and would
        // otherwise keep an earlier name.
        if (!StringUtils2.isEmpty((CharSequence) trend.nickname)) {
            tvNickname.setText(trend.nickname);
        } else {
            tvNickname.setText("");
        }
        if (!StringUtils2.isEmpty((CharSequence) trend.title)) {
            // A tap on the title opens the post's detail page with the current adapter position
            // and the live link.
            tvTitle.setCallBack(new ItemClickListener() {
                @Override
                public void onclick(int position, Object data) {
                    if (trend != null) {
                        Navigator2.openTrendDetail(UserTrendsVideoViewHolder2.this.titleClickContext(UserTrendsVideoViewHolder2.this), trend.trendid, getAdapterPosition(), trend.go_to_live);
                    }
                }
            });
            tvTitle.setDesc(trend.title, tvTitle, trend, TextView.BufferType.NORMAL);
        } else {
            // An empty title still goes through setDesc with "" so that an earlier post's text is
            // replaced.
            tvTitle.setDesc("", tvTitle, trend, TextView.BufferType.NORMAL);
        }


        // An empty comment count is written back into the model as "0", so the label and the model
        // agree.
        if (StringUtils2.isEmpty((CharSequence) trend.comments)) {
            trend.comments = "0";
        }
        tv_discuss_count.setText(trend.comments);
        if (trend.smallheadpho != null) {
            // The avatar skips the memory cache but keeps the source file on disk. With no URL the
            // default head image is shown.
            Glide.with(this.cirheadpho.getContext()).load(trend.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(this.cirheadpho);
        } else {
            // Clearing first cancels any pending Glide request on this view, so a late avatar from
            // an earlier post cannot land on it.
            Glide.clear(this.cirheadpho);
            this.cirheadpho.setImageResource(R.drawable.head_default);
        }

        // With sourcePage "recomm", only the view count shows and it is hidden at "0". On other
        // pages the date always shows and the count is appended unless it is "0". unlocktick must
        // be non-null.
        if (sourcePage.equals("recomm")) {
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline holds seconds, and multiplying by 1000 gives milliseconds, so "60" becomes
            // 60000. A null or non-numeric dateline makes Long.parseLong throw
            // NumberFormatException.
            String date = TimeFormatter.formatDate(Long.parseLong(trend.dateline) * 1000L);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setText(date + " 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setText(date);
            }
        }
        // The live badge shows exactly when go_to_live is non-empty, the same test the avatar
        // click uses.
        if (!TextUtils.isEmpty(trend.go_to_live)) {
            rb_living.setVisibility(View.VISIBLE);
        } else {
            rb_living.setVisibility(View.GONE);
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live link takes priority. A non-empty go_to_live goes to the deep-link handler
                // instead of the profile page.
                if (!TextUtils.isEmpty(trend.go_to_live)) {
                    DeepLinkHandler.handleUrl(trend.go_to_live, liveContext(UserTrendsVideoViewHolder2.this));
                } else {
                    // The cache is seeded from the post only when it has no entry for this user,
                    // so an existing entry is never overwritten.
                    if (OtherUserInfoCache.getOtherUserModel(trend.userid) == null) {
                        OtherUserInfoCache.saveOtherUserInfo(trend.userid, trend.convertToOtherUserInfo(), 0);
                    }
                    Navigator2.openUserPage(UserTrendsVideoViewHolder2.this.profileContext(UserTrendsVideoViewHolder2.this), trend.userid);
                }

            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene is set on the share data before the dialog is built. A null share
                // object is still passed to the dialog as is.
                if (trend != null) {
                    if (trend.share != null) {
                        trend.share.scene = UserTrendsVideoViewHolder2.this.shareScene;
                    }
                }
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(UserTrendsVideoViewHolder2.this.shareContext(UserTrendsVideoViewHolder2.this), trend.share);
                shareBottomDialog.setSource(shareScene);
                shareBottomDialog.show(fragmentManager);
            }
        });
        tv_discuss_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment count opens the same detail page as a tap on the title.
                Navigator2.openTrendDetail(UserTrendsVideoViewHolder2.this.discussContext(UserTrendsVideoViewHolder2.this), trend.trendid, getAdapterPosition(), trend.go_to_live);
            }
        });

        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);


            // Listeners left by an earlier visitor-mode bind are removed, so the owner's card has
            // no like or greeting action.
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            // Status controls the area under the cover. "0" and "2" hide the action bar and show a
            // notice, with "2" showing trend.reason. "1" shows the action bar. Any other value
            // leaves llReason visible and the action bar as the previous bind left it.
            if ("0".equals(trend.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(trend.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(trend.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(trend.reason);
            }

            // The delete icon only opens a confirmation, and nothing is sent until the user
            // confirms.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirm(trend);
                }
            });

        } else {
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SayHellowDialog dialog = new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "5");
                    dialog.show(UserTrendsVideoViewHolder2.this.fragmentManager);
                }
            });

            // trend.isfollow must be non-null in visitor mode. Both branches set isFollowed so the
            // button and the menu start from the model's state.
            if (trend.isfollow.equals("Y")) {
                isFollowed = true;
                tvFollow.setText("已关注");
                ivIconfollow.setImageResource(R.drawable.ic_trend_followed);
                llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
            } else {
                isFollowed = false;
                tvFollow.setText("关注");
                ivIconfollow.setImageResource(R.drawable.ic_trend_follow);
                llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
            }

            // With is_up "1" the star starts checked and disabled. The layout's click handler
            // tests isEnabled, so no second like is sent.
            if (!StringUtils2.isEmpty((CharSequence) trend.is_up) && trend.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The star itself takes no taps. The surrounding layout receives them instead.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sbEvaluationok.isEnabled()) {
                        // evaluationok must parse as an int, or Integer.valueOf throws
                        // NumberFormatException. This path only ever sends "Y".
                        likeTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
                    }
                }
            });

            // The listener reads the current follow state on each tap.
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFollowed) {
                        unfollow(trend);
                    } else {
                        follow(trend);
                    }
                }
            });

            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Items are added in the order follow-or-unfollow, report, share, and
                            // the switch maps positions 1, 2 and 3 to them in that order.
                            switch (position) {
                                case 1:
                                    if (isFollowed) {
                                        unfollow(trend);
                                    } else {
                                        follow(trend);
                                    }
                                    break;
                                case 2:
                                    showAccusationDialog(trend.userid, trend.trendid);
                                    break;
                                case 3:
                                    if (trend != null) {
                                        if (trend.share != null) {
                                            trend.share.scene = shareScene;
                                        }
                                    }
                                    ShareBottomDialog shareBottomDialog = new ShareBottomDialog(moreShareContext(UserTrendsVideoViewHolder2.this), trend.share);
                                    shareBottomDialog.setSource(shareScene);
                                    shareBottomDialog.show(UserTrendsVideoViewHolder2.this.fragmentManager);
                                    break;
                            }
                        }
                    };
                    // The first item's label is fixed from isFollowed when the menu opens, while
                    // the action re-reads isFollowed when the item is tapped.
                    new ActionSheetDialog(moreMenuContext(UserTrendsVideoViewHolder2.this)).buildDialog()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(isFollowed ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener).show();
                }
            });
        }

        videoimage.setVisibility(View.VISIBLE);
        // Only the first picture is used: its converurl is the cover and its url is played.
        // pictures must therefore hold at least one entry.
        videoimage.setContentImage(trend.pictures.get(0).converurl);
        videoimage.setPlayimageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.playVideo(UserTrendsVideoViewHolder2.this.videoPlayContext(UserTrendsVideoViewHolder2.this), trend.pictures.get(0).url, trend.pictures.get(0).converurl);
            }

        });

    }

    /**
     * Builds a two-button confirmation, and only the positive button sends the "delete" command
     * for the post.
     */
    public void showDeleteConfirm(final TrendsModel trend) {
        AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(getContext()).builder();
        alertDialogBuilder2.setMsg("是否确认删除该条动态?");
        alertDialogBuilder2.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEvaluationApi(UserTrendsVideoViewHolder2.this).updateTrendCmd(trend.trendid, "delete", new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // On success the holder changes no view itself. It only posts a refresh
                        // event carrying the post and author ids.
                        EventBus.getDefault().post(new TrendEvents.RefreshTrendsEvent(trend.trendid, trend.userid));
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // The holder's context is cast to Activity here, so on this failure path a
                        // non-Activity context throws ClassCastException.
                        ToastUtils2.showShortToastCenter((Activity) deleteFailContext(UserTrendsVideoViewHolder2.this), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        alertDialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialogBuilder2.setCancelable(false);
        alertDialogBuilder2.show();
    }

    public void showAccusationDialog(String userid, String trendid) {
        // Opens the report dialog for this author and post on the holder's fragment manager.
        AccusationDialog accusationDialog = new AccusationDialog(userid, "2", trendid);
        accusationDialog.show(fragmentManager);
    }

    /**
     * The new count is computed locally as count + 1, so 7 becomes 8, and the response data is not
     * read. The label, star and event change only when isup is "Y".
     */
    public void likeTrend(final String trendid, final String isup, final int count) {
        UserTrendsVideoViewHolder2.this.evaluationApi.likeTrend(trendid, isup, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                int likeCount = count + 1;
                if (isup.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(likeCount));
                    sbEvaluationok.setChecked(true, true);
                    sbEvaluationok.setEnabled(false);
                    ToastUtils2.sendPlainMessage("点赞成功");
                    // Broadcasts the post id with the action "update_like" and true once the like
                    // succeeds.
                    EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendid, "update_like", true));
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils2.sendPlainMessage(message);
            }
        });
    }


}
