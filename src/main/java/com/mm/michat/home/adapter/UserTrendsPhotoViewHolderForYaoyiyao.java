/*
 * Renders one photo or video post in a feed list and wires its actions: avatar, nickname, view
 * count and time, title, image grid, share, follow, like, greeting, report and delete. bind picks
 * one of two layouts depending on whether the post's author is the logged-in user. Own posts show
 * delete and a moderation status line; other users' posts show greet, like, follow and a more
 * menu. Follow, unfollow, like and delete go through the API objects, and their success callbacks
 * update these views and the model. isFollowed is shared between bind, the follow callbacks and
 * the more menu, which reads it to label and choose its follow action.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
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
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.BaseViewHolder2;
import org.greenrobot.eventbus.EventBus;
import unnamed.AccountManager;
import unnamed.AlertDialogBuilder2;
import unnamed.FollowApi;
import android.support.v4.app.FragmentManager;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.StringUtils2;
import unnamed.TimeFormatter;
import unnamed.TrendEvents;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

public class UserTrendsPhotoViewHolderForYaoyiyao extends BaseViewHolder2<TrendsModel> {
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

    /**
     * Supplied by the constructor and used to show the share, greeting and report dialogs, so it
     * must belong to a host that can still show fragments when those clicks happen.
     */
    public FragmentManager fragmentManager;
    public UserApi trendsManager = new UserApi();
    public FollowApi followManager = new FollowApi();
    /**
     * Set by bind from trend.isfollow and flipped by the follow and unfollow success callbacks;
     * the more menu reads it at click time, so its label matches the latest server result.
     */
    public boolean isFollowed = false;
    public boolean isSelf;
    public static String zeroText = "0";
    /**
     * Only the value "recomm" changes behaviour, by hiding the post time in the view-count line.
     */
    public String source;// 来源
    /**
     * Copied into the post's share payload and passed to the share dialog whenever share is
     * tapped.
     */
    public String scene; // 分享用

    /**
     * The layout is inflated by the superclass; each annotated field is then filled here by a
     * findView lookup in that layout, so all views are set before bind runs.
     */
    public UserTrendsPhotoViewHolderForYaoyiyao(ViewGroup parent, FragmentManager manager, String source, String trendsscene) {
        super(parent, R.layout.item_trendslist_photoforyaoyiyao);
        this.fragmentManager = manager;
        this.source = source;
        this.scene = trendsscene;

        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        tvNickname = (TextView) findView(R.id.tv_nickname);
        tvSeecount = (TextView) findView(R.id.tv_seecount);
        ivMore = (ImageView) findView(R.id.iv_more);
        ivDelete = (ImageView) findView(R.id.iv_delete);
        llFollow = (LinearLayout) findView(R.id.ll_follow);
        tvFollow = (TextView) findView(R.id.tv_follow);
        tvTitle = (TextView) findView(R.id.tv_title);
        nine = (MultiImageView) findView(R.id.nine);
        llReason = (LinearLayout) findView(R.id.ll_reason);
        tvReson = (TextView) findView(R.id.tv_reson);
        llUseroperation = (LinearLayout) findView(R.id.ll_useroperation);
        dcbSayhellow = (DrawableCenterButton) findView(R.id.dcb_sayhellow);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        layoutEvaluationok = (RelativeLayout) findView(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        tvEvaluationok = (TextView) findView(R.id.tv_evaluationok);

        llShare = (LinearLayout) findView(R.id.ll_share);
        tvShare = (TextView) findView(R.id.tv_share);
        ivShare = (ImageView) findView(R.id.iv_share);
    }

    @Override
    public void bind(final TrendsModel trend) {
        // trend.userid must be non-null, since equals is called on it; the result decides every
        // visibility and listener choice below.
        isSelf = trend.userid.equals(UserSession.getUserid());
        // The raw like count is shown as text here, and later parsed as an int when liking, so it
        // must hold a plain integer string.
        tvEvaluationok.setText(trend.evaluationok);
        if (!StringUtils2.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname);
        } else {
            tvNickname.setText("");
        }
        if (!StringUtils2.isEmpty(trend.title)) {
            tvTitle.setText(trend.title);
        } else {
            tvTitle.setText("");
        }
        if (trend.smallheadpho != null) {
            // A null head photo leaves whatever the previous bind put in that view.
            Glide.with(cirheadpho.getContext()).load(trend.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        }
        // For "recomm" the line shows only the view count, or hides it when unlocktick is "0";
        // other sources always show the time and append the count when it is non-zero.
        if (source.equals("recomm")) {
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline holds seconds and is scaled to milliseconds for the formatter, e.g. "120"
            // becomes 120000; a non-numeric value throws here.
            String dateLine = TimeFormatter.formatTime(Long.parseLong(trend.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);

            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setText(dateLine + " 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setText(dateLine);
            }

        }

        // Seeds the profile cache from this post only when nothing is cached for the user, so a
        // fuller cached profile is not replaced, then opens that user's page.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUserInfoCache.getOtherUserModel(trend.userid) == null) {
                    OtherUserInfoCache.saveOtherUserInfo(trend.userid, trend.convertToOtherUserInfo(), 0);
                }
                Navigator2.openUserInfo(getContext(), trend.userid);
            }
        });

        // The scene is written into the share payload just before the dialog is built; a null
        // payload is passed on unchanged.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != trend) {
                    if (null != trend.share) {
                        trend.share.scene = scene;
                    }
                }
                // share
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), trend.share);
                dialog.setSource(scene);
                dialog.show(fragmentManager);
            }
        });

        // Both branches set every view's visibility and listeners, because a previous bind of this
        // holder may have left state from a different author's post.
        if (isSelf) {//自己
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);

            // Status "0" shows a pending-review notice, "1" shows the action row, "2" shows the
            // rejection reason in red; any other value keeps the reason area visible from above
            // and leaves the status text and action row as the last bind set them.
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
                    confirmDelete(trend);
                }
            });
        } else {//别人
            ivDelete.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "4").show(fragmentManager);
                }
            });

            // Only the exact string "Y" counts as followed; anything else gets the follow label
            // and style.
            if (trend.isfollow.equals("Y")) {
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
            // An already-liked post gets a checked, disabled button, and the disabled state is
            // what makes the tap handler below return early.
            if (!StringUtils2.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The button itself ignores taps so they reach the surrounding layout, whose listener
            // performs the like.
            sbEvaluationok.setClickable(false);
            //点赞
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!sbEvaluationok.isEnabled()) {
                        return;
                    }
                    // Sends the like with the currently displayed count; on success the view shows
                    // that count plus one, e.g. "5" becomes 6.
                    praise(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
                }
            });

            // The listener matches the state at bind time; follow and unfollow replace it on
            // success so the next tap does the opposite action.
            if (isFollowed) {
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unfollow(trend);
                    }
                });
            } else {
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关注
                        follow(trend);
                    }
                });
            }

            ivMore.setOnClickListener(new MoreClickListener(this, trend));
        }
        // The grid receives ownership, post id and media list before its click listener is set;
        // each tapped item opens the video player for items whose isvideo is "1", otherwise the
        // photo viewer at that position.
        nine.setisSelf(isSelf);
        nine.setTrendid(trend.trendid);
        nine.setList(trend.pictures);
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (isSelf) {
                    if (trend.pictures.get(position).isvideo.equals("1")) {
                        Navigator.openVideo(getContext(), trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                    } else {
                        Navigator.openPhotos(getContext(), trend.pictures, position, isSelf);
                    }
                } else {
                    if (trend.pictures.get(position).isvideo.equals("1")) {
                        Navigator.openVideo(getContext(), trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                    } else {
                        Navigator.openPhotos(getContext(), trend.pictures, position, isSelf);
                    }
                }
            }
        });
    }

    /**
     * Static class holding the holder and post explicitly; on tap it builds a two-item sheet whose
     * first label depends on isFollowed at that moment.
     */
    private static class MoreClickListener implements View.OnClickListener {
        private final UserTrendsPhotoViewHolderForYaoyiyao holder;
        private final TrendsModel model;

        MoreClickListener(UserTrendsPhotoViewHolderForYaoyiyao holder, TrendsModel model) {
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            MoreSheetListener sheetListener = new MoreSheetListener(this);

            new ActionSheetDialog(holder.getContext())
                    .buildDialog()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(holder.isFollowed ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                    .show();
        }
    }

    /**
     * Runs the action for the chosen sheet item through the holder kept by the click listener.
     */
    private static class MoreSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
        private final MoreClickListener clickListener;

        public MoreSheetListener(MoreClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onItemClick(int which) {
            // Case 1 follows or unfollows depending on the current isFollowed, case 2 opens the
            // report dialog, and any other value does nothing.
            switch (which) {
                case 1:
                    if (clickListener.holder.isFollowed) {
                        clickListener.holder.unfollow(clickListener.model);
                    } else {
                        clickListener.holder.follow(clickListener.model);
                    }
                    break;
                case 2:
                    clickListener.holder.reportTrend(clickListener.model.userid, clickListener.model.trendid);
                    break;
            }
        }
    }

    /**
     * Sends the follow with the current account id and the author id; on success it updates the
     * model, flag, listener and button style, then posts a follow event carrying the author id. On
     * failure it shows the server message and leaves everything unchanged.
     */
    public void follow(final TrendsModel trend) {
        followManager.follow(AccountManager.getInstance().getUserId(), trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils2.sendPlainMessage("关注成功");
                trend.isfollow = "Y";
                isFollowed = true;
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unfollow(trend);
                    }
                });
                llFollow.setBackgroundResource(R.drawable.bg_trend_followedforyaoyiyao);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, true));
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Mirrors follow but sends only the author id; failure shows a fixed message instead of the
     * server's text.
     */
    public void unfollow(final TrendsModel trend) {
        followManager.unfollow(trend.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils2.sendPlainMessage("取消关注");
                trend.isfollow = "N";
                isFollowed = false;
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        follow(trend);
                    }
                });
                llFollow.setBackgroundResource(R.drawable.bg_trend_followforyaoyiyao);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(trend.userid, false));
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils2.sendPlainMessage("取消关注失败");
            }
        });
    }

    /**
     * Asks for confirmation first; only the confirm button sends the delete command, and success
     * posts a refresh event with the post and author ids instead of changing this row's views.
     */
    public void confirmDelete(final TrendsModel trend) {
        AlertDialogBuilder2 builder = new AlertDialogBuilder2(getContext()).builder();
        builder.setMessage("是否确认删除该条动态?");
        builder.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trendsManager.updateTrendCmd(trend.trendid, "delete", new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(new TrendEvents.RefreshTrendsEvent(trend.trendid, trend.userid));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The failure toast casts the context to Activity, so this holder must be
                        // created within an Activity.
                        ToastUtils2.showShortToastCenter((Activity) getContext(), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The dialog can only be closed through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    public void reportTrend(String userid, String trendid) {
        // Opens the report dialog for this author and post.
        new AccusationDialog(userid, "2", trendid).show(fragmentManager);
    }

    /**
     * The server call is made for any action, but the count, checked state and disabled state
     * change only when action is "Y"; a failure shows the server message and leaves the views as
     * they were.
     */
    public void praise(final String trendid, final String action, final int count) {
        trendsManager.likeTrend(trendid, action, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                int positiveCount = count + 1;
                if (action.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(positiveCount));
                    sbEvaluationok.setChecked(true, true);
                    sbEvaluationok.setEnabled(false);
                    ToastUtils2.sendPlainMessage("点赞成功");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

}
