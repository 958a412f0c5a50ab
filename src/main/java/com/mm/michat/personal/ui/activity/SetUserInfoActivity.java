/*
 * Lets the user view and edit their profile, record a short voice memo, and link QQ and Wx
 * accounts. initData fills the form from a cached response in AppPreferences, then replaces it
 * with a fresh server fetch. fillPersonalInfo and refreshFieldColors render the shared
 * personalInfo model, which pickers, child screens (through onActivityResult) and uploads change
 * while setting hasEdits. right_1_click checks that model, sends it whole with
 * updatePersonalInfoFull, then copies values into UserSession and posts EventBus events. Recording
 * runs in a lazily built dialog driven by recordClickListener and a one-second Handler timer, and
 * playback goes through the AudioPlayer3 singleton, whose listener this class swaps between the
 * dialog and the memo seekbar.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityPicker;
import unnamed.AlertDialogBuilder2;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.AppStateUtil;
import unnamed.AddressPickerTask;
import unnamed.AudioPlayer3;
import unnamed.AudioRecorder;
import unnamed.BasePickerView;
import unnamed.BaseResponse;
import unnamed.ChatSettingEvent;
import unnamed.Constants;
import unnamed.EmptyHolder;
import unnamed.FaceAuthOkEvent;
import unnamed.FileDownloader2;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.NumberEmitter;
import unnamed.PermissionRequester;
import unnamed.PermissionUtils;
import unnamed.PictureResultParser;
import unnamed.PriceChangedEvent;
import unnamed.QqLoginCallback;
import unnamed.ResultDialog;
import unnamed.ScreenUtil;
import unnamed.ShareClickHelper;
import unnamed.StringUtils2;
import unnamed.ThirdPartyLogin;
import unnamed.ToastUtils2;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxCodeEvent;
import unnamed.DateWheelPicker;
import org.greenrobot.eventbus.EventBus;
import unnamed.TwoLevelPicker;
import unnamed.WheelPicker;
import org.greenrobot.eventbus.Subscribe;

/**
 * 完善个人资料
 */
