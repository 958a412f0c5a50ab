/*
 * Lets the signed-in user edit their own profile: nickname, signature, avatar, video and voice
 * prices, and whether video and voice calls are on. initData first fills the form from a cached
 * profile in preferences, then replaces it with a fresh copy from the server. Every edit writes
 * into the shared personalInfo object and usually sets dirty. The 完成 button validates and sends
 * the whole object in one update, then saves prices to UserSession and posts PriceChangedEvents.
 * The two switches and the avatar uploads reach the server at once, outside that final submit.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityPicker;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AlertDialogBuilder2;
import unnamed.AppPreferences;
import unnamed.AppStateUtil;
import unnamed.BasePickerView;
import unnamed.BaseResponse;
import unnamed.ChatSettingEvent;
import unnamed.Constants;
import unnamed.FaceAuthOkEvent;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.NumberEmitter;
import unnamed.PictureResultParser;
import unnamed.PriceChangedEvent;
import unnamed.ResultDialog;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnCheckedChangeListener so the video and voice SwitchButtons report to
 * onCheckedChanged; fillForm attaches them as its last step.
 */
public class QuickSetUserInfoBySelfActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    @BindView(R.id.iv_cleanmemotext)
    public ImageView ivCleanmemotext;
    @BindView(R.id.iv_headpho)
    public ImageView ivHeadpho;
    @BindView(R.id.addheadpho)
    public ImageView addheadpho;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.iv_cleannickname)
    public ImageView ivCleannickname;
    @BindView(R.id.et_memotext)
    public EditText etMemotext;
    @BindView(R.id.soundpricecid)
    public SuperTextView soundpricecid;
    @BindView(R.id.videopricecid)
    public SuperTextView videopricecid;
    @BindView(R.id.layout_price)
    public LinearLayout layoutPrice;
    /**
     * Shows personalInfo.canvideo; its change handler is onCheckedChanged, which calls the server
     * straight away.
     */
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;



    /**
     * Set to true by a price pick or an avatar upload; exitActivity reads it to decide whether to
     * ask before closing. The availability switches do not set it, because they are already sent.
     */
    public boolean dirty = false;
    public String emptyText = "";
    public String defaultText = "";
    public String tempText = "";

    /**
     * Comes from the "title" intent extra; getBarTitle returns it and initView shows it when it is
     * not empty.
     */
    public String title;
    public String userId;

    /* 语音、视频价格*/
    public String soundPrice = "0";
    /**
     * Prices are kept as strings because they come straight from PersonalInfo. They stay "0" until
     * initData loads a profile.
     */
    public String videoPrice = "0";

    /* 语音、视频最小和最大价格 */
    public String minSoundPrice = "0";
    /**
     * Picker bounds; onViewClicked parses them with Integer.valueOf, so they must hold whole
     * numbers before a price row is tapped.
     */
    public String maxSoundPrice = "0";
    public String minVideoPrice = "0";
    public String maxVideoPrice = "0";

    /*
      自定义价格的单位
    */
    public String priceDesc = "";

    /**
     * Written into canvideo and canvoice by onCheckedChanged. fillForm only tests equality with
     * onValue, so any other non-empty value shows the switch off.
     */
    public String onValue = "1";
    public String offValue = "0";


    /**
     * personalInfoApi fetches and updates the profile, the head photo and the availability flags;
     * uploadApi sends image and video files.
     */
    public UserApi personalInfoApi = new UserApi();
    public FileUploadRequest uploadApi = new FileUploadRequest();

    /**
     * The single working copy that every edit writes into. initData replaces it whole, first from
     * the cache and then from the server reply; it does not merge.
     */
    public PersonalInfo personalInfo = new PersonalInfo();

    @Override
    public void getIntentData() {
        // getStringExtra gives null for an extra the caller did not put.
        userId = getIntent().getStringExtra("userid");

        title = getIntent().getStringExtra("title");
        super.getIntentData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public String getBarTitle() {
        return title;
    }

    @Override
    public String[] getMainSubBarTitle() {
        return super.getMainSubBarTitle();
    }

    @Override
    public void initData() {
        // The cached value is stored under the key USER_INFO_URL in USER_PREFS as a full response
        // string. Its data part holds the profile JSON, so the form can show something before the
        // network reply arrives.
        AppPreferences appPreferences = new AppPreferences(Constants.USER_PREFS);
        String personal = appPreferences.getStringWithDefault(
                ApiHosts.UserInfoApi.USER_INFO_URL, "");

        // With no cache, personalInfo stays the blank new PersonalInfo, and that object is what
        // getPersonalInfo receives.
        if (!StringUtils2.isEmpty(personal)) {
            BaseResponse baseResponse = ApiHelper.parseResponse(personal);
            String content = baseResponse.getData();
            personalInfo = new Gson().fromJson(content, PersonalInfo.class);

            // Copied into fields because fillForm and the pickers read these fields, not
            // personalInfo.
            soundPrice = personalInfo.soundprice;
            videoPrice = personalInfo.videoprice;

            minSoundPrice = personalInfo.minsoundprice;
            maxSoundPrice = personalInfo.maxsoundprice;

            minVideoPrice = personalInfo.minvideoprice;
            maxVideoPrice = personalInfo.maxvideoprice;
            priceDesc = personalInfo.pricedesc;



            fillForm(personalInfo);
        }


        // On success this replaces personalInfo and the price fields, saves prices, unit and both
        // availability flags to UserSession, and redraws the form. On failure it only shows a
        // toast, so the cached values stay on screen.
        personalInfoApi.getPersonalInfo(personalInfo, new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                personalInfo = data;


                soundPrice = data.soundprice;
                videoPrice = data.videoprice;
                priceDesc = data.pricedesc;

                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);
                UserSession.savePriceDesc(priceDesc);

                UserSession.saveCanVideo(data.canvideo);
                UserSession.saveCanVoice(data.canvoice);

                minSoundPrice = data.minsoundprice;
                maxSoundPrice = data.maxsoundprice;
                minVideoPrice = data.minvideoprice;
                maxVideoPrice = data.maxvideoprice;

                fillForm(personalInfo);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtils2.showShortToastCenter(QuickSetUserInfoBySelfActivity.this, "网络连接失败，请稍后重试");
            }
        });
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        // A one-element array fails the length-2 test in updateTitleBar, so the title goes through
        // setCenterText via getBarTitle. For example, {"Edit"} shows "Edit" as plain center text.
        if (!StringUtils2.isEmpty(title)) {
            String[] bars = {title};
            updateTitleBar(bars);
        }

        titleBar.setLeftImage(R.drawable.ic_top_back);
        // The right-hand "完成" text and the left back image reach right_1_click and left_1_click
        // through the callback set on the next line.
        titleBar.setRightText("完成", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Keep the two calls matched.
        EventBus.getDefault().register(this);

    }

    /**
     * The system back key and the title bar back image both go through exitActivity, so unsaved
     * edits get the same prompt.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void left_1_click(boolean doubleClick) {
        exitActivity();
    }

    @Override
    public void right_1_click() {
        if (!NetworkUtil.isNetworkAvailable()) {
            showShortToast("网络异常，请检查网络");
            return;
        }

        //昵称
        String nickname = etNickname.getText().toString().trim();
        if (StringUtils2.isEmpty(nickname)) {
            showShortToast("请填写您的昵称");
            return;
        }
        // The trimmed text is stored, so spaces at either end never reach the server.
        if (!personalInfo.nickname.equals(nickname)) {
            personalInfo.nickname = nickname;
        }

        String memotext = etMemotext.getText().toString().trim();
        if (StringUtils2.isEmpty(memotext)) {
            showShortToast("请填写您的个性签名");
            return;
        }
        if (!personalInfo.memoText.equals(memotext)) {
            personalInfo.memoText = memotext;
        }

        // Either avatar URL is enough. It can come from the profile, a 103 or 104 upload, or a
        // FaceAuthOkEvent.
        if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            showShortToast("请上传头像");
            return;
        }

        showLoading("提交中");
        // Sends the whole personalInfo, including prices already written by the pickers. Only on
        // success are the current price fields and flags saved and two PriceChangedEvents posted,
        // tagged "video" and "voice", before the screen closes. On failure the screen stays open
        // and shows the server message.
        personalInfoApi.updatePersonalInfo(personalInfo, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                showShortToast("资料已经提交");

                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);

                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);

                UserSession.savePriceDesc(priceDesc);


                EventBus.getDefault().post(new PriceChangedEvent("video", videoPrice));
                EventBus.getDefault().post(new PriceChangedEvent("voice", soundPrice));

                finish();
            }

            @Override
            public void onFail(int errno, String errmsg) {
                Logger.logWarn(errmsg);
                dismissLoading();
                ToastUtils2.sendPlainMessage(errmsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Code 103 is an image avatar, 104 a video avatar, and
        // 105 an image stored as checkHeadpho. super.onActivityResult runs for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                /* 图片 */
                case 103:
                    showLoading("上传头像中");
                    List<LocalMedia> result = PictureResultParser.parse(data);
                    if (result.size() != 0) {
                        File pic;
                        // The compressed file is preferred; without one, the cropped file is sent.
                        if (result.get(0).isCompressed()) {
                            pic = FileUtil.toFile(result.get(0).getCompressPath());
                        } else {
                            pic = FileUtil.toFile(result.get(0).getCutPath());
                        }

                        uploadApi.uploadSmallPic("image", pic, "Y", new HttpCallback2<UploadResult3>() {
                            @Override
                            public void onSuccess(UploadResult3 data) {
                                try {

                                    dismissLoading();

                                    // dirty is set as soon as the upload returns, even when the
                                    // result below is not applied.
                                    dirty = true;
                                    //头像上传成功之后会把视频清空掉一些资料更新在个人资料提交的时候，更新
                                    if ((data.status.equals("") || data.status.equals("1")) && !StringUtils2.isEmpty(data.url)) {
                                        personalInfo.headpho = data.url;
                                        personalInfo.smallheadpho = data.smallUrl;
                                        personalInfo.midleheadpho = data.middleUrl;
                                        personalInfo.videourl = "";
                                        loadHeadImage(data.smallUrl);
                                        dirty = true;
                                    }

                                    if (data.status.equals("0") || data.status.equals("2")) {
                                        showAvatarDialog(data.status);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int errno, String errmsg) {
                                Logger.logWarn(errmsg);
                                ToastUtils2.sendPlainMessage(errmsg);
                                dismissLoading();
                            }
                        });
                    }
                    break;
                case 104:
                    showLoading("上传视频中");
                    // The video path comes from the "videoPath" extra. A null path or file skips
                    // the upload.
                    String path = data.getStringExtra("videoPath");
                    if (!StringUtils2.isEmpty(path)) {
                        final File video = FileUtil.toFile(path);
                        if (video != null) {
                            uploadApi.uploadSmallPic("video", video, "Y", new HttpCallback2<UploadResult3>() {
                                @Override
                                public void onSuccess(UploadResult3 result) {
                                    // A second request stores the uploaded video on the server,
                                    // using its cover URL for all three photo sizes. Local fields
                                    // change only after both requests succeed, and each field
                                    // changes only when its URL is non-empty.
                                    personalInfoApi.updateHeadPhoto(result.coverUrl, result.coverUrl, result.coverUrl, result.url, new HttpCallback2<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            if (!StringUtils2.isEmpty(result.coverUrl)) {
                                                personalInfo.headpho = result.coverUrl;
                                                Logger.logDebugWithTag("视频头像缩览图地址", new Object[]{personalInfo.headpho});
                                            }
                                            if (!StringUtils2.isEmpty(result.url)) {
                                                personalInfo.videourl = result.url;
                                            }
                                            if (!StringUtils2.isEmpty(result.smallUrl)) {
                                                personalInfo.smallheadpho = result.smallUrl;
                                                loadHeadImage(personalInfo.smallheadpho);
                                            }
                                            dirty = true;
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFail(int errno, String errmsg) {
                                            showShortToast("头像上传失败");
                                            dismissLoading();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int errno, String errmsg) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;
                case 105:
                    showLoading("上传头像中");
                    // Unlike 103, this keeps the shown avatar unchanged. The uploaded URL goes to
                    // checkHeadpho and checkvideourl is cleared. dirty is set even when no URL
                    // came back.
                    List<LocalMedia> faceRz = PictureResultParser.parse(data);
                    if (faceRz.size() != 0) {
                        File pic;
                        if (faceRz.get(0).isCompressed()) {
                            pic = FileUtil.toFile(faceRz.get(0).getCompressPath());
                        } else {

                            pic = FileUtil.toFile(faceRz.get(0).getCutPath());
                            Logger.logDebugWithTag("视频文件地址", new Object[]{faceRz.get(0).getPath()});
                        }

                        uploadApi.uploadSmallPic("image", pic, "Y", new HttpCallback2<UploadResult3>() {
                            @Override
                            public void onSuccess(UploadResult3 data) {
                                if (!StringUtils2.isEmpty(data.url)) {
                                    personalInfo.checkHeadpho = data.url;
                                    personalInfo.checkvideourl = "";
                                }
                                dirty = true;
                                dismissLoading();

                            }

                            @Override
                            public void onFail(int errno, String errmsg) {
                                showShortToast("头像上传失败");
                                dismissLoading();
                            }
                        });
                    }
                    break;

                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void loadHeadImage(String url) {
        // Skips loading when the app state is not ready or this screen is finishing, so Glide is
        // not started for a view that is going away.
        if (!AppStateUtil.isReady() || isFinishing()) {
            return;
        }

        // Skips the memory cache but keeps disk caching, and falls back to head_default when the
        // URL fails to load.
        Glide.with(this)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.head_default)
                .into(ivHeadpho);
    }

    public void updateTitleBar(String[] bars) {

        // Exactly two entries give main and sub text; any other array, or null, falls back to
        // getBarTitle. Without a title bar the bar is hidden.
        if (hasTitleBar()) {
            titleBar.setVisibility(View.VISIBLE);

            if (bars != null && bars.length == 2) {
                titleBar.setCenterMainSubText(bars[0], bars[1]);

            } else {
                titleBar.setCenterText(getBarTitle(), R.color.TitleBarTextColorPrimary);
            }

        } else {
            titleBar.setVisibility(View.GONE);
        }
    }


    /**
     * Each text field gets its value, or a hint when the value is empty. Price rows test
     * personalInfo's price but print the activity's price field plus priceDesc. For example,
     * videoPrice "30" and priceDesc "/min" show "30/min", so callers set those fields before
     * calling.
     */
    public void fillForm(PersonalInfo personalInfo) {

        if (!StringUtils2.isEmpty(personalInfo.memoText)) {
            etMemotext.setText(personalInfo.memoText);
        } else {
            etMemotext.setHint("请填写个性签名");
        }

        if (!StringUtils2.isEmpty(personalInfo.nickname)) {
            etNickname.setText(personalInfo.nickname);
        } else {
            etNickname.setHint("请填写昵称");
        }

        if (!StringUtils2.isEmpty(personalInfo.videoprice)) {
            videopricecid.setRightText(videoPrice + priceDesc);
        }

        if (!StringUtils2.isEmpty(personalInfo.soundprice)) {
            soundpricecid.setRightText(soundPrice + priceDesc);
        }

        // These setChecked calls run before the change listeners are attached at the end of this
        // method.
        if (!StringUtils2.isEmpty(personalInfo.canvideo)) {
            if (personalInfo.canvideo.equals(onValue)) {
                sbVideopricecid.setChecked(true);
            } else {
                sbVideopricecid.setChecked(false);
            }
        } else {
            sbVideopricecid.setChecked(false);
        }

        if (!StringUtils2.isEmpty(personalInfo.canvoice)) {
            if (personalInfo.canvoice.equals(onValue)) {
                sbSoundpricecid.setChecked(true);
            } else {
                sbSoundpricecid.setChecked(false);
            }
        } else {
            sbSoundpricecid.setChecked(false);
        }

        // The first non-empty URL wins, in the order small, middle, full, then video. For example,
        // an empty small URL and a set middle URL load the middle one.
        if (!StringUtils2.isEmpty(personalInfo.smallheadpho)) {
            loadHeadImage(personalInfo.smallheadpho);
        } else if (!StringUtils2.isEmpty(personalInfo.midleheadpho)) {
            loadHeadImage(personalInfo.midleheadpho);
        } else if (!StringUtils2.isEmpty(personalInfo.headpho)) {
            loadHeadImage(personalInfo.headpho);
        } else if (!StringUtils2.isEmpty(personalInfo.videourl)) {
            loadHeadImage(personalInfo.videourl);
        }

        // setFilters replaces any earlier filter array. setSelection puts the cursor after the
        // existing text.
        etMemotext.setFilters(new InputFilter[]{memoFilter});
        etMemotext.setSelection(etMemotext.getText().length());
        etMemotext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The clear icon shows only while there is text, and the color is reset to black
                // on every change.
                if (TextUtils.isEmpty(etMemotext.getText())) {
                    ivCleanmemotext.setVisibility(View.GONE);
                } else {
                    ivCleanmemotext.setVisibility(View.VISIBLE);
                }
                etMemotext.setTextColor(Color.BLACK);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 固定输入
        etNickname.setFilters(new InputFilter[]{nicknameFilter});
        // The cursor goes after the nickname that was just filled in.
        etNickname.setSelection(etNickname.getText().length());
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Same clear-icon and color handling as the signature field.
                if (TextUtils.isEmpty(etNickname.getText())) {
                    ivCleannickname.setVisibility(View.GONE);
                } else {
                    ivCleannickname.setVisibility(View.VISIBLE);
                }
                etNickname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Attached last, after the initial setChecked calls above.
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbSoundpricecid.setOnCheckedChangeListener(this);

    }

    /**
     * 格式控件
     */
    public BasePickerView configureWheelView(BasePickerView wheelView) {

        // Styles the picker passed in and returns the same instance, so the caller can cast it
        // back to NumberEmitter. It sets a primary-colored divider, title and submit text, a
        // 300×225 dp centered half-screen size, and 8 dp top padding.
        WheelView.DividerConfig textHl = new WheelView.DividerConfig();
        textHl.setColor(getResources().getColor(R.color.colorPrimary));

        wheelView.setLineConfig(textHl);

        wheelView.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        wheelView.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        wheelView.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        wheelView.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        wheelView.setTopLineColor(getResources().getColor(R.color.divider_color));
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setTopPadding(ScreenUtil.dpToPx(this, 8.0f));
        wheelView.setSize(ScreenUtil.dpToPx(this, 300.0f), ScreenUtil.dpToPx(this, 225.0f));

        wheelView.setHalfScreen(true);

        return wheelView;
    }

    /**
     * Both price rows open a looping picker whose range runs from min to max in steps of 1,
     * starting on the current price. For example, min 10 and max 50 give 41 entries. A pick
     * updates the row, the field, personalInfo and dirty, but the server is only told on 完成.
     */
    @OnClick({R.id.iv_cleanmemotext, R.id.iv_cleannickname, R.id.videopricecid, R.id.soundpricecid, R.id.iv_headpho, R.id.addheadpho})
    public void onViewClicked(View view) {
        NumberEmitter numberEmitter;
        switch (view.getId()) {
            case R.id.iv_cleanmemotext:
                etMemotext.setText("");
                break;
            case R.id.iv_cleannickname:
                etNickname.setText("");
                break;
            case R.id.videopricecid:
                numberEmitter = new NumberEmitter(this);
                numberEmitter = (NumberEmitter) configureWheelView(numberEmitter);

                numberEmitter.setLoopEnabled(true);
                numberEmitter.setOffset(2);

                // Integer.valueOf throws if a bound or the current price is not a whole-number
                // string.
                numberEmitter.setRange(Integer.valueOf(minVideoPrice), Integer.valueOf(maxVideoPrice), 1);
                numberEmitter.setSelectedItem(Integer.valueOf(videoPrice));
                numberEmitter.setLabel(priceDesc);

                numberEmitter.setOnNumberPickListener(new NumberEmitter.IndexedCallback() {
                    @Override
                    public void onEntryValue(int index, Number entry) {
                        videopricecid.setRightText(entry.intValue() + getPriceDesc());
                        setVideoPrice(String.valueOf(entry.intValue()));
                        personalInfo.videoprice = getVideoPrice();
                        dirty = true;
                    }
                });
                numberEmitter.show();
                break;
            case R.id.soundpricecid:
                numberEmitter = new NumberEmitter(this);
                numberEmitter = (NumberEmitter) configureWheelView(numberEmitter);

                numberEmitter.setLoopEnabled(true);
                numberEmitter.setOffset(2);

                numberEmitter.setRange(Integer.valueOf(minSoundPrice), Integer.valueOf(maxSoundPrice), 1);
                numberEmitter.setSelectedItem(Integer.valueOf(soundPrice));
                numberEmitter.setLabel(priceDesc);

                numberEmitter.setOnNumberPickListener(new NumberEmitter.IndexedCallback() {
                    @Override
                    public void onEntryValue(int index, Number entry) {
                        soundpricecid.setRightText(entry.intValue() + getPriceDesc());
                        setSoundPrice(String.valueOf(entry.intValue()));
                        personalInfo.soundprice = getSoundPrice();
                        dirty = true;
                    }
                });
                numberEmitter.show();
                break;
            case R.id.iv_headpho:
                // Tapping the avatar opens a viewer on the full-size URL. The add button starts
                // the image picker with code 103, which onActivityResult handles.
                Navigator.openPhoto(this, personalInfo.headpho);
                break;
            case R.id.addheadpho:
                ActivityPicker.pickImage(QuickSetUserInfoBySelfActivity.this, 103);
                break;
            default:
                break;
        }
    }

    /**
     * With unsaved edits, a dialog that cannot be cancelled offers save or discard. Save runs
     * right_1_click, which closes the screen only after a successful submit; discard closes at
     * once. Without edits the screen closes directly.
     */
    public void exitActivity() {
        if (dirty) {
            AlertDialogBuilder2 dialogBuilder2 = new AlertDialogBuilder2(this).builder();
            dialogBuilder2.setMessage("是否保存本次编辑?");
            dialogBuilder2.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();

                }
            });
            dialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            dialogBuilder2.setCancelable(false);
            dialogBuilder2.show();
        } else {
            finish();
        }
    }

    public void showAvatarDialog(String status) {
        // "0" means the avatar was rejected: the dialog's button reopens the image picker with
        // code 103. Any other status, in practice "2", shows the under-review dialog, whose
        // buttons do nothing beyond closing it.
        if (status.equals("0")) {
            ResultDialog dialog = new ResultDialog(QuickSetUserInfoBySelfActivity.this);
            dialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityPicker.pickImage(QuickSetUserInfoBySelfActivity.this, 103);
                }
            });
            dialog.setOnCloseListener(new ResultDialog.OnCloseListener() {
                @Override
                public void onClose() {
                }
            });

            dialog.setTitleText("封面头像更换失败");
            dialog.setMessageText("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");

            dialog.setButtonText("重新上传");
            dialog.show();
        } else {
            ResultDialog dialog = new ResultDialog(QuickSetUserInfoBySelfActivity.this);
            dialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            dialog.setOnCloseListener(new ResultDialog.OnCloseListener() {
                @Override
                public void onClose() {
                }
            });

            dialog.setTitleText("已提交，正在审核中...");
            dialog.setMessageText("请耐心等待审核，稍后结果将会通过小秘书消息通知你");

            dialog.setButtonText("我知道了");
            dialog.show();
        }
    }

    public InputFilter memoFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            try {

                // Lengths are measured in GB18030 bytes, where ASCII takes 1 byte and common
                // Chinese characters take 2. So the 72-byte limit allows 36 Chinese characters or
                // 72 Latin letters.
                int destCount = dest.toString().getBytes("GB18030").length
                        - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceCount = source.toString().getBytes("GB18030").length;
                // Any span being replaced is left out of dest's count. If the total
                // would pass the limit, the entire insertion is rejected rather than truncated.
                // For example, pasting 10 Chinese characters (20 bytes) into 60 bytes of text
                // inserts nothing.
                if ((destCount + sourceCount) > 72) {
                    return "";
                } else {
                    // When source is empty (a deletion), the whole deleted span goes.
                    if (source.length() < 1)
                        if (dend - dstart >= 1)
                            return "";
                    return source;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };
    /**
     * Same rule as memoFilter with a 16-byte cap. For example, 7 Chinese characters (14 bytes)
     * allow two more ASCII letters, and a third letter would make 17 bytes and be refused.
     */
    public InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            try {

                int destCount = dest.toString().getBytes("GB18030").length
                        - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceCount = source.toString().getBytes("GB18030").length;
                if ((destCount + sourceCount) > 16) {
                    return "";
                } else {
                    if (source.length() < 1)
                        if (dend - dstart >= 1)
                            return "";
                    return source;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };
    /**
     * The flag is written into personalInfo and sent to the server at once, not on 完成, so dirty is
     * left alone. The first argument to updateOnlineState picks the call type: "1" is video, "0"
     * is voice.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:

                if (isChecked) {
                    personalInfo.canvideo = onValue;
                    // 视频开启
                    updateOnlineState("1","1");
                } else {
                    personalInfo.canvideo = offValue;
                    // 视频下线
                    updateOnlineState("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:

                if (isChecked) {
                    personalInfo.canvoice = onValue;
                    // 语音开启
                    updateOnlineState("0", "1");
                } else {
                    personalInfo.canvoice = offValue;
                    // 语音下线
                    updateOnlineState("0", "0");
                }

                break;
        }
    }

    /**
     * 获取价格单位
     */

    private String getPriceDesc() {
        return priceDesc;
    }

    // ------------------------------------
    // 语音、视频价格
    // ------------------------------------
    private String getSoundPrice() {
        return soundPrice;
    }

    private void setSoundPrice(String soundPrice) {
        this.soundPrice = soundPrice;
    }

    private String getVideoPrice() {
        return videoPrice;
    }

    private void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    /**
     * 修改在线状态
     * @param status 0---声音； 1---视频
     * @param flag 0---下线; 1---上线
     */
    private void updateOnlineState(String status, final String flag) {


        if ("1".equals(status)) {
            personalInfoApi.uploadCanVideo(flag, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    String message = "";
                    if ("1".equals(flag)) {
                        message = "视频上线成功";

                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                    } else {
                        message = "视频下线成功";

                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));
                    }

                    Logger.logWarn(data);
                    ToastUtils2.showShortToastCenter(QuickSetUserInfoBySelfActivity.this, message);
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    Logger.logWarn(errmsg);
                    showShortToast("设置失败，请检查网络");
                }
            });
        } else {
            personalInfoApi.uploadCanVoice(flag, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    String message = "";
                    if ("1".equals(flag)) {
                        message = "语音上线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                    } else {
                        message = "语音下线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                    }
                    Logger.logWarn(data);
                    ToastUtils2.showShortToastCenter(QuickSetUserInfoBySelfActivity.this, message);
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    Logger.logWarn(errmsg);
                    showShortToast("设置失败，请检查网络");
                }
            });
        }
    }

    /**
     * Runs on the main thread through EventBus. isDestroyed needs API 17, so the guard checks the
     * SDK level before calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }

            // Stores all three avatar sizes and shows the middle one; dirty is not set, so leaving
            // without saving gives no prompt.
            personalInfo.headpho = event.headUrl;
            personalInfo.smallheadpho = event.smallHeadUrl;
            personalInfo.midleheadpho = event.middleHeadUrl;
            loadHeadImage(personalInfo.midleheadpho);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the @BindView fields and the @OnClick handler after the base class has created the
        // activity.
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }
}
