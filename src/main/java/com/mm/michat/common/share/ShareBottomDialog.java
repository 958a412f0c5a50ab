/*
 * Bottom-sheet dialog that shares a ShareInfo to QQ, QZone, a WeChat chat or WeChat moments. The
 * constructors create a share helper only for a platform whose app id is present. initView shows
 * or hides the matching rows from the same app ids, so with a non-null context each visible row
 * has its helper. A tap on a target row notifies the optional ShareCallback, increments
 * LiveConstants.count, builds ShareParams from the ShareInfo, starts the share and reports a scene
 * name to UserApi. Every click then ends with dismiss(). QQ and QZone helpers are released and
 * nulled on any result; the WeChat helper is released only on completion.
 */
package com.mm.michat.common.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.lang.ref.WeakReference;

import unnamed.AccountManager;
import unnamed.QQShareHelper;
import unnamed.QZoneShareHelper;
import unnamed.ResultCallback6;
import unnamed.ShareCallback;
import unnamed.ShareParams;
import unnamed.StringUtils2;
import unnamed.UserApi;
import unnamed.WeChatShareHelper;

/**
 * The lint check is suppressed because state goes in through constructor arguments; if the
 * framework recreates the dialog through the no-arg constructor, shareInfo is null and initView
 * dismisses it.
 */
