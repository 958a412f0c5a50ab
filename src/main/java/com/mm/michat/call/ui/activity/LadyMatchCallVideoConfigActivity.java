/*
 * Configuration screen for the host's match video call feature. initData asks MatchApi for the
 * config, and applyMatchConfig stores it, pushes the version and heartbeat settings into
 * CallManager3, and fills the texts, cover and review status. Tapping the invite card runs
 * requestVideoCall: it checks that no call or live waiting mode is active and that the user is
 * logged in, then requests microphone permission (code 1001) and camera permission (code 1002).
 * The permission callbacks continue that chain into startVideoCall. The screen listens on EventBus
 * between onCreate and onDestroy: a true BooleanFlag closes it, and CallConfigRefreshEvent reloads
 * the config.
 */
package com.mm.michat.call.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.MatchConfigInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder2;
import unnamed.AppUtil;
import unnamed.BooleanFlag;
import unnamed.CallConfigRefreshEvent;
import unnamed.CallHelper2;
import unnamed.CallManager3;
import unnamed.ClickFilter;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveCloseEvent;
import unnamed.Logger;
import unnamed.MatchApi;
import unnamed.Navigator;
import unnamed.PermissionUtil;
import unnamed.RuleDialog;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LadyMatchCallVideoConfigActivity extends MichatBaseActivity {
    @BindView(R.id.tv_centertitle)
    public AppCompatTextView tvCentertitle;

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    @BindView(R.id.iv_topback)
    public AppCompatImageView ivTopback;
    @BindView(R.id.tv_benefitsinstructions)
    public AlxUrlTextView tvBenefitsinstructions;
    @BindView(R.id.iv_toprules)
    public AppCompatImageView ivToprules;

    @BindView(R.id.invitecalluser)
    public CardView inviteCallUser;
    @BindView(R.id.tv_switchinvite)
    public TextView tvSwitchinvite;
    @BindView(R.id.img_invitecallcover)
    public ImageView imgInvitecallcover;
    @BindView(R.id.rb_callvideostatus)
    public RoundButton rbCallvideostatus;
    @BindView(R.id.rb_callvideo)
    public RoundButton rbCallvideo;
    @BindView(R.id.tv_playinstructions)
    public AlxUrlTextView tvPlayinstructions;
    @BindView(R.id.ll_addinviteview)
    public RelativeLayout llAddinviteview;
    @BindView(R.id.iv_playinvitecallvideo)
    public ImageView ivPlayinvitecallvideo;
    public MatchConfigInfo matchConfigInfo;
    public String simpleName = LadyMatchCallVideoConfigActivity.class.getSimpleName();
    /**
     * Shown when the server sends an empty ruleExplain.
     */
    public String defaultRuleText = "需要设置呼叫视频，视频需为本人，内容有趣、有料、用户接通的的概率越高," + "点击查看才艺视频案例>";
    /**
     * Shown when the server sends an empty earningsHint.
     */
    public String defaultEarningsText = "主动邀请用户给你呼叫你通话视频，每通收益6元宝/分钟；邀请用户呼叫的通话时间不足1分钟，主播主动挂断，没有通话收益；用户主动挂断，主播获得通话收益";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so the event handlers only
        // run while the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        setImmersive(getResources().getColor(R.color.white), false);
        StatusBarUtil.setLightMode(this, true);
        // Padding the status background by the status bar height keeps its content below the bar,
        // which the immersive setting lets the layout cover.
        ivStatusbg.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lady_matchcallvideo_config;
    }

    /**
     * Defaults to "ilive" until applyMatchConfig replaces it with the server's callVersion.
     */
    public String callVersion = "ilive";

    @Override
    public void initData() {
        // A null response is ignored and the screen keeps its layout values. A failure with status
        // -1 shows a network hint; any other failure shows the server's text.
        new MatchApi().requestMatchConfig("1", new HttpCallback2<MatchConfigInfo>() {
            @Override
            public void onSuccess(MatchConfigInfo response) {
                if (response != null) {
                    applyMatchConfig(response);
                }
            }


            @Override
            public void onFail(int statusCode, String result) {
                if (statusCode == -1) {
                    ToastUtils2.sendPlainMessage("获取配置失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(result);
                }
            }
        });
    }

    /**
     * Any exception is caught and printed, so the steps already run before it stay applied. The
     * config is stored first so that the click handlers can read it.
     */
    public void applyMatchConfig(MatchConfigInfo matchConfigInfo) {
        try {
            this.matchConfigInfo = matchConfigInfo;
            callVersion = this.matchConfigInfo.callVersion;
            // The heartbeat interval and error limit take effect in CallManager3 before any call
            // is started from this screen.
            CallManager3.getInstance().setHeartTime(this.matchConfigInfo.heartTime);
            CallManager3.getInstance().setHeartErrorCount(this.matchConfigInfo.heart_error_count);

            if (!StringUtils2.isEmpty(matchConfigInfo.earningsHint)) {
                tvBenefitsinstructions.setText(matchConfigInfo.earningsHint);
            } else {
                tvBenefitsinstructions.setText(defaultEarningsText);
            }
            if (!StringUtils2.isEmpty(matchConfigInfo.ruleExplain)) {
                tvPlayinstructions.setSpanColor("#F9E611");
                tvPlayinstructions.setText(matchConfigInfo.ruleExplain);
            } else {
                tvPlayinstructions.setText(defaultRuleText);
            }
            // Without a talent cover image, the cover, the switch label, the play icon and both
            // call buttons are all hidden.
            if (StringUtils2.isEmpty(matchConfigInfo.talentImageUrl)) {
                imgInvitecallcover.setVisibility(View.GONE);
                tvSwitchinvite.setVisibility(View.GONE);
                ivPlayinvitecallvideo.setVisibility(View.GONE);
                rbCallvideo.setVisibility(View.GONE);
                rbCallvideostatus.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(matchConfigInfo.talentImageUrl).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.bg_addphoto)
                        .priority(Priority.HIGH).into(imgInvitecallcover);

                imgInvitecallcover.setVisibility(View.VISIBLE);
                tvSwitchinvite.setVisibility(View.VISIBLE);
                ivPlayinvitecallvideo.setVisibility(View.VISIBLE);

                // Status 0 shows "审核中" and status 2 shows "审核未通过", each hiding the call button.
                // Any other value, for example 1, hides the status and shows rbCallvideo.
                if (matchConfigInfo.talentVideoStatus == 0) {
                    rbCallvideostatus.setVisibility(View.VISIBLE);
                    rbCallvideostatus.setText("审核中");
                    rbCallvideo.setVisibility(View.GONE);
                } else if (matchConfigInfo.talentVideoStatus == 2) {
                    rbCallvideostatus.setVisibility(View.VISIBLE);
                    rbCallvideostatus.setText("审核未通过");
                    rbCallvideo.setVisibility(View.GONE);
                } else {
                    rbCallvideostatus.setVisibility(View.GONE);
                    rbCallvideo.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BooleanFlag event) {
        // Below API 18 the finishing/destroyed check is skipped and the event is handled anyway.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // A false flag leaves the screen open.
        if (event.getFlag()) {
            finish();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallConfigRefreshEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Runs the same request as on first load, so the views refresh through applyMatchConfig.
        initData();
    }

    @OnClick({
            R.id.iv_topback,
            R.id.iv_toprules,
            R.id.ll_addinviteview,
            R.id.invitecalluser,
            R.id.iv_playinvitecallvideo
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.iv_toprules:
                // Repeated taps on the same view id are filtered. Without a rule URL, the rules
                // icon is hidden instead of opening anything.
                if (!ClickFilter.isDuplicateClick(view.getId())) {
                    if (matchConfigInfo != null && !StringUtils2.isEmpty(matchConfigInfo.ruleExplainUrl)) {
                        showRuleDialog(matchConfigInfo.ruleExplainUrl);
                    } else {
                        ivToprules.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_addinviteview:
                Navigator.openPage(this, "invitecall");
                break;
            case R.id.invitecalluser:
                requestVideoCall();
                break;
            case R.id.iv_playinvitecallvideo:
                // Without a video URL the play icon is hidden, so the next tap cannot hit it.
                if (matchConfigInfo != null && !StringUtils2.isEmpty(matchConfigInfo.talentVideoUrl)) {
                    Navigator.playVideo(this, matchConfigInfo.talentVideoUrl, matchConfigInfo.talentImageUrl);
                } else {
                    ivPlayinvitecallvideo.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 申请权限失败
     */
    public void showMicPermissionError() {
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).create();
            dialog.setCancelable(false);
            dialog.setTitle("麦克风权限获取失败");
            dialog.setMessage("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", LadyMatchCallVideoConfigActivity.this);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * 拨打视频电话
     */
    public void requestVideoCall() {
        // The checks run in order: no ongoing call (currentCallType 0), no live waiting mode,
        // logged in, then permissions. The first check that fails stops the flow.
        if (MiChatApplication.currentCallType != 0) {
            ToastUtils2.showShortToastCenter(LadyMatchCallVideoConfigActivity.this, "视频或者语音通话中，请在通话结束后开启视频配对功能");
            Logger.logDebug("语音 或者 视频通话中  不能抢摄像头    ");
            return;
        }

        if (LiveConstants.modeFlag) {
            ToastUtils2.showShortToastCenter(LadyMatchCallVideoConfigActivity.this, "视频聊坐等中，请先结束视频聊坐等后开启视频配对功能");
            Logger.logDebug("视频聊坐等中");
            return;
        }

        // showLoginHint returns true when it has handled a logged-out user, and then nothing more
        // happens.
        if (AppUtil.showLoginHint(this, "makevideo"))
            return;

        // Microphone permission is checked before the camera. Codes 1001 and 1002 tie each request
        // to its branch in onPermissionsGranted and onPermissionsDenied.
        if (PermissionUtil.hasPermissions(this, audioPerms)) {
            Logger.logDebugWithTag("PERMISSIONTEST", "有语音权限");
            if (PermissionUtil.hasPermissions(this, cameraPerms)) {
                Logger.logDebugWithTag("PERMISSIONTEST", "有视频权限");
                startVideoCall();
            } else {
                Logger.logDebugWithTag("PERMISSIONTEST", "没有视频权限，去申请");
                PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1002, cameraPerms);
            }
        } else {
            Logger.logDebugWithTag("PERMISSIONTEST", "没有语音权限，去申请");
            PermissionUtil.requestPermissions(this, "视频通话需要麦克风权限", 1001, audioPerms);
        }

    }

    public void startVideoCall() {
        // The server is asked with "join" before any call starts. On success the call state is
        // reset and enabled, the call is started, and this screen closes, unless it is already
        // finishing or destroyed.
        new MatchApi().requestLocationInfo("join", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                    return;
                }
                CallManager3.getInstance().clearCallState();
                CallManager3.getInstance().setCallEnabled(true);
                CallHelper2.startCall(LadyMatchCallVideoConfigActivity.this, false);
                finish();
            }

            @Override
            public void onFail(int statusCode, String result) {
                // -805 and -807 fail silently. For 502 the result text is opened as a deep link
                // with the application context. -1 shows a network hint, and any other code shows
                // the server's text.
                switch (statusCode) {
                    case -805:
                    case -807:
                        break;
                    case 502: {
                        if (result != null) {
                            DeepLinkHandler.handleUrl(result, MiChatApplication.getInstance());
                        }
                    }
                    break;
                    case -1: {
                        ToastUtils2.sendPlainMessage("网络连接失败，请重试");
                    }
                    break;
                    default:
                        ToastUtils2.sendPlainMessage(result);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only codes 1001 and 1002 show a dialog; any other code is ignored.
        switch (requestCode) {
            case 1001:
                showMicPermissionError();
                break;
            case 1002:
                showVideoPermission();
                break;
        }
    }

    /**
     * 申请权限成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.logDebugWithTag("PERMISSIONTEST", "requestCode" + requestCode);
        switch (requestCode) {
            // Once the microphone is granted, the camera is still checked and requested with 1002
            // if it is missing, so both permissions exist before startVideoCall.
            case 1001:
                if (PermissionUtil.hasPermissions(this, cameraPerms)) {
                    startVideoCall();
                } else {
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", 1002, cameraPerms);
                }
                break;
            case 1002:
                startVideoCall();
                break;
        }
    }

    public void showVideoPermission() {
        // A LiveCloseEvent with the BACKGROUND type is posted before the camera dialog is shown.
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).create();
            // The dialog cannot be cancelled by tapping outside or pressing back, so the user must
            // pick one of the two buttons.
            dialog.setCancelable(false);
            dialog.setTitle("摄像头启动失败");
            dialog.setMessage("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=camera", LadyMatchCallVideoConfigActivity.this);
                    UserSession.getSex().equals("2");
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    UserSession.getSex().equals("2");
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * 弹出规则说明
     */
    public void showRuleDialog(final String url) {
        // The url is passed into the dialog as it is, with false as the last argument.
        RuleDialog ruleDialog = new RuleDialog(this, "规则说明", url, false);
        ruleDialog.show();
    }

    /**
     * 带有确定取消的对话框
     *
     * @param content        提示内容
     * @param okTitle        确定内容
     * @param deepLinkUrl    跳转链接
     */
    public void showConfirmDialog(String content, String okTitle, final String deepLinkUrl) {
        // The dialog cannot be cancelled; the positive button opens deepLinkUrl and then
        // dismisses, while the negative button only dismisses.
        final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).create();
        dialog.setMessage(content); // 设置内容
        dialog.setPositiveButton(okTitle, new View.OnClickListener() {
            public void onClick(View v) {
                DeepLinkHandler.handleUrl(deepLinkUrl, LadyMatchCallVideoConfigActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
