/*
 * Lets the signed-in user record, play back, upload or delete a voice signature. initData fetches
 * the current signature info, and bindCoverInfo switches the screen between an empty
 * hold-to-record state and a playback state. Holding the small circle starts background recording,
 * a scale animation, and a Timer whose ticks reach timeHandler on the main thread to count
 * seconds. Releasing keeps the take only if it lasted at least five counted seconds and the finger
 * did not slide out. The shared flags recordFinished and hasLocalRecord, with recordSeconds,
 * decide what the touch handler, play, reset, back and submit do; a kept take is sent by
 * uploadVoice, which posts the new url on EventBus and closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AlertDialogBuilder2;
import unnamed.AudioPlayer;
import unnamed.BaseResponse;
import unnamed.BgPlayListener;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.StatusBarUtil;
import unnamed.StringHolder2;
import unnamed.StringUtils2;
import unnamed.ThreadPool;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.UploadResult2;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.VoiceRecorder;
import org.greenrobot.eventbus.EventBus;

/**
 * 本人语音签名
 */
public class SeSelfMemosoundActivity extends MichatBaseActivity  {

    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    @BindView(R.id.errorview)
    public RelativeLayout viewError;
    @BindView(R.id.tv_coverrequire)
    public TextView tvCoverrequire;
    @BindView(R.id.img_start_record)
    public ImageView imgStartRecord;
    @BindView(R.id.layout_start_record)
    public FrameLayout layoutStartRecord;
    @BindView(R.id.img_voice_small_bj)
    public ImageView imgVoiceSmallbj;
    @BindView(R.id.img_voice_big_bj)
    public ImageView imgVoiceBigbj;
    @BindView(R.id.record_status)
    public TextView recordStatus;
    @BindView(R.id.layout_record)
    public RelativeLayout layoutRecord;
    @BindView(R.id.img_start_play)
    public ImageView imgStartPlay;
    @BindView(R.id.img_pause_play)
    public ImageView imgPausePlay;
    @BindView(R.id.layout_startandpause)
    public FrameLayout layoutStartAndPause;
    @BindView(R.id.img_reset_record)
    public ImageView imgResetRecord;
    @BindView(R.id.tv_voicetime)
    public TextView tvVoicetime;
    @BindView(R.id.ll_memosoundcontent)
    public LinearLayout llmemosoundcontent;

    public UserApi userApi = new UserApi();
    public FileUploadRequest voiceUploadService = new FileUploadRequest();

    /**
     * Holds the last loaded signature info; the reset and play buttons read its voiceUrl to tell
     * whether a server recording exists.
     */
    public SelfCoverlInfo coverInfo = new SelfCoverlInfo();
    /**
     * Time of the last accepted press in milliseconds, used by the 500 ms debounce in the touch
     * handler.
     */
    public long lastClickTime = 0;
    /**
     * True once a take has been kept; while true, a new press does not start recording until
     * resetRecordView clears it.
     */
    public boolean recordFinished = false;//录制结束
    /**
     * Incremented by timeHandler once per timer tick and compared with 5 on release.
     */
    public int recordSeconds = 0;//已录制的秒数
    /**
     * Only one Timer is kept: startTimer cancels any previous one, and cancelTimer cancels it and
     * clears this field.
     */
    public Timer timer = null;
    /**
     * Set when a take is kept and cleared by the reset button; it makes back ask whether to save,
     * lets submit upload, and makes play use the local file instead of voiceUrl.
     */
    public boolean hasLocalRecord = false;//没有提交之前的录音置为true

