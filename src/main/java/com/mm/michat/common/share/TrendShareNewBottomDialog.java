/*
 * Shows a bottom-sheet menu for one trend that offers sharing to QQ, QQ zone, WeChat chat and
 * WeChat moments, plus a delete entry for the viewer's own trend or a report entry for someone
 * else's. The constructor reads the trend's share info, decides ownership by comparing the trend's
 * user id with the session user id, and builds a share helper only for each platform whose app id
 * is set. initView checks the same app ids to show or hide the share entries, and picks which row
 * shows delete or report. Every share click notifies shareCallback, increments
 * LiveConstants.count, shares, reports the scene and dismisses the dialog. Delete first asks for
 * confirmation, then sends a delete command and posts a refresh event.
 */
package com.mm.michat.common.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.model.TrendsModel;

import java.lang.ref.WeakReference;

import unnamed.AccountManager;
import unnamed.AlertDialogBuilder2;
import unnamed.AppConstants;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.QQShareHelper;
import unnamed.QZoneShareHelper;
import unnamed.ResultCallback6;
import unnamed.ShareCallback;
import unnamed.ShareParams;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WeChatShareHelper;
import org.greenrobot.eventbus.EventBus;

// 动态详情的分享弹窗
@SuppressLint("ValidFragment")
public class TrendShareNewBottomDialog extends BaseBottomDialog {
    /**
     * The layout, row and share-entry views are looked up again with findViewById in initView; the
     * image views are only bound by ButterKnife.
     */
    @BindView(R.id.share_wx)
    public ImageView shareWx;
    @BindView(R.id.share_wx_timeline)
    public ImageView shareWxTimeline;
    @BindView(R.id.share_qq)
    public ImageView shareQq;
    @BindView(R.id.share_qzone)
    public ImageView shareQzone;
    @BindView(R.id.layout_share)
    public LinearLayout layoutShare;
    @BindView(R.id.iv_bored)
    public ImageView ivBored;
    @BindView(R.id.layout_bored)
    public RelativeLayout layoutBored;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.layout_delete)
    public RelativeLayout layoutDelete;
    @BindView(R.id.layout_delete2)
    public RelativeLayout layoutDelete2;
    @BindView(R.id.iv_jubao)
    public ImageView ivJubao;
    @BindView(R.id.layout_jubao)
    public RelativeLayout layoutJubao;
    /**
     * Set by onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    @BindView(R.id.mRlQQ)
    public RelativeLayout mRlQQ;
    /**
     * ll_top1 is hidden only when neither platform has an app id; ll_top2 is hidden only when
     * exactly one of them has one.
     */
    @BindView(R.id.ll_top1)
    public LinearLayout ll_top1;
    @BindView(R.id.ll_top2)
    public LinearLayout ll_top2;
    @BindView(R.id.layout_jubao2)
    public RelativeLayout layoutJubao2;
    @BindView(R.id.mRlQzone)
    public RelativeLayout mRlQzone;
    @BindView(R.id.mRlWechat)
    public RelativeLayout mRlWechat;
    @BindView(R.id.mRlWeixinCircle)
    public RelativeLayout mRlWeixinCircle;

    /**
     * Cast to Activity to build the share helpers, so callers must pass an Activity.
     */
    public Context context;
    /**
     * Each helper exists only when its platform's app id is non-empty. The QQ and QQ zone helpers
     * are released and cleared right after their share call; the WeChat helper is released only
     * when a share completes.
     */
    public QQShareHelper qqShareHelper;
    public WeChatShareHelper wxShareHelper;
    public QZoneShareHelper qzoneShareHelper;
    /**
     * Optional; called as soon as a share entry is tapped, before the share result is known, so it
     * counts taps rather than finished shares.
     */
    public ShareCallback shareCallback;

    public TrendsModel trend;
    /**
     * Chooses between showing the delete entry (own trend) and the report entry.
     */
    public boolean isOwnTrend = false;

    /**
     * Used only when the current user id equals AppConstants.mainKey; it is then added to the id
     * sent with reportScene.
     */
    public void setShareExtra(String shareExtra) {
        this.shareExtra = shareExtra;
    }

    public String shareExtra = "";
    public ShareInfo shareInfo;

    /**
     * The framework recreates fragments through this constructor, so context, trend and shareInfo
     * stay null on that path, and initView closes the dialog.
     */
    public TrendShareNewBottomDialog() {}

    /**
     * A null context dismisses at once and leaves every field null, so initView later sees a null
     * shareInfo.
     */
    public TrendShareNewBottomDialog(Context context, TrendsModel trend) {
        if (context == null) {
            dismiss();
            return;
        }
        this.context = context;
        this.trend = trend;
        shareInfo = this.trend.share;

        // Calls equals on trend.userid, so the trend must have a user id.
        if (trend.userid.equals(UserSession.getUserid())) {
            isOwnTrend = true;
        } else {
            isOwnTrend = false;
        }
        // QQ friend and QQ zone share the one QQ app id, so both helpers are built or skipped
        // together.
        if (!TextUtils.isEmpty(shareInfo.qq_shareappid)) {
            //qq 分享
            qqShareHelper = new QQShareHelper(new WeakReference<Activity>((Activity) context), shareInfo.qq_shareappid);
            qzoneShareHelper = new QZoneShareHelper(new WeakReference<Activity>((Activity) context), shareInfo.qq_shareappid);
        }
        if (!TextUtils.isEmpty(shareInfo.wx_shareappid)) {
            wxShareHelper = new WeChatShareHelper((Activity) context, shareInfo.wx_shareappid);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.newbottomdialog_trendshare;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Needs onCreateView to have run, since unbinder is only set there.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each pair of delete ids and each pair of report ids lead to the same action, because
     * initView shows only one of each pair, depending on which row is visible.
     */
    @OnClick({R.id.layout_bored, R.id.layout_delete, R.id.layout_jubao, R.id.mRlQQ, R.id.mRlQzone, R.id.mRlWechat, R.id.mRlWeixinCircle,R.id.layout_delete2,R.id.layout_jubao2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_bored:
                // This entry is hidden by initView.
                ToastUtils2.sendPlainMessage("不感兴趣 推荐类别或者这个人不出现了");
                dismiss();
                break;
            case R.id.layout_delete:
            case R.id.layout_delete2:
                //删除
                confirmDelete(trend);
                break;
            case R.id.layout_jubao:
            case R.id.layout_jubao2:
                // With a report URL, the link is opened and the menu closes; otherwise an
                // AccusationDialog is shown as a child fragment with type "2", and this menu stays
                // open.
                if (!StringUtils2.isEmpty(trend.accusationUrl)) {
                    DeepLinkHandler.handleUrl(trend.accusationUrl, getContext());
                    dismiss();
                } else {
                    new AccusationDialog(trend.userid, "2", trend.trendid).show(getChildFragmentManager());
                }

                break;
            case R.id.mRlQQ:
                if (shareCallback != null) {
                    shareCallback.onSuccess();
                }
                // A shared static counter raised once for each share tap, whichever platform is
                // picked.
                LiveConstants.count++;
                ShareParams shareParamsqq = ShareParams.fromShareInfo(shareInfo);
                // qqShareHelper is only non-null when the QQ app id was set, which is also the
                // only case in which this entry is visible.
                qqShareHelper.share(shareParamsqq, new ResultCallback6() {
                    @Override
                    public void onComplete(Object obj) {

                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils2.sendPlainMessage("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils2.sendPlainMessage("onCancel");
                    }
                });
                String useridqq = AccountManager.getInstance().getCurrentUserId();

                // The extra is added only for the mainKey account; for example, an id equal to
                // mainKey becomes that id, then AppConstants.separator, then shareExtra. With the
                // default empty extra, the separator is still added.
                if (TextUtils.equals(AppConstants.mainKey, useridqq)) {
                    useridqq = useridqq + AppConstants.separator + shareExtra;
                }

                // The scene tag names the platform: qqfriend, qqzone, wxfriend or wxcircle.
                new UserApi().reportScene(useridqq, "qqfriend");
                // Released straight after the share call, without waiting for its result.
                qqShareHelper.release();
                qqShareHelper = null;
                dismiss();
                break;
            case R.id.mRlQzone:
                if (shareCallback != null) {
                    shareCallback.onSuccess();
                }
                LiveConstants.count++;
                ShareParams shareParamsqz = ShareParams.fromShareInfo(shareInfo);
                qzoneShareHelper.share(shareParamsqz, new ResultCallback6() {
                    @Override
                    public void onComplete(Object obj) {

                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils2.sendPlainMessage("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils2.sendPlainMessage("onCancel");
                    }
                });
                String useridqz = AccountManager.getInstance().getCurrentUserId();

                if (TextUtils.equals(AppConstants.mainKey, useridqz)) {
                    useridqz = useridqz + AppConstants.separator + shareExtra;
                }

                new UserApi().reportScene(useridqz, "qqzone");
                qzoneShareHelper.release();
                qzoneShareHelper = null;
                dismiss();
                break;
            case R.id.mRlWechat:
                if (shareCallback != null) {
                    shareCallback.onSuccess();
                }
                LiveConstants.count++;
                ShareParams shareParamswx = ShareParams.fromShareInfo(shareInfo);
                // One WeChat helper serves both WeChat entries; shareType alone picks chat
                // (WECHAT) or moments (WECHAT_FRIENDS).
                shareParamswx.shareType = ShareType.WECHAT;
                wxShareHelper.share(shareParamswx, new ResultCallback6() {
                    @Override
                    public void onComplete(Object obj) {
                        // Unlike the QQ helpers, the WeChat helper is released only when the share
                        // completes, so it stays alive while the share is pending.
                        wxShareHelper.release();
                        wxShareHelper = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils2.sendPlainMessage("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils2.sendPlainMessage("onCancel");
                    }
                });
                String useridwx = AccountManager.getInstance().getCurrentUserId();

                if (TextUtils.equals(AppConstants.mainKey, useridwx)) {
                    useridwx = useridwx + AppConstants.separator + shareExtra;
                }

                new UserApi().reportScene(useridwx, "wxfriend");
                dismiss();
                break;
            case R.id.mRlWeixinCircle:
                if (shareCallback != null) {
                    shareCallback.onSuccess();
                }
                LiveConstants.count++;
                ShareParams shareParamswxq = ShareParams.fromShareInfo(shareInfo);
                // Moments uses the same share info as chat; only the share type differs.
                shareParamswxq.shareType = ShareType.WECHAT_FRIENDS;
                wxShareHelper.share(shareParamswxq, new ResultCallback6() {
                    @Override
                    public void onComplete(Object obj) {
                        wxShareHelper.release();
                        wxShareHelper = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils2.sendPlainMessage("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils2.sendPlainMessage("onCancel");
                    }
                });
                String useridwxq = AccountManager.getInstance().getCurrentUserId();

                if (TextUtils.equals(AppConstants.mainKey, useridwxq)) {
                    useridwxq = useridwxq + AppConstants.separator + shareExtra;
                }

                new UserApi().reportScene(useridwxq, "wxcircle");
                dismiss();
                break;
        }
    }

    @Override
    public void initView(View view) {
        // Views are resolved again from the given root, so this method does not depend on the
        // ButterKnife fields being bound yet.
        layoutBored = view.findViewById(R.id.layout_bored);
        layoutDelete = view.findViewById(R.id.layout_delete);
        layoutDelete2 = view.findViewById(R.id.layout_delete2);
        layoutJubao = view.findViewById(R.id.layout_jubao);
        layoutJubao2 = view.findViewById(R.id.layout_jubao2);
        ll_top1 = view.findViewById(R.id.ll_top1);
        ll_top2 = view.findViewById(R.id.ll_top2);
        mRlQQ = view.findViewById(R.id.mRlQQ);
        mRlQzone = view.findViewById(R.id.mRlQzone);
        mRlWechat = view.findViewById(R.id.mRlWechat);
        mRlWeixinCircle = view.findViewById(R.id.mRlWeixinCircle);

        // Hidden on every path, including when shareInfo is null.
        layoutBored.setVisibility(View.GONE);

        // Without share info, no entry can be set up, so the dialog closes before any other
        // visibility is set.
        if (shareInfo == null) {
            dismiss();
            return;
        }

        boolean isQQ;
        if (!StringUtils2.isEmpty(shareInfo.qq_shareappid)) {
            mRlQQ.setVisibility(View.VISIBLE);
            mRlQzone.setVisibility(View.VISIBLE);
            isQQ = true;
        } else {
            mRlQQ.setVisibility(View.GONE);
            mRlQzone.setVisibility(View.GONE);
            isQQ = false;
        }
        boolean isWx ;
        if (!StringUtils2.isEmpty(shareInfo.wx_shareappid)) {
            mRlWechat.setVisibility(View.VISIBLE);
            mRlWeixinCircle.setVisibility(View.VISIBLE);
            isWx = true;
        } else {
            mRlWechat.setVisibility(View.GONE);
            mRlWeixinCircle.setVisibility(View.GONE);
            isWx = false;
        }
        // Three layouts: both platforms show both rows and use the first delete/report pair;
        // neither platform hides ll_top1 and keeps ll_top2; exactly one platform, e.g. a QQ id set
        // and an empty WeChat id, keeps ll_top1, hides ll_top2 and uses the second pair.
        if ((isQQ) && ( isWx )) {
            ll_top1.setVisibility(View.VISIBLE);
            ll_top2.setVisibility(View.VISIBLE);
            // Only the visible pair is changed; the other pair keeps its visibility from the
            // layout.
            if (isOwnTrend) {
                layoutJubao.setVisibility(View.GONE);
                layoutDelete.setVisibility(View.VISIBLE);
            } else {
                layoutJubao.setVisibility(View.VISIBLE);
                layoutDelete.setVisibility(View.GONE);
            }
        } else if ((!isQQ) && (!isWx)) {
            ll_top1.setVisibility(View.GONE);
            ll_top2.setVisibility(View.VISIBLE);
            if (isOwnTrend) {
                layoutJubao.setVisibility(View.GONE);
                layoutDelete.setVisibility(View.VISIBLE);
            } else {
                layoutJubao.setVisibility(View.VISIBLE);
                layoutDelete.setVisibility(View.GONE);
            }
        } else {
            ll_top1.setVisibility(View.VISIBLE);
            ll_top2.setVisibility(View.GONE);
            if (isOwnTrend) {
                layoutJubao2.setVisibility(View.GONE);
                layoutDelete2.setVisibility(View.VISIBLE);
            } else {
                layoutJubao2.setVisibility(View.VISIBLE);
                layoutDelete2.setVisibility(View.GONE);
            }
        }


    }

    /**
     * The alert cannot be cancelled, so the user must press confirm or cancel. Only confirm sends
     * the delete command.
     */
    public void confirmDelete(TrendsModel trend) {
        AlertDialogBuilder2 defaultDialog = new AlertDialogBuilder2(getContext()).init();
        defaultDialog.setMessage("是否确认删除该条动态?");
        defaultDialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu is closed before the request is sent, so the request's result is
                // handled after the menu has gone.
                dismiss();
                new UserApi().updateTrendCmd(trend.trendid, "delete", new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // On success, a RefreshTrendsEvent with the trend and user ids is posted
                        // on the default EventBus, so subscribers can update their trend lists.
                        EventBus.getDefault().post(new TrendEvents.RefreshTrendsEvent(trend.trendid, trend.userid));
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Casts getContext() to Activity to show the toast centered.
                        ToastUtils2.showShortToastCenter((Activity) getContext(), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        defaultDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        defaultDialog.setCancelable(false);
        defaultDialog.show();
    }
}
