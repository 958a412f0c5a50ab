/*
 * Profile-completion screen that first shows a cached copy of the user's personal info, then
 * refreshes it from the server, and lets the user set nickname, birthday, area, signature, labels
 * and a head photo. Every editor writes into the one shared personalInfo object, and each change
 * calls updateCommitButton, which colors the submit button as ready only when all required fields
 * are present. submitInfo repeats those checks with a toast and then sends the whole model in one
 * update call. New head photos arrive from picker uploads in onActivityResult or from a
 * FaceAuthOkEvent on the EventBus, which is registered in initView and unregistered in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.SetMemotextActivity;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.ResultDialog;
import unnamed.AppStateUtil;
import unnamed.UserApi;
import unnamed.KeyboardUtils;
import unnamed.AddressPickerTask;
import unnamed.ApiHosts;
import unnamed.ToastUtils2;
import unnamed.ActivityPicker;
import unnamed.HttpCallback2;
import unnamed.FaceAuthOkEvent;
import unnamed.PictureResultParser;
import unnamed.Navigator;
import unnamed.DateWheelPicker;
import com.bumptech.glide.Glide;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.UploadResult3;
import unnamed.ScreenUtil;
import unnamed.ApiHelper;
import unnamed.BasePickerView;
import unnamed.FileUploadRequest;
import unnamed.BaseResponse;
import unnamed.AlertDialogBuilder2;
import unnamed.Constants;
import unnamed.Navigator2;

/**
 *  完善个人资料页面
 */
public class QuickSetUserInfoBySelfActivity2 extends MichatBaseActivity {

