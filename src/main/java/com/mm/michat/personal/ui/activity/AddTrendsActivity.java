/*
 * Runs the screen for writing and publishing a trend post: a title, up to nine photos or one
 * video, a visibility mode, a price, an optional topic and an optional location. Picker activities
 * return media through onActivityResult into mediaList, which the grid adapter shows and which
 * sets mediaType to "pic" or "video". Location comes from cached application fields, the AMap
 * client or the POI picker, and is kept in five string fields that uploadTrend encrypts before
 * passing them to UserApi. Leaving with content can save a draft under AppPreferences "AddTrends",
 * and restoreDraft reads it back in initView before the adapter is built. The isUpdata flag blocks
 * a second upload while one is running.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.GetLocationDescActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddClickListener;
import unnamed.AlertDialogBuilder2;
import unnamed.AnchorTypeHelper;
import unnamed.AppConstants;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.ActivityPicker;
import unnamed.ClickFilter;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.KeyboardUtils;
import unnamed.LiveRoomUtil;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.PublishedGridAdapter;
import unnamed.Navigator;
import unnamed.ItemClickListener2;
import unnamed.PhotoItem;
import unnamed.PictureResultParser;
import unnamed.ListDialog;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.TrendUploadResult;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WheelPicker;

public class AddTrendsActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.gridview)
    public GridView gridview;
    @BindView(R.id.tv_price)
    public SuperTextView tvPrice;
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.tv_topic)
    public TextView tv_topic;
    @BindView(R.id.tv_topic_temp)
    public TextView tv_topic_temp;
    @BindView(R.id.ll_topic_name)
    public LinearLayout ll_topic_name;
    @BindView(R.id.iv_arrow_topic)
    public ImageView iv_arrow_topic;
    @BindView(R.id.ll_topic)
    public LinearLayout ll_topic;
    @BindView(R.id.tv_trendsample)
    public TextView tvTrendsample;
    @BindView(R.id.tv_trend_mode)
    public TextView tv_trend_mode;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.sb_switch_area)
    public SwitchButton sb_switch_area;
    /**
     * Holds either photo items (isVideo false, path "", coverPath set) or a single video item
     * (path and coverPath set). restoreDraft and setSelectDatas replace the list object, so the
     * adapter is told about the current list through setPhotos after each change.
     */
    public List<PhotoItem> mediaList = new ArrayList<>();
    public PublishedGridAdapter adapter;
    public UserApi trendUploader = new UserApi();
    /**
     * "0" means free. Any other value is the coin label picked on the price wheel, such as "6". It
     * is saved in the draft as the middle part of DraftVPT.
     */
    public String price = "0";
    /**
     * The wheel index 0 to 4 of the last price pick. It makes the wheel reopen on that entry.
     */
    public int priceIndex = 0;
    /**
     * One of "public", "follower" or "chatters". The value is sent unchanged with the upload and
     * stored as the first part of DraftVPT.
     */
    public String visibleMode = "public";
    /**
     * Free photo slots, passed to the photo picker as its limit. It is recomputed as 9 minus the
     * list size before each photo pick and after each removal event; for example, with 3 photos it
     * is 6.
     */
    public int remainingCount = 9;
    public String title = "";
    /**
     * Set by exitActivity when media or a title is present. No shown code sets it back to false,
     * so once set it stays true for the rest of this screen's life.
     */
    public boolean hasContent = false;
    /**
     * Decides which picker showMediaPicker opens and which upload branch uploadTrend takes. Adding
     * photos sets it to "pic", adding a video sets it to "video", and an empty removal event sets
     * it back to "all".
     */
    public String mediaType = "all";//all, video, pic
    /**
     * Becomes true at the start of an upload. A failure callback or a missing media file sets it
     * back to false; success finishes the screen instead.
     */
    public boolean isUpdata = false;
    /**
     * Built in initView from the user id and the current time in whole seconds, and sent with the
     * upload.
     */
    public String trendKey = "";
    /**
     * topicId comes from the launching intent or from ChooseTopicActivity, and iv_delete_topic
     * clears it to "". helpText is the "trends_help" preference, which the clickable notice opens.
     */
    public String topicName;
    public String topicId;
    public String helpText;

    /**
     * Handles the result of the request made with code 0 by the location switch. When permission
     * is not denied, location starts. When it is denied, the switch is turned back off. If the
     * system still allows a rationale, the denial is only logged. Otherwise a tip dialog offers a
     * deep link through DeepLinkHandler. Any exception in this handling is dropped silently.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            try {
                // Any state other than PERMISSION_DENIED, which includes PERMISSION_GRANTED,
                // counts as allowed.
                if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                    startLocation();
                } else {
                    sb_switch_area.setChecked(false);
                    if (shouldShowRequestPermissionRationale(
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Logger.logDebug("onRequestPermissionsResult = fail");
                    } else {
                        try {
                            // This uses the same duplicate-click filter as onViewClicked, keyed on
                            // the fixed id 555 instead of a view id, so tip dialogs don't stack
                            // when results arrive in quick succession.
                            if (ClickFilter.isDuplicateClick(555)) {
                                return;
                            }
                            LiveRoomUtil.showCenterTip(getSupportFragmentManager(), "无法快速定位。请在应用管理中开启" + getResources().getString(R.string.app_name) + "的定位权限", "去开启", "取消", new CenterTipsDialog.OnTipsClickListener() {
                                @Override
                                public void onSure() {
                                    DeepLinkHandler.handleUrl("in://power?type=sound", AddTrendsActivity.this);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } catch (Exception e) {
                            Logger.logError(e.getMessage());
                        }

                    }
                }
            } catch (Exception e) {

            }


        }
    }

    /**
     * The button is shown at full alpha only when the trimmed title is non-empty and at least one
     * media item is present; otherwise alpha is 77 of 255, about 30 percent. This changes only how
     * the button looks: onViewClicked checks both conditions again when it is tapped.
     */
    private void updatePublishButton() {
        if (etTitle.getText().toString().trim().length() > 0
                && mediaList.size() > 0) {
            //发布
            tvRight.getBackground().setAlpha(255);
        } else {
            //发布
            tvRight.getBackground().setAlpha(77);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addtrends;
    }

    @Override
    public void initData() {

    }

    /**
     * The client is created on first use by initLocationClient. onDestroy stops it, destroys it
     * and sets it back to null.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * The picker reports back through onActivityResult, which compares the result code (not the
     * request code) with REQUEST_CODE_POI to read the chosen PoiItem.
     */
    private void openLocationPicker() {
        startActivityForResult(new Intent(this, GetLocationDescActivity.class), GetLocationDescActivity.REQUEST_CODE_POI);
    }


    /**
     * These five fields describe the post's place. location is "latitude,longitude".
     * startLocation, the location listener and the POI result fill them; switching the area off
     * empties them. Empty fields go to the upload as "".
     */
    public String location = "";
    public String adName = "";
    public String poiTitle = "";
    public String province = "";
    public String city = "";

    /**
     * When the application already has a city cached, the cached coordinates and names are copied
     * at once and no new fix is requested. For example, latitude "30.1" and longitude "120.2" give
     * location "30.1,120.2", with poiTitle and city both set to the city name. Without a cached
     * city, the client is started, after being created if needed, and its listener fills the
     * fields later.
     */
    private void startLocation() {
        if (!TextUtils.isEmpty(MiChatApplication.city)) {
            location = MiChatApplication.latitude + "," + MiChatApplication.longitude;
            poiTitle = MiChatApplication.city;
            province = MiChatApplication.province;
            city = MiChatApplication.city;
            adName = MiChatApplication.district;
            tv_area.setText(MiChatApplication.city);
        } else {
            if (locationClient != null) {
                locationClient.startLocation();
            } else {
                initLocationClient();
                locationClient.startLocation();
            }
        }

    }


    /**
     * Does nothing unless the stored DraftContent flag is true. Each part is restored only if its
     * key exists and is non-empty. This must run before initView builds the adapter, because a
     * saved DraftList replaces mediaList with a new list object.
     */
    private void restoreDraft() {
        if (new AppPreferences("AddTrends").contains("DraftContent")) {
            if (new AppPreferences("AddTrends").getBooleanWithDefault("DraftContent", false)) {

                if (new AppPreferences("AddTrends").contains("DraftTitle") && !StringUtils2.isEmpty(new AppPreferences("AddTrends").getString("DraftTitle"))) {
                    String draftTitle = new AppPreferences("AddTrends").getStringWithDefault("DraftTitle", "");
                    etTitle.setText(draftTitle);
                    etTitle.setSelection(etTitle.getText().toString().length());
                    // A restored non-empty title lights the publish button right away.
                    tvRight.getBackground().setAlpha(255);
                }

                if (new AppPreferences("AddTrends").contains("DraftList") && !StringUtils2.isEmpty(new AppPreferences("AddTrends").getString("DraftList"))) {
                    String draftListJson = new AppPreferences("AddTrends").getStringWithDefault("DraftList", "");
                    // A TypeToken is needed so Gson can rebuild a List of PhotoItem rather than a
                    // list of generic maps.
                    mediaList = new Gson().fromJson(draftListJson, new TypeToken<List<PhotoItem>>() {
                    }.getType());
                }
                if (new AppPreferences("AddTrends").contains("DraftVPT") && !StringUtils2.isEmpty(new AppPreferences("AddTrends").getString("DraftVPT"))) {
                    try {
                        String vpt = new AppPreferences("AddTrends").getStringWithDefault("DraftVPT", "public:0:all");
                        // DraftVPT has the form "visibleMode:price:mediaType". For example,
                        // "follower:6:pic" shows 我关注的人, shows the price as "6" and sets mediaType
                        // to "pic". Fewer than three parts make an index throw, and the catch then
                        // resets all three fields to their defaults.
                        String[] vptArr = vpt.split(":");
                        visibleMode = vptArr[0];
                        if (visibleMode.equals("public")) {
                            tv_trend_mode.setText("公开");
                        }
                        if (visibleMode.equals("follower")) {
                            tv_trend_mode.setText("我关注的人");
                        }
                        if (visibleMode.equals("chatters")) {
                            tv_trend_mode.setText("我的聊友");
                        }
                        price = vptArr[1];
                        if (price.equals("0")) {
                            tvPrice.setRightString("免费");
                        } else {
                            tvPrice.setRightString(price);
                        }
                        mediaType = vptArr[2];
                    } catch (Exception e) {
                        visibleMode = "public";
                        price = "0";
                        mediaType = "all";
                    }

                }
            }
        }
    }

    /**
     * Each ListDialog row id ll_manager_1 to ll_manager_3 sets both the label and visibleMode.
     * Cancelling keeps the current mode.
     */
    private void showTrendModeDialog() {
        List<String> managerStr = new ArrayList<>();
        managerStr.add("公开");
        managerStr.add("我关注的人");
        managerStr.add("我的聊友");
        ListDialog dialog = new ListDialog(this, R.style.CustomNewDialog, managerStr);
        dialog.setOnItemSelectListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int id) {
                switch (id) {
                    case R.id.ll_manager_1:
                        tv_trend_mode.setText("公开");
                        visibleMode = "public";
                        break;
                    case R.id.ll_manager_2:
                        tv_trend_mode.setText("我关注的人");
                        visibleMode = "follower";
                        break;
                    case R.id.ll_manager_3:
                        tv_trend_mode.setText("我的聊友");
                        visibleMode = "chatters";
                        break;
                }
            }

            @Override
            public void onCancel() {

            }

        });
        dialog.show();
    }

    /**
     * Called by the back button and by the top-left arrow. Media or a non-empty raw title count as
     * content, and then a dialog asks whether to keep the edit: keeping saves a draft, and
     * declining clears the draft flag. Without content, the screen closes and the flag is cleared,
     * so the next visit starts empty.
     */
    public void exitActivity() {
        title = etTitle.getText().toString();
        if (mediaList.size() != 0 || !StringUtils2.isEmpty(title)) {
            hasContent = true;
        }
        if (hasContent) {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
            dialog.setMessage("保留此次编辑?");
            dialog.setPositiveButton("保留", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishActivity(true);
                }
            });
            dialog.setNegativeButton("不保留", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishActivity(false);
                }
            });
            dialog.show();
        } else {
            finishActivity(false);
        }
    }


    /**
     * DraftContent is always written. The list, title and DraftVPT are written only when isEdit is
     * true. Older values can stay stored after a false write, but restoreDraft ignores them
     * because it checks the flag first. A successful upload also calls this with false so the
     * published post doesn't come back as a draft. An example DraftVPT is "public:0:all".
     */
    private void finishActivity(boolean isEdit) {
        new AppPreferences("AddTrends").putBoolean("DraftContent", isEdit);
        if (isEdit) {
            new AppPreferences("AddTrends").putString("DraftList", new Gson().toJson(mediaList));
            new AppPreferences("AddTrends").putString("DraftTitle", title);
            new AppPreferences("AddTrends").putString("DraftVPT", visibleMode + ":" + price + ":" + mediaType);
        }
        finish();
    }

    /**
     * With nothing chosen yet ("all"), a dialog offers photos or a video. After that the type is
     * fixed: "video" opens the video picker, and its result replaces the list, while "pic" opens
     * the photo picker limited to the free slots. For example, 4 photos leave 5 slots. Photo
     * results come back on request code 106 and video results on 107.
     */
    public void showMediaPicker() {
        if (mediaType.equals("all")) {
            List<String> managerStr = new ArrayList<>();
            managerStr.add("照片");
            managerStr.add("视频");
            ListDialog dialog = new ListDialog(this, R.style.CustomNewDialog, managerStr);
            dialog.setOnItemSelectListener(new ListDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int id) {
                    switch (id) {
                        case R.id.ll_manager_1:
                            remainingCount = 9 - getMediaList(AddTrendsActivity.this).size();
                            // MiChatApplication.currentCallType only selects the last argument
                            // passed to the picker. Both paths use request code 106.
                            if (MiChatApplication.currentCallType != 0) {
                                ActivityPicker.pickMedia(AddTrendsActivity.this, getRemainingCount(AddTrendsActivity.this), 106, false);
                            } else {
                                ActivityPicker.pickMedia(AddTrendsActivity.this, getRemainingCount(AddTrendsActivity.this), 106, true);
                            }
                            break;
                        case R.id.ll_manager_2:
                            ActivityPicker.pickVideo(AddTrendsActivity.this, 107);
                            break;
                    }
                }

                @Override
                public void onCancel() {

                }

            });
            dialog.show();
        } else if (mediaType.equals("video")) {
            ActivityPicker.pickVideo(AddTrendsActivity.this, 107);
        } else if (mediaType.equals("pic")) {
            remainingCount = 9 - mediaList.size();
            ActivityPicker.pickMedia(AddTrendsActivity.this, getRemainingCount(AddTrendsActivity.this), 106, true);
        }
    }

    /**
     * Creates the client on the application context, attaches the listener and applies the
     * options; startLocation then starts it. The listener acts only on a non-null result with
     * error code 0, so failed fixes are ignored. Each non-empty value is written both to the
     * static MiChatApplication field and to the sysSetting preferences, so a later startLocation
     * takes the cached branch. The screen's five location fields and the area label are then
     * updated.
     */
    public void initLocationClient() {
        locationClient = new AMapLocationClient(MiChatApplication.getInstance());

        AMapLocationListener locationListenerLow = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                Logger.logDebugWithTag("MAPTEST", "onLocationChanged");
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {

                        String latitude = String.valueOf(amapLocation.getLatitude());
                        String longitude = String.valueOf(amapLocation.getLongitude());
                        String province = String.valueOf(amapLocation.getProvince());
                        String city = String.valueOf(amapLocation.getCity());
                        String District = String.valueOf(amapLocation.getDistrict());
                        String Street = String.valueOf(amapLocation.getStreet());
                        if (!StringUtils2.isEmpty(latitude)) {
                            MiChatApplication.latitude = latitude;
                            new AppPreferences(AppPreferences.sysSetting).putString("latitude", latitude);
                        }

                        if (!StringUtils2.isEmpty(longitude)) {
                            MiChatApplication.longitude = longitude;
                            new AppPreferences(AppPreferences.sysSetting).putString("longitude", longitude);
                        }

                        if (!StringUtils2.isEmpty(province)) {
                            MiChatApplication.province = province;
                            new AppPreferences(AppPreferences.sysSetting).putString("Province", province);
                        }

                        if (!StringUtils2.isEmpty(city)) {
                            MiChatApplication.city = city;
                            new AppPreferences(AppPreferences.sysSetting).putString("City", city);
                        }
                        if (!StringUtils2.isEmpty(District)) {
                            MiChatApplication.district = District;
                            new AppPreferences(AppPreferences.sysSetting).putString("District", District);
                        }
                        if (!StringUtils2.isEmpty(Street)) {
                            MiChatApplication.street = Street;
                            new AppPreferences(AppPreferences.sysSetting).putString("Street", Street);
                        }
                        tv_area.setText(city);
                        AddTrendsActivity.this.location = latitude + "," + longitude;
                        poiTitle = city;
                        AddTrendsActivity.this.province = province;
                        AddTrendsActivity.this.city = city;
                        adName = District;
                    }
                }
            }
        };
        locationClient.setLocationListener(locationListenerLow);

        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 15 * 1000 * 60 is 900,000 milliseconds, or 15 minutes, between fixes.
        locationOption.setInterval(15 * 1000 * 60);
        // An address is requested so the fix carries province, city, district and street names,
        // not only coordinates.
        locationOption.setNeedAddress(true);
        // Mock locations are rejected, and the location cache is turned off so each start asks for
        // a fresh fix.
        locationOption.setMockEnable(false);
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);

        Logger.logDebugWithTag("MAPTEST", "initMaPLocationService finish");
    }


    /**
     * The span from 42 to 46 covers the last four characters of the 46-character notice, the words
     * 动态规范. Editing the text means moving these offsets as well. LinkMovementMethod is what lets
     * taps reach the ClickableSpan, which opens helpText through DeepLinkHandler. initView shows
     * the notice only when helpText is non-empty.
     */
    public void setupSampleText() {
        String text = "禁止上传各种政治、广告、淫秽、侮辱、暴力等内容，一旦被举报将立即禁言或者封号；请查看动态规范";
        int start = 42;
        int end = 46;
        SpannableStringBuilder signStringBuilder = new SpannableStringBuilder(text);
        signStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                DeepLinkHandler.handleUrl(helpText, AddTrendsActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0066FF"));
                ds.setUnderlineText(true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTrendsample.setMovementMethod(LinkMovementMethod.getInstance());
        tvTrendsample.setText(signStringBuilder);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    /**
     * The order of steps matters here. The draft is restored before the adapter is created because
     * the adapter takes the current mediaList. The grid limit is 1 for a video and 9 otherwise.
     * The topic row is shown only when the system parameter have_topic is 1; when the parameter or
     * its config is null, the layout's default visibility stays.
     */
    @Override
    public void initView() {
        if (getIntent() != null) {
            topicId = getIntent().getStringExtra("topic_id");
            // The topic id is read even without a name, but the topic chip appears only when a
            // non-empty name is passed.
            if (getIntent().hasExtra("topic_name") && !TextUtils.isEmpty(getIntent().getStringExtra("topic_name"))) {
                tv_topic.setText(getIntent().getStringExtra("topic_name"));
                ll_topic_name.setVisibility(View.VISIBLE);
                tv_topic_temp.setVisibility(View.GONE);
            }
        }
        trendKey = UserSession.getUserid() + System.currentTimeMillis() / 1000;
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        helpText = new AppPreferences(AppPreferences.common).getString("trends_help");
        tvCentertitle.getPaint().setFakeBoldText(true);
        if (!StringUtils2.isEmpty(helpText)) {
            tvTrendsample.setVisibility(View.VISIBLE);
        } else {
            tvTrendsample.setVisibility(View.GONE);
        }
        // The publish button starts dimmed; restoreDraft may brighten it again.
        tvRight.getBackground().setAlpha(77);
        restoreDraft();
        adapter = new PublishedGridAdapter(mediaList, this);
        if (mediaType.equals("video")) {
            adapter.setMaxCount(1);
        }
        if (mediaType.equals("pic")) {
            adapter.setMaxCount(9);
        }
        if (mediaType.equals("all")) {
            adapter.setMaxCount(9);
        }
        gridview.setAdapter(adapter);
        adapter.setAddListener(new AddClickListener() {
            @Override
            public void onAddClick() {
                showMediaPicker();
            }
        });


        adapter.setItemListener(new ItemClickListener2() {
            @Override
            public void onItemClick(PhotoItem addTrendsGridBean) {

                if (addTrendsGridBean == null) return;
                // List.indexOf gives -1 when the clicked item isn't found in mediaList.
                int position = mediaList.indexOf(addTrendsGridBean);

                try {
                    if (addTrendsGridBean.isVideo) {
                        //播放视频
                        Navigator.previewVideo(AddTrendsActivity.this, addTrendsGridBean.path, addTrendsGridBean.coverPath);
                    } else {
                        //播放图片
                        List<String> photos = new ArrayList<>();
                        for (PhotoItem mediaItem : (List<PhotoItem>) getMediaList(AddTrendsActivity.this)) {
                            photos.add(mediaItem.coverPath);
                        }
                        Navigator.previewImages(AddTrendsActivity.this, photos, position);
                    }
                } catch (Exception e) {

                }

            }
        });


        setupSampleText();
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same rule as updatePublishButton, but uses the edited text directly,
                // so each keystroke updates the button.
                if (s.toString().trim().length() > 0
                        && mediaList.size() > 0) {
                    //修改发布的按钮可点击状态
                    tvRight.getBackground().setAlpha(255);
                } else {
                    tvRight.getBackground().setAlpha(77);
                }
            }
        });


        sb_switch_area.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//设置改变监听器
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // From API 23 (Android 6.0), a runtime check decides whether to start now or to
                // ask for permission with request code 0, which onRequestPermissionsResult
                // handles. On older versions the permission is granted at install time, so
                // location starts directly.
                if (isChecked) {
                    //如果 API level 是大于等于 23(Android 6.0) 时
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //判断是否具有权限
                        if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            requestLocation(AddTrendsActivity.this);
                        } else {
                            requestPermissions(new String[]{
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                        }
                    } else {
                        requestLocation(AddTrendsActivity.this);
                    }
                } else {
                    // Switching off stops location updates and clears the location, the area name,
                    // the POI title, the province and the city. The label goes back to its
                    // placeholder.
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                    tv_area.setText("所在位置");
                    location = "";
                    adName = "";
                    poiTitle = "";
                    province = "";
                    city = "";
                }
            }
        });

        tv_trend_mode.setText("公开");

        // When the system parameter or its config is missing, the topic row keeps the visibility
        // set in the layout.
        SysParamBean sysParamBean = AnchorTypeHelper.loadSysParam();
        if (sysParamBean != null) {
            if (sysParamBean.config != null) {
                if (sysParamBean.config.have_topic == 1) {
                    ll_topic.setVisibility(View.VISIBLE);
                } else {
                    ll_topic.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Static helpers that read or write this activity's fields. Each setter returns the value it
     * stored.
     */
    public static void requestLocation(AddTrendsActivity addTrendsActivity) {
        addTrendsActivity.startLocation();
    }

    /**
     * Returns the live list as a raw List, so callers that add to it change mediaList itself.
     */
    public static List getMediaList(AddTrendsActivity activity) {
        return activity.mediaList;
    }

    public static int getRemainingCount(AddTrendsActivity activity) {
        return activity.remainingCount;
    }

    public static int setRemainingCount(AddTrendsActivity activity, int newValue) {
        activity.remainingCount = newValue;
        return newValue;
    }

    public static int setPriceIndex(AddTrendsActivity activity, int newValue) {
        activity.priceIndex = newValue;
        return newValue;
    }

    public static String setTrendMode(AddTrendsActivity activity, String newValue) {
        activity.visibleMode = newValue;
        return newValue;
    }

    public static String setPrice(AddTrendsActivity activity, String newValue) {
        activity.price = newValue;
        return newValue;
    }

    public static void finishActivity(AddTrendsActivity activity, boolean isEdit) {
        activity.finishActivity(isEdit);
    }

    /**
     * Receives the selection left after items are removed elsewhere. The event's list replaces
     * mediaList, and remainingCount becomes 9 minus its size; for example, 2 items leave 7. An
     * empty list resets mediaType to "all", so the next add offers both pickers again. A null list
     * is ignored. Delivery happens only while registered, between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(TrendEvents.PhotoRemovedEvent event) {
        List<PhotoItem> selectData = event.getSelectedItems();
        if (selectData != null) {
            if (selectData.size() == 0) {
                mediaType = "all";
            }
            mediaList = selectData;
            remainingCount = 9 - selectData.size();
            updatePublishButton();
        }
    }

    /**
     * Registering here and unregistering in onPause keeps EventBus registration balanced. The
     * MobclickAgent page start and end calls are paired the same way.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart(AddTrendsActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd(AddTrendsActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Binding has to follow super.onCreate so the layout views exist for ButterKnife to find.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Stops and releases the location client before the activity is torn down. Clearing the
     * reference lets a later null check see that it is gone.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * With RESULT_OK, the request code picks the source: 106 adds photos, 107 is the video picker,
     * 109 carries a video path and cover path as extras, and 999 is the topic chooser. Separately,
     * the location picker reports through a result code equal to REQUEST_CODE_POI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 106:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                    // An empty selection changes nothing. Each photo uses its compressed path when
                    // compressed and its cut path otherwise; a photo whose chosen path is empty is
                    // skipped. Every added photo moves mediaType to "pic" with a limit of 9.
                    if (selectList.size() != 0) {
                        for (LocalMedia media : selectList) {
                            PhotoItem addTrendsGridBean = new PhotoItem();
                            if (media.isCompressed()) {
                                addTrendsGridBean.coverPath = media.getCompressPath();
                            } else {
                                addTrendsGridBean.coverPath = media.getCutPath();
                            }

                            try {
                                if (!StringUtils2.isEmpty(addTrendsGridBean.coverPath)) {
                                    addTrendsGridBean.path = "";
                                    addTrendsGridBean.isVideo = false;
                                    getMediaList(AddTrendsActivity.this).add(addTrendsGridBean);
                                    if (getMediaList(AddTrendsActivity.this).size() != 0) {
                                        mediaType = "pic";
                                        adapter.setMaxCount(9);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.logError(" addTrendsGridBean.coverUrl 图片不存在 ");
                            }


                        }
                        // The button and the grid are refreshed once, after all photos have been
                        // added.
                        updatePublishButton();
                        adapter.setPhotos(getMediaList(AddTrendsActivity.this));
                    }
                    break;
                case 109:
                    // A video from this route replaces anything already in the list, because a
                    // post holds a single video.
                    PhotoItem addTrendsGridBean2 = new PhotoItem();
                    addTrendsGridBean2.path = data.getStringExtra("videoPath");
                    addTrendsGridBean2.coverPath = data.getStringExtra("coverPath");
                    addTrendsGridBean2.isVideo = true;
                    mediaType = "video";
                    adapter.setMaxCount(1);
                    getMediaList(AddTrendsActivity.this).clear();
                    getMediaList(AddTrendsActivity.this).add(addTrendsGridBean2);
                    adapter.setPhotos(getMediaList(AddTrendsActivity.this));
                    updatePublishButton();
                    break;
                case 107:

                    // Only the first selected video is used, and it replaces any photos already
                    // chosen.
                    List<LocalMedia> selectList2 = PictureResultParser.parseResult(data);
                    if (selectList2.size() != 0) {
                        PhotoItem addTrendsGridBean = new PhotoItem();
                        addTrendsGridBean.path = selectList2.get(0).getPath();
                        addTrendsGridBean.coverPath = selectList2.get(0).getCoverPath();
                        addTrendsGridBean.isVideo = true;
                        mediaType = "video";
                        adapter.setMaxCount(1);
                        getMediaList(AddTrendsActivity.this).clear();
                        getMediaList(AddTrendsActivity.this).add(addTrendsGridBean);
                        adapter.setPhotos(getMediaList(AddTrendsActivity.this));
                        updatePublishButton();
                    }
                    break;
                // Stores the topic id and shows its name in place of the placeholder and arrow. A
                // null data intent throws inside the try and is ignored.
                case 999://话题
                    try {
                        topicId = data.getStringExtra("topic_id");
                        String selectedTopicName = data.getStringExtra("topic_name");
                        tv_topic.setText(selectedTopicName);
                        ll_topic_name.setVisibility(View.VISIBLE);
                        tv_topic_temp.setVisibility(View.GONE);
                        iv_arrow_topic.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }

                    break;
                default:
                    break;
            }
        } else if (resultCode == GetLocationDescActivity.REQUEST_CODE_POI) {
            // A REQUEST_CODE_POI result carries the chosen PoiItem. A null item leaves the previous
            // location fields untouched.
            PoiItem poiItem = data.getParcelableExtra("poiItem");
            if (poiItem != null) {
                if (tv_area != null)
                    tv_area.setText(poiItem.getTitle());
                location = poiItem.getLatLonPoint().toString();
                poiTitle = poiItem.getTitle();
                province = poiItem.getProvinceName();
                city = poiItem.getCityName();
                adName = poiItem.getAdName();
            }

        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }


    /**
     * Repeated taps on the same view are filtered by view id first. Publishing needs a title that
     * is non-empty after trimming and at least one media item; either missing shows a toast and
     * stops there. iv_delete_topic hides the topic chip, brings back the placeholder and clears
     * topicId to "".
     */
    @OnClick({R.id.ll_trend_mode, R.id.tv_price, R.id.tv_trend_mode, R.id.iv_topback, R.id.tv_right, R.id.ll_topic, R.id.tv_area, R.id.iv_delete_topic})
    public void onViewClicked(View view) {
        if (ClickFilter.isDuplicateClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_topback:
                KeyboardUtils.hideSoftKeyboard(AddTrendsActivity.this);
                exitActivity();
                break;
            case R.id.tv_right:
                KeyboardUtils.hideSoftKeyboard(AddTrendsActivity.this);
                title = etTitle.getText().toString();
                if (StringUtils2.isEmpty(title) || title.trim().length() <= 0) {
                    ToastUtils2.sendPlainMessage("请填写您的标题");
                    return;
                }
                if (mediaList.size() == 0) {
                    ToastUtils2.sendPlainMessage("请添加视频或照片");
                    return;
                }
                uploadTrend();
                break;
            case R.id.tv_price:
                // The wheel offers five cyclic entries and opens on the last picked index. Index 0
                // (免费) stores price "0"; any other index stores its label, so picking index 2
                // gives "6".
                WheelPicker<String> picker = (WheelPicker<String>) AppConstants.styleWheelView(new WheelPicker<>(this, new String[]{"免费", "4", "6", "8", "10"}));
                picker.setCyclic(true);
                picker.selectedIndex = priceIndex;
                picker.setConfirmListener(new WheelPicker.OnOptionPickedListener<String>() {
                    @Override
                    public void onOptionPicked(int index, String coinNumber) {
                        priceIndex = index;
                        tvPrice.setRightString(coinNumber);
                        if (index == 0) {
                            price = "0";
                        } else {
                            price = coinNumber;
                        }
                    }
                });
                picker.show();
                break;
            case R.id.ll_topic:
                Intent intent = new Intent(AddTrendsActivity.this, ChooseTopicActivity.class);
                startActivityForResult(intent, 999);

                break;
            case R.id.ll_trend_mode:
                showTrendModeDialog();
                break;
            case R.id.tv_area:
                openLocationPicker();
                break;
            case R.id.iv_delete_topic:
                ll_topic_name.setVisibility(View.GONE);
                tv_topic_temp.setVisibility(View.VISIBLE);
                iv_arrow_topic.setVisibility(View.VISIBLE);
                topicId = "";
                break;
            default:
                break;
        }
    }

    /**
     * Returns at once if an upload is already running. Each non-empty location field is encrypted
     * with the application's RSA key and AppKeyConfig.hexDigits; an empty field, or an encryption
     * that returns empty, is sent as "". The upload then branches on mediaType "video" or "pic".
     * In both branches, failure callbacks clear isUpdata, and a code below -101, such as -102,
     * shows the server's message in a dialog that can't be cancelled, while -101 or above shows a
     * generic network toast.
     */
    public void uploadTrend() {
        Logger.logDebugWithTag("uploadTrend","isUpdata1"+isUpdata);
        if (isUpdata) return;
        Logger.logDebugWithTag("uploadTrend","isUpdata2"+isUpdata);

        isUpdata = true;

        LoadingDialog.show(this, "正在上传动态...");
        String location2 = "";
        String poiTitle2 = "";
        String adName2 = "";
        String province2 = "";
        String city2 = "";

        if (!StringUtils2.isEmpty(location)) {
            String loTemp = CryptoUtils.encrypt(location, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(loTemp)) {
                location2 = loTemp;
            }
        }

        if (!StringUtils2.isEmpty(poiTitle)) {
            String posTemp = CryptoUtils.encrypt(poiTitle, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(posTemp)) {
                poiTitle2 = posTemp;
            }
        }

        if (!StringUtils2.isEmpty(adName)) {
            String addTemp = CryptoUtils.encrypt(adName, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(addTemp)) {
                adName2 = addTemp;
            }
        }

        if (!StringUtils2.isEmpty(province)) {
            String proTemp = CryptoUtils.encrypt(province, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(proTemp)) {
                province2 = proTemp;
            }
        }

        if (!StringUtils2.isEmpty(city)) {
            String cityTemp = CryptoUtils.encrypt(city, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (!StringUtils2.isEmpty(cityTemp)) {
                city2 = cityTemp;
            }
        }


        // Every video path must exist on disk, or the upload stops with a toast and isUpdata is
        // cleared. Files are keyed by file name, so two items with the same name would end up as
        // one entry.
        if (mediaType.equals("video")) {
            Map<String, File> uploadVideos = new HashMap<>();
            for (int k = 0; k < mediaList.size(); k++) {
                File file = FileUtil.getFileByPath(mediaList.get(k).path);
                if (!file.exists()) {
                    isUpdata = false;
                    LoadingDialog.dismiss();
                    ToastUtils2.sendPlainMessage("视频已失效，请重新选择");
                    return;
                }
                uploadVideos.put(file.getName(), file);
            }

            // A missing cover is created as an empty file, with its folders, so each video still
            // has a cover entry. A failure to create it is only printed.
            Map<String, File> pics_file = new HashMap<>();
            for (int j = 0; j < mediaList.size(); j++) {
                File coverFile = FileUtil.getFileByPath(mediaList.get(j).coverPath);
                if (!coverFile.exists()) {
                    coverFile.getParentFile().mkdirs();
                    try {
                        coverFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                pics_file.put(coverFile.getName(), coverFile);
            }

            // The title is trimmed on both sides. topicId can be null when no topic came from the
            // intent or the chooser. On success, AddTrendsEvent(true) is posted and the draft flag
            // is cleared as the screen closes.
            trendUploader.publishTrendWithTheme(adName2, location2, poiTitle2, province2, city2, topicId, trendKey, StringUtils2.trimRight(StringUtils2.trimLeft(title)), visibleMode, price, uploadVideos, pics_file, new HttpCallback2<TrendUploadResult>() {
                @Override
                public void onSuccess(TrendUploadResult body) {

                    Logger.logDebug(body);
                    ToastUtils2.sendPlainMessage("发布成功，等待审核");
                    LoadingDialog.dismiss();
                    EventBus.getDefault().post(new TrendEvents.AddTrendsEvent(true));
                    finishActivity(false);
                }

                @Override
                public void onFail(int code, String errorMessage) {
                    isUpdata = false;
                    Logger.logDebug(errorMessage);
                    LoadingDialog.dismiss();
                    EventBus.getDefault().post(new TrendEvents.AddTrendsEvent(false));
                    // Once the activity is finishing, no dialog or toast is shown.
                    if (isFinishing()) {
                        return;
                    }
                    if (code < -101) {
                        ToastUtils2.sendPlainMessage(errorMessage);
                        final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(AddTrendsActivity.this).builder();
                        dialog.setMessage(errorMessage);
                        dialog.setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                isUpdata = false;

                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();

                    } else {
                        ToastUtils2.sendPlainMessage("上传失败，请检查网络重新上传");
                    }
                }
            });
        } else if (mediaType.equals("pic")) {
            Logger.logDebugWithTag("uploadTrend","isUpdata3"+isUpdata);

            // Every photo cover path must exist on disk, or the upload stops and isUpdata is
            // cleared. Photos are keyed by file name, so files that share a name collapse into one
            // entry.
            Map<String, File> pics_file = new HashMap<>();
            for (int k = 0; k < mediaList.size(); k++) {
                File file = FileUtil.getFileByPath(mediaList.get(k).coverPath);
                if (!file.exists()) {
                    isUpdata = false;
                    LoadingDialog.dismiss();
                    ToastUtils2.sendPlainMessage("图片已失效，请重新选择");
                    return;
                }
                pics_file.put(file.getName(), file);
            }
            // Uses the same arguments as the video branch, but without video files. The callbacks
            // behave the same way: the event is posted, the screen closes on success, and the code
            // -101 threshold decides between the dialog and the toast on failure.
            trendUploader.publishTrendWithCover(adName2, location2, poiTitle2, province2, city2, topicId, trendKey, StringUtils2.trimRight(StringUtils2.trimLeft(title)), visibleMode, price, pics_file, new HttpCallback2<TrendUploadResult>() {
                @Override
                public void onSuccess(TrendUploadResult body) {
                    ToastUtils2.sendPlainMessage("发布成功，等待审核");

                    Logger.logDebug(body);
                    LoadingDialog.dismiss();
                    EventBus.getDefault().post(new TrendEvents.AddTrendsEvent(true));
                    finishActivity(false);
                }

                @Override
                public void onFail(int code, String errorMessage) {
                    isUpdata = false;
                    Logger.logDebug(errorMessage);
                    LoadingDialog.dismiss();
                    EventBus.getDefault().post(new TrendEvents.AddTrendsEvent(false));
                    if (isFinishing()) {
                        return;
                    }
                    if (code < -101) {
                        ToastUtils2.sendPlainMessage(errorMessage);
                        final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(AddTrendsActivity.this).builder();
                        dialog.setMessage(errorMessage);
                        dialog.setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                isUpdata = false;

                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();

                    } else {
                        ToastUtils2.sendPlainMessage("上传失败，请检查网络重新上传");
                    }
                }
            });
        }
    }
}
