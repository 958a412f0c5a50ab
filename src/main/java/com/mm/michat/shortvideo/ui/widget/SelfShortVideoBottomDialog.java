/*
 * Shows a bottom sheet of actions for the user's own short video. initView attaches one click
 * handler to the delete row, the set-as-dating row and the cancel text. onClick opens a
 * non-cancelable confirmation dialog before calling deleteVideo or setAsDatingVideo. Both calls
 * send UserApi.updateVideoField with an action name and the id from videoModel. On success they
 * post a VideoEvent on the default EventBus, and they toast the server text whether the call
 * succeeds or fails. videoModel must be set by the two-argument constructor before any confirmed
 * action runs.
 */
package com.mm.michat.shortvideo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import unnamed.AlertDialogBuilder2;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.HttpCallback2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.VideoEvent;

@SuppressLint("ValidFragment")
public class SelfShortVideoBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    public RelativeLayout setDatingLayout;
    public RelativeLayout deleteLayout;
    /**
     * The video being acted on. Only the two-argument constructor sets it, and the confirmation
     * buttons read its videoid.
     */
    public ShortVideoModel videoModel;

    public SelfShortVideoBottomDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_selfshortvideo;
    }

    @Override
    public void initView(View view) {
        setDatingLayout = (RelativeLayout) view.findViewById(R.id.rl_setdatingvideo);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_shanchu);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        setDatingLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        // Listeners are attached to all three views before the dating row is hidden, so delete and
        // cancel are the visible choices.
        setDatingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setdatingvideo:
                final AlertDialogBuilder2 alertDialog = new AlertDialogBuilder2(getContext()).init();
                alertDialog.setMessage("设置该视频为速配通话视频，将会解除上一个设置的视频（用户只能设置一个速配通话视频）");
                alertDialog.setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setAsDatingVideo(videoModel.videoid);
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
            case R.id.rl_shanchu:
                final AlertDialogBuilder2 alertDialog2 = new AlertDialogBuilder2(getContext()).init();
                alertDialog2.setMessage("视频删除后不可恢复，是否删除？");
                alertDialog2.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request is sent before both dialogs are dismissed. Its result
                        // arrives later through the callback, so it reports through toasts and
                        // EventBus rather than this sheet's views.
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
            case R.id.tv_cancle:
                dismiss();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public SelfShortVideoBottomDialog(Context context, ShortVideoModel model) {
        this.videoModel = model;
        // A null context still stores the model but calls dismiss() at once.
        if (context == null) {
            dismiss();
        }

    }

    /**
     * Marks the video as the dating video on the server with the action name "dating" and an empty
     * value. On success it broadcasts VideoEvent("dating", id) so subscribers can update which
     * video is marked, then toasts the response text.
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

    /**
     * 删除视频
     */
    public void deleteVideo(final String videoId) {
        // Sends the "delete" action for the id. On success it posts VideoEvent("delete", id) for
        // subscribers to drop the video, and it logs and toasts the response.
        new UserApi().updateVideoField(videoId, "delete", "", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String t) {
                EventBus.getDefault().post(new VideoEvent("delete", videoId));
                Logger.logDebug(t);
                // The "" + t concatenation always yields a String; a null response shows as the
                // text null.
                ToastUtils2.sendPlainMessage("" + t);
            }

            @Override
            public void onFail(int error, String msg) {
                Logger.logDebug("error=" + error + "---message" + msg);
                ToastUtils2.sendPlainMessage("" + msg);
            }
        });
    }

}
