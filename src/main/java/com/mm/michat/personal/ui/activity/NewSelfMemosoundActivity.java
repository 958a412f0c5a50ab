/*
 * Records, replays, uploads or deletes the user's voice signature on one screen. initData fetches
 * the saved info for type "3", shows the content or the error view, and bindInfo picks the
 * starting state from whether a server voiceUrl exists. A single start/pause control records while
 * there is no local take and no server voice: recording runs on a pool thread while a Timer counts
 * seconds into recordDuration through timerHandler. After that, the same control plays, pauses or
 * resumes. Confirming uploads the local file, posts the new URL through EventBus and closes; the
 * close button discards the local take or deletes the server voice.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AudioPlayer;
import unnamed.BaseResponse;
import unnamed.BgPlayListener;
import unnamed.ClickFilter;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import unnamed.ThreadPool;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.StatusBarHelper;
import unnamed.StringHolder2;
import unnamed.StringUtils2;
import unnamed.LiveRoomUtil;
import unnamed.ToastUtils2;
import unnamed.TimeFormatter;
import unnamed.UploadResult2;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.VoiceRecorder;
import org.greenrobot.eventbus.EventBus;

public class NewSelfMemosoundActivity extends MichatBaseActivity{

    @BindView(R.id.img_recording)
    public ImageView img_recording;
    @BindView(R.id.layout_startandpause)
    public FrameLayout layout_startandpause;
    @BindView(R.id.img_start_play)
    public ImageView img_start_play;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    @BindView(R.id.record_status)
    public TextView record_status;
    @BindView(R.id.fl_close)
    public FrameLayout fl_close;
    @BindView(R.id.fl_ok)
    public FrameLayout fl_ok;
    @BindView(R.id.tv_recording_complete)
    public TextView tv_recording_complete;
    @BindView(R.id.errorview)
    public RelativeLayout viewError;
    @BindView(R.id.tv_coverrequire)
    public TextView tvCoverrequire;
    @BindView(R.id.tv_example)
    public TextView tv_example;
    @BindView(R.id.ll_memosoundcontent)
    public LinearLayout llmemosoundcontent;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;

    /**
     * Flipped on every tap of the control in record mode, including a take rejected as too short,
     * so the next tap starts a new recording.
     */
    public boolean isRecording = false;
    /**
     * Set when playback starts and cleared only by the completion or error callbacks or by
     * resetRecordingState; pausing leaves it true so later taps toggle pause and resume.
     */
    public boolean isPlaying = false;
    public UserApi memosoundModel = new UserApi();
    public FileUploadRequest uploadModel = new FileUploadRequest();
    /**
     * Non-null from the start so coverInfo.voiceUrl can be read before the fetch in initData
     * returns.
     */
    public SelfCoverlInfo coverInfo = new SelfCoverlInfo();
    public long recordStartTime = 0; // 录音开始时间
    /**
     * Set together with recordCompleted when a take of at least 5 seconds ends and cleared by
     * resetRecordingState; while it is true, the start branch skips starting the recorder and the
     * timer.
     */
    public boolean recordFinished = false;//是否录制完成
    /**
     * Counted from timer ticks, not measured from the file, and overwritten by bindInfo with the
     * server audio length; uploadRecording rejects values under 5.
     */
    public int recordDuration = 0; // 录音时长（秒）
    public Timer recordTimer = null; // 录音计时器
    /**
     * True while the file at voiceFilePath holds a take that has not been uploaded; it switches
     * the main control to playback and makes leaving ask whether to save.
     */
    public boolean recordCompleted = false; // 录制是否完成（判断是否有语音签名）
    /**
     * One fixed path per user, built when the activity is created; every take is recorded to it,
     * played from it and uploaded from it.
     */
    public String voiceFilePath = FileUtil.audioDir + UserSession.getUserid() + "voicememo.mp3";

    public List<String> descList;
    /**
     * Grows without bound and is reduced modulo the list size on use; with 3 examples, taps read
     * indexes 1, 2, 0, 1.
     */
    public int descIndex = 0; // 当前显示的描述索引

    /**
     * TimerTask runs on the Timer's own thread, so ticks are posted to this main-looper handler,
     * which is the only place views are updated from the timer; each message with what 0 adds
     * exactly one second.
     */
    public Handler timerHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                recordDuration++;
                record_status.setText(TimeFormatter.formatMmSs(recordDuration));
                record_status.setVisibility(View.VISIBLE);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_memosoundset;
    }

    @Override
    public void initData() {

        // A null result is handled like a failure: the error view with its reload button is shown
        // instead of the content.
        memosoundModel.getHonorInfo("3", new HttpCallback2<SelfCoverlInfo>() {
            @Override
            public void onSuccess(SelfCoverlInfo info) {
                if (info != null) {
                    coverInfo = info;
                    bindInfo(info);
                    viewError.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    llmemosoundcontent.setVisibility(View.VISIBLE);
                    // The example list is only replaced on a non-null result, so a failed reload
                    // keeps the previous list.
                    descList = info.examples;
                } else {
                    viewError.setVisibility(View.VISIBLE);
                    ll_top.setVisibility(View.GONE);
                    llmemosoundcontent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // -1 and -2 get fixed local messages; any other code shows the server's message.
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                } else if (code == -2) {
                    ToastUtils2.sendPlainMessage("数据解析失败");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
                viewError.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.GONE);
                llmemosoundcontent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setCenterText("语音录制", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(NewSelfMemosoundActivity.this);
        // The center view is cast to TextView; if it is not one, the exception is caught and the
        // title stays regular weight.
        try {
            ((TextView) titleBar.getCenterView()).getPaint().setFakeBoldText(true); //加粗
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void left_1_click(boolean fastClick) {
        exitPage();
    }

    /**
     * Back goes through exitPage so an unsaved take triggers the save prompt instead of closing at
     * once.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarHelper.setLightStatusBar(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback, recording and the timer are stopped when the screen is destroyed.
        AudioPlayer.stopPlayback();
        if (isRecording) {
            stopRecording();
            stopTimer();
        }
        // Ticks already queued by the timer before it was cancelled are dropped here so they
        // cannot update views after destruction.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.layout_startandpause, R.id.fl_close, R.id.fl_ok, R.id.rb_reloading, R.id.ll_change_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_startandpause:
                // Repeated taps inside the ClickFilter window are ignored so one double tap cannot
                // start and stop a recording.
                if (ClickFilter.isDuplicateClick(886)) return;
                // Record mode applies only while there is neither a local take nor a server voice;
                // otherwise the same control drives playback.
                if (!recordCompleted && TextUtils.isEmpty(coverInfo.voiceUrl)) {
                    // 还没有录制完成，继续录制
                    if (isRecording) {
                        img_start_play.setVisibility(View.VISIBLE);
                        // The first tick fires 300 ms after start and then every second, so
                        // stopping 4.5 s in gives ticks at 0.3, 1.3, 2.3, 3.3 and 4.3 s, a
                        // duration of 5, and the take is kept, while 4 ticks resets it.
                        if (recordDuration < 5) {
                            ToastUtils2.sendPlainMessage("录制时间不能小于5秒");
                            resetRecordingState();
                        } else {
                            recordFinished = true;
                            recordCompleted = true;
                            record_status.setText("点击开始录音");
                            record_status.setVisibility(View.INVISIBLE);
                            fl_close.setVisibility(View.VISIBLE);
                            fl_ok.setVisibility(View.VISIBLE);
                            tv_recording_complete.setVisibility(View.VISIBLE);
                            tv_recording_complete.setText("录制完成 " + TimeFormatter.formatMmSs(recordDuration));
                            img_recording.setVisibility(View.GONE);
                            img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
                        }
                        // The recorder and timer are stopped in both cases, after the short-take
                        // reset as well as after a kept take.
                        stopRecording();
                        stopTimer();
                    } else {
                        recordStartTime = System.currentTimeMillis();
                        if (!recordFinished) {
                            startRecording();
                            startTimer();
                            record_status.setVisibility(View.VISIBLE);
                        }
                        img_start_play.setVisibility(View.GONE);
                        img_recording.setVisibility(View.VISIBLE);
                    }
                    isRecording = !isRecording;
                } else {
                    // The first tap plays the local take if one exists, else the server URL; later
                    // taps only pause or resume until playVoice's callbacks clear isPlaying.
                    if (!isPlaying) {
                        if (recordCompleted) {
                            playVoice(voiceFilePath);
                        } else {
                            playVoice(coverInfo.voiceUrl);
                        }
                        img_start_play.setImageResource(R.drawable.icon_audio_luzhi_zanting);
                        isPlaying = true;
                    } else {
                        if (AudioPlayer.isPlaying()) {
                            AudioPlayer.pausePlayback();
                            img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
                        } else {
                            AudioPlayer.resumePlayback();
                            img_start_play.setImageResource(R.drawable.icon_audio_luzhi_zanting);
                        }
                    }
                }
                break;
            case R.id.fl_close:
                // 取消或删除语音
                if (recordCompleted) {
                    // 刚录制完成，取消录制
                    recordCompleted = false;
                    FileUtil.deleteFile(voiceFilePath);
                    resetRecordingState();
                } else if (!StringUtils2.isEmpty(coverInfo.voiceUrl)) {
                    // 已有服务器上的语音，删除
                    LiveRoomUtil.showWarmTip(getSupportFragmentManager(), "确认删除该语音签名?", "删除", "取消", new CenterTipsDialog.OnTipsClickListener() {
                        @Override
                        public void onSure() {
                            deleteMemosound();
                            resetRecordingState();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
            case R.id.fl_ok:
                // 确认上传语音
                uploadRecording();
                break;
            case R.id.ll_change_desc:
                // 换一个描述
                if (descList != null && descList.size() > 0) {
                    descIndex++;
                    String currentDesc = descList.get(descIndex % descList.size());
                    tv_example.setText(currentDesc);
                }
                break;

            case R.id.rb_reloading:

                // Reloading repeats the whole fetch; on success bindInfo resets the controls from
                // the new data.
                initData();
                break;
        }
    }

    /**
     * 退出页面时处理
     */
    private void exitPage() {
        // With an unsaved take, Save uploads and closes only when the upload succeeds, while
        // Cancel closes and leaves the file in place; otherwise any recording in progress is
        // stopped first.
        if (recordCompleted) {
            // 已录制但未保存
            LiveRoomUtil.showWarmTip(getSupportFragmentManager(), "是否保存语音签名?", "保存", "取消", new CenterTipsDialog.OnTipsClickListener() {
                @Override
                public void onSure() {
                    uploadRecording();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            if (isRecording) {
                stopRecording();
                stopTimer();
            }
            finish();
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        try {
            // Without the microphone permission, this tap only requests it with request code 1000
            // and starts no recorder; the caller still starts the timer and shows the recording
            // state.
            if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Recording runs on a thread-pool thread instead of the main thread;
                        // stopRecording ends it through the same VoiceRecorder instance.
                        VoiceRecorder.getInstance().recordToFile(voiceFilePath);
                    }
                });
            } else {
                PermissionUtil.requestPermissions(this, "此应用需要访问您的录音设备", 1000, new String[]{Manifest.permission.RECORD_AUDIO});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        try {
            VoiceRecorder.getInstance().stopRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        // Any earlier timer is cancelled first so two timers never add ticks to recordDuration at
        // once.
        stopTimer();
        recordTimer = new Timer();
        // First tick after 300 ms, then one every 1000 ms.
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerHandler.sendEmptyMessage(0);
            }
        }, 300, 1000);
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        try {
            if (recordTimer != null) {
                recordTimer.cancel();
                recordTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传录制的语音
     */
    private void uploadRecording() {
        try {
            // Without a new take the voice on the server is kept as it is.
            if (!recordCompleted && !StringUtils2.isEmpty(coverInfo.voiceUrl)) {
                finish();
                return;
            }
            // 检查录制时长
            if (recordDuration < 5) {
                ToastUtils2.sendPlainMessage("录制时间不能小于5秒");
                return;
            }

            // 上传语音文件
            File voiceFile = FileUtil.getFile(voiceFilePath);
            long size = FileUtil.getFileSize(voiceFile);
            // A size of zero or less means the recorder wrote nothing usable: the file is removed
            // and the controls go back to the microphone state.
            if (size <= 0) {
                ToastUtils2.sendPlainMessage("语音签名为空，请录制后提交");
                FileUtil.deleteFile(voiceFilePath);
                img_start_play.setImageResource(R.drawable.maikefeng_ic);
                fl_close.setVisibility(View.GONE);
                fl_ok.setVisibility(View.GONE);
                tv_recording_complete.setVisibility(View.VISIBLE);
                tv_recording_complete.setText("00:00");
                resetRecordingState();
                return;
            }
            AudioPlayer.getAudioDuration(voiceFilePath);

            // On success the screen closes; on failure it stays open with the take kept so the
            // user can try again.
            uploadModel.uploadReplaceFile("voice", "3", "0", voiceFile, new HttpCallback2<UploadResult2>() {
                @Override
                public void onSuccess(UploadResult2 result) {
                    // The new voice URL is posted through EventBus before the screen closes.
                    EventBus.getDefault().post(new StringHolder2(result.url));
                    finish();
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (errCode == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                    } else {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while reading or sending the file shows a warning toast and hides the
            // confirm and close buttons.
            ToastUtils2.sendBigImageMessage("录音文件异常！请重试", R.drawable.toast_warning);
            img_start_play.setImageResource(R.drawable.maikefeng_ic);
            fl_close.setVisibility(View.GONE);
            fl_ok.setVisibility(View.GONE);
        }
    }

    /**
     * 删除服务器上已保存的语音
     */
    public void deleteMemosound() {
        // Deletion goes through uploadFileType with the same type "3" used for fetching and
        // uploading.
        memosoundModel.uploadFileType("3", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String msg) {
                tv_recording_complete.setVisibility(View.INVISIBLE);
                tv_recording_complete.setText("");
                // An empty string is posted so listeners see that the voice signature was removed.
                EventBus.getDefault().post(new StringHolder2(""));
                ToastUtils2.sendPlainMessage(msg);
                recordCompleted = false;
                if (coverInfo != null) {
                    // Clearing the URL puts the main control back into record mode on the next
                    // tap.
                    coverInfo.voiceUrl = "";
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                } else if (errCode == BaseResponse.CODE_DATA_ERROR) {
                    ToastUtils2.sendPlainMessage("数据解析失败");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }
            }
        });
    }

    /**
     * 重置录制状态
     */
    public void resetRecordingState() {
        // Neither recordCompleted nor isRecording is changed here; callers set those themselves.
        // Any open playback session, playing or paused, is stopped and isPlaying is cleared.
        recordFinished = false;
        // Zeroed so the next take counts from zero and an old length cannot pass the 5-second
        // upload check.
        recordDuration = 0;
        record_status.setText("点击开始录音");
        record_status.setVisibility(View.VISIBLE);
        img_start_play.setImageResource(R.drawable.maikefeng_ic);
        img_recording.setVisibility(View.GONE);
        fl_close.setVisibility(View.GONE);
        fl_ok.setVisibility(View.GONE);
        tv_recording_complete.setVisibility(View.INVISIBLE);
        if (isPlaying || AudioPlayer.isPlaying()) {
            AudioPlayer.stopPlayback();
            isPlaying = false;
        }
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        uploadRecording();
    }

    public void bindInfo(SelfCoverlInfo infos) {
        layout_startandpause.setVisibility(View.VISIBLE);
        
        // 设置描述文字
        if (!StringUtils2.isEmpty(infos.requirement)) {
            // Turns the two-character text backslash-n sent in the requirement into a real line
            // break, so "a\\nb" shows as two lines.
            String desc = infos.requirement.replace("\\n", "\n");
            tvCoverrequire.setText(desc);
        }
        
        // A saved server voice shows playback controls, and its length, when known, is stored in
        // recordDuration and shown as mm:ss.
        if (!StringUtils2.isEmpty(infos.voiceUrl)) {
            img_recording.setVisibility(View.GONE);
            img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
            fl_close.setVisibility(View.VISIBLE);
            fl_ok.setVisibility(View.VISIBLE);
            record_status.setVisibility(View.INVISIBLE);
            int timeLength = AudioPlayer.getAudioDuration(infos.voiceUrl);
            // A length of zero hides the duration label and leaves recordDuration unchanged.
            if (timeLength != 0) {
                recordDuration = timeLength;
                Logger.logErrorWithTag("????","timeLength:" + recordDuration);
                String time = TimeFormatter.formatWithPattern(timeLength, "mm:ss");
                tv_recording_complete.setText(time);
                tv_recording_complete.setVisibility(View.VISIBLE);
            } else {
                tv_recording_complete.setText("00:00");
                tv_recording_complete.setVisibility(View.INVISIBLE);
            }
        } else {
            img_start_play.setImageResource(R.drawable.maikefeng_ic);
            img_recording.setVisibility(View.GONE);
            fl_close.setVisibility(View.GONE);
            fl_ok.setVisibility(View.GONE);
            record_status.setText("点击开始录音");
            record_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放语音
     */
    private void playVoice(String filePath) {
        // Playback starts at offset 0; both callbacks restore the play icon and clear isPlaying,
        // so the next tap starts again from the beginning.
        AudioPlayer.playFileWithCallback(filePath, 0, new BgPlayListener() {
            @Override
            public void onComplete(int originalDuration) {
                img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
                isPlaying = false;
            }

            @Override
            public void onError(int errorCode) {
                img_start_play.setImageResource(R.drawable.icon_audio_luzhi_play);
                isPlaying = false;
            }
        });
    }

    /**
     * 判断是否点击在指定View之外
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        int[] leftTop = {0, 0};
        view.getLocationOnScreen(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int right = left + view.getWidth();
        // Raw screen coordinates are compared with the view's on-screen box, allowing 40 px above
        // its top; with a top of 200, a touch at y=170 is inside and one at y=150 is outside, and
        // no lower bound is checked.
        if (event.getRawX() < left || event.getRawX() > right || event.getRawY() < top - 40) {
            // 点击在指定View之外
            return true;
        }
        return false;
    }

}
