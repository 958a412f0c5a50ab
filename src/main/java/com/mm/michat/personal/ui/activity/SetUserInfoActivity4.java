/*
 * Shows and edits the signed-in user's profile. initData first binds a cached profile JSON read
 * from preferences, then fetches the server copy and binds that too, both through
 * bindPersonalInfo. Pickers and child screens write their edits into the shared personalInfo
 * object, set infochanged and refresh one of three completeness counters; submitInfo validates and
 * sends the whole object. Avatar changes follow pick picture (request 103), upload, then
 * updateHeadpho on the server. Voice-signature playback pairs AudioPlayer with a main-thread
 * handler that reposts countdownRunnable every second. Scrolling fades the toolbar in and shifts
 * the avatar down.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AddressPicker;
import unnamed.ActivityPicker;
import unnamed.AlertDialogBuilder2;
import unnamed.AppPreferences;
import unnamed.AppStateUtil;
import unnamed.AudioPlayer;
import unnamed.BasePickerView;
import unnamed.BaseResponse;
import unnamed.BgPlayListener;
import android.support.v4.content.ContextCompat;
import unnamed.Constants;
import unnamed.CoverPromptDialog;
import unnamed.DatePicker;
import unnamed.EmptyHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.FaceAuthOkEvent;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.NumberEmitter;
import unnamed.PictureResultParser;
import unnamed.PriceChangedEvent;
import unnamed.ResultDialog;
import unnamed.ScreenUtil;
import unnamed.SingleOptionPicker;
import unnamed.StatusBarUtil;
import unnamed.StringHolder2;
import unnamed.StringPair;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.TimeFormatter;
import unnamed.TwoButtonImageDialog;
import unnamed.TwoLevelPicker;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * The activity is its own click and scroll listener, so every row wired in initView goes through
 * the single onClick switch, and the scroll view reports to onScrollChanged.
 */
public class SetUserInfoActivity4 extends MichatBaseActivity implements View.OnClickListener, ObservableScrollView.OnScrollListener{
    @BindView(R.id.iv_back)           public ImageView ivBack;
    @BindView(R.id.iv_headpho)        public SquareImageView ivHeadpho;
    @BindView(R.id.rb_save)           public RoundButton rbSave;
    @BindView(R.id.rb_changeheadpho)  public RoundButton rbChangeheadpho;
    @BindView(R.id.rb_examine)        public RoundButton rb_examine;
    @BindView(R.id.obscontent )       public ObservableScrollView obsContent;
    @BindView(R.id.layout_nickname)   public RelativeLayout layoutNickname;
    @BindView(R.id.stv_nickname)      public TextView stvNickname;
    @BindView(R.id.layout_birthday)   public RelativeLayout layoutBirthday;
    @BindView(R.id.stv_birthday)      public TextView stvBirthday;
    @BindView(R.id.layout_emotion)    public RelativeLayout layoutEmotion;
    @BindView(R.id.tv_emotion)        public TextView tvEmotion;
    @BindView(R.id.layout_memotext)   public RelativeLayout layoutMemotext;
    @BindView(R.id.stv_memotext)      public TextView stvMemotext;
    @BindView(R.id.layout_memosound)  public RelativeLayout layoutMemoSound;
    @BindView(R.id.stv_memosound)     public TextView stvMemosound;
    @BindView(R.id.layout_height)     public RelativeLayout layoutHeight;
    @BindView(R.id.stv_height)        public TextView stvHeight;
    @BindView(R.id.layout_wc)         public RelativeLayout layoutWc;
    @BindView(R.id.stv_wc)            public TextView stvWc;
    @BindView(R.id.layout_work)       public RelativeLayout layoutWork;
    @BindView(R.id.stv_work)          public TextView stvWork;
    @BindView(R.id.layout_area)       public RelativeLayout layoutArea;
    @BindView(R.id.stv_area)          public TextView stvArea;
    @BindView(R.id.layout_label)      public RelativeLayout layoutLabel;
    @BindView(R.id.selectlabel)        public FlowLayout selectLabel;
    @BindView(R.id.layout_likelabel)   public RelativeLayout layoutLikelabel;
    @BindView(R.id.iv_resetmemosound)  public ImageView ivResetmemosound;
    @BindView(R.id.card_palymemosound) public CardView cardPalymemosound;
    @BindView(R.id.tv_likelabelhint)   public TextView tvLikelabelhint;
    @BindView(R.id.selectlikelabel ) public FlowLayout selectLikelabel;
    @BindView(R.id.labelhint)         public TextView labelHint;
    @BindView(R.id.iv_status)         public ImageView ivStatus;
    @BindView(R.id.tv_countdown)      public TextView tvCountdown;
    @BindView(R.id.toolbar)           public RelativeLayout toolBar;//标题栏
    @BindView(R.id.topnickname)       public TextView topNickname;
    @BindView(R.id.spite_line)        public View spiteLine;
    @BindView(R.id.tv_otherinfocount)  public TextView tvOtherinfocount;
    @BindView(R.id.tv_selfinfocount)   public TextView tvSelfinfocount;
    @BindView(R.id.tv_baseinfocount)   public TextView tvBaseinfocount;
    @BindView(R.id.layout_selflabel)     public LinearLayout layoutSelflabel;
    @BindView(R.id.layout_selflikeable)  public LinearLayout layoutSelflikeable;

    /**
     * Start of the toolbar fade range, set in initView to 80dp converted to pixels.
     */
    public float scrollStart;
    /**
     * End of the fade range, set in initView to the screen width in pixels. onScrollChanged uses
     * scrollEnd minus scrollStart as the fade distance; for example 1080 px minus 240 px (80dp at
     * 3x density) gives 840 px.
     */
    public float scrollEnd;
    /**
     * Hold the last '|'-separated strings returned by the label screens (result codes 110 and 111)
     * before they are copied into personalInfo.
     */
    public String labelText="", likeLabelText="";
    /**
     * Set true by the pickers and by the nickname and signature results. exitActivity reads it to
     * decide whether to ask about saving. Label results and memo-sound updates do not set it.
     */
    public boolean infochanged = false;
    public String nickName = "";
    public String memoText = "";
    /**
     * These three price fields are copied from personalInfo whenever a profile is bound, and
     * written back to UserSession after a save or a successful fetch.
     */
    public String soundPrice = "0";
    public String videoPrice = "0";
    public String priceDesc = "";
    /**
     * submitInfo runs its full validation only when this equals "2". With any other value only the
     * nickname is required. Nothing in this class assigns it.
     */
    public String accountType = "0";
    /**
     * Filled into canvideo and canvoice during a type-"2" submit when those fields are empty.
     */
    public String defaultCanValue = "1";//默认可以通话
    public String defaultOption = "0";
    /**
     * Rebuilt from scratch by showLabels and showLikeLabels every time a non-empty label string is
     * shown.
     */
    public List<String> labelList = new ArrayList<>();
    public List<String> likeLabelList = new ArrayList<>();
    /**
     * personalInfo is the single mutable model that every edit writes into and that submitInfo
     * sends. initData replaces it outright, first with the cached copy and then with the server
     * copy.
     */
    public UserApi userInfoPresenter = new UserApi();
    public FileUploadRequest uploadPresenter = new FileUploadRequest();
    public PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Set in initView from UserSession sex "2". It decides which label row is visible and which
     * label field refreshOtherInfoCount counts.
     */
    public boolean isAnchorMode=false;