public class SetUserInfoActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.layout_nickname)
    public RelativeLayout layoutNickname;
    @BindView(R.id.stv_nickname)
    public TextView stvNickname;
    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.addheadpho)
    public RelativeLayout addheadpho;
    /**
     * Shown as a pair with layoutNomemovoice: exactly one of the two is visible, chosen by whether
     * personalInfo.memoSound is set (fillPersonalInfo) or by a successful memo save.
     */
    @BindView(R.id.layout_hasmemovoice)
    public RelativeLayout layoutHasmemovoice;
    /**
     * Playback progress of the saved memo in whole seconds: progressListener sets its max from
     * memomemotime, and progressUpdater moves it every 100 ms.
     */
    @BindView(R.id.seekbar_time)
    public AppCompatSeekBar seekbarTime;
    @BindView(R.id.ib_transcribe)
    public ImageButton ibTranscribe;
    @BindView(R.id.layout_nomemovoice)
    public RelativeLayout layoutNomemovoice;
    @BindView(R.id.layout_birthday)
    public RelativeLayout layoutBirthday;
    @BindView(R.id.stv_birthday)
    public TextView stvBirthday;
    @BindView(R.id.layout_height)
    public RelativeLayout layoutHeight;
    @BindView(R.id.stv_height)
    public TextView stvHeight;
    /**
     * Hidden by initView for both sexes, but fillPersonalInfo makes it visible again when
     * personalInfo.sex is "2".
     */
    @BindView(R.id.stv_wc)
    public TextView stvWc;
    @BindView(R.id.layout_wc)
    public RelativeLayout layoutWc;
    @BindView(R.id.divider01)
    public ImageView divider01;
    @BindView(R.id.layout_work)
    public RelativeLayout layoutWork;
    @BindView(R.id.stv_work)
    public TextView stvWork;
    @BindView(R.id.layout_area)
    public RelativeLayout layoutArea;
    @BindView(R.id.stv_area)
    public TextView stvArea;
    @BindView(R.id.layout_interest)
    public RelativeLayout layoutInterest;
    @BindView(R.id.stv_interest)
    public TextView stvInterest;
    @BindView(R.id.layout_memotext)
    public RelativeLayout layoutMemotext;
    @BindView(R.id.stv_memotext)
    public TextView stvMemotext;
    @BindView(R.id.layout_emotion)
    public RelativeLayout layoutEmotion;
    @BindView(R.id.layout_label)
    public RelativeLayout layoutLabel;
    /**
     * Rebuilt by showLabels with one LabelTextviewForUserinfo chip per pipe-separated label.
     */
    @BindView(R.id.selectlabel)
    public FlowLayout selectLabel;
    @BindView(R.id.labelhint)
    public TextView labelHint;//标签
    @BindView(R.id.tv_memomemotime)
    public TextView tvMemomemotime;
    @BindView(R.id.tv_emotion)
    public TextView tvEmotion;

    @BindView(R.id.tv_likelabelhint)
    public TextView tvLikelabelhint;//喜欢的标签
    @BindView(R.id.layout_likelabel)
    public RelativeLayout layoutLikelabel;
    /**
     * Rebuilt by showLikeLabels in the same way as selectLabel, from personalInfo.likelabel.
     */
    @BindView(R.id.selectlikelabel)
    public FlowLayout selectLikelabel;
    @BindView(R.id.ib_play)
    public ImageButton ibPlay;

    @BindView(R.id.tv_memotime)
    public TextView tvMemotime;
    @BindView(R.id.ib_replace)
    public ImageButton ibReplace;

    @BindView(R.id.stv_bindweixin)
    public SuperTextView stvbindweixin;
    @BindView(R.id.divider03)
    public ImageView divider03;
    @BindView(R.id.layout_selflabel)
    public LinearLayout layoutSelflabel;
    @BindView(R.id.tv_reference)
    public TextView tvReference;
    @BindView(R.id.layout_selflikeable)
    public LinearLayout layoutSelflikeable;
    @BindView(R.id.stv_bindqq)
    public SuperTextView stvbindqq;
    @BindView(R.id.face_auth_layout)
    public RelativeLayout faceAuthLayout;

    /**
     * The recording dialog's views. They are looked up only when showRecordDialog builds
     * voiceDialog and are null before that, so recordClickListener, recordTimer and playerListener
     * rely on the dialog having been built.
     */
    public TextView recordTimeText;
    public ImageView recordingView;
    public FrameLayout recordLayout;
    /**
     * Built lazily by showRecordDialog and set back to null by dismissRecordDialog, so the next
     * opening inflates a fresh dialog and looks up all its views again.
     */
    public Dialog voiceDialog;
    public LinearLayout recordBgLayout;
    public LinearLayout saveSoundLayout;
    public LinearLayout recordStopLayout;
    public ImageView closeImage;

    public DrawableCenterButton recordButton;
    public DrawableCenterButton stopRecordButton;
    public DrawableCenterButton saveButton;
    public DrawableCenterButton cancelButton;

    /**
     * Value that recordSeconds is reset to when a new recording starts, when re-recording is
     * chosen, and when the dialog is closed.
     */
    public final int recordStartValue = 0;
    /**
     * Set to true by every edit path (pickers, child screens, uploads, memo save). exitActivity
     * asks whether to save only when it is true.
     */
    public boolean hasEdits = false;
    public String nickName = "";
    public String memoText = "";
    public String interestText = "";
    /**
     * soundPrice, videoPrice and priceDesc are assigned only from personalInfo in initData.
     * right_1_click writes them back to UserSession and posts them as PriceChangedEvent.
     */
    public String soundPrice = "0";
    public String videoPrice = "0";
    public String priceDesc = "";
    /**
     * String flags written into personalInfo.canvideo and canvoice by the switches and by the
     * submit defaults.
     */
    public String valueOn = "1";
    public String valueOff = "0";

    /**
     * Replaced with a new list on every showLabels call that has at least one label.
     */
    public List<String> labelList = new ArrayList<>();
    public List<String> likeLabelList = new ArrayList<>();
    public String labelText = "";
    public String likeLabelText = "";

    public File recordFile;
    public AudioRecorder audioRecorder;
    public ImageView playImage;
    public File memoSoundFile;
    public String memoSoundPath;
    public WxApi wxLoginService = new WxApi();
    public boolean isPlaying = false;
    public boolean isRecordPlaying = false;
    public String sex = "0";
    /**
     * Target file for the next recording: VOICE_DIR plus the current time in milliseconds plus
     * ".mp3". The re-record button builds a new name, so a new take does not write over the file
     * of the previous one.
     */
    public String recordPath = FileUtil.VOICE_DIR + System.currentTimeMillis() + ".mp3";
    /**
     * Incremented by recordTimer about once a second. It is sent to the server as the memo length,
     * and a save with fewer than 5 is refused.
     */
    public int recordSeconds = 0;
    /**
     * Keeps a second download of the memo sound from starting while one is running. Both download
     * callbacks clear it.
     */
    public boolean isDownloading = false;
    public UserApi userApi = new UserApi();
    public FileUploadRequest uploadApi = new FileUploadRequest();
    /**
     * The single model all edits write into. initData replaces it (cache, then server), and
     * right_1_click sends it whole.
     */
    public PersonalInfo personalInfo = new PersonalInfo();
    public WxOpenInfo wxOpenInfo;
    public WxUserInfo wxUserInfo;
    /**
     * Read from the "needreturn" extra. After a successful submit, true just finishes, while false
     * navigates to "me" before finishing.
     */
    public boolean needReturn = false;
    public boolean isFemale = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setuserinfo;
    }

    @Override
    public void getIntentData() {
        needReturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    public void initData() {
        AppPreferences appPreferences = new AppPreferences(Constants.PREFS_NAME);
        ApiHosts.UserInfoApi userInfoApi = null;
        // The cache key is the user-info URL constant. The stored value is a whole response, and
        // its data part is parsed as PersonalInfo with Gson.
        String localJson = appPreferences.getStringWithDefault(userInfoApi.USER_INFO_URL, "");
        if (!StringUtils2.isEmpty(localJson)) {
            BaseResponse baseResponse = ApiHelper.parseResponse(localJson);
            Gson gson = new Gson();
            personalInfo = gson.fromJson(baseResponse.getData(), PersonalInfo.class);
            soundPrice = personalInfo.soundprice;
            videoPrice = personalInfo.videoprice;
            priceDesc = personalInfo.pricedesc;
            fillPersonalInfo(personalInfo);
        }
        // The answer replaces personalInfo as a whole, so any field edited in the form before it
        // arrives is replaced along with the rest.
        userApi.getPersonalInfo(personalInfo, new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                personalInfo = result;
                soundPrice = result.soundprice;
                videoPrice = result.videoprice;
                priceDesc = result.pricedesc;
                // Server values are copied into UserSession. Phone binding, head photo and sex are
                // both set in memory and saved, while prices, price description and the can-video
                // and can-voice flags are only saved.
                UserSession.setBindPhonenumber(result.bind_phonenumber);
                UserSession.saveBindPhonenumber(result.bind_phonenumber);
                UserSession.saveHeadpho(personalInfo.headpho);
                UserSession.setHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);
                UserSession.savePriceDesc(priceDesc);
                UserSession.saveCanVideo(result.canvideo);
                UserSession.saveCanVoice(result.canvoice);
                UserSession.setSex(result.sex);
                UserSession.saveSex(result.sex);
                fillPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Error code -1 gives a generic connection-failure toast, and any other code shows
                // the server message.
                if (errCode == -1)
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                else
                    ToastUtils2.sendPlainMessage(errMsg);

            }
        });
    }

    @Override
    public void initView() {


        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        // Sex "2" in UserSession shows the own-label section and hides the liked-label section,
        // and any other value does the reverse. stvWc, layoutWc and tvReference are hidden in both
        // branches.
        if (UserSession.getSex().equals("2")) {
            isFemale = true;
            stvWc.setVisibility(View.GONE);
            divider01.setVisibility(View.VISIBLE);
            tvReference.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.VISIBLE);
            layoutSelflikeable.setVisibility(View.GONE);
        } else {
            isFemale = false;
            stvWc.setVisibility(View.GONE);
            divider01.setVisibility(View.GONE);
            tvReference.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.GONE);
            layoutSelflikeable.setVisibility(View.VISIBLE);
        }

        // This activity handles clicks for every row, and onClick picks the action by view id.
        layoutNickname.setOnClickListener(this);
        ivHeadpho.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWc.setOnClickListener(this);
        layoutWork.setOnClickListener(this);
        addheadpho.setOnClickListener(this);
        layoutInterest.setOnClickListener(this);
        layoutMemotext.setOnClickListener(this);
        layoutEmotion.setOnClickListener(this);
        layoutLabel.setOnClickListener(this);
        layoutLikelabel.setOnClickListener(this);
        stvbindweixin.setOnClickListener(this);
        stvbindqq.setOnClickListener(this);
        ibTranscribe.setOnClickListener(this);//录音
        ibPlay.setOnClickListener(this);//播放
        ibReplace.setOnClickListener(this);//替换录音
        faceAuthLayout.setOnClickListener(this);
        // The back arrow appears only when the "isfrist" flag is false. The same flag makes
        // onBackPressed do nothing, and it is cleared only after a successful submit.
        if (!AppPreferences.getFristBoolean("isfrist"))
            titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        titleBar.setCenterText("编辑资料", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);//别忘了设置onclick监听哟

        // ShareClickHelper records stvbindweixin as its target, and setWxCodeEvent compares that
        // target id before using an incoming code.
        ShareClickHelper.getInstance().init(this, stvbindweixin);
        // QQ login results return through onActivityResult with request code REQUEST_LOGIN.
        qqBinder = new ThirdPartyLogin(this, stvbindqq, qqLoginListener);
    }

    /**
     * 展示录制音频
     */
    private void showRecordDialog() {


        // The first call builds the dialog, wires its buttons and gives playerListener to the
        // AudioPlayer3 singleton. Later calls, while voiceDialog is kept, just show the existing
        // dialog. The ib_play case also calls setListener on the same singleton, with
        // progressListener.
        if (voiceDialog == null) {

            AudioPlayer3.getInstance().setListener(playerListener);
            voiceDialog = new Dialog(this, R.style.VoiceRecordActivity);
            // Outside touches do not close the dialog, so it closes through the close button, the
            // save path, or the back key, and each of these goes through the cancel cleanup.
            voiceDialog.setCanceledOnTouchOutside(false);
            voiceDialog.setContentView(R.layout.activity_voicerecord);
            recordingView = (ImageView) voiceDialog.findViewById(R.id.recording_view);
            recordTimeText = (TextView) voiceDialog.findViewById(R.id.redio_time_text);
            playImage = (ImageView) voiceDialog.findViewById(R.id.img_play);
            closeImage = (ImageView) voiceDialog.findViewById(R.id.close_recod);
            recordButton = (DrawableCenterButton) voiceDialog.findViewById(R.id.dcb_record);
            stopRecordButton = (DrawableCenterButton) voiceDialog.findViewById(R.id.dcb_stoprecord);
            cancelButton = (DrawableCenterButton) voiceDialog.findViewById(R.id.leftButton);
            saveButton = (DrawableCenterButton) voiceDialog.findViewById(R.id.rightButton);
            recordLayout = (FrameLayout) voiceDialog.findViewById(R.id.recod_layout);
            recordBgLayout = (LinearLayout) voiceDialog.findViewById(R.id.ll_record_bg);
            saveSoundLayout = (LinearLayout) voiceDialog.findViewById(R.id.layout_save_sound_recording);
            recordStopLayout = (LinearLayout) voiceDialog.findViewById(R.id.layout_record_stop);

            playImage.setImageResource(R.drawable.icon_yuyingbofang);
            playImage.setOnClickListener(recordClickListener);//播放
            closeImage.setOnClickListener(recordClickListener);//退出录音功能
            recordButton.setOnClickListener(recordClickListener);//录音
            stopRecordButton.setOnClickListener(recordClickListener);//停止录音
            saveButton.setOnClickListener(recordClickListener);//点击保存上传录音文件
            cancelButton.setOnClickListener(recordClickListener);//重新录音

            // Cancel, also used by dismissRecordDialog, is the path that removes the
            // keep-screen-on flag added below and stops a running recording.
            voiceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (null != audioRecorder && audioRecorder.isRecording())
                        audioRecorder.stop();
                    recordHandler.removeCallbacks(recordTimer);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }

        voiceDialog.show();
        // Keeps the screen on while recording. The flag is on the activity window, not the dialog,
        // and is cleared in onCancel.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void initTopTitleBar() {
    }

    /**
     * Drives the dialog's steps: record, then stop, then preview, re-record or save. Close resets
     * everything from any step.
     */
    public View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Re-record: gets a new file name, resets the counter and brings back the record
                // controls, hiding the preview.
                case R.id.leftButton:
                    recordButton.setEnabled(true);
                    recordPath = FileUtil.VOICE_DIR + System.currentTimeMillis() + ".mp3";
                    recordSeconds = recordStartValue;
                    recordStopLayout.setVisibility(View.VISIBLE);
                    saveSoundLayout.setVisibility(View.GONE);
                    recordingView.setVisibility(View.VISIBLE);
                    recordTimeText.setVisibility(View.GONE);
                    playImage.setVisibility(View.GONE);
                    break;
                case R.id.rightButton:
                    // Minimum length. For example, a take stopped after recordTimer has run four
                    // times has recordSeconds 4 and is refused with a toast.
                    if (recordSeconds < 5) {
                        ToastUtils2.sendPlainMessage("录制时长太短");
                        return;
                    }
                    // When recordPath is empty or getFile gives null, nothing is uploaded and no
                    // message appears.
                    File uploadFile = StringUtils2.isEmpty(recordPath) ? null : FileUtil.getFile(recordPath);
                    if (uploadFile != null) {
                        // The dialog closes as soon as the upload succeeds, before saveMemoSound
                        // answers. If the upload fails, a toast shows and the dialog stays open.
                        uploadApi.uploadSmallPic("audio", uploadFile, "N", new HttpCallback2<UploadResult3>() {
                            @Override
                            public void onSuccess(final UploadResult3 result) {
                                // Two steps: the uploaded file's URL is then registered as the
                                // memo sound together with its length in seconds. The local model
                                // and the memo row change only when both steps succeed.
                                userApi.updateMemoSound(result.url, String.valueOf(recordSeconds), new HttpCallback2<String>() {
                                    @Override
                                    public void onSuccess(String result2) {
                                        personalInfo.memoSound = result.url;
                                        personalInfo.memomemotime = String.valueOf(recordSeconds);
                                        hasEdits = true;
                                        layoutNomemovoice.setVisibility(View.GONE);
                                        layoutHasmemovoice.setVisibility(View.VISIBLE);
                                        tvMemotime.setText(personalInfo.memomemotime + "秒");
                                        showShortToast("保存成功");
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        showShortToast("保存失败");
                                    }
                                });
                                dismissRecordDialog();
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                showShortToast("保存失败");
                            }
                        });
                    }

                    break;
                // Toggles preview of the new take. playerListener also flips isRecordPlaying and
                // the icon when playback starts or stops, including when it stops at the end of
                // the file.
                case R.id.img_play://播放录音功能
                    playImage.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(recordPath)) {
                        if (isRecordPlaying) {
                            isRecordPlaying = false;
                            AudioPlayer3.getInstance().stop();
                            playImage.setImageResource(R.drawable.icon_yuyingbofang);
                        } else {
                            isRecordPlaying = true;
                            AudioPlayer3.getInstance().play(recordPath, completionListener, errorListener);
                            playImage.setImageResource(R.drawable.icon_yuyinzanting);
                        }
                    }

                    break;
                // Stops any preview and closes. The cancel cleanup that dismissRecordDialog
                // triggers stops the recorder and the timer.
                case R.id.close_recod:
                    recordButton.setEnabled(true);
                    recordSeconds = recordStartValue;
                    if (isRecordPlaying)
                        AudioPlayer3.getInstance().stop();
                    dismissRecordDialog();
                    break;
                // The AudioRecorder is created before the permission check, so
                // onRequestPermissionsResult can start this same instance once permission is
                // granted.
                case R.id.dcb_record://录音
                    recordSeconds = recordStartValue;
                    recordButton.setEnabled(false);
                    recordFile = new File(recordPath);
                    // Creates the voice directory when the file does not exist yet, so the
                    // recorder can write to the path.
                    if (!recordFile.exists()) {
                        recordFile.getParentFile().mkdirs();
                        recordFile = new File(recordPath);
                    }
                    audioRecorder = new AudioRecorder(recordFile);
                    // Runtime permission is checked only on API 23 and above. A denied check asks
                    // with request code 0, and recording then starts from
                    // onRequestPermissionsResult. Older versions start at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int flag = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                        if (flag != PackageManager.PERMISSION_GRANTED) {
                            PermissionRequester.requestPermissions(SetUserInfoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                        } else {
                            // If start throws, the timer is not posted and recordButton stays
                            // disabled until re-record or close enables it again.
                            try {
                                audioRecorder.start();
                                recordTimeText.setVisibility(View.VISIBLE);
                                recordHandler.post(recordTimer);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            audioRecorder.start();
                            recordTimeText.setVisibility(View.VISIBLE);
                            recordHandler.post(recordTimer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }
                    break;

                // Acts only while recording. It switches to the preview and save controls, stops
                // the recorder and then removes the timer, so recordSeconds keeps the last count.
                case R.id.dcb_stoprecord://停止录音
                    if (null != audioRecorder && audioRecorder.isRecording()) {
                        recordStopLayout.setVisibility(View.GONE);
                        recordingView.setVisibility(View.GONE);
                        playImage.setVisibility(View.VISIBLE);
                        playImage.setImageResource(R.drawable.icon_yuyingbofang);
                        saveSoundLayout.setVisibility(View.VISIBLE);
                        audioRecorder.stop();
                        recordHandler.removeCallbacks(recordTimer);
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created on the thread that builds the activity, so recordTimer runs there and can update
     * views.
     */
    public final Handler recordHandler = new Handler();
    /**
     * The first run comes at once through post, so the count is 1 as recording starts and goes up
     * by 1 each second after. For example, stopping 4.5 s in gives 5 (runs at 0, 1, 2, 3 and 4 s),
     * which passes the save check.
     */
    public Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            recordTimeText.setText("录制时长 " + recordSeconds + " 秒");
            // Reposts itself until removeCallbacks is called in the stop handler or when the
            // dialog is cancelled.
            recordHandler.postDelayed(recordTimer, 1000);
        }
    };

    //隐藏录音对话框
    private void dismissRecordDialog() {
        // Uses cancel rather than dismiss so the OnCancelListener cleanup runs. It then drops the
        // dialog so it is rebuilt next time. It does nothing if the dialog is not showing.
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.cancel();
            voiceDialog = null;
        }
    }

    /**
     * Keeps isRecordPlaying and the preview icon in step with AudioPlayer3 while the recording
     * dialog owns the player listener.
     */
    public AudioPlayer3.PlayerListener playerListener = new AudioPlayer3.PlayerListener() {

        @Override
        public void onPlayStarted() {
            isRecordPlaying = true;
            playImage.setImageResource(R.drawable.icon_yuyinzanting);
        }

        @Override
        public void onStopped() {
            isRecordPlaying = false;
            playImage.setImageResource(R.drawable.icon_yuyingbofang);
        }

        @Override
        public void onPlayFailed() {

        }
    };

    /**
     * 点击返回按钮的时候调用此方法
     */
    public void exitActivity() {
        // With unsaved edits, asks whether to save. Save runs the same submit as the title bar
        // button, which finishes only after the server accepts. Cancel drops the edits and
        // finishes. The dialog cannot be dismissed, so a choice is required.
        if (hasEdits) {
            AlertDialogBuilder2 builder = new AlertDialogBuilder2(this).setup();
            builder.setMessage("是否保存本次编辑?");
            builder.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();

        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Created before the switch and used only by the cases that open a child screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_headpho://查看图片
                Navigator.openImagePreview(this, personalInfo.headpho);
                break;
            case R.id.layout_nickname://编辑昵称
                // The nickname screen's answer is handled in onActivityResult by resultCode 101,
                // not by request code, so that screen has to return 101 with a "nickName" extra.
                intent.setClass(SetUserInfoActivity.this, SetNicknameActivity.class);
                if (personalInfo == null)
                    return;
                else {
                    if (StringUtils2.isEmpty(personalInfo.nickname)) {
                        intent.putExtra("nickname", "");
                    } else {
                        intent.putExtra("nickname", personalInfo.nickname);
                    }
                    startActivityForResult(intent, 101);
                }

                break;
            case R.id.addheadpho://点击添加图片
                // Image picker with request 103. Its RESULT_OK answer uploads the image as the
                // avatar.
                ActivityPicker.pickImage(this, 103);
                break;
            case R.id.addcheckheadpho:
                // Request 105. The upload in onActivityResult stores the URL in checkHeadpho
                // rather than the avatar fields.
                ActivityPicker.pickCheckHeadpho(this, 105);
                break;
            case R.id.face_auth_layout:
                Navigator.openFaceAuth(this);
                break;
            case R.id.layout_birthday: {//生日
                DateWheelPicker picker = new DateWheelPicker(this);
                picker = (DateWheelPicker) configWheelView(picker);
                picker.setCancelable(true);

                Calendar calendar = Calendar.getInstance();
                calendar.get(Calendar.YEAR);
                calendar.get(Calendar.MONTH);
                calendar.get(Calendar.DAY_OF_MONTH);

                // 设置初始时间
                picker.setRangeEnd(2000, 12, 30);
                // 设置选择范围
                picker.setRangeStart(1958, 1, 1);
                picker.setSelectedItem(1990, 1, 1);

                picker.setOnDatePickListener(new DateWheelPicker.OnDatePickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Stored as the picker's year, month and day strings joined by hyphens,
                        // the same text that is shown.
                        stvBirthday.setText(year + "-" + month + "-" + day);
                        stvBirthday.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        hasEdits = true;
                    }

                });
                picker.show();
            }
            break;
            case R.id.layout_height: {//身高
                NumberEmitter heightPicker = new NumberEmitter(this);
                heightPicker = (NumberEmitter) configWheelView(heightPicker);
                heightPicker.setCancelable(true);
                heightPicker.setVisibleItemCount(2);

                // Heights from 110 to 230 cm in steps of 1, starting at 172. The value is stored
                // as a plain number string, for example "172", which fillPersonalInfo later shows
                // as "172CM".
                heightPicker.emitIntRange(110, 230, 1);
                heightPicker.emitInt(172);
                heightPicker.setLabel("厘米");

                heightPicker.setConfirmListener(new NumberEmitter.IndexedCallback() {
                    @Override
                    public void onEntryValue(int n, Number number) {
                        stvHeight.setText(number.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(number.intValue());
                        hasEdits = true;
                        stvHeight.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                    }
                });
                heightPicker.show();
            }
            break;
            case R.id.layout_wc: {//胸围
                NumberEmitter chestPicker = new NumberEmitter(this);
                chestPicker = (NumberEmitter) configWheelView(chestPicker);
                chestPicker.setCancelable(true);
                chestPicker.setVisibleItemCount(2);

                // Chest values from 60 to 120 cm in steps of 1, starting at 80, stored as a plain
                // number string.
                chestPicker.emitIntRange(60, 120, 1);
                chestPicker.emitInt(80);
                chestPicker.setLabel("厘米");

                chestPicker.setConfirmListener(new NumberEmitter.IndexedCallback() {
                    @Override
                    public void onEntryValue(int n, Number number) {
                        stvWc.setText(number.intValue() + " 厘米");
                        stvWc.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.wc = String.valueOf(number.intValue());
                        hasEdits = true;
                    }
                });
                chestPicker.show();
            }
            break;
            case R.id.layout_work: {//职业
                // Two linked wheels. The first lists WORK_TYPES, and the second lists the
                // getWorkGroups entry at the same index, so getWorkGroups needs an entry for every
                // WORK_TYPES index or getSecondLevel fails.
                TwoLevelPicker.DataSource provider = new TwoLevelPicker.DataSource() {
                    @Override
                    @NonNull
                    public List<String> getFirstLevel() {
                        List<String> result = new ArrayList<>();
                        for (int i = 0; i < Constants.WORK_TYPES.length; i++) {
                            result.add(Constants.WORK_TYPES[i]);
                        }
                        return result;
                    }

                    @Override
                    @NonNull
                    public List<String> getSecondLevel(int firstIndex) {
                        List<String> result = new ArrayList<>();
                        List<String[]> workgroups = Constants.getWorkGroups();
                        for (int j = 0; j < workgroups.get(firstIndex).length; j++) {
                            result.add(workgroups.get(firstIndex)[j]);
                        }
                        return result;
                    }

                    @Override
                    public boolean isLinkage() {
                        return true;
                    }

                    @Override
                    @Nullable
                    public List<String> getThirdLevel(int firstIndex, int secondIndex) {
                        // No third level, so the picker shows two wheels and onPicked's third
                        // value is not used.
                        return null;
                    }
                };

                TwoLevelPicker picker = new TwoLevelPicker(this, provider);
                picker = (TwoLevelPicker) configWheelView(picker);
                picker.setCancelable(true);
                picker.setSelectedItems(0, 0);
                picker.setOnPickedListener(new TwoLevelPicker.OnPickedListener() {
                    @Override
                    public void onPicked(String first, String second, String third) {
                        // Stored as "first-second", the two chosen names joined by a hyphen.
                        stvWork.setText(first + "-" + second);
                        stvWork.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.work = first + "-" + second;
                        hasEdits = true;
                    }
                });
                picker.show();
            }
            break;
            case R.id.layout_area: {//城区
                // The address data loads asynchronously. A load failure only shows a toast, and a
                // pick writes the names joined by spaces, with two parts when no county is given
                // and three otherwise.
                AddressPickerTask picker = new AddressPickerTask(this);
                picker.setCallback(new AddressPickerTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showShortToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if (county == null) {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            hasEdits = true;
                        } else {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            hasEdits = true;
                        }

                        stvArea.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                    }
                });
                // The three names are the starting selection of the address wheels.
                picker.execute("北京", "北京市", "朝阳区");
            }
            break;
            case R.id.layout_interest:
                intent.setClass(SetUserInfoActivity.this, SetInterestActivity.class);
                if (personalInfo == null)
                    return;
                else {
                    if (StringUtils2.isEmpty(personalInfo.interest)) {
                        intent.putExtra("interest", "");
                    } else {
                        intent.putExtra("interest", personalInfo.interest);
                    }
                    startActivityForResult(intent, 104);
                }
                break;
            case R.id.layout_memotext:
                intent.setClass(SetUserInfoActivity.this, SetMemotextActivity.class);
                if (personalInfo == null)
                    return;
                else {
                    if (StringUtils2.isEmpty(personalInfo.memoText)) {
                        intent.putExtra("memotext", "");
                    } else {
                        intent.putExtra("memotext", personalInfo.memoText);
                    }
                    startActivityForResult(intent, 102);
                }

                break;
            case R.id.layout_emotion://情感状态
                // The choice is stored as a code: 单身 "1", 已婚 "2", 恋爱中 "4", 保密 "5", and anything
                // else "0" with the placeholder text. fillPersonalInfo reverses this mapping.
                String[] emotion = {"保密", "单身", "恋爱中", "已婚"};
                WheelPicker<String> emotionPicker = new WheelPicker<>(this, emotion);
                emotionPicker = (WheelPicker<String>) configWheelView(emotionPicker);
                emotionPicker.setCancelable(true);
                emotionPicker.setVisibleItemCount(2);
                emotionPicker.setConfirmListener(new WheelPicker.OnOptionPickedListener<String>() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        hasEdits = true;
                        if (item.equals("单身")) {
                            personalInfo.married = "1";
                            tvEmotion.setText("单身");
                            tvEmotion.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("已婚")) {
                            personalInfo.married = "2";
                            tvEmotion.setText("已婚");
                            tvEmotion.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("恋爱中")) {
                            personalInfo.married = "4";
                            tvEmotion.setText("恋爱中");
                            tvEmotion.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("保密")) {
                            personalInfo.married = "5";
                            tvEmotion.setText("保密");
                            tvEmotion.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else {
                            personalInfo.married = "0";
                            tvEmotion.setText("请选择当前情感状态");
                            tvEmotion.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorFinal));
                        }
                    }
                });
                emotionPicker.show();
                break;
            case R.id.layout_label: {//跳转到标签页面
                // Loads lists of type "0" before opening the label screen. The answer comes back
                // with resultCode 110 and a "labeltext" extra.
                MiChatApplication.loadListsForType("0");
                Intent sintent = new Intent();
                sintent.setClass(this, SetUserLabelActivity.class);
                sintent.putExtra("labeltext", personalInfo.label);
                sintent.putExtra("needReturn", true);
                startActivityForResult(sintent, 110);
            }
            break;
            case R.id.layout_likelabel: {//喜欢的标签
                MiChatApplication.loadListsForType("0");
                // Same preparation for the liked-label screen, whose answer comes back with
                // resultCode 111 and a "likelabeltext" extra.
                Intent lintent = new Intent(this, SetUserLikeLabelActivity2.class);
                lintent.putExtra("likelabeltext", personalInfo.likelabel);
                lintent.putExtra("needReturn", true);
                startActivityForResult(lintent, 111);
            }
            break;

            case R.id.ib_play:
                // The local copy is named after the last path segment of the memo URL. For
                // example, a URL ending in "/abc.mp3" maps to VOICE_DIR + "abc.mp3". With no memo
                // URL, memoSoundPath keeps its earlier value.
                if (!StringUtils2.isEmpty(personalInfo.memoSound)) {
                    String memoSoundUrl = personalInfo.memoSound;
                    String memoSoundName = memoSoundUrl.substring(memoSoundUrl.lastIndexOf("/") + 1, personalInfo.memoSound.length());
                    memoSoundPath = FileUtil.VOICE_DIR + memoSoundName;
                }
                memoSoundFile = new File(memoSoundPath);

                // Moves the singleton's listener to progressListener so the seekbar and play icon
                // follow this playback.
                AudioPlayer3.getInstance().setListener(progressListener);

                // A tap while the memo plays stops it. isPlaying is set and cleared by
                // progressListener.
                if (isPlaying)
                    AudioPlayer3.getInstance().stop();
                else {
                    try {
                        // Plays the cached file if it exists. Otherwise the file is downloaded to
                        // memoSoundPath and played from downloadComplete. A tap during a download
                        // shows the failure toast instead of starting another download.
                        if (memoSoundFile.exists()) {
                            AudioPlayer3.getInstance().play(memoSoundPath, completionListener, errorListener);
                        } else {
                            if (!isDownloading) {
                                FileDownloader2 fileDownloader = new FileDownloader2(personalInfo.memoSound, new FileDownloader2.DownloadListener2() {
                                    @Override
                                    public void downloadFailed(int statusCode) {
                                        // Deletes a partly written file so the next tap downloads
                                        // again instead of playing a broken copy.
                                        if (memoSoundFile != null && memoSoundFile.exists())
                                            memoSoundFile.delete();
                                        isDownloading = false;
                                        showShortToast("语音加载失败~");
                                    }


                                    @Override
                                    public void downloading(int percent) {

                                    }

                                    @Override
                                    public void downloadComplete(String path) {
                                        isDownloading = false;
                                        AudioPlayer3.getInstance().play(memoSoundPath, completionListener, errorListener);
                                    }
                                }, true);
                                fileDownloader.setSavePath(memoSoundPath);
                                isDownloading = true;
                                fileDownloader.start();
                            } else {
                                showShortToast("语音加载失败~");
                            }
                        }
                    } catch (Exception e) {
                        if (memoSoundFile != null && memoSoundFile.exists())
                            memoSoundFile.delete();
                        showShortToast("语音加载失败~");
                    }
                }
                break;
            case R.id.ib_replace:
                if (isPlaying)
                    AudioPlayer3.getInstance().stop();

                // A non-zero currentCallType blocks recording. The toast reports an ongoing call.
                if (MiChatApplication.currentCallType == 0) {
                    showRecordDialog();
                } else {
                    ToastUtils2.sendPlainMessage("正在通话中，无法使用录音功能!");
                }
                break;
            case R.id.ib_transcribe:
                // Stops the saved memo's playback before the recorder opens.
                if (isPlaying)
                    AudioPlayer3.getInstance().stop();

                if (MiChatApplication.currentCallType == 0) {
                    showRecordDialog();
                } else {
                    ToastUtils2.sendPlainMessage("正在通话中，无法使用录音功能!");
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
        switch (switchButton.getId()) {
            case R.id.sb_videopricecid: {
                if (isChecked) {
                    personalInfo.canvideo = valueOn;
                    updateOnlineStatus("1", "1");
                } else {
                    personalInfo.canvideo = valueOff;
                    updateOnlineStatus("1", "0");
                }
            }
            break;
            case R.id.sb_soundpricecid: {
                if (isChecked) {
                    personalInfo.canvoice = valueOn;
                    updateOnlineStatus("0", "1");
                } else {
                    personalInfo.canvoice = valueOff;
                    updateOnlineStatus("0", "0");
                }
            }
            break;
        }
    }

    @Override
    public void left_1_click(boolean isLongClick) {
        // The title bar back button goes through the same unsaved-edits check as the system back
        // key.
        exitActivity();
    }

    @Override
    public void right_1_click() {

        // Without a network, the user gets a toast and nothing is checked or sent.
        if (!NetworkUtil.isNetworkAvailable()) {
            showShortToast("网络异常，请检查网络");
            return;
        }

        // sex starts as "0" and is replaced only by fillPersonalInfo. Before profile data loads,
        // only the nickname rule applies.
        if ("2".equals(sex)) {
            // For sex "2", nickname, birthday, area, signature and an avatar (small or full) are
            // checked in that order. The first one missing gives its toast and stops the submit.
            if (TextUtils.isEmpty(personalInfo.nickname)) {
                showShortToast("请填写您的昵称");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.birthday)) {
                showShortToast("请填写您的生日");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.area)) {
                showShortToast("请填写您的城市");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.memoText)) {
                showShortToast("请填写您的个性签名");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
                showShortToast("请上传头像");
                return;
            }

            // Fills missing values before sending: both call flags default to on, and an empty
            // height is sent as the text "未知".
            if (StringUtils2.isEmpty(personalInfo.canvideo)) {
                personalInfo.canvideo = valueOn;
            }

            if (StringUtils2.isEmpty(personalInfo.canvoice)) {
                personalInfo.canvoice = valueOn;
            }

            if (StringUtils2.isEmpty(personalInfo.height)) {
                personalInfo.height = "未知";
            }

        } else {
            if (TextUtils.isEmpty(personalInfo.nickname)) {
                showShortToast("请填写您的昵称");
                return;
            }
        }

        // The loading indicator is removed in both callbacks.
        showActionLoading("提交中");

        userApi.updatePersonalInfoFull(personalInfo, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.logDebug(result);
                dismissLoading();
                showShortToast("资料已经提交");
                // After the server accepts, local values are copied into UserSession. Clearing
                // "isfrist" turns the back button and back key on again, and the events tell other
                // screens about new prices and changed data.
                UserSession.saveHeadpho(personalInfo.headpho);
                UserSession.setHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.setVerify(personalInfo.verify);
                UserSession.saveVerify(personalInfo.verify);
                UserSession.savePriceDesc(priceDesc);
                AppPreferences.putFristBoolean("isfrist", false);
                AppPreferences.putFristBoolean("SettingParam", true);
                EventBus.getDefault().post(new PriceChangedEvent("video", videoPrice));
                EventBus.getDefault().post(new PriceChangedEvent("voice", soundPrice));
                EventBus.getDefault().post(new EmptyHolder());

                if (needReturn) {
                    finish();
                } else {
                    Navigator2.navigateTo(SetUserInfoActivity.this, "me");
                    finish();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.logDebug(errMsg);
                dismissLoading();
                if (errCode == -1)
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                else
                    ToastUtils2.sendPlainMessage(errMsg);
            }
        });

    }

    public void fillPersonalInfo(PersonalInfo personal) {

        // Copied even when empty, which is why right_1_click compares it with "2".equals and not
        // sex.equals.
        sex = personal.sex;
        // For sex "2" the chest text and divider01 become visible. The chest row layoutWc stays as
        // initView left it.
        if (!StringUtils2.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                divider01.setVisibility(View.VISIBLE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }
        //录音
        if (!StringUtils2.isEmpty(personal.memoSound)) {
            layoutNomemovoice.setVisibility(View.GONE);
            layoutHasmemovoice.setVisibility(View.VISIBLE);
            tvMemotime.setText(personal.memomemotime + "秒");

        } else {
            layoutNomemovoice.setVisibility(View.VISIBLE);
            layoutHasmemovoice.setVisibility(View.GONE);
        }
        //昵称
        if (!StringUtils2.isEmpty(personal.nickname)) {
            stvNickname.setText(personal.nickname);
        } else {
            stvNickname.setText("请填写昵称");
        }

        if (!StringUtils2.isEmpty(personal.birthday)) {
            stvBirthday.setText(personal.birthday);
        } else {
            stvBirthday.setText("请选择出生年月");
        }
        //地区
        if (!StringUtils2.isEmpty(personal.area)) {
            stvArea.setText(personal.area);
        } else {
            stvArea.setText("请选择城市");
        }
        //身高
        if (!StringUtils2.isEmpty(personal.height)) {
            // Height is shown with a "CM" suffix, for example "172" becomes "172CM".
            stvHeight.setText(personal.height + "CM");
        } else {
            stvHeight.setText("请选择身高");
        }
        //职业
        if (!StringUtils2.isEmpty(personal.work)) {
            stvWork.setText(personal.work);
        } else {
            stvWork.setText("请选择职业");
        }
        //胸围
        if (!StringUtils2.isEmpty(personal.wc)) {
            stvWc.setText(personal.wc);
        } else {
            stvWc.setText("请选择胸围");
        }
        //兴趣
        if (!StringUtils2.isEmpty(personal.interest)) {
            // Longer interests are cut to their first 8 characters here with no ellipsis, while
            // onActivityResult adds "..." after the cut.
            if (personal.interest.length() > 8) {
                String interest = personal.interest.substring(0, 8);
                stvInterest.setText(interest);
            } else {
                stvInterest.setText(personal.interest);
            }

        } else {
            stvInterest.setText("请填写兴趣");
        }
        //个性签名
        if (!StringUtils2.isEmpty(personal.memoText)) {
            if (personal.memoText.length() > 8) {
                String signature = personal.memoText.substring(0, 8);
                stvMemotext.setText(signature);
            } else {
                stvMemotext.setText(personal.memoText);
            }

        } else {
            stvMemotext.setText("请填写个性签名");
        }

        // Reverses the picker mapping. Any non-empty code other than "0", "2", "4" or "5" is shown
        // as 单身. An empty code leaves the text as is, and refreshFieldColors then puts in the
        // placeholder.
        if (!StringUtils2.isEmpty(personal.married)) {
            if ("2".equals(personal.married)) {
                tvEmotion.setText("已婚");
                tvEmotion.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
            } else if ("4".equals(personal.married)) {
                tvEmotion.setText("恋爱中");
                tvEmotion.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
            } else if ("5".equals(personal.married)) {
                tvEmotion.setText("保密");
                tvEmotion.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
            } else if ("0".equals(personal.married)) {
                tvEmotion.setText("请选择当前情感状态");
                tvEmotion.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
            } else {
                tvEmotion.setText("单身");
                tvEmotion.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
            }

        }

        // Labels are redrawn only when non-empty, so an empty value keeps the chips already shown.
        if (!StringUtils2.isEmpty(personal.label)) {
            showLabels(personal.label);
        }

        if (!StringUtils2.isEmpty(personal.likelabel)) {
            showLikeLabels(personal.likelabel);
        }

        // Avatar source in order of preference: small, middle, full head photo, then the video
        // URL.
        if (!StringUtils2.isEmpty(personal.smallheadpho)) {
            loadHeadImage(personal.smallheadpho);
        } else if (!StringUtils2.isEmpty(personal.midleheadpho)) {
            loadHeadImage(personal.midleheadpho);
        } else if (!StringUtils2.isEmpty(personal.headpho)) {
            loadHeadImage(personal.headpho);
        } else if (!StringUtils2.isEmpty(personal.videourl)) {
            loadHeadImage(personal.videourl);
        }

        // Shows the linked account's nickname if there is one, otherwise a prompt to link.
        if (!StringUtils2.isEmpty(personal.bind_qq_nickname)) {
            stvbindqq.setRightString(personal.bind_qq_nickname);
            stvbindqq.setRightTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvbindqq.setRightString("去绑定");
            stvbindqq.setRightTextColor(getResources().getColor(R.color.TextColorFinal));
        }

        if (!StringUtils2.isEmpty(personal.bind_wx_nickname)) {
            stvbindweixin.setRightString(personal.bind_wx_nickname);
            stvbindweixin.setRightTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvbindweixin.setRightString("去绑定");
            stvbindweixin.setRightTextColor(getResources().getColor(R.color.TextColorFinal));
        }

        // Runs after all texts are set so it can override placeholder texts and set the filled or
        // empty color of each field.
        refreshFieldColors();
    }

    public void refreshFieldColors() {

        // Reads the personalInfo field, not fillPersonalInfo's argument. Both calls to
        // fillPersonalInfo in this class pass that same object. Filled fields get
        // TextColorPrimary3, and empty ones get their placeholder and TextColorFinal.
        if (!StringUtils2.isEmpty(personalInfo.nickname)) {
            stvNickname.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvNickname.setText("请填写昵称");
            stvNickname.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils2.isEmpty(personalInfo.birthday)) {
            stvBirthday.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvBirthday.setText("请选择出生年月");
            stvBirthday.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils2.isEmpty(personalInfo.memoText)) {
            stvMemotext.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }

        // With a memo, the seekbar replaces the length text.
        if (!StringUtils2.isEmpty(personalInfo.memoSound)) {
            tvMemomemotime.setVisibility(View.GONE);
            seekbarTime.setVisibility(View.VISIBLE);
        } else {
            tvMemomemotime.setVisibility(View.VISIBLE);
            seekbarTime.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(personalInfo.height)) {
            stvHeight.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvHeight.setText("请选择身高");
            stvHeight.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils2.isEmpty(personalInfo.wc)) {
            stvWc.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvWc.setText("请选择胸围");
            stvWc.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils2.isEmpty(personalInfo.work)) {
            stvWork.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvWork.setText("请选择职业");
            stvWork.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils2.isEmpty(personalInfo.area)) {
            stvArea.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvArea.setText("请选择城市");
            stvArea.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils2.isEmpty(personalInfo.interest)) {
            stvInterest.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvInterest.setText("请填写兴趣");
            stvInterest.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }

        // A married code of "0" counts as unset, the same as an empty one.
        if (!StringUtils2.isEmpty(personalInfo.married) && !personalInfo.married.equals("0")) {
            tvEmotion.setTextColor(PermissionUtils.getColor(this, R.color.TextColorPrimary3));
        } else {
            tvEmotion.setText("请选择当前情感状态");
            tvEmotion.setTextColor(PermissionUtils.getColor(this, R.color.TextColorFinal));
        }
        // face auth
        if (personalInfo.verify != null &&  personalInfo.verify.equals("0")) {
            faceAuthLayout.setVisibility(View.VISIBLE);// 展示人脸验证入口
            divider03.setVisibility(View.VISIBLE);
        }else{
            faceAuthLayout.setVisibility(View.GONE);
            divider03.setVisibility(View.GONE);
        }
    }

    //展示标签
    public void showLabels(String arrays) {
        // Splits on a literal '|'. A character class is used because a bare | is regex
        // alternation. For example, "a|b|c" gives three chips. String.split drops trailing empty
        // parts, so "|" alone gives no chips while the hint is still hidden.
        if (!StringUtils2.isEmpty(arrays)) {
            if (selectLabel.getChildCount() > 0) {
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            String[] split = arrays.split("[|]");
            if (split.length > 0) {
                labelList = new ArrayList<>(Arrays.asList(split));
                for (String labelData: labelList) {
                    LabelTextviewForUserinfo userinfow_labelforuserinfo =new LabelTextviewForUserinfo(this);
                    userinfow_labelforuserinfo.setText(labelData);
                    selectLabel.addView(userinfow_labelforuserinfo);
                }
            }
        }else{
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }

    //展示喜欢的标签
    public void showLikeLabels(String arrays) {
        // Same splitting as showLabels, but an empty input changes nothing here: the hint and old
        // chips stay as they were.
        if (!StringUtils2.isEmpty(arrays)) {
            if (selectLikelabel.getChildCount() > 0) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);
            String[] split = arrays.split("[|]");
            if (split.length > 0) {
                likeLabelList = new ArrayList<>(Arrays.asList(split));
                for (String labelData: likeLabelList) {
                    LabelTextviewForUserinfo userinfow_labelforuserinfo =new LabelTextviewForUserinfo(this);
                    userinfow_labelforuserinfo.setText(labelData);
                    selectLikelabel.addView(userinfow_labelforuserinfo);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Child edit screens are recognized by their resultCode (110, 111, 101, 104, 102), and
        // media pickers by requestCode together with RESULT_OK (103, 104, 105).
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            // REQUEST_LOGIN is the request code the QQ SDK uses for its login screen. The result must
            // reach qqBinder, or qqLoginListener is never called.
            qqBinder.handleActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == 110) {
            hasEdits = true;
            labelText = data.getStringExtra("labeltext");
            personalInfo.label = labelText;
            showLabels(personalInfo.label);
        }
        if (resultCode == 111) {
            hasEdits = true;
            likeLabelText = data.getStringExtra("likelabeltext");
            personalInfo.likelabel = likeLabelText;
            showLikeLabels(personalInfo.likelabel);
        }
        if (resultCode == 101) {
            hasEdits = true;
            nickName = data.getStringExtra("nickName");
            stvNickname.setText(nickName);
            stvNickname.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.nickname = nickName;
        }
        if (resultCode == 104) {
            hasEdits = true;
            interestText = data.getStringExtra("interest");

            // For example, a 10-character interest shows its first 8 characters followed by "...".
            // The full text is still stored.
            if (interestText.length() > 8) {
                String interest = interestText.substring(0, 8);
                stvInterest.setText(interest + "...");
            } else {
                stvInterest.setText(interestText);
            }

            stvInterest.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.interest = interestText;
        }
        if (resultCode == 102) {
            hasEdits = true;
            memoText = data.getStringExtra("memotext");
            if (memoText.length() > 8) {
                String memo_text = memoText.substring(0, 8);
                stvMemotext.setText(memo_text + "...");
            } else {
                stvMemotext.setText(memoText);
            }
            stvMemotext.setTextColor(PermissionUtils.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.memoText = memoText;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    showLoading("上传头像中");
                    //图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureResultParser.parse(data);
                    if (selectList.size() != 0) {
                        final File uploadFile = selectList.get(0).isCompressed() ? FileUtil.getFile(selectList.get(0).getCompressPath()) : FileUtil.getFile(selectList.get(0).getCutPath());
                        uploadApi.uploadSmallPic("image", uploadFile, "Y", new HttpCallback2<UploadResult3>() {
                            @Override
                            public void onSuccess(UploadResult3 result) {
                                try {
                                    dismissLoading();
                                    // Check state "" or "1" applies the new avatar locally and
                                    // clears videourl. "0" or "2" opens the audit dialog. Any
                                    // other state does neither.
                                    if (result.checkState.equals("") || result.checkState.equals("1")) {
                                        if (!StringUtils2.isEmpty(result.url)) {
                                            personalInfo.headpho = result.url;
                                            personalInfo.smallheadpho = result.smallUrl;
                                            personalInfo.midleheadpho = result.middleUrl;
                                            personalInfo.videourl = "";
                                            loadHeadImage(result.smallUrl);
                                            hasEdits = true;
                                        }
                                    }
                                    if (result.checkState.equals("0") || result.checkState.equals("2"))
                                        showAuditDialog(result.checkState);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                Logger.logDebug(errMsg);
                                // Codes below -101 show the server message, and others show a
                                // generic upload-failed toast.
                                if (errCode < -101)
                                    ToastUtils2.sendPlainMessage(errMsg);
                                else
                                    ToastUtils2.sendPlainMessage("上传失败，请检查网络重新上传");
                                dismissLoading();
                            }
                        });
                    }
                    break;
                /**
                 * 拍摄小视频录制头像
                 */
                case 104:
                    showLoading("上传视频中");
                    // Video avatar: after upload, updateHeadPhoto gets the cover URL for all three
                    // image sizes and the video URL. Local fields change only from non-empty parts
                    // of the upload result.
                    String path = data.getStringExtra("videoPath");
                    if (!StringUtils2.isEmpty(path)) {
                        final File videoFile = FileUtil.getFile(path);
                        if (videoFile != null) {
                            uploadApi.uploadSmallPic("video", videoFile, "Y", new HttpCallback2<UploadResult3>() {
                                @Override
                                public void onSuccess(final UploadResult3 result) {
                                    userApi.updateHeadPhoto(result.coverUrl, result.coverUrl, result.coverUrl, result.url, new HttpCallback2<String>() {
                                        @Override
                                        public void onSuccess(String result2) {
                                            if (!StringUtils2.isEmpty(result.coverUrl)) {
                                                personalInfo.headpho = result.coverUrl;
                                                Logger.logDebugWithTag("视频头像缩览图地址", personalInfo.headpho);
                                            }
                                            if (!StringUtils2.isEmpty(result.url))
                                                personalInfo.videourl = result.url;
                                            if (!StringUtils2.isEmpty(result.smallUrl)) {
                                                personalInfo.smallheadpho = result.smallUrl;
                                                loadHeadImage(result.smallUrl);
                                            }
                                            hasEdits = true;
                                            EventBus.getDefault().post(new EmptyHolder());
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            showShortToast("头像上传失败");
                                            dismissLoading();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;

                case 105:
                    showLoading("上传头像中");
                    //图片、视频、音频选择结果回调
                    List<LocalMedia> local = PictureResultParser.parse(data);
                    if (local.size() != 0) {
                        File checkFile;
                        if (local.get(0).isCompressed()) {
                            checkFile = FileUtil.getFile(local.get(0).getCompressPath());
                        } else {
                            checkFile = FileUtil.getFile(local.get(0).getCutPath());
                            Logger.logDebugWithTag("视频文件地址", local.get(0).getPath());
                        }
                        // The picked image is uploaded into checkHeadpho, and the check video URL
                        // is cleared. The avatar fields do not change.
                        uploadApi.uploadSmallPic("image", checkFile, "Y", new HttpCallback2<UploadResult3>() {
                            @Override
                            public void onSuccess(UploadResult3 result) {
                                if (!StringUtils2.isEmpty(result.url)) {
                                    personalInfo.checkHeadpho = result.url;
                                    personalInfo.checkvideourl = "";
                                }
                                hasEdits = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {

                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        // The base class is called after the result is handled, for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        // Handles a code only when ShareClickHelper's target is the Wx bind row, so codes meant
        // for other screens are ignored.
        if (wxCodeEvent != null && ShareClickHelper.getInstance().getTargetId() == (stvbindweixin.getId())) {
            fetchWxOpenInfo(wxCodeEvent.getCode());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent event) {
        // Ignores the event once the activity is finishing or destroyed. Otherwise it sets the
        // three avatar URLs and shows the middle one, without setting hasEdits.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }

            // update image view
            personalInfo.headpho = event.headUrl;
            personalInfo.midleheadpho = event.middleHeadUrl;
            personalInfo.smallheadpho = event.smallHeadUrl;
            loadHeadImage(event.middleHeadUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 0 is the microphone request from the record button. The permission is
            // checked again instead of reading grantResults, and recording starts with the
            // recorder built before the request.
            case 0:
                int flag = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (flag == PackageManager.PERMISSION_GRANTED) {
                    try {
                        audioRecorder.start();
                        recordTimeText.setVisibility(View.VISIBLE);
                        recordHandler.post(recordTimer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils2.sendPlainMessage("请允许情侣使用录音权限");
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void loadHeadImage(String headPhoto) {
        // Skips the load while the app is in the background or the activity is finishing.
        if (!AppStateUtil.isAppForeground() || isFinishing()) {
            return;
        }
        // The memory cache is skipped and the disk cache kept. A failed load shows head_default.
        Glide.with(this)
                .load(headPhoto)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.head_default)
                .into(ivHeadpho);


    }

    @Override
    public void onBackPressed() {
        // While the first-time "isfrist" flag is set, back does nothing, so the only way out is a
        // successful submit.
        if (!AppPreferences.getFristBoolean("isfrist"))
            exitActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops memo or preview playback and the seekbar polling. A recording in progress is not
        // stopped here.
        if (isPlaying)
            AudioPlayer3.getInstance().stop();
        if (isRecordPlaying)
            AudioPlayer3.getInstance().stop();
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking, paired with the end call in onPause.
        MobclickAgent.onPageStart(SetUserInfoActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SetUserInfoActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate. The EventBus registration here is paired with the one
        // in onDestroy, so the @Subscribe handlers run on the main thread.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration from onCreate and releases the ShareClickHelper set up in
        // initView.
        EventBus.getDefault().unregister(this);
        ShareClickHelper.getInstance().release();
    }

    private void updateOnlineStatus(final String type, final String value) {
        // Type "1" sets the video flag and any other type the voice flag. On success, a
        // ChatSettingEvent with the same type and value is posted, and a centered toast confirms.
        if ("1".equals(type)) {
            userApi.uploadCanVideo(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    String msg;
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                        msg = "视频上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));
                        msg = "视频下线成功";
                    }
                    Logger.logDebug(result);
                    ToastUtils2.showShortToastCenter(SetUserInfoActivity.this, msg);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.logDebug(errMsg);
                    showShortToast("设置失败，请检查网络");
                }
            });
        } else {
            userApi.uploadCanVoice(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    String msg;
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                        msg = "语音上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                        msg = "语音下线成功";
                    }
                    Logger.logDebug(result);
                    ToastUtils2.showShortToastCenter(SetUserInfoActivity.this, msg);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.logDebug(errMsg);
                    showShortToast("设置失败，请检查网络");
                }
            });
        }

    }

    /**
     * Listener for the saved memo. The seekbar max is the stored length in seconds, for example
     * "12" gives max 12, and the updater is posted at once.
     */
    public AudioPlayer3.PlayerListener progressListener = new AudioPlayer3.PlayerListener() {
        @Override
        public void onPlayStarted() {
            int totalTime = Integer.parseInt(personalInfo.memomemotime);
            seekbarTime.setMax(totalTime);
            progressHandler.post(progressUpdater);
            ibPlay.setImageResource(R.drawable.bg_memosound_transcribe);
            isPlaying = true;
        }

        @Override
        public void onStopped() {
            // On stop, resets the seekbar and icon and ends polling, both for a tap to stop and
            // for the end of the file.
            seekbarTime.setProgress(0);
            progressHandler.removeCallbacks(progressUpdater);
            ibPlay.setImageResource(R.drawable.bg_memosound_play);
            isPlaying = false;
        }

        @Override
        public void onPlayFailed() {

        }
    };
    public final Handler progressHandler = new Handler();
    /**
     * Runs about ten times a second and turns the player position from milliseconds into whole
     * seconds, for example 3450 ms gives progress 3.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int playProcess = AudioPlayer3.getCurrentPosition();
            seekbarTime.setProgress(playProcess / 1000);
            progressHandler.postDelayed(progressUpdater, 100);
        }
    };

    /**
     * 播放结束回调事件
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer arg0) {
            // Stopping the player at the end of the file runs onStopped on whichever listener is
            // installed, which resets the flags and icons.
            AudioPlayer3.getInstance().stop();
        }
    };
    /**
     * 播放错误回调
     */
    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
            // Returning false makes MediaPlayer also call the completion listener after an error,
            // so playback ends through the same stop path.
            return false;
        }
    };

    public void showAuditDialog(final String state) {
        // State "0" means rejected and offers to pick a new image with request 103. Any other
        // state shows the under-review notice, whose button only closes it.
        if (state.equals("0")) {
            // 审核未通过
            ResultDialog dialog = new ResultDialog(this);
            dialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityPicker.pickImage(SetUserInfoActivity.this, 103);
                }
            });
            dialog.setOnCancelListener(new ResultDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
            dialog.setTitle("封面头像更换失败");
            dialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            dialog.setConfirmText("重新上传");
            dialog.show();
        } else {
            // 提交审核
            ResultDialog dialog = new ResultDialog(this);
            dialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
            dialog.setOnCancelListener(new ResultDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
            dialog.setTitle("已提交，正在审核中...");
            dialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            dialog.setConfirmText("我知道了");
            dialog.show();
        }
    }

    /**
     * Created in initView. onActivityResult forwards REQUEST_LOGIN results to it.
     */
    public ThirdPartyLogin qqBinder;
    public QqLoginCallback qqLoginListener = new QqLoginCallback() {
        @Override
        public void onQqAuthorized(final String openId, final String accessToken, Tencent tencent) {

            // After QQ authorization, fetches the QQ profile, then links the account using openId,
            // accessToken and the QQ nickname. The row is updated only after linking succeeds.
            final UserInfo info = new UserInfo(SetUserInfoActivity.this, tencent.getQQToken());
            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject obj = (JSONObject) o;
                    final QqUserInfo info = new QqUserInfo();
                    try {
                        // A missing JSON field throws, and the catch only prints it, so nothing is
                        // linked and no message appears.
                        info.ret = obj.getInt("ret");
                        info.nickname = obj.getString("nickname");
                        info.gender = obj.getString("gender");
                        info.figureurl_qq_2 = obj.getString("figureurl_qq_2");
                        info.city = obj.getString("city");
                        userApi.bindOpenAccount(UserSession.getUserid(), "qq", openId, accessToken, info.nickname, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String result2) {
                                stvbindqq.setRightString(info.nickname);
                                stvbindqq.setRightTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }
            };

            info.getUserInfo(listener);
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Turns a Wx authorization code into open info (openid and token), then loadWxUserInfo gets
     * the profile and links the account.
     */
    private void fetchWxOpenInfo(String code) {
        wxLoginService.getOpenInfo(code, new HttpCallback2<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo result) {
                wxOpenInfo = result;
                if (wxOpenInfo != null)
                    loadWxUserInfo(wxOpenInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    private void loadWxUserInfo(WxOpenInfo openInfo) {
        wxLoginService.getUserInfo(openInfo.openid, openInfo.accessToken, new HttpCallback2<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo infoData) {


                wxUserInfo = infoData;
                // Reads the wxOpenInfo field set in fetchWxOpenInfo, so this step relies on that
                // one having run first.
                userApi.bindOpenAccount(UserSession.getUserid(), "wx", wxOpenInfo.accessToken, wxUserInfo.openid, wxUserInfo.nickname, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String result2) {

                        stvbindweixin.setRightString(wxUserInfo.nickname);
                        stvbindweixin.setRightTextColor(getResources().getColor(R.color.TextColorPrimary3));

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        showShortToast("绑定失败，请稍后在试");
                    }
                });

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * Gives every wheel picker the same colors, a centered 300 by 225 dp box with 8 dp corners,
     * and cyclic wheels. It returns the same instance, so callers cast it back to their own picker
     * type.
     */
    public BasePickerView configWheelView(BasePickerView picker) {
        WheelView.DividerConfig wheelViewStyle = new WheelView.DividerConfig();
        wheelViewStyle.setColor(getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(wheelViewStyle);
        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setDividerColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setCornerRadius(ScreenUtil.dpToPx(this, 8));
        picker.setSize(ScreenUtil.dpToPx(this, 300), ScreenUtil.dpToPx(this, 225));
        picker.setCyclic(true);
        return picker;
    }
}
