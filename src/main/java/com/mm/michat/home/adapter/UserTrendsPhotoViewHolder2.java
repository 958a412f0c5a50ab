/*
 * Shows one photo trend in a list row: the author's avatar and name, a time and view-count line, a
 * collapsible title, a picture grid, the comment count, and like, follow, share, say-hello and
 * more-menu controls. The constructor looks up every view once, and bind() fills them from a
 * TrendsModel and installs click listeners that capture that trend. follow, unfollow and
 * likeTrends call network APIs. Their success callbacks update the views, write the new state back
 * into the trend, and post EventBus events so other screens can sync. The isFollowed field is
 * shared by bind, the follow button and the more sheet, which read it at tap time. When the trend
 * is the signed-in user's own, the row shows a delete icon and review status instead of the social
 * controls.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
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
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.AccountManager;
import unnamed.AlertDialogBuilder2;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.FollowApi;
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
import org.greenrobot.eventbus.EventBus;
import android.support.v4.app.FragmentManager;

public class UserTrendsPhotoViewHolder2 extends BaseViewHolder2<TrendsModel> {
    /**
     * Serves both the like request in likeTrends and the delete command sent from
     * showDeleteDialog.
     */
    public UserApi likeModel = new UserApi();
    public FragmentManager fragmentManager;
    public static String viewType = "0";
    // The isvideo value of a trend of photos (a video trend has "1")
    public static final String TYPE_PHOTO = "0";


    /**
     * Mirrors trend.isfollow == "Y" for the bound trend. bind sets it and follow/unfollow
     * successes flip it, so the follow button and the more sheet decide between follow and
     * unfollow from the latest server result, not the state at bind time.
     */
    public boolean isFollowed = false;
    /**
     * Set at the start of each bind by comparing the trend's author with the session user id. It
     * picks the owner or visitor layout and is passed to the picture grid and the photo preview.
     */
    public boolean isSelf;
    public FollowApi followModel = new FollowApi();


    /**
     * bind compares this with "recomm" to choose the view-count-only line; it must be non-null
     * because equals is called on it.
     */
    public String fromType;
    /**
     * Copied into the trend's ShareInfo.scene and passed as the share dialog's source whenever a
     * share dialog is opened.
     */
    public String scene = "";//分享场景

    /**
     * The super call inflates item_trendslist_photo2 as the item view, and findView then fills
     * each view field directly. The fields therefore hold views as soon as the holder is
     * constructed, before bind runs.
     */
    public UserTrendsPhotoViewHolder2(final ViewGroup parent, final FragmentManager fragmentManager, final String ft, String sc) {
        super(parent, R.layout.item_trendslist_photo2);
        this.fragmentManager = fragmentManager;
        fromType = ft;
        scene = sc;

        tvNickname = (TextView) findView(R.id.tv_nickname);
        tvSeecount = (TextView) findView(R.id.tv_seecount);
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);

        tvTitle = (CollapsibleTextView) findView(R.id.tv_title);

        nine = (MultiImageView) findView(R.id.nine);

        llUseroperation = (LinearLayout) findView(R.id.ll_useroperation);
        dcbSayhellow = (DrawableCenterButton) findView(R.id.dcb_sayhellow);
        llShare = (LinearLayout) findView(R.id.ll_share);
        llFollow = (LinearLayout) findView(R.id.ll_follow);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        tvEvaluationok = (TextView) findView(R.id.tv_evaluationok);
        tvShare = (TextView) findView(R.id.tv_share);
        ivShare = (ImageView) findView(R.id.iv_share);
        ivIconfollow = (ImageView) findView(R.id.iv_icon_follow);
        tvFollow = (TextView) findView(R.id.tv_follow);
        llReason = (LinearLayout) findView(R.id.ll_reason);
        ivMore = (ImageView) findView(R.id.iv_more);
        ivDelete = (ImageView) findView(R.id.iv_delete);
        layoutEvaluationok = (RelativeLayout) findView(R.id.layout_evaluationok);
        tv_discuss_count = (TextView) findView(R.id.tv_discuss_count);

        rb_living = (RoundButton) findView(R.id.rb_living);
        tvReson = (TextView) findView(R.id.tv_reson);
    }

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
    @BindView(R.id.nine)
    public MultiImageView nine;
    @BindView(R.id.ll_reason)
    public LinearLayout llReason;
    @BindView(R.id.tv_reson)
    public TextView tvReson;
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
     * Asks the server to unfollow the trend's author. On success it sets trend.isfollow to "N" and
     * isFollowed to false, restores the unfollowed icon, background, text and color, and posts a
     * follow event with false. On failure it only shows a toast, so the row keeps its followed
     * look and state.
     */
    public void unfollow(final TrendsModel trend) {
        followModel.unfollow(trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {

                ToastUtils2.sendPlainMessage("取消关注");
                trend.isfollow = "N";
                isFollowed = false;
                ivIconfollow.setImageResource(R.drawable.ic_trend_follow);
                llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
                // The event carries the author's user id, so any listener can update every trend
                // by the same author, not just this row.
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, false));
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils2.sendPlainMessage("取消关注失败");
            }
        });
    }

    /**
     * Follows the author using the current account token. Success mirrors unfollow with "Y", true
     * and the followed styling. Failure shows the server's message unchanged.
     */
    public void follow(final TrendsModel trend) {
        followModel.follow(AccountManager.getInstance().getToken(), trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {

                ToastUtils2.sendPlainMessage("关注成功");
                trend.isfollow = "Y";
                isFollowed = true;
                ivIconfollow.setImageResource(R.drawable.ic_trend_followed);
                llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, true));
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Holders are recycled, so every view whose state differs between trends is set explicitly on
     * each call. This covers both branches of each visibility, listener and style choice, so
     * nothing from a previously bound trend is left behind. trend.userid, unlocktick and isfollow
     * must be non-null because equals is called on them.
     */
    @Override
    public void bind(final TrendsModel trend) {
        isSelf = trend.userid.equals(UserSession.getUserid());

        tvEvaluationok.setText(trend.evaluationok);


        if (!StringUtils2.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname);
        } else {
            tvNickname.setText("");
        }
        // A non-empty title gets a callback that opens the trend detail page with this row's
        // current adapter position and the trend's live link.
        if (!StringUtils2.isEmpty(trend.title)) {
            tvTitle.setCallBack(new ItemClickListener() {
                @Override
                public void onclick(int position, Object object) {
                    if (trend != null) {
                        Navigator2.openTrendDetail(getContext(), trend.trendid, getAdapterPosition(), trend.go_to_live);
                    }
                }
            });
            tvTitle.setDesc(trend.title, tvTitle, trend, TextView.BufferType.NORMAL);
        } else {
            // An empty title is still passed through setDesc with an empty string, which replaces
            // the text left over from a recycled row.
            tvTitle.setDesc("", tvTitle, trend, TextView.BufferType.NORMAL);
        }

        // A missing comment count is written back into the trend as "0", so later reads of
        // trend.comments see a number.
        if (StringUtils2.isEmpty(trend.comments)) {
            trend.comments = "0";
        }
        tv_discuss_count.setText(trend.comments);


        // The avatar skips Glide's memory cache, keeps the transformed result in the disk cache
        // and falls back to head_default when the load fails. It is only requested when a URL is
        // present.
        if (trend.smallheadpho != null) {
            Glide
                    .with(cirheadpho.getContext())
                    .load(trend.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        }


        // For the recommend feed, the line shows only the view count, and only when it is not "0".
        // For example, unlocktick "12" gives " 浏览12次", while "0" hides the line.
        if (fromType.equals("recomm")) {//推荐
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {

            // dateline is in seconds and is scaled to milliseconds before formatting; for example,
            // 1500000000 becomes 1500000000000L. The line is then the formatted time alone, or the
            // time followed by the view count.
            String curTime = TimeFormatter.formatTime(Long.parseLong(trend.dateline) * 1000L);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setText(curTime + " 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setText(curTime);
            }
        }

        // A non-empty go_to_live both shows the live badge and, in the avatar listener below,
        // sends the tap to that deep link instead of the profile.
        if (!TextUtils.isEmpty(trend.go_to_live)) {
            rb_living.setVisibility(View.VISIBLE);
        } else {
            rb_living.setVisibility(View.GONE);
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(trend.go_to_live)) {
                    DeepLinkHandler.handleUrl(trend.go_to_live, getContext());
                } else {
                    // Seeds the other-user cache with data converted from this trend only when no
                    // entry exists, leaving an existing cached entry untouched, and then opens the
                    // author's profile.
                    if (OtherUserInfoCache.getOtherUserModel(trend.userid) == null) {
                        OtherUserInfoCache.saveOtherUserInfo(trend.userid, trend.convertToOtherUserInfo(), 0);
                    }
                    Navigator2.openProfile(getContext(), trend.userid);

                }
            }
        });


        //分享
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current scene is stamped onto the trend's ShareInfo before the dialog is
                // built. When share is null, the dialog is still created with null.
                if (trend != null) {
                    ShareInfo share = trend.share;
                    if (share != null) {
                        share.scene = scene;
                    }
                }

                ShareBottomDialog shareDialog = new ShareBottomDialog(getContext(),
                        trend.share);
                shareDialog.setSource(scene);
                shareDialog.show(fragmentManager);
            }
        });

        //动态评论
        tv_discuss_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator2.openTrendDetail(getContext(), trend.trendid, getAdapterPosition(), trend.go_to_live);
            }
        });

        // On the owner's own trend, the say-hello, more and follow controls are hidden and the
        // delete icon is shown. The like and say-hello listeners are cleared so a listener
        // installed while this holder showed someone else's trend cannot fire.
        if (isSelf) {
            //自己的动态：显示删除，不显示更多和关注
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            // Review status decides what replaces the operation bar. "0" (pending) shows a blue
            // review notice, "1" (approved) hides the reason row and shows the operation bar, and
            // "2" (rejected) shows the server's reason in red.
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
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(trend);
                }
            });
        } else {

            // The visitor branch restores every view the owner branch hides or shows, because this
            // holder may last have shown an owner's trend.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);

            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SayHellowDialog sayHelloDialog = new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "5");
                    sayHelloDialog.show(fragmentManager);
                }
            });

            // Only the exact value "Y" counts as followed. Any other value gets the unfollowed
            // styling, and isFollowed is reset either way.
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

            // is_up "1" means already liked, so the button is checked and disabled. The disabled
            // state is what the like area's listener tests to block a second like.
            if (!StringUtils2.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The ShineButton takes no taps itself; likes go only through layoutEvaluationok, so
            // its checked animation plays only after the server confirms in likeTrends.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sbEvaluationok.isEnabled()) {
                        // Passes the displayed count parsed as an int; for example, "7" is sent as
                        // 7, and a successful like shows 8.
                        likeTrends(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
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

            // A new listener is made per bind so the more sheet acts on the trend currently shown
            // in this row.
            ivMore.setOnClickListener(new MoreClickListener(trend));
        }
        // isSelf and the trend id are handed to the grid before the picture list is set.
        nine.setisSelf(isSelf);
        nine.setTrendid(trend.trendid);
        nine.setList(trend.pictures);
        // A tap on a cell whose isvideo is "1" opens the video player with that item's url and
        // converurl. Any other cell opens the photo preview over the whole list at that position,
        // with isSelf passed along. Owner and visitor taps take the same paths.
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isSelf) {
                    if (trend.pictures.get(position).isvideo.equals("1")) {
                        Navigator.openVideoPlayer(getContext(), trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                    } else {
                        Navigator.openPhotoPreview(getContext(), trend.pictures, position, isSelf);
                    }
                } else {
                    if (trend.pictures.get(position).isvideo.equals("1")) {
                        Navigator.openVideoPlayer(getContext(), trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                    } else {
                        Navigator.openPhotoPreview(getContext(), trend.pictures, position, isSelf);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh action sheet on each tap, so the first item's label ("取消关注" or "关注") follows
     * isFollowed at that moment. The sheet is non-cancelable by back but closes on an outside
     * touch.
     */
    public class MoreClickListener implements View.OnClickListener {
        private final TrendsModel trend;

        public MoreClickListener(final TrendsModel trend) {
            this.trend = trend;
        }

        @Override
        public void onClick(View v) {
            MoreSheetListener sheetListener = new MoreSheetListener(MoreClickListener.this);
            new ActionSheetDialog(getContext())
                    .buildDialog().setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(isFollowed ? "取消关注" : "关注",
                            ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                    .addSheetItem("举报",
                            ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                    .addSheetItem("分享",
                            ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                    .show();
        }
    }

    /**
     * The cases are read as the positions of follow, report and share, in the order
     * MoreClickListener adds them, so reordering the items requires changing the cases too.
     * Positions outside 1 to 3 do nothing.
     */
    public class MoreSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
        private final MoreClickListener clickListener;

        public MoreSheetListener(MoreClickListener moreClickListener) {
            this.clickListener = moreClickListener;
        }

        @Override
        public void onItemClick(int which) {
            switch (which) {
                case 1://取消关注or关注
                    // The follow decision reads the outer holder's isFollowed at selection time,
                    // the same way the row's follow button does.
                    if (UserTrendsPhotoViewHolder2.this.isFollowed) {
                        unfollow(clickListener.trend);
                    } else {
                        follow(clickListener.trend);
                    }
                    break;
                case 2://举报
                    // Reports the author with the trend id as the reported content.
                    showAccusation(clickListener.trend.userid, clickListener.trend.trendid);
                    break;
                // Share follows the same steps as the row's share button: stamp the scene, then
                // open the bottom share dialog with the trend's ShareInfo.
                case 3://分享
                    if (clickListener.trend != null) {
                        ShareInfo share = clickListener.trend.share;
                        if (share != null) {
                            share.scene = scene;
                        }
                    }

                    ShareBottomDialog shareDialog = new ShareBottomDialog(getContext(),
                            clickListener.trend.share);
                    shareDialog.setSource(scene);
                    shareDialog.show(fragmentManager);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks for confirmation, then sends a "delete" command for the trend. On success the holder
     * changes no views itself; it posts a refresh event with the trend and user ids for whoever
     * owns the list. On failure it shows a centered toast, which casts the context to Activity, so
     * the holder must be created with an Activity context.
     */
    public void showDeleteDialog(final TrendsModel trend) {
        AlertDialogBuilder2 dialog = new AlertDialogBuilder2(getContext()).init();
        dialog.setMessage("是否确认删除该条动态?");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeModel.updateTrendCmd(trend.trendid, "delete", new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        EventBus.getDefault().post(new TrendEvents.RefreshTrendsEvent(trend.trendid, trend.userid));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        ToastUtils2.showShortToastCenter((Activity) getContext(),
                                "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    //举报
    public void showAccusation(String reportuserid, String reportcontent) {
        // "2" is passed unchanged as the report type, alongside the reported user id and the trend
        // id.
        AccusationDialog ad = new AccusationDialog(reportuserid, "2", reportcontent);
        ad.show(fragmentManager);
    }

    /**
     * newlike is the count shown before the like. Only a successful call with is_up "Y" updates
     * the row: it shows newlike + 1, plays the checked animation, disables the button so the like
     * area ignores further taps, posts an update_like event for the trend, and shows a toast. A
     * failure shows the server message and leaves the button enabled for a retry.
     */
    public void likeTrends(final String trendid, final String is_up, final int newlike) {

        likeModel.likeTrend(trendid, is_up, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                // For example, a displayed count of 7 arrives as newlike 7 and is shown as 8.
                int count = newlike + 1;
                if (is_up.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(count));
                    sbEvaluationok.setChecked(true, true);
                    sbEvaluationok.setEnabled(false);
                    EventBus.getDefault().post(new TrendEvents.TrendsActionEvent(trendid, "update_like", true));
                ToastUtils2.sendPlainMessage("点赞成功");
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }




}