    /**
     * The bound views stay null until ButterKnife.bind runs in onCreate, so no code before that
     * may touch them.
     */
    @BindView(R.id.stv_memotext)
    public TextView stvMemotext;
    @BindView(R.id.stv_label)
    public TextView stvLabel;
    /**
     * updateCommitButton casts this view's background to GradientDrawable to recolor it, so the
     * layout must give it a shape drawable.
     */
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.iv_headpho)
    public ImageView ivHeadpho;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.stv_birthday)
    public TextView stvBirthday;
    @BindView(R.id.stv_area)
    public TextView stvArea;
    @BindView(R.id.layout_nickname)
    public RelativeLayout layoutNickname;
    @BindView(R.id.layout_birthday)
    public RelativeLayout layoutBirthday;
    @BindView(R.id.layout_area)
    public RelativeLayout layoutArea;
    @BindView(R.id.layout_memotext)
    public RelativeLayout layoutMemotext;
    @BindView(R.id.layout_label)
    public RelativeLayout layoutLabel;
    @BindView(R.id.addheadpho)
    public ImageView addheadpho;
    /**
     * Root layout that initView pads at the top by the status-bar height, because beforeCreate
     * makes the status bar translucent and content would otherwise draw under it.
     */
    @BindView(R.id.ll_content)
    public RelativeLayout llContent;
    /**
     * Set by area, birthday, signature and head-photo changes. The nickname watcher and the label
     * reply do not set it. exitActivity reads it to decide whether to ask about saving.
     */
    private boolean edited = false;
    private String memoTextResult = "";
    /**
     * Display form of labelText, with each '|' separator replaced by '、'. labelText keeps the raw
     * string that goes into personalInfo.label.
     */
    private String labelDisplay = "";
    private String labelText = "";
    private String headReviewState = "0";
    private String videoReviewState = "0";
    private String pendingHeadUrl;
    private String pendingVideoUrl;
    private String pendingText = "";
    private String defaultCheckState = "1";
    private String lastCheckState = "0";
    private UserApi userApi = new UserApi();
    /**
     * Upload client whose UploadResult3 replies carry full, small, middle and cover URLs plus a
     * checkStatus string.
     */
    private FileUploadRequest uploadApi = new FileUploadRequest();
    /**
     * Starts as an empty model so the field checks work before any data loads. initData replaces
     * it outright, first with the cached copy and then with the server copy, so later edits write
     * into whichever instance is current.
     */
    private PersonalInfo personalInfo = new PersonalInfo();
    public List<String> labelList = new ArrayList<>();
    /**
     * Filled in beforeCreate from the system dimen. It stays 0 if the lookup fails, and initView
     * then falls back to 20 dp.
     */
    private int statusBarHeight = 0;
    /**
     * 为 true 时提交成功后只关闭页面，不再打开主页
     * */
    private boolean needReturn = false;


    /**
     * Delivered on the main thread when face authentication reports new head photos. isDestroyed
     * exists only from API 17, which is why the method carries the annotation and the version
     * test.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent event)
    {
        try {

            // Returns early once the page is finishing or destroyed, because Glide.with does not
            // accept a destroyed activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            // The event supplies all three sizes, so headpho and smallheadpho become non-empty.
            // That satisfies the photo requirement in updateCommitButton and submitInfo.
            personalInfo.headpho              = event.headpho;
            personalInfo.midleheadpho         = event.midleheadpho;
            personalInfo.smallheadpho         = event.smallheadpho;


            loadHeadImage(personalInfo.midleheadpho);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns without loading when AppStateUtil disallows images or the activity is finishing.
     * skipMemoryCache(true) makes each call read from disk cache or network rather than memory,
     * and a failed load shows the default head drawable.
     */
    public void loadHeadImage(String url) {
        if (!AppStateUtil.canLoadImages() || isFinishing()) {

            return;
        }
        Glide.with(this)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.head_default)
                .into(ivHeadpho);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself2;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout extend under it. The padding added in initView
        // keeps the content clear of it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the platform has no status_bar_height dimen, so the
            // size is read only for a positive id. Any exception is logged and leaves the height
            // at 0.
            int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }catch (Exception e)
        {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields. initView and every click or result handler dereference them,
        // so this must happen first.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Without this registration onEventBus never receives FaceAuthOkEvent. It is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Example: a 24 dp status bar at density 3 gives 72 px of top padding. If the system
        // lookup failed, 20 dp is converted with the same density instead.
        if (statusBarHeight>0)
        {
            llContent.setPadding(0,statusBarHeight,0,0);
        }else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(),20);
            llContent.setPadding(0,statusBarHeight,0,0);
        }
        // Every insert into the nickname passes through the GB18030 byte-limit filter defined
        // below.
        etNickname.setFilters(new InputFilter[]{nicknameFilter});
        etNickname.setSelection(etNickname.getText().length());
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches store the same text, so personalInfo.nickname mirrors the field
                // after each change, including text set from code by showPersonalInfo.
                if (TextUtils.isEmpty(s)) {
                    personalInfo.nickname = String.valueOf(s);
                } else {
                    personalInfo.nickname = String.valueOf(s);
                }
                // Re-evaluates the submit button after every keystroke, so clearing the nickname
                // greys it at once.
                refreshCommitButton(QuickSetUserInfoBySelfActivity2.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // The user-info response is cached under its own URL as key in the USER_CACHE_NAME store.
        // Showing it first fills the form before the network reply arrives.
        String httpResponseData = new AppPreferences(Constants.USER_CACHE_NAME).getStringWithDefault(ApiHosts.UserInfoApi.USER_INFO_URL, "");
        if (!StringUtils2.isEmpty(httpResponseData)) {

            // The cache holds the full response envelope, so the data part is extracted before
            // Gson maps it to PersonalInfo.
            final BaseResponse response = ApiHelper.parseResponse(httpResponseData);
            personalInfo = new Gson().fromJson( response.getData(), PersonalInfo.class);
            showPersonalInfo(personalInfo);

        }

        // On success the server copy replaces the model and redraws the whole form. On failure the
        // cached or empty model stays as it is.
        userApi.getPersonalInfo(personalInfo, new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo1) {
                personalInfo = personalInfo1;
                showPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void getIntentData() {
        // Defaults to false when the extra is absent, in which case a successful submit opens the
        // main screen.
        needReturn = getIntent().getBooleanExtra("needreturn", false);
    }
    /**
     * Forwards to updateCommitButton. The anonymous listeners call it with the outer activity.
     */
    private static void refreshCommitButton(QuickSetUserInfoBySelfActivity2 activity) {
        activity.updateCommitButton();
    }

    /**
     * Paints the button in its disabled colors first, then returns at the first missing field, so
     * the ready colors are applied only when every check passes. Required fields are nickname,
     * birthday, area, signature and a head photo. A label is required only when label options are
     * loaded. When girlLabels is null or empty, loadListsForType("2") is called: a true result
     * keeps the button grey, and a false result waives the label.
     */
    private void updateCommitButton() {
        // The drawable is recolored in place. A background that is not a GradientDrawable would
        // make this cast throw ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) rbCommit.getBackground();
        gradientDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (StringUtils2.isEmpty(personalInfo.nickname)) {
            return;
        }
        if (StringUtils2.isEmpty(personalInfo.birthday)) {
            return;
        }
        if (StringUtils2.isEmpty(personalInfo.area)) {
            return;
        }
        if (StringUtils2.isEmpty(personalInfo.memoText)) {
            return;
        }

        List<String> girlLabels = MiChatApplication.girlLabels;
        if (girlLabels != null && girlLabels.size() > 0) {
            if (TextUtils.isEmpty(personalInfo.label)) {
                return;
            }
        } else {
            boolean reload = MiChatApplication.loadListsForType("2");
            if (reload) {
                return;
            }
        }
        // Either the small or the full head URL is enough. A middle-size URL alone, or
        // checkHeadpho set by request 105, does not count.
        if (StringUtils2.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            return;
        }
        gradientDrawable.setColor(getResources().getColor(R.color.colorPrimary));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
    }

    // 昵称按 GB18030 编码计算，总长度不超过 16 字节
    private InputFilter nicknameFilter = new InputFilter() {
        // Returning source accepts the insert as typed, and returning "" drops it entirely. An
        // over-long paste is therefore rejected whole rather than cut down to fit.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,  Spanned dest, int dstart, int dend) {
            try
            {
                // Lengths are counted in GB18030 bytes, where ASCII takes 1 byte and common
                // Chinese characters take 2. So 8 Chinese characters or 16 Latin letters fill the
                // limit. Any selected range the edit would replace is left out of dest's count.
                int destLen = dest.toString().getBytes("GB18030").length
                        - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                // Example: dest "abcdefghijklmn" is 14 bytes. Typing "中" (2 bytes) makes 16 and is
                // accepted. A second "中" would make 18 and returns "".
                int textSizeAll = destLen + sourceLen;
                if (textSizeAll > 16)
                    return "";
                // An empty source over a non-empty range is a deletion. Returning "" still lets
                // the range be removed, since the replacement is empty either way.
                if (source.length() <1 && (dend-dstart)>=1) {

                    return "";
                }
                return source;
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // Reached only when the encoding lookup throws, and then nothing is inserted.
            return "";
        }
    };

    //tip：当即将退出这个界面的时候，提醒保存未保存的操作
    public void exitActivity() {
        // With no recorded edits the page simply finishes. Otherwise the user picks between 保存,
        // which calls right_1_click, and 取消, which finishes without saving. The dialog is set
        // non-cancelable, so one of the two must be chosen.
        if (edited){
            AlertDialogBuilder2 alertDialog = new AlertDialogBuilder2(QuickSetUserInfoBySelfActivity2.this).builder();
            alertDialog.setMsg("是否保存本次编辑?");
            alertDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of closing only this page. The super
        // call still runs afterwards with the same key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer holds this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One dispatcher for all tappable rows. The nickname has no case because the EditText takes
     * input directly.
     */
    @OnClick({R.id.rb_commit, R.id.iv_headpho, R.id.layout_birthday, R.id.layout_area, R.id.layout_memotext, R.id.layout_label,R.id.addheadpho})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit://tip：提交按钮
                submitInfo();
                break;
            case R.id.addheadpho:
                // Request code 103 routes the picked image to the head-upload branch in
                // onActivityResult.
                ActivityPicker.openPhotoPicker(this, 103);
                break;
            case R.id.iv_headpho://tip：头像框
                // With a full head URL present, a tap previews it. Otherwise it opens the same
                // picker as the add button.
                if (!StringUtils2.isEmpty(personalInfo.headpho)) {
                    Navigator.previewHeadpho(this,personalInfo.headpho);
                } else {
                    ActivityPicker.openPhotoPicker(this, 103);
                }
                break;
            case R.id.layout_area://tip：区域
                //tip 省市区
                AddressPickerTask cascade = new AddressPickerTask(this);
                // The picker shows the province column and hides the county column. The callback
                // below still handles a non-null county.
                cascade.setHideProvince(false);
                cascade.setHideCounty(true);
                cascade.setCallback(new AddressPickerTask.Callback() {

                    @Override
                    public void onAddressInitFailed() {
                        showShortToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {



                        // Without a county the area is "province city", and with one it is
                        // "province city county", with single spaces between. Example: 北京 and 北京市
                        // give "北京 北京市". Each branch marks the form edited and refreshes the
                        // button.
                        if (county==null) {
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            edited = true;
                            if (!StringUtils2.isEmpty(personalInfo.area)) {
                                stvArea.setText(personalInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }
                        }else {
                            personalInfo.area = province.getAreaName() + " " +city.getAreaName() +" "+ county.getAreaName();
                            edited = true;
                            if (!StringUtils2.isEmpty(personalInfo.area)) {
                                stvArea.setText(personalInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }
                        }
                        refreshCommitButton(QuickSetUserInfoBySelfActivity2.this);
                    }
                });
                cascade.execute(new String[]{"北京","北京市","朝阳区"});
                break;
            case R.id.layout_birthday://tip：生日
                //tip 日期
                DateWheelPicker pickTime = (DateWheelPicker) styleWheelPicker(new DateWheelPicker(this));
                pickTime.setCyclic(true);
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DATE);
                // Birthdays can be picked from 1958-01-01 to 2000-12-30, with 1990-01-01
                // preselected. setCyclic(true) lets the wheels wrap around.
                pickTime.setRangeEnd(2000, 12, 30);
                pickTime.setRangeStart(1958, 1, 1);
                pickTime.setSelectedItem(1990,1,1);
                pickTime.setOnDatePickListener(new DateWheelPicker.OnDatePickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {

                        // The picker's strings are joined with '-'. Example: year "1990", month
                        // "01" and day "01" give "1990-01-01", which is then shown and counts
                        // toward the required fields.
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        edited = true;
                        if (!StringUtils2.isEmpty(personalInfo.birthday)) {
                            stvBirthday.setText(personalInfo.birthday);
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                        } else {
                            stvBirthday.setText("请填写生日");
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
                        }

                        refreshCommitButton(QuickSetUserInfoBySelfActivity2.this);
                    }
                });
                pickTime.show();
                break;
            case R.id.layout_memotext: {//tip：个性签名

                Intent intent = new Intent();
                intent.setClass(QuickSetUserInfoBySelfActivity2.this, SetMemotextActivity.class);
                // The intent is built before this test. A null model ends the handler without
                // opening the editor.
                if(personalInfo == null){
                    return;
                }

                if (StringUtils2.isEmpty(personalInfo.memoText)){
                    intent.putExtra("memotext", "");
                }else {
                    intent.putExtra("memotext", personalInfo.memoText);
                }
                // The signature editor's reply is recognised in onActivityResult by result code
                // 102 and its "memotext" extra, not by this request code.
                startActivityForResult(intent,102);


                break;
            }

            case R.id.layout_label: {//tip：个人标签
                MiChatApplication.loadListsForType("0");
                // The label editor receives the current raw label string and needReturn true. Its
                // reply comes back with result code 110 and a "labeltext" extra.
                Intent intent = new Intent();
                intent.setClass(QuickSetUserInfoBySelfActivity2.this, SetUserLabelActivity.class);
                intent.putExtra("labeltext", personalInfo.label);
                intent.putExtra("needReturn", true);
                startActivityForResult(intent,110);
                break;
            }
        }
    }

    /**
     * tip:子界面回调用来处理子界面回传数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first two branches are keyed on the child editors' result codes. The RESULT_OK
        // branch below is keyed on the picker request codes. Every path ends with the button
        // refresh at the bottom of the method.
        if (resultCode == 102) {
            edited = true;
            memoTextResult = data.getStringExtra("memotext");
            personalInfo.memoText = memoTextResult;
            if (!StringUtils2.isEmpty(personalInfo.memoText)) {
                // At most eight characters are shown. Example: a 12-character signature displays
                // only its first 8, with no ellipsis, while the full text stays in
                // personalInfo.memoText for the submit.
                if (personalInfo.memoText.length()>8)
                {
                    String memotext = personalInfo.memoText.substring(0,8);
                    stvMemotext.setText(memotext);
                }else {
                    stvMemotext.setText(personalInfo.memoText);
                }

                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvMemotext.setText("请填写个性签名");
                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }

        }

        if (resultCode == 110) {
            labelText = data.getStringExtra("labeltext");
            personalInfo.label = labelText;
            if (!StringUtils2.isEmpty(personalInfo.label)) {
                // Example: "a|b|c" is displayed as "a、b、c". The '|' form is what is stored and
                // submitted.
                labelDisplay = labelText.replace("|", "、");
                stvLabel.setText(labelDisplay);
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvLabel.setText("请选择你的个人标签");
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }

        if (resultCode == RESULT_OK) {
            // 结果回调
            switch (requestCode) {
                // Image from the add button, the head view or the rejection dialog. It is uploaded
                // and, when accepted, becomes the new head photo.
                case 103:
                    showLoading("上传头像中");
                    List<LocalMedia> images = PictureResultParser.parse(data);
                    // The compressed file is used when compression ran, otherwise the cropped
                    // copy.
                    if (images.size() != 0) {
                        File file=null;
                        if(images.get(0).isCompressed()){
                            file = FileUtil.getFile(images.get(0).getCompressPath());
                        }else{
                            file = FileUtil.getFile(images.get(0).getCutPath());
                        }

                        uploadApi.uploadSmallPic("image", file,"Y", new HttpCallback2<UploadResult3>() {

                            @Override
                            public void onSuccess(UploadResult3 uploadResult) {
                                try {
                                    dismissLoading();
                                edited = true;
                                // A checkStatus of "" or "1" applies the photo at once and clears
                                // videourl, so the head becomes a still image. A checkStatus of
                                // "0" or "2" stores no URLs and shows the review dialog instead.
                                if (uploadResult.checkStatus.equals("")||uploadResult.checkStatus.equals("1")) {

                                    if (!StringUtils2.isEmpty(uploadResult.url)) {
                                        personalInfo.headpho = uploadResult.url;
                                        personalInfo.smallheadpho = uploadResult.smallUrl;
                                        personalInfo.midleheadpho = uploadResult.middleUrl;
                                        personalInfo.videourl = "";
                                        loadHeadImage(uploadResult.smallUrl);
                                        edited = true;
                                    }
                                }
                                if (uploadResult.checkStatus.equals("0")||uploadResult.checkStatus.equals("2")) {
                                    showReviewDialog(uploadResult.checkStatus);
                                }
                                } catch (Exception e)
                                {
                                    // An exception here skips the remaining steps, but
                                    // dismissLoading has already run and the refresh below still
                                    // runs.
                                    e.printStackTrace();
                                }

                                // This upload's reply arrives after onActivityResult has returned,
                                // so the button is refreshed again here with the new URLs.
                                refreshCommitButton(QuickSetUserInfoBySelfActivity2.this);

                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                Logger.logWarn(msg);
                                ToastUtils2.sendPlainMessage(msg);
                                dismissLoading();
                            }
                        });
                    }
                    break;


                // Video head: the file is uploaded first, then updateHeadPhoto receives coverUrl
                // for all three photo sizes plus the video URL. The local model changes only after
                // that second call succeeds.
                case 104:
                    showLoading("上传视频中");
                    String videoPath = data.getStringExtra("videoPath");
                    if (!StringUtils2.isEmpty(videoPath)) {
                        File file = FileUtil.getFile(videoPath);
                        if (file != null) {
                            uploadApi.uploadSmallPic("video", file,"Y", new HttpCallback2<UploadResult3>() {

                                @Override
                                public void onSuccess(UploadResult3 uploadResult) {
                                    userApi.updateHeadPhoto(uploadResult.coverUrl,
                                            uploadResult.coverUrl,
                                            uploadResult.coverUrl,
                                            uploadResult.url, new HttpCallback2<String>() {

                                                @Override
                                                public void onSuccess(String aString) {

                                                    // Each URL is copied only when non-empty, so a blank
                                                    // field in the reply keeps the previous value.
                                                    // headpho takes the cover while the view shows
                                                    // smallUrl.
                                                    if (!StringUtils2.isEmpty(uploadResult.coverUrl)) {
                                                        personalInfo.headpho = uploadResult.coverUrl;

                                                        Logger.logDebugWithTag("视频头像缩览图地址", personalInfo.headpho);

                                                    }

                                                    if (!StringUtils2.isEmpty(uploadResult.url)){
                                                        personalInfo.videourl = uploadResult.url;
                                                    }
                                                    if (!StringUtils2.isEmpty(uploadResult.smallUrl)){
                                                        personalInfo.smallheadpho = uploadResult.smallUrl;
                                                        loadHeadImage(personalInfo.smallheadpho);

                                                    }

                                                    edited = true;
                                                    dismissLoading();
                                                }

                                                @Override
                                                public void onFail(int errorCode, String msg) {
                                                    showShortToast("头像上传失败");
                                                    dismissLoading();
                                                }
                                            });

                                }

                                @Override
                                public void onFail(int errorCode, String msg) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;

                // The upload lands in checkHeadpho, and checkvideourl is cleared, not headpho.
                // This path therefore never satisfies the photo requirement and does not refresh
                // the button.
                case 105:
                    showLoading("上传头像中");

                    List<LocalMedia> images1 = PictureResultParser.parse(data);
                    if (images1.size() != 0) {
                        File file=null;
                        if(images1.get(0).isCompressed()){
                            file = FileUtil.getFile(images1.get(0).getCompressPath());
                        }else{
                            file = FileUtil.getFile(images1.get(0).getCutPath());
                            Logger.logDebugWithTag("视频文件地址", images1.get(0).getPath());
                        }
                        uploadApi.uploadSmallPic("image", file, "Y", new HttpCallback2<UploadResult3>() {

                            @Override
                            public void onSuccess(UploadResult3 uploadResult) {

                                if (!StringUtils2.isEmpty(uploadResult.url)) {
                                    personalInfo.checkHeadpho = uploadResult.url;
                                    personalInfo.checkvideourl = "";

                                }
                                edited = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                dismissLoading();
                            }
                        });
                    }

                    break;
            }
        }
        // Runs for every result, including cancelled picks. For uploads it runs before the network
        // reply, so only callbacks that refresh again show the new state.
        refreshCommitButton(QuickSetUserInfoBySelfActivity2.this);
    }

    /**
     * Fills every field from the given model and ends by recoloring the submit button. The head
     * image falls back in order: small, middle, full, then the video URL. Empty fields get a grey
     * prompt.
     */
    public void showPersonalInfo(PersonalInfo personalinfo1) {
        if(!StringUtils2.isEmpty(personalinfo1.smallheadpho))
        {
            loadHeadImage(personalinfo1.smallheadpho);
        }else if (!StringUtils2.isEmpty(personalinfo1.midleheadpho))
        {
            loadHeadImage(personalinfo1.midleheadpho);
        }else if (!StringUtils2.isEmpty(personalinfo1.headpho))
        {
            loadHeadImage(personalinfo1.headpho);
        }else if (!StringUtils2.isEmpty(personalinfo1.videourl))
        {
            loadHeadImage(personalinfo1.videourl);
        }
        if (!StringUtils2.isEmpty(personalinfo1.nickname)) {
            // setText fires the nickname TextWatcher, which copies the text back into
            // personalInfo.nickname and refreshes the button.
            etNickname.setText(personalinfo1.nickname);
        } else {
            // With no nickname only the hint is set, and any text already in the field stays.
            etNickname.setHint("请填写昵称");
        }
        if (!StringUtils2.isEmpty(personalinfo1.birthday)) {
            stvBirthday.setText(personalinfo1.birthday);
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvBirthday.setText("请填写生日");
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        if (!StringUtils2.isEmpty(personalinfo1.area)) {
            stvArea.setText(personalinfo1.area);
            stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvArea.setText("请填写当前居住城市");
            stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        if (!StringUtils2.isEmpty(personalinfo1.memoText)) {
            if (personalinfo1.memoText.length()>8)
            {
                String memotext = personalinfo1.memoText.substring(0,8);
                stvMemotext.setText(memotext);
            }else {
                stvMemotext.setText(personalinfo1.memoText);
            }
            stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        if (!StringUtils2.isEmpty(personalinfo1.label)) {
            // labelText is updated together with the display, so a later label edit starts from
            // the loaded value.
            labelText = personalinfo1.label;
            labelDisplay = labelText.replace("|", "、");
            stvLabel.setText(labelDisplay);
            stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvLabel.setText("请选择你的个人标签");
            stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }




        updateCommitButton();

    }



    /**
     * tip:进行服务器通信，将用户填写的信息上传至服务器
     */
    public void submitInfo() {

        // The checks run on every tap, because a grey button is only a color and still receives
        // clicks. Each check returns before any network work.
        if (StringUtils2.isEmpty(personalInfo.nickname)) {
            showShortToast("请填写您的昵称");
            return;
        }
        if (StringUtils2.isEmpty(personalInfo.birthday)) {
            showShortToast("请填写您的生日");
            return;
        }
        if (StringUtils2.isEmpty(personalInfo.area)) {
            showShortToast("请填写您的城市");
            return;
        }
        if (StringUtils2.isEmpty(personalInfo.memoText)) {
            showShortToast("请填写您的个人签名");
            return;
        }
        // Same order as updateCommitButton, so the toast names the first missing field. A label is
        // only required when girlLabels has entries. Here an empty or null list skips the check
        // without trying to load it.
        List<String> girlLabels = MiChatApplication.girlLabels;
        if (girlLabels != null && girlLabels.size() > 0) {
            if (TextUtils.isEmpty(personalInfo.label)) {
                showShortToast("请选择您的个人标签");
                return;
            }
        }
        // Same rule as updateCommitButton: the small or the full URL is enough.
        if (StringUtils2.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            showShortToast("请上传个人头像");
            return;
        }

        KeyboardUtils.hideSoftKeyboard(this);
        showActionLoading("提交中");


        //个人信息更新接口
        new UserApi().updatePersonalInfo(personalInfo, new HttpCallback2<String>() {

            @Override
            public void onSuccess(String aString) {
                showShortToast("资料已经提交");
                dismissLoading();
                // The session head photo is taken from personalInfo.headpho, which may still be
                // empty when only smallheadpho was set.
                UserSession.saveHeadpho(personalInfo.headpho);
                UserSession.setHeadpho(personalInfo.headpho);
                AppPreferences.putFristBoolean("isfrist",false);
                AppPreferences.putFristBoolean("SettingParam",true);

                AppPreferences gson = new AppPreferences(AppPreferences.common);
                // A non-empty KEY_ONCE_GETFREE value changes the exit path. The main screen opens
                // with "" instead of "me", and the parsed hint is shown after this page finishes.
                String getfree = gson.getStringWithDefault("KEY_ONCE_GETFREE", "");
                if(!TextUtils.isEmpty(getfree)) {
                    CommonHintBean commonHintBean = new Gson().fromJson(getfree, CommonHintBean.class);
                    if(commonHintBean!=null){
                        if (!needReturn) {
                            Navigator2.openMainActivity(QuickSetUserInfoBySelfActivity2.this, "");
                        }
                        finish();
                        // Uses the application context, since this activity has already been told
                        // to finish.
                        Navigator2.showCommonHint(MiChatApplication.getInstance(), commonHintBean);
                    }

                }else {
                    if (!needReturn) {
                        Navigator2.openMainActivity(QuickSetUserInfoBySelfActivity2.this, "me");
                    }
                    finish();
                }

            }

            @Override
            public void onFail(int errorCode, String msg) {

                dismissLoading();
                // An errorCode of -1 shows a fixed network-failure message. Any other code shows
                // the server's message.
                if (errorCode==-1)
                {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                }else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    /**
     * Applies the shared colors, padding and size to any picker and returns the same instance so
     * callers can chain or cast it. Example: 300 x 225 dp becomes 900 x 675 px at density 3.
     */
    public BasePickerView styleWheelPicker(BasePickerView wheelPicker) {
        WheelView.DividerConfig decoration=new WheelView.DividerConfig();
        decoration.setColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setDividerConfig(decoration);
        wheelPicker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setTitleTextColor(getResources().getColor(R.color.TextColorPrimary));
        wheelPicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        wheelPicker.setDividerColor(getResources().getColor(R.color.divider_color));
        wheelPicker.setGravity(Gravity.CENTER);
        wheelPicker.setTopPadding(ScreenUtil.dpToPx(this,8));
        wheelPicker.setSize(ScreenUtil.dpToPx(this,300), ScreenUtil.dpToPx(this,225));
        wheelPicker.setCanceledOnTouchOutside(true);
        return wheelPicker;
    }


    /**
     * Only "0" shows the rejection dialog, whose button reopens the picker with request code 103
     * and so loops back into the same upload path. Any other value, such as "2" from the upload
     * callback, shows the pending-review notice, whose buttons take no further action.
     */
    public void showReviewDialog(String type) {
        if (type.equals("0"))
        {
            // 审核未通过：提示重新上传头像
            ResultDialog resultDialog = new ResultDialog(this);
            resultDialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {
                    ActivityPicker.openPhotoPicker(QuickSetUserInfoBySelfActivity2.this, 103);
                }
            });
            resultDialog.setOnCloseListener(new ResultDialog.OnCloseListener() {
                @Override
                public void onClose() {

                }
            });
            resultDialog.setTitleText("封面头像更换失败");
            resultDialog.setContentText("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            resultDialog.setButtonText("重新上传");
            resultDialog.show();
        }else {
            // 审核中：提示等待结果
            ResultDialog resultDialog = new ResultDialog(this);

            resultDialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {

                }
            });
            resultDialog.setOnCloseListener(new ResultDialog.OnCloseListener() {
                @Override
                public void onClose() {

                }
            });
            resultDialog.setTitleText("已提交，正在审核中...");
            resultDialog.setContentText("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            resultDialog.setButtonText("我知道了");
            resultDialog.show();
        }

    }
}
