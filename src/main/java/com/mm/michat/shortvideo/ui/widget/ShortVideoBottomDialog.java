/*
 * Shows a bottom sheet for a short video that offers sharing to QQ, QZone, WeChat and WeChat
 * Moments, plus complaint, delete and set-as-dating actions. The three-argument constructor stores
 * the model, its ShareInfo and the showActions flag, and builds a share helper for each platform
 * whose app id is present. setDeleteEnabled, setComplaintEnabled and setExtraTag must run before
 * the view is built, because initView reads those fields to choose which rows show. onClick
 * reports shares and the share scene to UserApi and sends server actions through
 * UserApi.updateVideoField. Successful delete and dating calls are broadcast as a VideoEvent on
 * EventBus.
 */
package com.mm.michat.shortvideo.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.lang.ref.WeakReference;

import unnamed.AccountManager;
import unnamed.AlertDialogBuilder2;
import unnamed.AppConstants;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.HttpCallback2;
import unnamed.QQShareHelper;
import unnamed.QZoneShareHelper;
import unnamed.ResultCallback6;
import unnamed.ShareParams;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.VideoEvent;
import unnamed.WeChatShareHelper;

/**
 * 短视频底部弹出
 */
@SuppressLint("ValidFragment")
public class ShortVideoBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    public TextView topLine;
    public LinearLayout shareLayout, functionLayout;
    public RelativeLayout qqLayout;
    public RelativeLayout qzoneLayout;
    public RelativeLayout wechatLayout;
    public RelativeLayout wechatCircleLayout;

    public RelativeLayout complaintLayout;
    /**
     * Each action has two row variants. initView uses the plain rows when both share platforms or
     * neither are available, and the "2" rows when exactly one platform can share.
     */
    public RelativeLayout complaintLayout2;
    public RelativeLayout deleteLayout;
    public RelativeLayout deleteLayout2;
    public RelativeLayout setDatingLayout;
    public RelativeLayout setDatingLayout2;

    public ShortVideoModel videoModel;
    public ShareInfo shareInfo;

    /**
     * Set by the constructor. When false, initView hides the function row and the top line,
     * leaving only sharing.
     */
    public boolean showActions;
    public boolean complaintEnabled = false;
    public boolean deleteEnabled = false;
    /**
     * Tag appended to the share scene by buildShareUrl; empty means no tag. onCancel resets it.
     */
    public String extraTag = "";
    /**
     * Each helper is created in the constructor only when its app id is non-empty; otherwise it
     * stays null.
     */
    public QQShareHelper qqShareHelper;
    public QZoneShareHelper qzoneShareHelper;
    public WeChatShareHelper wechatShareHelper;

    public ShortVideoBottomDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_shortvideo;
    }

    @Override
    public void initView(View view) {
        qqLayout = (RelativeLayout) view.findViewById(R.id.mRlQQ);
        qzoneLayout = (RelativeLayout) view.findViewById(R.id.mRlQzone);
        wechatLayout = (RelativeLayout) view.findViewById(R.id.mRlWechat);
        wechatCircleLayout = (RelativeLayout) view.findViewById(R.id.mRlWeixinCircle);

        topLine = (TextView) view.findViewById(R.id.line_top);

        complaintLayout = (RelativeLayout) view.findViewById(R.id.rl_tousu);
        complaintLayout2 = (RelativeLayout) view.findViewById(R.id.rl_tousu2);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_shanchu);
        deleteLayout2 = (RelativeLayout) view.findViewById(R.id.rl_shanchu2);
        setDatingLayout = (RelativeLayout) view.findViewById(R.id.rl_setdatingvideo);
        setDatingLayout2 = (RelativeLayout) view.findViewById(R.id.rl_setdatingvideo2);

        functionLayout = (LinearLayout)view.findViewById(R.id.ll_gongneng);
        shareLayout = (LinearLayout)view.findViewById(R.id.ll_share);

        view.findViewById(R.id.tv_cancle).setOnClickListener(this);

        view.findViewById(R.id.mRlWeibo).setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);

        complaintLayout.setOnClickListener(this);
        complaintLayout2.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        deleteLayout2.setOnClickListener(this);
        setDatingLayout.setOnClickListener(this);
        setDatingLayout2.setOnClickListener(this);

        // Each flag is true when shareInfo has an app id for that platform. A platform's chat row
        // and feed row share one flag.
        boolean hasQQSharePermission,hasWxSharePermission;
        if (shareInfo != null && !StringUtils2.isEmpty(shareInfo.qq_shareappid)){
            qqLayout.setVisibility(View.VISIBLE);
            qzoneLayout.setVisibility(View.VISIBLE);
            hasQQSharePermission = true;
        }else {
            qqLayout.setVisibility(View.GONE);
            qzoneLayout.setVisibility(View.GONE);
            hasQQSharePermission = false;
        }

        if (shareInfo != null && !StringUtils2.isEmpty(shareInfo.wx_shareappid)){
            wechatLayout.setVisibility(View.VISIBLE);
            wechatCircleLayout.setVisibility(View.VISIBLE);
            hasWxSharePermission = true;
        }else {
            wechatLayout.setVisibility(View.GONE);
            wechatCircleLayout.setVisibility(View.GONE);
            hasWxSharePermission = false;
        }

        // With showActions true and at least one action enabled, the layout depends on how many
        // platforms can share. Both: the share row plus the function row with the plain rows.
        // Neither: only the function row. Exactly one: the share row with the "2" rows and no
        // function row. Example: a QQ id, no WeChat id and deleteEnabled true shows QQ, QZone and
        // deleteLayout2.
        if (showActions){
            if (deleteEnabled || complaintEnabled){
                if (hasQQSharePermission && hasWxSharePermission){
                    topLine.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.VISIBLE);
                    functionLayout.setVisibility(View.VISIBLE);
                    deleteLayout2.setVisibility(View.GONE);
                    complaintLayout2.setVisibility(View.GONE);
                    setDatingLayout2.setVisibility(View.GONE);
                    if (deleteEnabled){
                        deleteLayout.setVisibility(View.VISIBLE);
                    }else {
                        deleteLayout.setVisibility(View.GONE);
                    }
                    if (complaintEnabled){
                        complaintLayout.setVisibility(View.VISIBLE);
                    }else{
                        complaintLayout.setVisibility(View.GONE);
                    }
                    // The dating row appears only when the video's status is the string "1".
                    // Because equals is called on status, status must be non-null whenever
                    // videoModel is.
                    if(videoModel != null && videoModel.status.equals("1")){
                        setDatingLayout.setVisibility(View.VISIBLE);
                    }else{
                        setDatingLayout.setVisibility(View.GONE);
                    }
                }else if (!hasQQSharePermission && !hasWxSharePermission){
                    topLine.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    functionLayout.setVisibility(View.VISIBLE);
                    if (deleteEnabled){
                        deleteLayout.setVisibility(View.VISIBLE);
                    }else {
                        deleteLayout.setVisibility(View.GONE);
                    }
                    if (complaintEnabled){
                        complaintLayout.setVisibility(View.VISIBLE);
                    }else{
                        complaintLayout.setVisibility(View.GONE);
                    }
                    if(videoModel != null && videoModel.status.equals("1")){
                        setDatingLayout.setVisibility(View.VISIBLE);
                    }else{
                        setDatingLayout.setVisibility(View.GONE);
                    }
                }else {
                    topLine.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.VISIBLE);
                    functionLayout.setVisibility(View.GONE);
                    if (deleteEnabled){
                        deleteLayout2.setVisibility(View.VISIBLE);
                    }else {
                        deleteLayout2.setVisibility(View.GONE);
                    }
                    if (complaintEnabled){
                        complaintLayout2.setVisibility(View.VISIBLE);
                    }else{
                        complaintLayout2.setVisibility(View.GONE);
                    }
                    if(videoModel != null && videoModel.status.equals("1")){
                        setDatingLayout2.setVisibility(View.VISIBLE);
                    }else{
                        setDatingLayout2.setVisibility(View.GONE);
                    }
                }
            }else {
                // With neither delete nor complaint enabled, the function row is hidden. The share
                // row and top line keep the state the layout gives them.
                functionLayout.setVisibility(View.GONE);
            }
        }else {
            functionLayout.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        }
    }

    public void setDeleteEnabled(boolean enabled){
        deleteEnabled=enabled;
    }

    public void setComplaintEnabled(boolean enabled){
        complaintEnabled=enabled;
    }

    public void setExtraTag(String tag){
        extraTag=tag;
    }


    /**
     * Clears the flags and tag so that a later show of the same instance starts with delete and
     * complaint off and no tag, unless the setters are called again.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        complaintEnabled=false;
        deleteEnabled=false;
        extraTag="";
    }


    @Override
    public void onClick(View v) {
        // Each case runs its action, and control then reaches the final dismiss() below.
        switch (v.getId()) {
            case R.id.mRlQQ:
                // A share is reported only when the video has a non-empty id; the share itself
                // runs either way.
                if(videoModel != null && !StringUtils2.isEmpty(videoModel.videoid)){
                    reportShare(videoModel.videoid);
                }

                ShareParams shareParamsQQ = ShareParams.from(shareInfo);
                qqShareHelper.share(shareParamsQQ, new ResultCallback6(){
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The QQ helper is released and cleared as soon as share() returns. The WeChat
                // helpers below are released only in onComplete.
                qqShareHelper.release();
                qqShareHelper=null;
                // reportScene gets the scene path from buildShareUrl and a fixed target name for
                // each platform.
                new UserApi().reportScene(buildShareUrl(),"qqfriend");
                break;
            case R.id.mRlQzone:
                if(videoModel != null && !StringUtils2.isEmpty(videoModel.videoid)){
                    reportShare(videoModel.videoid);
                }

                // LiveConstants.count is incremented for QZone and both WeChat targets, but not
                // for QQ.
                LiveConstants.count++;

                ShareParams shareParamsQZone = ShareParams.from(shareInfo);
                qzoneShareHelper.share(shareParamsQZone, new ResultCallback6() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                qzoneShareHelper.release();
                qzoneShareHelper=null;
                new UserApi().reportScene(buildShareUrl(),"qqzone");
                break;
            case R.id.mRlWechat:
                if(videoModel != null && !StringUtils2.isEmpty(videoModel.videoid)){
                    reportShare(videoModel.videoid);
                }

                LiveConstants.count++;

                ShareParams shareParamsWx = ShareParams.from(shareInfo);
                // Both WeChat targets use one helper; shareType alone selects chat (WECHAT) or
                // Moments (WECHAT_FRIENDS).
                shareParamsWx.shareType = ShareType.WECHAT;
                wechatShareHelper.share(shareParamsWx, new ResultCallback6() {
                    @Override
                    public void onComplete(Object o) {
                        wechatShareHelper.release();
                        wechatShareHelper=null;
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                new UserApi().reportScene(buildShareUrl(),"wxfriend");
                break;
            case R.id.mRlWeixinCircle:
                if(videoModel != null && !StringUtils2.isEmpty(videoModel.videoid)){
                    reportShare(videoModel.videoid);
                }

                LiveConstants.count++;

                ShareParams shareParamsWxCicle = ShareParams.from(shareInfo);
                shareParamsWxCicle.shareType = ShareType.WECHAT_FRIENDS;
                wechatShareHelper.share(shareParamsWxCicle, new ResultCallback6() {
                    @Override
                    public void onComplete(Object o) {
                        wechatShareHelper.release();
                        wechatShareHelper=null;
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                new UserApi().reportScene(buildShareUrl(),"wxcircle");
                break;
            case R.id.rl_tousu:
            case R.id.rl_tousu2:
                // Both complaint rows send the complaint at once, with no confirmation dialog.
                reportVideo(videoModel.videoid);
                break;
            case R.id.rl_shanchu:
            case R.id.rl_shanchu2:
                // Both delete rows open the same non-cancelable confirmation, and deletion runs
                // only from its positive button.
                final AlertDialogBuilder2 alertDialog2 = new AlertDialogBuilder2(getContext()).init();
                alertDialog2.setMessage("视频删除后不可恢复，是否删除？");
                alertDialog2.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteVideo(videoModel.videoid);
                        alertDialog2.dismiss();
                        dismiss();
                    }
                });
                alertDialog2.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog2.dismiss();
                    }
                });
                alertDialog2.setCancelable(false);
                alertDialog2.show();
                break;
            case R.id.rl_setdatingvideo:
            case R.id.rl_setdatingvideo2:
                final AlertDialogBuilder2 alertDialog = new AlertDialogBuilder2(getContext()).init();
                alertDialog.setMessage("设置该视频为速配通话视频，将会解除上一个设置的视频（用户只能设置一个速配通话视频）");
                alertDialog.setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setAsDatingVideo(videoModel.videoid);
                        alertDialog.dismiss();
                        dismiss();
                    }
                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
        // This runs after every case, so the sheet closes even when a confirmation dialog has just
        // been shown. The dialog stays open, and its buttons still call this instance's methods.
        dismiss();
    }

    /**
     * Increments the share count on the server with the action "shares" and the value "0". Success
     * and failure are only logged, with no toast.
     */
    public void reportShare(String id){
        Logger.logDebug("上报分享ID="+id);
        new UserApi().updateVideoField(id, "shares", "0", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.logDebug(response);
            }

            @Override
            public void onFail(int error, String msg) {
                Logger.logDebug("error=" + error + "---message" + msg);
            }
        });
    }

    /**
     * Files a complaint with the action "inform". The response or error message is logged and
     * toasted.
     */
    public void reportVideo(String id){
        Logger.logDebug("举报视频ID="+id);
        new UserApi().updateVideoField(id, "inform", "", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.logDebug(response);
                ToastUtils2.sendPlainMessage(""+response);
            }

            @Override
            public void onFail(int error, String msg) {
                Logger.logDebug("error=" + error + "---message" + msg);
                ToastUtils2.sendPlainMessage(""+msg);
            }
        });
    }

    /**
     * Sends "delete" for the id. On success it posts VideoEvent("delete", id) so subscribers can
     * remove the video, then logs and toasts the response.
     */
    public void deleteVideo(final String videoId) {
        new UserApi().updateVideoField(videoId, "delete", "", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String t) {
                EventBus.getDefault().post(new VideoEvent("delete", videoId));
                Logger.logDebug(t);
                ToastUtils2.sendPlainMessage(""+t);
            }

            @Override
            public void onFail(int error, String msg) {
                Logger.logDebug("error=" + error + "---message" + msg);
                ToastUtils2.sendPlainMessage(""+msg);
            }
        });
    }

    /**
     * model must be non-null, and model.share must be non-null when context is non-null, because
     * both are dereferenced. context is cast to Activity, so it has to be one. The QQ and QZone
     * helpers share the QQ app id and hold the activity through a WeakReference; the WeChat helper
     * receives the Activity directly.
     */
    public ShortVideoBottomDialog(Context context, ShortVideoModel model, boolean showActions) {
        this.videoModel = model;
        this.shareInfo = model.share;
        this.showActions = showActions;


        if (context != null) {
            if (!TextUtils.isEmpty(shareInfo.qq_shareappid)){
                qqShareHelper=new QQShareHelper(new WeakReference<Activity>((Activity) context), shareInfo.qq_shareappid);
                qzoneShareHelper=new QZoneShareHelper(new WeakReference<Activity>((Activity) context), shareInfo.qq_shareappid);
            }
            if (!TextUtils.isEmpty(shareInfo.wx_shareappid)){
                wechatShareHelper=new WeChatShareHelper((Activity) context,shareInfo.wx_shareappid);
            }
        } else {
            // Without a context no helpers are built, and dismiss() is called at once.
            dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 构建分享链接
     */
    private String buildShareUrl(){
        String baseUrl = AccountManager.getInstance().getCurrentScene();
        // A null or empty scene, or one that already ends with K, is returned unchanged, so the
        // key is never appended twice.
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith(AppConstants.shortVideoTabKey)){
            if (TextUtils.isEmpty(extraTag)){
                baseUrl += AppConstants.separator + AppConstants.shortVideoTabKey;
            }else {
                baseUrl += AppConstants.separator + AppConstants.shortVideoTabKey + AppConstants.separator + extraTag;
            }
        }
        return baseUrl;
    }

    /**
     * Sends "dating" for the id. On success it posts VideoEvent("dating", id) and toasts the
     * response; on failure it logs and toasts the error message.
     */
    public void setAsDatingVideo(final String videoId) {
        new UserApi().updateVideoField(videoId, "dating", "", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String t) {
                EventBus.getDefault().post(new VideoEvent("dating", videoId));
                ToastUtils2.sendPlainMessage(t);
            }

            @Override
            public void onFail(int error, String msg) {
                Logger.logDebug("error=" + error + "---message" + msg);
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }
}