@SuppressLint("ValidFragment")
public class ShareBottomDialog extends BaseBottomDialog
        implements View.OnClickListener {

    public RelativeLayout qqLayout;

    public RelativeLayout qzoneLayout;

    public RelativeLayout wechatLayout;

    public RelativeLayout weixinCircleLayout;

    /**
     * Must be an Activity whenever an app id is set, because the constructors cast it.
     */
    public Context context;

    public ShareInfo shareInfo;

    public WeChatShareHelper wechatShare;

    //QQ分享
    public QQShareHelper qqShare;
    //QQ空间分享
    public QZoneShareHelper qzoneShare;

    /**
     * Set only by the three-argument constructor; onSuccess is called when a target row is tapped,
     * before any share result is known.
     */
    public ShareCallback shareListener;

    public void setSource(String source) {
        this.source = source;
    }

    public String source = "";

    /**
     * Leaves shareInfo and every helper null, so initView dismisses the dialog.
     */
    public ShareBottomDialog() {
        super();
    }

    public ShareBottomDialog(Context context, final ShareInfo shareInfo) {
        super();

        this.context = context;
        this.shareInfo = shareInfo;

        // The early return leaves every helper null.
        if (context == null || shareInfo == null) {
            dismiss();
            return;
        }

        // A single QQ app id drives both the QQ and the QZone helper, and both hold the activity
        // only through a WeakReference.
        if (!StringUtils2.isEmpty(shareInfo.qq_shareappid)) {

            Activity activity = (Activity) context;
            qqShare = new QQShareHelper(new WeakReference<>(activity), shareInfo.qq_shareappid);
            //空间分享
            qzoneShare = new QZoneShareHelper(new WeakReference<>(activity), shareInfo.qq_shareappid);
        }

        if (!StringUtils2.isEmpty(shareInfo.wx_shareappid)) {

            // Unlike the QQ helpers, the WeChat helper receives the activity directly.
            wechatShare = new WeChatShareHelper((Activity) context, shareInfo.wx_shareappid);
        }

    }

    /**
     * Same as the two-argument constructor, except that the listener is stored only after the null
     * checks pass.
     */
    public ShareBottomDialog(Context context, final ShareInfo shareInfo,ShareCallback shareListener) {
        super();

        this.context = context;
        this.shareInfo = shareInfo;

        if (context == null || shareInfo == null) {
            dismiss();
            return;
        }

        this.shareListener = shareListener;

        if (!StringUtils2.isEmpty(shareInfo.qq_shareappid)) {

            Activity activity = (Activity) context;
            qqShare = new QQShareHelper(new WeakReference<>(activity), shareInfo.qq_shareappid);
            //空间分享
            qzoneShare = new QZoneShareHelper(new WeakReference<>(activity), shareInfo.qq_shareappid);
        }

        if (!StringUtils2.isEmpty(shareInfo.wx_shareappid)) {

            wechatShare = new WeChatShareHelper((Activity) context, shareInfo.wx_shareappid);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_share;
    }

    @Override
    public void initView(View view) {
        // These row ids come from R.layout.bottom_share; mRlWeibo also routes to onClick but has
        // no case there, so tapping it only dismisses the dialog.
        qqLayout = (RelativeLayout) view.findViewById(R.id.mRlQQ);
        qzoneLayout = (RelativeLayout) view.findViewById(R.id.mRlQzone);
        wechatLayout = (RelativeLayout) view.findViewById(R.id.mRlWechat);
        weixinCircleLayout = (RelativeLayout) view.findViewById(R.id.mRlWeixinCircle);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        weixinCircleLayout.setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);

        view.findViewById(R.id.mRlWeibo).setOnClickListener(this);

        // This check runs after the listeners are attached, so rows are already wired when the
        // dialog closes.
        if (shareInfo == null) {
            dismiss();
            return;
        }

        // Visibility uses the same app-id test as helper creation, so a shown row never reaches a
        // helper that was skipped for a missing id.
        if (!StringUtils2.isEmpty(shareInfo.qq_shareappid)) {
            qqLayout.setVisibility(View.VISIBLE);
            qzoneLayout.setVisibility(View.VISIBLE);
        } else {
            qqLayout.setVisibility(View.GONE);
            qzoneLayout.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(shareInfo.wx_shareappid)) {
            wechatLayout.setVisibility(View.VISIBLE);
            weixinCircleLayout.setVisibility(View.VISIBLE);
        } else {
            wechatLayout.setVisibility(View.GONE);
            weixinCircleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRlQQ :
                if(null!=shareListener){
                    shareListener.onSuccess();
                }

                // A shared static counter, incremented once per share tap whatever the outcome.
                LiveConstants.count++;
                ShareParams params = ShareParams.fromShareInfo(shareInfo);
                // Every outcome releases and nulls the helper, so a later tap on this row would
                // have no helper to use.
                qqShare.share(params, new ResultCallback6() {
                    @Override
                    public void onCancel() {
                        qqShare.release();
                        qqShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        qqShare.release();
                        qqShare = null;
                    }

                    @Override
                    public void onComplete(Object data) {
                        qqShare.release();
                        qqShare = null;
                    }
                });

                // The scene is reported as soon as the share starts, without waiting for its
                // result.
                new UserApi().reportScene(AccountManager.getInstance().getUserId(), "qqfriend");

                break;
            
            case R.id.mRlQzone :
                if(null!=shareListener){
                    shareListener.onSuccess();
                }

                LiveConstants.count++;
                ShareParams params1 = ShareParams.fromShareInfo(shareInfo);
                qzoneShare.share(params1, new ResultCallback6() {
                    @Override
                    public void onCancel() {
                        qzoneShare.release();
                        qzoneShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        qzoneShare.release();
                        qzoneShare = null;
                    }

                    @Override
                    public void onComplete(Object data) {
                        qzoneShare.release();
                        qzoneShare = null;
                    }
                });

                new UserApi().reportScene(AccountManager.getInstance().getUserId(), "qqzone");

                break;
            
            case R.id.mRlWechat :
                if(null!=shareListener){
                    shareListener.onSuccess();
                }

                LiveConstants.count++;
                ShareParams paramswxfriend = ShareParams.fromShareInfo(shareInfo);
                // WECHAT targets a chat, while the moments row uses WECHAT_FRIENDS with the same
                // helper.
                paramswxfriend.shareType = ShareType.WECHAT;
                wechatShare.share(paramswxfriend, new ResultCallback6() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onComplete(Object data) {
                        wechatShare.release();
                        wechatShare = null;
                    }
                });

                new UserApi().reportScene(AccountManager.getInstance().getUserId(), "wxfriend");

                break;
            
            case R.id.mRlWeixinCircle :

                if(null!=shareListener){
                    shareListener.onSuccess();
                }

                LiveConstants.count++;
                ShareParams params2 = ShareParams.fromShareInfo(shareInfo);
                params2.shareType = ShareType.WECHAT_FRIENDS;
                wechatShare.share(params2, new ResultCallback6() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onComplete(Object data) {
                        wechatShare.release();
                        wechatShare = null;
                    }
                });

                new UserApi().reportScene(AccountManager.getInstance().getUserId(), "wxcircle");

                break;
            
            // Cancel dismisses here, and the dismiss after the switch runs as well.
            case R.id.tv_cancle :
                dismiss();
                break;
        }

        //どちらにしろ自分を消す
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