    /**
     * Built once per activity instance from rootPath and the user id; the recorder writes here,
     * and play, reset and upload read the same path.
     */
    public String voiceFilePath = FileUtil.rootPath + UserSession.getUserid() + "voicememo.mp3";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback, recording and the timer so none of them outlives the screen; removing
        // queued messages also drops a tick the timer thread already posted, which would otherwise
        // update tvVoicetime after destroy.
        AudioPlayer.stopPlayback();
        stopRecorder();
        cancelTimer();
        timeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_selfmemosoundset;
    }

    @Override
    public void initData() {
        // A non-null result replaces coverInfo and shows the content; a null result or any failure
        // shows the error view, whose reload button calls this method again.
        userApi.getHonorInfo("3",new HttpCallback2<SelfCoverlInfo>() {
            @Override
            public void onSuccess(SelfCoverlInfo ret) {
                if (ret!=null){
                    coverInfo = ret;
                    bindCoverInfo(ret);
                    viewError.setVisibility(View.GONE);
                    llmemosoundcontent.setVisibility(View.VISIBLE);

                }else {
                    viewError.setVisibility(View.VISIBLE);
                    llmemosoundcontent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                // Codes -1 and -2 get fixed messages; any other code shows the server's msg.
                if (errCode==-1){
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                }else if (errCode==-2){
                    ToastUtils2.sendPlainMessage("数据解析失败");
                }else {
                    ToastUtils2.sendPlainMessage(msg);
                }
                viewError.setVisibility(View.VISIBLE);
                llmemosoundcontent.setVisibility(View.GONE);
            }
        });

    }
    /**
     * 绑定语音签名信息
     */
    public void bindCoverInfo(SelfCoverlInfo coverInfo) {
        if (!StringUtils2.isEmpty(coverInfo.coverRequire)) {
            // The text may carry the two characters backslash and n; they are turned into real
            // line breaks.
            tvCoverrequire.setText(coverInfo.coverRequire.replace("\\n", "\n"));
        }
        //如果语音地址标识已经存在
        if (!StringUtils2.isEmpty(coverInfo.voiceUrl)) {
            layoutStartRecord.setVisibility(View.GONE);
            layoutStartAndPause.setVisibility(View.VISIBLE);
            imgResetRecord.setVisibility(View.VISIBLE);
            recordStatus.setVisibility(View.GONE);
            int dur = AudioPlayer.getAudioDuration(coverInfo.voiceUrl);
            // A zero duration hides the time label and leaves it reading 00:00.
            if (dur!=0){
                String time = TimeFormatter.format(dur,"mm:ss");
                tvVoicetime.setText(time);
                tvVoicetime.setVisibility(View.VISIBLE);
            }else {
                tvVoicetime.setText("00:00");
                tvVoicetime.setVisibility(View.GONE);
            }
        } else {
            // With no server voice, the record button and hint are shown and the playback and
            // reset controls hidden.
            layoutStartRecord.setVisibility(View.VISIBLE);
            layoutStartAndPause.setVisibility(View.GONE);
            imgResetRecord.setVisibility(View.GONE);
            recordStatus.setText("长按开始语音录制");
            recordStatus.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initView() {
        StatusBarUtil.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("本人语音签名", R.color.TextColorPrimary3);
        titleBar.setRightText("提交",R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);

        // 语音开启触屏事件
        imgVoiceSmallbj.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Logger.logDebug("motionEvent = " + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.logDebug("ACTION_DOWN");
                        long now = System.currentTimeMillis();
                        // Presses less than 500 ms after the last accepted one are consumed and
                        // ignored, and lastClickTime is not moved; e.g. after a press accepted at
                        // 1000 ms, a press at 1300 ms is refused and one at 1600 ms is accepted.
                        if (now - lastClickTime < 500) {
                            ToastUtils2.sendPlainMessage("按键频繁，请稍后点击");
                            return true;
                        }
                        lastClickTime = System.currentTimeMillis();

                        // After a take is kept, pressing again does nothing here; the reset button
                        // must call resetRecordView first.
                        if (!recordFinished) {
                            // 检查权限并开始录制
                            checkPermissionAndRecord();
                            //开始录制计时
                            startTimer();
                            //语音开启光圈的放大动画
                            startVoiceAnimation();
                            recordStatus.setText("手指上滑，取消录制");
                            recordStatus.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.logDebug("ACTION_MOVE");
                        // Only the hint changes while moving; whether to cancel is decided again
                        // from the release point.
                        if (isCancelGesture(view, motionEvent)) {
                            recordStatus.setText("松开手指，取消录制");
                        } else {
                            recordStatus.setText("手指上滑，取消录制");
                        }
                        recordStatus.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.logDebug("ACTION_UP");
                        //语音开启光圈的复原动画
                        clearVoiceAnimation();
                        //不足5秒
                        if (recordSeconds < 5) {
                            // Ticks arrive at 300 ms and then every second, so a 4.2 s hold counts
                            // 4 (ticks at 0.3 to 3.3 s) and is refused, while a 4.5 s hold counts
                            // 5 and passes; this check comes before the cancel check, so a short
                            // take that was slid out still shows this toast.
                            ToastUtils2.sendPlainMessage("录制时间不能小于5秒");
                            resetRecordView();
                        } else {
                            if (isCancelGesture(view, motionEvent)) {
                                //当取消状态下，录制状态轮询和按钮状态都要置空
                                resetRecordView();
                            } else {
                                // The take is kept: the playback and reset controls appear, and
                                // the record button stays hidden until reset.
                                recordFinished = true;//录制结束
                                hasLocalRecord = true;
                                recordStatus.setText("长按开始语音录制");
                                recordStatus.setVisibility(View.GONE);
                                imgResetRecord.setVisibility(View.VISIBLE);
                                layoutStartAndPause.setVisibility(View.VISIBLE);
                                layoutStartRecord.setVisibility(View.GONE);
                            }
                        }
                        // The recorder and timer stop on every release path, whether the take was
                        // kept, cancelled or too short.
                        stopRecorder();
                        cancelTimer();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Logger.logDebug("ACTION_CANCEL");
                        clearVoiceAnimation();
                        stopRecorder();
                        cancelTimer();
                        // A system cancel after a kept take leaves that take's views alone.
                        if (!recordFinished) {
                            resetRecordView();
                        }
                        break;
                }
                // Returning true consumes the down event, which lets this view receive the move
                // and up events that follow.
                return true;
            }
        });
    }

    /**
     * 按键手势是否是取消行为
     *
     * @param view
     * @param event
     * @return
     */
    public static boolean isCancelGesture(View view, MotionEvent event) {
        return isOutsideTouchArea(view, event);
    }

    /**
     * 按键手指滑动的点是否超出按钮的范围（上方留40像素）
     *
     * @param view
     * @param event
     * @return
     */
    public static boolean isOutsideTouchArea(View view, MotionEvent event) {
        int[] viewLoc = new int[2];
        view.getLocationOnScreen(viewLoc);
        // Compares raw screen coordinates with the view's screen position: outside means left of
        // the view, right of it, or more than 40 px above its top, with no bottom limit; e.g. with
        // the top at y=800, rawY=750 cancels but rawY=770 does not.
        return event.getRawX() < viewLoc[0]
                || event.getRawX() > viewLoc[0] + view.getWidth()
                || event.getRawY() < viewLoc[1] - 40;
    }

    /**
     * 开启语音开启光圈的放大动画
     */
    private void startVoiceAnimation() {
        try {
            // loadAnimation returns a plain Animation; the cast throws if the resource is not a
            // scale animation, and the catch only logs it.
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this,
                    R.anim.anim_record_voice_memo);
            imgVoiceBigbj.startAnimation(scaleAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除语音开启光圈的动画
     */
    private void clearVoiceAnimation() {
        try {
            imgVoiceBigbj.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查录音权限，启动录制功能
     */
    private void checkPermissionAndRecord() {
        try {
            // With the permission, recording runs on a pool thread so the touch handler returns at
            // once; without it, only the request with code 1000 is made and nothing records on
            // this press.
            if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        VoiceRecorder.getInstance().recordToFile(voiceFilePath);
                    }
                });
            } else {
                PermissionUtil.requestPermissions(this, "此应用需要访问您的录音设备", 1000,
                        new String[]{Manifest.permission.RECORD_AUDIO});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录制
     */
    private void stopRecorder() {
        try{
            // Called on every release, on cancel and on destroy, even when nothing is recording;
            // any exception is only logged.
            VoiceRecorder.getInstance().stopRecording();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void left_1_click(boolean isFastClick) {
        // Both the title-bar back button and the system back key go through handleBack.
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // With an unsaved take, a non-cancelable dialog forces a choice: save uploads the take and
        // closes only on success, while cancel leaves without uploading and without deleting the
        // file.
        if (hasLocalRecord) {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(SeSelfMemosoundActivity.this).builder();
            dialog.setMsg("是否保存语音签名?");
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadVoice();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        // Submit uploads the file at voiceFilePath only when a kept local take exists. An empty
        // or missing file is handled inside uploadVoice.
        if (!hasLocalRecord) {
            ToastUtils2.sendPlainMessage("语音签名为空，请录制后提交");
            return;
        }
        uploadVoice();
    }

    @OnClick({R.id.img_reset_record, R.id.img_start_play, R.id.img_pause_play, R.id.rb_reloading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_reloading:
                // Retries the load after a failed or empty response.
                initData();
                break;
            case R.id.img_reset_record:
                if (hasLocalRecord) {//没有提交之前的录音重新录制
                    hasLocalRecord = false;
                    // An unsubmitted take is dropped locally with no server call.
                    FileUtil.deleteFile(voiceFilePath);
                    resetRecordView();
                } else {
                    if (!StringUtils2.isEmpty(coverInfo.voiceUrl)) {//有服务器录音
                        final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(SeSelfMemosoundActivity.this).builder();
                        dialog.setMsg("确认删除该语音签名?");
                        dialog.setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The view resets at once, without waiting for deleteCover's
                                // result.
                                deleteCover();
                                resetRecordView();
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                }


                break;
            case R.id.img_pause_play:
                AudioPlayer.stopPlayback();
                imgStartPlay.setVisibility(View.VISIBLE);
                imgPausePlay.setVisibility(View.GONE);
                break;
            case R.id.img_start_play:
                if (hasLocalRecord) {//没有提交的本地录音本地磁盘播放
                    playVoice(voiceFilePath);
                } else {//已经提交过的录音服务器下载播放
                    playVoice(coverInfo.voiceUrl);
                }

                // The icons swap right away; playVoice's callbacks set them again when playback
                // starts and ends.
                imgStartPlay.setVisibility(View.GONE);
                imgPausePlay.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 播放语音
     *
     * @param voiceUrl
     */
    private void playVoice(String voiceUrl) {
        //播放语音
        AudioPlayer.playFileWithCallback(voiceUrl, 0, new BgPlayListener() {
            @Override
            public void onPlayStart(int second) {
                imgStartPlay.setVisibility(View.GONE);
                imgPausePlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayEnd(int mms) {
                // When playback ends the play icon returns, so the pause icon shows only while
                // audio plays.
                imgStartPlay.setVisibility(View.VISIBLE);
                imgPausePlay.setVisibility(View.GONE);
            }

        });

    }

    /**
     * 删除语音签名
     */
    public void deleteCover() {
        // On success an empty StringHolder2 goes through EventBus.getDefault().post, the same call the upload makes
        // with the new url. Here -101, not -2, is shown as a parse failure.
        userApi.uploadFileType("3", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new StringHolder2(""));
                // The server's success string is used as the toast text.
                ToastUtils2.sendPlainMessage(s);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                } else if (errCode == BaseResponse.CODE_DATA_ERROR) {
                    ToastUtils2.sendPlainMessage("数据解析失败");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    /**
     * 不进行录制初始化界面控件状态和计数值
     */
    public void resetRecordView() {
        // Clears recordFinished so the next press records again and zeroes the counter so the next
        // take starts at 00:00; hasLocalRecord is left to the caller.
        recordFinished = false;
        recordSeconds = 0;
        tvVoicetime.setText("00:00");
        tvVoicetime.setVisibility(View.VISIBLE);
        //激活按钮文字为长按录制并显示
        recordStatus.setText("长按开始语音录制");
        recordStatus.setVisibility(View.VISIBLE);
        layoutStartRecord.setVisibility(View.VISIBLE);
        //回放按钮
        layoutStartAndPause.setVisibility(View.GONE);
        imgResetRecord.setVisibility(View.GONE);
    }

    /**
     * 开启计时定时器
     */
    public void startTimer() {
        // Cancelling first keeps a single timer; two running at once would each tick and double
        // the count.
        cancelTimer();
        timer = new Timer();
        // The first tick comes after 300 ms, then one every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts message 0 and leaves the view
                // updates to timeHandler on the main thread.
                timeHandler.sendEmptyMessage(0);
            }
        }, 300, 1000);
    }

    /**
     * 进行语音上传到服务器
     */
    private void uploadVoice() {
        try {
            //获取录音文件
            File recordFile = FileUtil.getFile(voiceFilePath);
            // A missing or empty file stops here: it is deleted and the record controls are shown
            // again, without calling the server.
            if (FileUtil.getFileSize(recordFile) <= 0) {
                ToastUtils2.sendPlainMessage("语音签名为空，请录制后提交");
                FileUtil.deleteFile(voiceFilePath);
                layoutStartRecord.setVisibility(View.VISIBLE);
                layoutStartAndPause.setVisibility(View.GONE);
                imgResetRecord.setVisibility(View.GONE);
                tvVoicetime.setText("00:00");
                return;
            }
            // On success the returned url is posted through EventBus.getDefault().post and the screen closes.
            voiceUploadService.uploadReplaceFile("voice", "3", "0", recordFile, new HttpCallback2<UploadResult2>() {
                @Override
                public void onSuccess(UploadResult2 ret) {
                    //上传成功，发送事件并关闭页面
                    EventBus.getDefault().post(new StringHolder2(ret.url));
                    finish();
                }

                @Override
                public void onFail(int errCode, String msg) {
                    // On failure the screen stays open so the user can retry.
                    if (errCode == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                    } else {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                }
            });

        } catch (Exception e) {
            // Any exception while reading or sending the file lands here and shows the record
            // controls again.
            ToastUtils2.sendBigImageMessage("录音文件异常！请重试", R.drawable.toast_warning);
            layoutStartRecord.setVisibility(View.VISIBLE);
            layoutStartAndPause.setVisibility(View.GONE);
            imgResetRecord.setVisibility(View.GONE);
        }
    }


    /**
     * Bound to the application's main looper, so handleMessage runs on the UI thread even though
     * the TimerTask posts from another thread.
     */
    public Handler timeHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each message 0 adds one second and shows the total through formatMmSs.
                recordSeconds++;
                tvVoicetime.setText(TimeFormatter.formatMmSs(recordSeconds));
                tvVoicetime.setVisibility(View.VISIBLE);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 取消计时
     */
    public void cancelTimer() {
        try {
            // Nulling the field makes repeated calls harmless and lets startTimer create a fresh
            // Timer.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