    /**
     * URL last handed to Glide. loadHeadpho compares against it so an unchanged avatar is not
     * reloaded.
     */
    public String headphoUrl = "";

    /**
     * Filled in beforeCreate from the platform dimen. It stays 0 when the resource cannot be found
     * or the lookup throws.
     */
    public int statusBarHeight = 0;
    /**
     * From the "needreturn" extra. After a successful save, true means just finish; false means
     * open the "me" tab first and then finish.
     */
    public boolean needReturn = false;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_setuserinfo4;
    }

    /**
     * Returns false because the layout supplies its own bound toolBar, whose background alpha is
     * driven by scrolling.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Translucent status bar lets the layout draw underneath it, so the fading toolbar and the
        // avatar reach the top edge.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when no dimen of that name exists. The guard then leaves
            // statusBarHeight at 0, and any exception is only logged.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(id);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void getIntentData() {
        // Defaults to false when the caller did not pass the extra.
        needReturn = getIntent().getBooleanExtra("needreturn", false);
    }



    /**
     * Shown for upload error -703 with the server's message. Nothing is shown when the message is
     * empty. Confirming reopens the picture picker with request 103, so a new pick re-enters the
     * upload path in onActivityResult.
     */
    private void showRetryUploadDialog(String error) {
        if (!TextUtils.isEmpty(error)) {
            BeanTwoButtonWithImgDialog beanTwoButton = new BeanTwoButtonWithImgDialog();
            beanTwoButton.showLeftBtn = true;
            beanTwoButton.showRightBtn = true;
            beanTwoButton.isCancel = false;
            beanTwoButton.content = error;
            beanTwoButton.confirm_button = "重新上传";
            Navigator.showTwoButtonDialog(this, beanTwoButton, new TwoButtonImageDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    ActivityPicker.pickPicture(SetUserInfoActivity4.this, 103);
                }
            });
        }
    }

    /**
     * Receives a StringHolder2 on the main thread. A non-empty value becomes the new memo sound:
     * its duration is measured, the play card and re-record icon appear, and the record prompt is
     * hidden. An empty value clears memoSound and shows the prompt again. Either way the "other
     * info" counter is recomputed. Exceptions are printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StringHolder2 stringHolder) {
        try {
            // isDestroyed needs API 17, hence the version check. Events that arrive while the
            // activity is going away are dropped rather than touching views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            if (!StringUtils2.isEmpty(stringHolder.getValue())) {
                personalInfo.memoSound = stringHolder.getValue();
                // Stored in the field because the play-card click seeds countdownSeconds from it,
                // and a value of 0 disables playback there.
                memoDuration = AudioPlayer.getAudioDuration((personalInfo.memoSound));
                Logger.logDebugWithTag("TokenListener", memoDuration + "");
                if (memoDuration != 0) {
                    // The duration is formatted with the "ss" pattern and shown followed by the ″
                    // mark. A zero duration shows "0″" instead.
                    String duration = TimeFormatter.format(memoDuration, "ss");
                    tvCountdown.setText(duration + "″");
                } else {
                    tvCountdown.setText("0″");
                }
                cardPalymemosound.setVisibility(View.VISIBLE);
                ivResetmemosound.setVisibility(View.VISIBLE);
                stvMemosound.setVisibility(View.GONE);
            } else {
                personalInfo.memoSound = "";
                cardPalymemosound.setVisibility(View.GONE);
                ivResetmemosound.setVisibility(View.GONE);
                stvMemosound.setVisibility(View.VISIBLE);
            }
            //更新信息完整度信息
            refreshOtherInfoCount();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife binding must happen before any bound view field is used. The EventBus
        // registration is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ensures no further StringHolder2 events reach views of a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Stops audio, then removes any pending countdown tick so the runnable cannot run against
        // destroyed views.
        releasePlayer();
        stopCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, keeping the start/end calls paired.
        MobclickAgent.onPageEnd(SetUserInfoActivity4.class.getSimpleName());
        MobclickAgent.onPause(this);
        // Leaving the screen while a memo plays fully stops playback rather than pausing it.
        // Because releasePlayer clears isPlayingMemo, the next tap on the play card restarts from
        // the beginning with a fresh countdown.
        if (AudioPlayer.isPlaying()) {
            ivStatus.setImageResource(R.drawable.anuser_chor_sig_icon_play);
            if(mainHandler!=null){
                mainHandler.removeCallbacks(countdownRunnable);
            }
            releasePlayer();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SetUserInfoActivity4.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    /**
     * Duration from AudioPlayer.getAudioDuration for the current memo sound. When it is 0 the play
     * card ignores taps.
     */
    public int memoDuration=0;
    /**
     * Decremented once per tick. Example: starting at 3, the ticks at 1s and 2s leave 2 and 1 and
     * repost; the tick at 3s reaches 0, stops, and resets the counter to memoDuration.
     */
    public int countdownSeconds = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper once per second while a memo plays. Each run reposts itself until
     * the counter runs out.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                // No repost happens in this branch. Resetting to memoDuration means a later start
                // counts the full length again.
                mainHandler.removeCallbacks(countdownRunnable);
                countdownSeconds = memoDuration;

            } else {
               // The label shows the player's current position rather than countdownSeconds.
               // countdownSeconds only decides when the ticking stops.
               int currposition = AudioPlayer.getCurrentPosition();
                Logger.logDebugWithTag("TokenListener", "currposition" + currposition);
                if (currposition != 0) {
                    String timeDuration = TimeFormatter.format(currposition, "ss");
                    tvCountdown.setText(timeDuration + "″");
                } else {
                    tvCountdown.setText("0″");
                }
                // This repost is what keeps the loop alive. Removing the callback anywhere else
                // ends it.
                mainHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Marks playback as active before starting. The completion and error callbacks both restore
     * the idle state: play icon, no pending ticks, and the full-duration label. After either one,
     * the next tap starts a new playback.
     */
    private void playMemoSound(String url) {
        isPlayingMemo = true;
        AudioPlayer.playFileWithCallback(url, 0, new BgPlayListener() {
            @Override
            public void onComplete(int i) {
                isPlayingMemo = false;
                ivStatus.setImageResource(R.drawable.anuser_chor_sig_icon_play);
                mainHandler.removeCallbacks(countdownRunnable);
                if (memoDuration != 0) {
                    String duration = TimeFormatter.format(memoDuration, "ss");
                    tvCountdown.setText(duration + "″");
                } else {
                    tvCountdown.setText("0″");
                }
            }

            @Override
            public void onError(int i) {
                isPlayingMemo = false;
                ivStatus.setImageResource(R.drawable.anuser_chor_sig_icon_play);
                mainHandler.removeCallbacks(countdownRunnable);
                if (memoDuration != 0) {
                    String duration = TimeFormatter.format(memoDuration, "ss");
                    tvCountdown.setText(duration + "″");
                } else {
                    tvCountdown.setText("0″");
                }
            }
        });
    }

    /**
     * 停止倒计时并释放倒计时任务
     */
    private void stopCountdown() {
        // Copies the field to a local first, then nulls it. It is called only from onDestroy,
        // after which no more ticks are expected.
        Runnable runnable = this.countdownRunnable;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
            this.countdownRunnable = null;
        }
    }

    /**
     * 停止播放语音签名
     */
    private void releasePlayer() {
        // Clearing the flag makes the next play-card tap start a new playback instead of trying to
        // resume.
        AudioPlayer.stopPlayback();
        isPlayingMemo = false;
    }

    /**
     * True from playMemoSound until completion, error or releasePlayer. Together with
     * AudioPlayer.isPlaying() it lets the click handler choose between start, pause and resume.
     */
    public boolean isPlayingMemo = false;

    /**
     * 刷新基本资料完整度
     */
    private void refreshBaseInfoCount(){
        // Counts the four base fields. An empty field gets its placeholder text and the secondary
        // colour; a filled field only gets the final colour, and its text stays whatever the
        // caller set. married "0" counts as unset. Example: nickname and birthday set, married
        // "0", empty signature gives "(2/4)".
        int count=0;
        if(!StringUtils2.isEmpty(personalInfo.nickname)){
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
           count++;
        }else{
           stvNickname.setText("请填写昵称");
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if(!StringUtils2.isEmpty(personalInfo.birthday)){
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            count++;
        }else{
            stvBirthday.setText("请选择出生年月");
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if(!StringUtils2.isEmpty(personalInfo.married) && !personalInfo.married.equals("0")){
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            count++;
        }else{
            tvEmotion.setText("请选择当前情感状态");
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if(!StringUtils2.isEmpty(personalInfo.memoText)){
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            count++;
        }else{
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        // Only the fraction is wrapped in a font tag, so after Html.fromHtml just "(n/4)" is blue.
        String counttext = "<font color=\"#0066FF\">"+"("+count+"/4)"+"</font>";
        tvBaseinfocount.setText(Html.fromHtml("基本资料 "+counttext));
    }

    /**
     * 刷新其他信息完整度
     */
    private  void refreshOtherInfoCount(){
        // Counts two items: one label field, which is label in anchor mode and likelabel
        // otherwise, plus memoSound. Unlike the other counters, it does not touch row text or
        // colours.
        int count=0;
       if(isAnchorMode){
           if(!StringUtils2.isEmpty(personalInfo.label)){
               count++;
           }
       }else {
           if(!StringUtils2.isEmpty(personalInfo.likelabel)){
               count++;
           }
       }
        if(!StringUtils2.isEmpty(personalInfo.memoSound)){
            count++;
        }
        String counttext = "<font color=\"#0066FF\">"+"("+count+"/2)"+"</font>";
        tvOtherinfocount.setText(Html.fromHtml("其他信息 "+counttext));
    }

    /**
     * 刷新个人信息完整度
     */
    private  void refreshSelfInfoCount(){
        // Counts height, work and area out of 3. The waist value is not part of any counter.
        int count=0;
        if(!StringUtils2.isEmpty(personalInfo.height)){
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            count++;
        }else{
            stvHeight.setText("请选择身高");
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if(!StringUtils2.isEmpty(personalInfo.work)){
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            count++;
        }else{
            stvWork.setText("请选择职业");
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        if(!StringUtils2.isEmpty(personalInfo.area)){
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            count++;
        }else{
            stvArea.setText("请选择城市");
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        }
        String counttext = "<font color=\"#0066FF\">"+"("+count+"/3)"+"</font>";
        tvSelfinfocount.setText(Html.fromHtml("个人信息 "+counttext));
    }


    @Override
    public void initData() {
        // The cached response is stored in the user-info preferences under the API URL as key.
        // Binding it first fills the screen before the network call returns.
        String url = ApiHosts.UserInfoApi.USER_INFO_URL;
        String json = new AppPreferences(Constants.PREF_USER_INFO).getStringWithDefault(url, "");
        if(!StringUtils2.isEmpty(json)){
            BaseResponse response= ApiHelper.parseResponse(json);
            // Only the response's data part is deserialized into PersonalInfo. The prices are then
            // copied out so they can be saved back later.
            personalInfo = new Gson().fromJson(response.getData(),PersonalInfo.class);
            soundPrice = personalInfo.soundprice;
            videoPrice = personalInfo.videoprice;
            priceDesc = personalInfo.pricedesc;
            bindPersonalInfo(personalInfo);
        }
        // On success the server copy replaces personalInfo completely, is mirrored into
        // UserSession, and is rebound. On failure the cached copy stays on screen.
        userInfoPresenter.getPersonalInfo(personalInfo, new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                personalInfo = info;
                soundPrice = info.soundprice;
                videoPrice = info.videoprice;
                priceDesc = info.pricedesc;
                UserSession.setBindPhonenumber(personalInfo.bind_phonenumber);
                UserSession.saveBindPhonenumber(personalInfo.bind_phonenumber);
                UserSession.saveHeadpho(personalInfo.headpho);
                UserSession.setHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);
                UserSession.savePriceDesc(priceDesc);
                UserSession.saveCanVideo(info.canvideo);
                UserSession.saveCanVoice(info.canvoice);
                UserSession.setSex(info.sex);
                UserSession.saveSex(info.sex);

                bindPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errno, String reason) {
                // errno -1 is reported as a connection failure; any other code shows the server's
                // reason text.
                if (errno == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                } else {
                    ToastUtils2.sendPlainMessage(reason);
                }
            }
        });
    }



    @Override
    public void initView() {
        // Status-bar colour comes from the transparent30 resource.
        setImmersive(getResources().getColor(R.color.transparent30),false);

        // The fade starts at 80dp and ends at the screen width; onScrollChanged uses the
        // difference as its range.
        scrollStart = ScreenUtil.dpToPx(this,80.0F);
        scrollEnd = ScreenUtil.getScreenWidthPx(this);

        // Sex "2" selects anchor mode, which shows the own-label row and hides the liked-label
        // row. Any other value does the reverse. The waist row and its value are hidden in both
        // modes.
        if(UserSession.getSex().equals("2")){//主播
            isAnchorMode=true;
            stvWc.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);//隐藏腰围
            layoutSelflabel.setVisibility(View.VISIBLE);
            layoutSelflikeable.setVisibility(View.GONE);
        }else{
            isAnchorMode=false;
            stvWc.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);//隐藏腰围
            layoutSelflabel.setVisibility(View.GONE);
            layoutSelflikeable.setVisibility(View.VISIBLE);
        }


        // Every row is routed to onClick. The waist row gets a listener even though it is hidden
        // above.
        layoutNickname.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWc.setOnClickListener(this);
        layoutWork.setOnClickListener(this);
        layoutMemotext.setOnClickListener(this);
        stvMemosound.setOnClickListener(this);
        layoutEmotion.setOnClickListener(this);
        layoutLabel.setOnClickListener(this);
        layoutLikelabel .setOnClickListener(this);
        ivResetmemosound.setOnClickListener(this);
        cardPalymemosound.setOnClickListener(this);
        ivHeadpho.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rbSave.setOnClickListener(this);
        rbChangeheadpho.setOnClickListener(this);
        // Scroll events drive the toolbar fade and the avatar shift in onScrollChanged.
        obsContent.setOnScrollListener(this);

    }


    /**
     * Writes each profile field into its row, using placeholder text for empty fields, and
     * recomputes each section's counter right after that section's rows. It is called with the
     * cached copy and again with the server copy, so every branch must overwrite earlier text.
     */
    public void bindPersonalInfo(PersonalInfo info) {
        loadHeadpho(info.headpho);
        // A non-empty old_headpho shows rb_examine; otherwise it is hidden.
        if(!TextUtils.isEmpty(info.old_headpho)){
            rb_examine.setVisibility(View.VISIBLE);
        }else {
            rb_examine.setVisibility(View.GONE);
        }

        if(!StringUtils2.isEmpty(info.nickname)){
            stvNickname.setText(info.nickname);
            // The top nickname gets alpha 0 here, so it stays invisible until scrolling raises its
            // alpha in updateToolbarAlpha.
            topNickname .setTextColor(Color.argb(0,0x33,0x33,0x33));
            topNickname.setText(info.nickname);
        }else{
            stvNickname.setText("请填写昵称");
        }
        if(!StringUtils2.isEmpty(info.birthday)){
            stvBirthday.setText(info.birthday);
        }else{
            stvBirthday.setText("请选择出生年月");
        }
        // Code mapping: "2" shows married, "4" in a relationship, "5" private, and "0" the
        // placeholder; any other value, including "1", shows single. These are the same codes the
        // emotion picker writes. An empty value leaves the row untouched.
        if(!StringUtils2.isEmpty( info.married)){
            if("2".equals(info.married)){
                tvEmotion.setText("已婚");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }else if("4".equals(info.married)){
                tvEmotion.setText("恋爱中");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }else if("5".equals(info.married)){
                tvEmotion.setText("保密");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }else if("0".equals(info.married)){
                tvEmotion.setText("请选择当前情感状态");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            }else{
                tvEmotion.setText("单身");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            }

        }
        if(!StringUtils2.isEmpty(info.memoText)){
            // Signatures longer than 8 characters show only their first 8 characters here, with no
            // ellipsis.
            if (info.memoText.length() >8 ){
                String memoText =info.memoText.substring(0, 8);
                stvMemotext.setText(memoText);
            }else {
                stvMemotext.setText(info.memoText);
            }

        }else{
            stvMemotext.setText("请填写个性签名");
        }

        refreshBaseInfoCount();

        if(!StringUtils2.isEmpty(info.height)){
            // Height is stored as a bare number string and shown with a "CM" suffix.
            stvHeight.setText(info.height+"CM");
        }else{
            stvHeight.setText("请选择身高");
        }

        if(!StringUtils2.isEmpty(info.work)){
            stvWork.setText(info.work);
        }else{
            stvWork.setText("请选择职业");
        }
        if(!StringUtils2.isEmpty(info.area)){
            stvArea.setText(info.area);
        }else{
            stvArea.setText("请选择城市");
        }

        refreshSelfInfoCount();

        // Only non-empty label strings are rendered. An empty value leaves the chips and hint as
        // they were.
        if(!StringUtils2.isEmpty(info.label)){
             showLabels(info.label);
        }
        if(!StringUtils2.isEmpty(info.likelabel)){
            showLikeLabels(info.likelabel);
        }

        // Same handling as onEventBus: measures the memo and swaps between the play card and the
        // record prompt.
        if(!StringUtils2.isEmpty(info.memoSound)){
            memoDuration = AudioPlayer.getAudioDuration((info.memoSound));
            Logger.logDebugWithTag("TokenListener", memoDuration + "");
            if (memoDuration != 0) {
                String duration = TimeFormatter.format(memoDuration, "ss");
                tvCountdown.setText(duration + "″");
            } else {
                tvCountdown.setText("0″");
            }
            cardPalymemosound.setVisibility(View.VISIBLE);
            ivResetmemosound.setVisibility(View.VISIBLE);
            stvMemosound.setVisibility(View.GONE);
        }else{
            cardPalymemosound.setVisibility(View.GONE);
            ivResetmemosound.setVisibility(View.GONE);
            stvMemosound.setVisibility(View.VISIBLE);
        }
        refreshOtherInfoCount();

    }


    @Override
    public void onScrollChanged(int l, int t, boolean isTop) {
        // scale is the fade distance. While scrolled within it, the toolbar turns white with
        // proportional alpha and the avatar moves down by half the scroll. Example: scale 840 and
        // t 420 give alpha 127 and an avatar shift of 210.
        float scale = scrollEnd - scrollStart;
        // 头像平移范围内：标题栏渐变
        if (!isTop) {
            float y = t;
            if (y <= scale) {
                toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                updateToolbarAlpha(t, scale);
                translateHeadpho(y);
                // Returning here skips the icon and status-bar switching below while inside the
                // fade range.
                return;
            }
        }
        // Past the range: fully opaque toolbar (updateToolbarAlpha(1, 1) yields 255), dark back
        // icon, divider line, and dark status-bar icons.
        if (!isTop && t > scale) {
            updateToolbarAlpha(1, 1.0F);
            ivBack.setImageResource(R.drawable.ic_userinfo_return2);
            spiteLine.setVisibility(View.VISIBLE);
            StatusBarUtil.setDarkStatusBar(SetUserInfoActivity4.this,true);
        } else if (isTop && t <= scale) {
            float y = t;
            updateToolbarAlpha(t, scale);
            translateHeadpho(y);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            spiteLine.setVisibility(View.GONE);
            StatusBarUtil.setDarkStatusBar(SetUserInfoActivity4.this,false);
        }
    }

    /**
     * 主播标签
     * @param labeltext
     */
    public void showLabels(String labeltext){
        // Clears existing chips first so repeated calls, such as after a label result, do not
        // duplicate them. Then one chip is added per '|'-separated label. An empty string hides
        // the chip area and shows the hint instead.
        if(!StringUtils2.isEmpty(labeltext)){
            if(selectLabel.getChildCount()>0){
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);

            // The character class makes '|' literal. A bare "|" regex would match the empty string
            // and split between every character. Trailing empty parts are dropped by split, so
            // "a|b|" yields two chips.
            String[] arys= labeltext.split("[|]");
            if(arys.length>0){
                List<String> keywords = Arrays.asList(arys);
                // Copied into an ArrayList because Arrays.asList returns a fixed-size view over
                // the array.
                labelList=new ArrayList<>(keywords);
                for (String text:labelList) {
                    LabelTextviewForUserinfo label = new LabelTextviewForUserinfo(this);
                    label.setText(text);
                    selectLabel.addView(label);
                }
            }
        }else{
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 用户偏好标签
     * @param labeltext
     */
    public void showLikeLabels(String labeltext){
        // Same as showLabels, but for the liked-label row and its own hint.
        if(!StringUtils2.isEmpty(labeltext)){
            if(selectLikelabel .getChildCount()>0){
                selectLikelabel .removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel .setVisibility(View.VISIBLE);

            String[] arys= labeltext.split("[|]");
            if(arys.length>0){
                List<String> keywords = Arrays.asList(arys);

                likeLabelList =new ArrayList<>(keywords);
                for (String text: likeLabelList) {
                    LabelTextviewForUserinfo label = new LabelTextviewForUserinfo(this);
                    label.setText(text);
                    selectLikelabel .addView(label);
                }
            }
        }else{
            tvLikelabelhint.setVisibility(View.VISIBLE);
            selectLikelabel .setVisibility(View.GONE);
        }
    }

    /**
     * 提交个人信息
     */
    public void submitInfo(){
        // Stops before validation when the network is unavailable.
        if(!NetworkUtil.isNetworkAvailable()){
            showShortToast("网络异常，请检查网络");
            return;
        }
        // For account type "2", the first missing item, checked in order (avatar as small or full
        // URL, nickname, birthday, area, signature), is toasted and nothing is sent. Empty call
        // flags then default to "1", and an empty height is sent as "未知".
        if(accountType.equals("2")){
            if(TextUtils.isEmpty(personalInfo.smallheadpho)&&TextUtils.isEmpty(personalInfo.headpho)){
                showShortToast("请上传头像");
                return;
            }else if(TextUtils.isEmpty(personalInfo.nickname)){
                showShortToast("请填写您的昵称");
                return;
            }else if(TextUtils.isEmpty(personalInfo.birthday)){
                showShortToast("请填写您的生日");
                return;
            }else if(TextUtils.isEmpty(personalInfo.area)){
                showShortToast("请填写您的城市");
                return;
            }else if(TextUtils.isEmpty(personalInfo.memoText)){
                showShortToast("请填写您的个性签名");
                return;
            }
            if(StringUtils2.isEmpty(personalInfo.canvideo)){
                personalInfo.canvideo = defaultCanValue;
            }
            if(StringUtils2.isEmpty(personalInfo.canvoice)){
                personalInfo.canvoice = defaultCanValue;
            }
            if(StringUtils2.isEmpty(personalInfo.height)){
                personalInfo.height="未知";
            }

        }else {
            // Other account types need only a nickname.
            if (TextUtils.isEmpty(personalInfo.nickname)){
                showShortToast("请填写您的昵称");
                return;
            }
        }

        // The loading indicator is dismissed in both callbacks.
        showActionLoading("提交中");
        // Sends the whole personalInfo object, including any defaults filled in above.
        userInfoPresenter.updatePersonalInfoFull(personalInfo, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String info) {
                Logger.logWarn(info);
                dismissLoading();
                showShortToast("资料已经保存");
                // After a save, prices, call flags, verify state, nickname and the small avatar go
                // into UserSession. Two first-run preference flags are set, and price events for
                // video and voice plus an EmptyHolder event are posted.
                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.setVerify(personalInfo.verify);
                UserSession.saveVerify(personalInfo.verify);
                UserSession.savePriceDesc(priceDesc);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.setHeadpho(personalInfo.smallheadpho);
                AppPreferences.putFristBoolean("isfrist", false);
                AppPreferences.putFristBoolean("SettingParam", true);
                EventBus.getDefault().post(new PriceChangedEvent("video",videoPrice));
                EventBus.getDefault().post(new PriceChangedEvent("voice",soundPrice));
                EventBus.getDefault().post(new EmptyHolder());
                // Both branches finish; without needReturn the "me" tab is opened first.
                if(needReturn){
                    finish();
                }else{
                    Navigator2.openTab(SetUserInfoActivity4.this,"me");
                    finish();
                }
            }

            @Override
            public void onFail(int errno, String reason) {
                Logger.logWarn(reason);
                dismissLoading();
                if (errno == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(reason);
                }
            }
        });
    }

    public boolean isHeadphoChecked = false;

    @Override
    public void onClick(View v) {
        // One Intent is shared by the nickname, signature and interest cases; the other cases
        // build their own or need none.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Does nothing when memoDuration is 0. While a memo is active it toggles pause and
            // resume; a resume restarts ticking after 1s. Otherwise it resets the countdown and
            // starts a new playback of personalInfo.memoSound.
            case R.id.card_palymemosound:
                if (memoDuration != 0) {
                    if (isPlayingMemo) {
                        if(AudioPlayer.isPlaying()){
                            AudioPlayer.pausePlayback();
                            ivStatus.setImageResource(R.drawable.anuser_chor_sig_icon_play);
                            if(mainHandler!=null){
                                mainHandler.removeCallbacks(countdownRunnable);
                            }
                        }else {
                            ivStatus.setImageResource(R.drawable.user_anchor_sig_icon_stop);
                            mainHandler.postDelayed(countdownRunnable, 1000);
                            AudioPlayer.resumePlayback();
                        }

                    } else {
                        ivStatus.setImageResource(R.drawable.user_anchor_sig_icon_stop);
                        countdownSeconds = memoDuration;
                        mainHandler.postDelayed(countdownRunnable, 1000);
                        playMemoSound(this.personalInfo.memoSound);
                    }
                }
                break;
            case R.id.rb_changeheadpho:
                // On the first tap the prompt dialog shows the server's coverprompt. Choosing
                // retake turns the preference off, so later taps go straight to the picker.
                // Closing the dialog any other way leaves the prompt on for next time.
                AppPreferences pref = new AppPreferences(AppPreferences.sysSetting);
                if(pref.getBooleanWithDefault("uploadheadphoprompt", true)) {
                    CoverPromptDialog dialog = new CoverPromptDialog(this);
                    dialog.setOnRetakeListener(new CoverPromptDialog.OnRetakeListener() {
                        @Override
                        public void onRetake() {
                            AppPreferences pref = new AppPreferences(AppPreferences.sysSetting);
                            pref.putBoolean("uploadheadphoprompt", false);
                            ActivityPicker.pickPicture(SetUserInfoActivity4.this, 103);
                        }
                    });
                    dialog.setPromptText(personalInfo.coverprompt);
                    dialog.show();
                } else {
                    // Request 103 is handled by the RESULT_OK branch in onActivityResult, which
                    // uploads the chosen image.
                    ActivityPicker.pickPicture(this, 103);
                }
                break;
            case R.id.iv_back:
                exitActivity();
                break;

            // Record and re-record open the same recorder screen.
            case R.id.stv_memosound://录音
                Navigator.openMemoSoundRecorder(this);
                break;
            case R.id.iv_resetmemosound://重新录音
                Navigator.openMemoSoundRecorder(this);
                break;
            // With no avatar, tapping the image behaves like the change-avatar button; otherwise
            // the full avatar URL is previewed.
            case R.id.iv_headpho:
                if(headphoEmpty){
                    rbChangeheadpho.performClick();
                }else{
                    Navigator.showImagePreview(this, personalInfo.headpho);
                }
                break;
            case R.id.layout_nickname:// 昵称
                intent.setClass(this, SetNicknameActivity.class);
                // The null check comes after setClass, so a null model only aborts before the
                // screen is started.
                if(personalInfo==null) return;
                if (StringUtils2.isEmpty(personalInfo.nickname)) {
                    intent.putExtra("nickname","");
                } else {
                    intent.putExtra("nickname",personalInfo.nickname);
                }
                // onActivityResult reads the new nickname when the result code is 101.
                startActivityForResult(intent,101);
                break;
            case R.id.layout_birthday://生日
                final DatePicker picker = (DatePicker) configureWheel(new DatePicker(this));
                picker.setCancelable(true);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.get(Calendar.YEAR);
                calendar1.get(Calendar.MONTH);
                calendar1.get(Calendar.DAY_OF_MONTH);
                // Selectable range runs from 1960-01-01 to 2002-12-30.
                picker.setEndDate(2002, 12, 30);
                picker.setStartDate(1960, 1, 1);
                // Preselects the stored "year-month-day" birthday. Example: "1995-07-3" selects
                // 1995, 7, 3. A missing part such as "1995-07", or a non-numeric part, falls back
                // to 1990-01-01.
                if (personalInfo != null && !StringUtils2.isEmpty(personalInfo.birthday)) {
                    try {
                        String[] arys = personalInfo.birthday.split("-");
                        String strYear="";
                        String strMonth="";
                        String strDay="";
                        for (int i=0;i<arys.length;i++){
                            if(i==0){
                                strYear=arys[0];
                            }
                            if(i==1){
                                strMonth=arys[1];
                            }
                            if(i==2){
                                strDay=arys[2];
                            }
                        }
                        if(!StringUtils2.isEmpty(strYear) && !StringUtils2.isEmpty(strMonth) && !StringUtils2.isEmpty(strDay)){
                            picker.setSelectedDate(Integer.valueOf(strYear),Integer.valueOf(strMonth),Integer.valueOf(strDay));
                        }else{
                            picker.setSelectedDate(1990,1,1);
                        }

                    }catch (Exception e){
                        Logger.logDebug(e.getMessage());
                        picker.setSelectedDate(1990,1,1);
                    }
                }else {
                    picker.setSelectedDate(1990,1,1);
                }

                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Stored in the same dash-joined form that the preselection above parses.
                        stvBirthday.setText(year + "-" + month + "-" + day);
                        stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        infochanged = true;
                        //更新信息完整度信息
                        refreshBaseInfoCount();
                    }
                });
                picker.show();
                break;
            case R.id.layout_emotion://情感
                // The index order matters: setSelectedIndex maps code "5" to 0, "1" to 1, "4" to 2
                // and "2" to 3. Any other code leaves the picker's default selection.
                String[] items = new String[]{"保密","单身","恋爱中","已婚"};
                final SingleOptionPicker emotionpicker = (SingleOptionPicker) configureWheel(new SingleOptionPicker(this, items));
                emotionpicker.setCancelable(true);
                try {
                    if(personalInfo!=null && !StringUtils2.isEmpty(personalInfo.married)){
                        if (personalInfo.married.equals("5")) {
                            emotionpicker.setSelectedIndex(0);
                        } else if (personalInfo.married.equals("4")) {
                            emotionpicker.setSelectedIndex(2);
                        } else if (personalInfo.married.equals("2")) {
                            emotionpicker.setSelectedIndex(3);
                        } else if (personalInfo.married.equals("1")) {
                            emotionpicker.setSelectedIndex(1);
                        }
                    }
                }catch (Exception e){
                    Logger.logError(e.getMessage());
                }
                emotionpicker.setVisibleItemCount(2);
                emotionpicker.setOnOptionPickedListener(new SingleOptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Maps the chosen label back to its stored code; an unknown label falls
                        // back to "0" and the placeholder.
                        if(item.equals("单身")){
                            personalInfo.married = "1";
                            tvEmotion.setText(item);
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        }else if(item.equals("已婚")){
                            personalInfo.married = "2";
                            tvEmotion.setText(item);
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        }else if(item.equals("恋爱中")){
                            personalInfo.married = "4";
                            tvEmotion.setText(item);
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        }else if(item.equals("保密")){
                            personalInfo.married = "5";
                            tvEmotion.setText(item);
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        }else {
                            personalInfo.married = "0";
                            tvEmotion.setText("请选择当前情感状态");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorPrimary3));
                        }
                        infochanged = true;
                        //更新信息完整度信息
                        refreshBaseInfoCount();

                    }
                });
                emotionpicker.show();
                break;
            case R.id.layout_memotext:// 个性签名
                intent.setClass(this, SetMemotextActivity.class);
                if(personalInfo==null) return;
                if (StringUtils2.isEmpty(personalInfo.memoText)) {
                    intent.putExtra("memotext","");
                } else {
                    intent.putExtra("memotext",personalInfo.memoText);
                }
                // onActivityResult reads the signature when the result code is 102.
                startActivityForResult(intent,102);
                break;
            case R.id.layout_height://身高
                NumberEmitter heightpicker = (NumberEmitter) configureWheel(new NumberEmitter(this));
                heightpicker.setCancelable(true);
                heightpicker.setVisibleItemCount(2);
                // Heights from 110 to 230 in steps of 1. A stored height that does not parse as an
                // integer falls back to 170, as does an empty one.
                heightpicker.emitIntRange(110,230,1);
                heightpicker.setLabel("厘米");
                if(personalInfo!=null && !StringUtils2.isEmpty(personalInfo.height)){
                    try {
                        heightpicker.setInitialValue(Integer.valueOf(personalInfo.height));
                    }catch (Exception e){
                        heightpicker.emitInt(170);
                    }
                }else {
                    heightpicker.emitInt(170);
                }


                heightpicker.setConfirmListener(new NumberEmitter.IndexedCallback() {
                    @Override
                    public void onEntryValue(int index, Number value) {
                        // The value is shown with a " 厘米" suffix but stored as a bare number
                        // string.
                        stvHeight.setText(value.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(value.intValue());
                        infochanged = true;
                        stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        //更新信息完整度信息
                        refreshSelfInfoCount();
                    }
                });
                heightpicker.show();
                break;
            case R.id.layout_wc://腰围
                NumberEmitter wcPicker = (NumberEmitter) configureWheel(new NumberEmitter(this));
                wcPicker.setCancelable(true);
                wcPicker.setVisibleItemCount(2);
                // Waist from 60 to 120, starting at 80. The picked value goes into personalInfo.wc
                // and no counter is refreshed.
                wcPicker.emitIntRange(60,120,1);
                wcPicker.emitInt(80);
                wcPicker.setLabel("厘米");
                wcPicker.setConfirmListener(new NumberEmitter.IndexedCallback() {
                    @Override
                    public void onEntryValue(int index, Number value) {
                        stvWc.setText(value.intValue() +" 厘米");
                        stvWc.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        personalInfo.wc = String.valueOf(value.intValue());
                        infochanged = true;
                    }
                });
                wcPicker.show();
                break;
            case R.id.layout_work://职业
                // The first level comes from Constants.WORK_NAMES and the second from
                // getWorkSubList indexed by the first-level position. The two must line up in
                // order and length.
                final List<String> jsonList = new ArrayList<>();
                for(int i = 0; i < Constants.WORK_NAMES.length; i++){
                    jsonList.add(Constants.WORK_NAMES[i]);
                }

                final List<String[]> allSubList = Constants.getWorkSubList();
                TwoLevelPicker.DataSource workDataSource = new TwoLevelPicker.DataSource() {

                    @Override
                    @NonNull
                    public List<String> getFirstLevel() {
                        return jsonList;
                    }

                    @Override
                    @NonNull
                    public List<String> getSecondLevel(int firstIndex) {
                        // Builds a new list on every call from the array for the chosen category.
                        List<String> subList = new ArrayList<>();
                        for(int i = 0; i < allSubList.get(firstIndex).length; i++){
                            subList.add(allSubList.get(firstIndex)[i]);
                        }
                        return subList;
                    }

                    @Override
                    public boolean isLinkage() {
                        return true;
                    }

                    @Override
                    @Nullable
                    public List<String> getThirdLevel(int firstIndex, int secondIndex) {
                        return null;
                    }
                };
                final TwoLevelPicker workpicker = (TwoLevelPicker) configureWheel(new TwoLevelPicker(this, workDataSource));
                workpicker.setCancelable(true);

                if(personalInfo!=null && !StringUtils2.isEmpty(personalInfo.work)){
                    try {
                        int firstIndex=0;
                        int secondIndex=0;
                        // Parses a stored "category-job" value back into indexes. Names that match
                        // nothing leave index 0, and because the loops do not break, the last
                        // match wins. Any exception selects 0, 0.
                        String[] arys = personalInfo.work.split("-");
                        String strFirstDat="";
                        String strSecondDat="";
                        for (int i=0;i<arys.length;i++){
                            if(i==0){
                                strFirstDat=arys[0];
                            }
                            if(i==1){
                                strSecondDat=arys[1];
                            }
                        }
                        if(!StringUtils2.isEmpty(strFirstDat) && !StringUtils2.isEmpty(strSecondDat)){
                            for(int i=0;i<jsonList.size();i++){
                                if(jsonList.get(i).equals(strFirstDat)){
                                    firstIndex=i;
                                }
                            }
                            for(int i=0;i<allSubList.get(firstIndex).length;i++){
                                if(allSubList.get(firstIndex)[i].equals(strSecondDat)){
                                    secondIndex=i;
                                }
                            }

                            workpicker.setSelectedItems(firstIndex,secondIndex);
                        }else{
                            workpicker.setSelectedItems(0,0);
                        }

                    }catch (Exception e){
                        workpicker.setSelectedItems(0,0);
                    }
                }else {
                    workpicker.setSelectedItems(0,0);
                }
                workpicker.setOnPickedListener(new TwoLevelPicker.OnPickedListener() {
                    @Override
                    public void onPicked(String first, String second, String third) {
                        // Saved in the same "first-second" form that the preselection above splits
                        // on "-".
                        stvWork.setText(first + "-" + second);
                        stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        personalInfo.work = first + "-" + second;
                        infochanged = true;
                        //更新信息完整度信息
                        refreshSelfInfoCount();
                    }
                });
                workpicker.show();
                break;
            case R.id.layout_area://所在地
                AddressPicker areapicker = new AddressPicker(this);
                // County is hidden, but the listener still handles a non-null county by appending
                // it. The area is stored as space-separated names.
                areapicker.setCountyVisible(false);
                areapicker.setCancelable(true);
                areapicker.setOnAddressPickedListener(new AddressPicker.OnAddressPickedListener() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if(county==null){
                            stvArea.setText(province.getAreaName()+" "+city.getAreaName());
                            personalInfo.area = province.getAreaName()+" "+ city.getAreaName();
                            infochanged = true;
                        }else {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            infochanged = true;
                        }
                        stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity4.this, R.color.TextColorFinal));
                        //更新信息完整度信息
                        refreshSelfInfoCount();
                    }

                    @Override
                    public void onAddressPickFailed() {
                        showShortToast("数据初始化失败");
                    }
                });
                // Splits the stored area on spaces and passes the first two names for preselection
                // with an empty county. A missing part or an exception uses the fixed default
                // province, city and district.
                if(personalInfo!=null && !StringUtils2.isEmpty(personalInfo.area)){
                    try {
                        String strProvinceName = "";
                        String strCityName = "";
                        String[] array = personalInfo.area.split(" ");
                        for (int i=0;i<array.length;i++){
                            if(i==0){
                                strProvinceName=array[0];
                            }
                            if(i==1){
                                strCityName=array[1];
                            }
                        }
                        if(!StringUtils2.isEmpty(strProvinceName) && !StringUtils2.isEmpty(strCityName)){
                            areapicker.execute(strProvinceName,strCityName,"");
                        }else{
                            areapicker.execute("北京","北京市","朝阳区");
                        }

                    }catch (Exception e){
                        areapicker.execute("北京","北京市","朝阳区");
                    }
                }else {
                    areapicker.execute("北京","北京市","朝阳区");
                }
                break;
            case R.id.layout_label://标签
                MiChatApplication.loadListsForType("0");
                Intent intent1 = new Intent();
                intent1.setClass(this, SetUserLabelActivity.class);
                // Passes the current label string for editing. onActivityResult picks the result
                // up by result code 110.
                intent1.putExtra("labeltext", personalInfo.label);
                intent1.putExtra("needReturn", true);
                startActivityForResult(intent1,110);
                break;
            case R.id.layout_likelabel://标签
                MiChatApplication.loadListsForType("0");
                Intent likeintent = new Intent(this, SetUserLikeLabelActivity2.class);
                // Same as the label case, for liked labels with result code 111.
                likeintent.putExtra("likelabeltext", personalInfo.likelabel);
                likeintent.putExtra("needReturn", true);
                startActivityForResult(likeintent,111);
                break;
            case R.id.layout_interest:

                // Passes the current interest string, or "" when empty, with request code 104.
                intent.setClass(this, SetInterestActivity.class);
                if(personalInfo==null) return;
                if (StringUtils2.isEmpty(personalInfo.interest)) {
                    intent.putExtra("interest","");
                } else {
                    intent.putExtra("interest",personalInfo.interest);
                }
                startActivityForResult(intent,104);
                break;
            case R.id.rb_save:
                submitInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-or-discard check as the back icon.
        exitActivity();
    }
    @Override
    public void right_1_click() {
        super.right_1_click();
        // Saving from the toolbar action and from the exit dialog both end in submitInfo.
        submitInfo();
    }

    /**
     * 退回
     */
    public void exitActivity() {
        // With unsaved edits, a non-cancelable dialog offers save, which submits and finishes only
        // on success, or discard, which finishes immediately. Without edits the activity just
        // finishes.
        if (infochanged) {
            AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
            dialog.setMessage("个人资料已修改，退出前是否保存？");
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            dialog.setNegativeButton("不保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }else{
            finish();
        }
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Four branches test the result code rather than the request code, and data is read
        // without a null check. Label results refresh the chips and counter but do not set
        // infochanged.
        if (resultCode == 110) {
            labelText = data.getStringExtra("labeltext");
            personalInfo.label =labelText;
            showLabels(personalInfo.label);
            refreshOtherInfoCount();
        }
        if (resultCode == 111) {
            likeLabelText = data.getStringExtra("likelabeltext");
            personalInfo.likelabel =likeLabelText;
            showLikeLabels(personalInfo.likelabel);
            refreshOtherInfoCount();
        }
        if(resultCode == 101){
            infochanged = true;
            nickName = data.getStringExtra("nickName");
            stvNickname.setText(nickName);
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            personalInfo.nickname = nickName;
            refreshBaseInfoCount();
        }
        if(resultCode == 102){
            infochanged = true;
            memoText = data.getStringExtra("memotext");

            // Example: a 10-character signature shows its first 8 characters followed by "...".
            if(memoText.length()>8){
                String memoTextview= memoText.substring(0,8);
                stvMemotext.setText(memoTextview+"...");
            }else{
                stvMemotext.setText(memoText);
            }
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            personalInfo.memoText = memoText;
            refreshBaseInfoCount();
        }
        // For picked images, the compressed path is preferred, then the cropped path, then the
        // original path of the first selected item. An empty result is reported as a damaged file.
        if (resultCode == RESULT_OK && requestCode == 103) {
            String imgPath = "";
            List<LocalMedia> selectList = PictureResultParser.parseResult(data);
            if (selectList != null && selectList.size() > 0) {
                if (selectList.get(0).isCompressed()) {
                    imgPath = selectList.get(0).getCompressPath();
                } else if (selectList.get(0).isCut()) {
                    imgPath = selectList.get(0).getCutPath();
                } else {
                    imgPath = selectList.get(0).getPath();
                }
            }
            if (!StringUtils2.isEmpty(imgPath)) {
                uploadHeadphoFile(imgPath);
            } else {
                ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
            }
        }
        // The base class receives every result after the branches above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按滚动距离设置标题栏、昵称和返回按钮的透明度
     */
    private void updateToolbarAlpha(int scrollY, float range) {
        // Alpha scales linearly from 0 to 255 over the range and is truncated to an int. Example:
        // scrollY 420 over range 840 gives 127, and (1, 1.0) gives 255. The back button's
        // background gets the inverse, fading out as the toolbar fades in.
        int alpha = (int) (Math.abs(scrollY) / Math.abs(range) * 255.0F);
        toolBar.getBackground().setAlpha(alpha);
        topNickname.setTextColor(Color.argb(alpha,0x33,0x33,0x33));
        ivBack.getBackground().setAlpha(255-alpha);
    }

    /**
     * 头像平移
     * @param y
     */
    private void translateHeadpho(float y) {
        // Moves the avatar down by half the scroll for a parallax effect; a 200 px scroll shifts
        // it 100 px.
        ivHeadpho.setTranslationY(y / 2.0F);
    }


    /**
     * A null File is reported as damaged. Otherwise a non-cancelable loading dialog covers the
     * upload. Status "" or "1" with a URL registers the three URLs with the server, shows and
     * caches the avatar, and posts a StringPair. Status "0" or "2" opens the review dialog.
     */
    private void uploadHeadphoFile(String fileUrl) {
        File file = FileUtil.getFile(fileUrl);
        if (file != null) {
            LoadingDialog.show(this, "上传头像中", false,false);
            uploadPresenter.uploadSmallPic("image", file,"Y", new HttpCallback2<UploadResult3>() {
                @Override
                public void onSuccess(UploadResult3 result3) {
                    try {
                        LoadingDialog.dismiss();
                        if ((result3.status.equals("")||result3.status.equals("1")) && !StringUtils2.isEmpty(result3.url)) {
                            if (rb_examine != null) {
                                rb_examine.setVisibility(View.VISIBLE);
                            }
                            updateHeadpho(result3.url,result3.smallUrl,result3.middleUrl);
                            loadHeadpho(result3.url);
                            UserSession.saveHeadpho(result3.url);
                            UserSession.setHeadpho(result3.url);
                            EventBus.getDefault().post(new StringPair( result3.url ));
                        }
                        if(result3.status.equals("0") || result3.status.equals("2")){
                            showReviewDialog(result3.status);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errno, String reason) {
                    Logger.logWarn(reason);
                    // -703 offers a retry with the server message, codes below -101 show the
                    // server reason, and everything else, including -1, shows the generic network
                    // message. Example: -500 shows the reason; -50 shows the generic text.
                    if(errno == -703){
                        showRetryUploadDialog(reason);
                    }else if (errno< -101) {
                        ToastUtils2.sendPlainMessage(reason);
                    } else {
                        ToastUtils2.sendPlainMessage("上传失败，请检查网络重新上传");
                    }
                    LoadingDialog.dismiss();
                }
            });
        } else {
            ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
        }
    }

    /**
     * Set by loadHeadpho; the avatar click reads it to choose between uploading and previewing.
     */
    public boolean headphoEmpty = false;
    public void loadHeadpho(String headpho) {
        // Skipped while the app is in the background or the activity is finishing, so Glide never
        // targets an activity that is going away.
        if (!AppStateUtil.isForeground()) {
            return;
        }
        if(isFinishing()){
            return;
        }
        if(!StringUtils2.isEmpty(headpho)){
            headphoEmpty = false;
            rbChangeheadpho.setText("更换头像");
            // Loads only when the URL differs from the last one loaded. An empty URL changes the
            // button text but leaves the current image in place.
            if (!headpho.equals(headphoUrl)) {
                Glide.with(this).load(headpho).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().priority(Priority.HIGH).error(getResources().getColor(R.color.colorBackground)).into(ivHeadpho);
                headphoUrl = headpho;
            }
        }else{
            headphoEmpty = true;
            rbChangeheadpho.setText("添加头像");
        }

    }
    /**
     * Status "0" shows a rejection dialog whose confirm button reopens the picker (request 103).
     * Any other status shows an informational "submitted for review" dialog whose buttons do
     * nothing.
     */
    public void showReviewDialog(String status){

        if(status.equals("0")){
            ResultDialog resultDialog  = new ResultDialog(this);
            resultDialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityPicker.pickPicture(SetUserInfoActivity4.this, 103);
                }
            });
            resultDialog.setOnCancelListener(new ResultDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
            resultDialog.setTitle("封面头像更换失败");
            resultDialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            resultDialog.setConfirmText("重新上传");
            resultDialog.show();
        }else{
            ResultDialog resultDialog  = new ResultDialog(this);
            resultDialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
            resultDialog.setOnCancelListener(new ResultDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
            resultDialog.setTitle("已提交，正在审核中...");
            resultDialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            resultDialog.setConfirmText("我知道了");
            resultDialog.show();

        }
    }

    /**
     * Sends the full, small and middle URLs to the server. Only on success are they copied into
     * personalInfo, which lets submitInfo's avatar check see them, saved to UserSession, and
     * announced through FaceAuthOkEvent. A failure shows the reason in a centred toast.
     */
    public void updateHeadpho(final String headpho, final String smallHeadpho, final String middleHeadpho ) {
        userInfoPresenter.updateHeadPhotoDefault(headpho, smallHeadpho, middleHeadpho, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String info) {
                personalInfo.headpho =headpho;
                personalInfo.smallheadpho = smallHeadpho;
                personalInfo.midleheadpho = middleHeadpho;
                UserSession.saveHeadpho(headpho);
                UserSession.setHeadpho(headpho);
                EventBus.getDefault().post(new FaceAuthOkEvent(headpho, smallHeadpho, middleHeadpho));
            }

            @Override
            public void onFail(int errno, String reason) {
                ToastUtils2.sendCenterMessage(""+reason);
            }
        });
    }
    /**
     * 统一设置选择器样式
     * @param picker
     * @return
     */
    public BasePickerView configureWheel(BasePickerView picker){
        // Applies shared styling and returns the same instance, so callers cast the result back to
        // their concrete picker type. Gravity 17 is Gravity.CENTER. The dialog is 300×225dp with
        // 8dp corners, and all wheels wrap around cyclically.
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(getResources().getColor(R.color.primaryDividerColor));// 分割线颜色
        picker.setDividerConfig(dividerConfig);
        picker.setDividerColor(getResources().getColor(R.color.primaryDividerColor));//分割线颜色
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.agreementcolor));
        picker.setCancelTextColor(getResources().getColor(R.color.agreementcolor));
        picker.setTopLineColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(17);
        picker.setCornerRadius(ScreenUtil.dpToPx(this,8.0F));
        picker.setSize(ScreenUtil.dpToPx(this,300.0F),ScreenUtil.dpToPx(this,225.0F));
        picker.setCyclic(true);

        return picker;
    }

}
