/*
 * Screen for composing and publishing a post ("trend") made of either photos or one video, a
 * title, an optional location and a visibility choice. initView wires a PublishedGridAdapter over
 * the shared mediaItems list and fills in the location from HomeActivity's static fields. The add
 * buttons and the grid open picker activities, and their results come back through
 * onActivityResult, which fills mediaItems and sets mediaType. mediaType keeps photos and video
 * apart: switching from one to the other first asks for confirmation and clears the list.
 * publishTrend checks the input, encrypts the location fields and builds file maps. It then calls
 * one of two UserApi upload methods, with the uploading flag blocking a second submit, and on
 * success posts AddTrendsEvent(true) and finishes.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.GetLocationDescActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.widget.ScrollViewEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddClickListener;
import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.ClickFilter;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.ActivityPicker;
import unnamed.ImageLoader2;
import unnamed.ItemClickListener2;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.LocationPermissionEvent;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PermissionUtil;
import unnamed.PhotoItem;
import unnamed.PictureResultParser;
import unnamed.PublishedGridAdapter;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.TrendUploadResult;

/**
 * 动态发布页面
 */

public class NewAddTrendsActivity extends MichatBaseActivity {

    /**
     * Tapping this block opens the visibility action sheet in onViewClicked; tvTrendmode shows the
     * chosen label.
     */
    @BindView(R.id.layout_userinfo)
    public LinearLayout layoutUserinfo;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public AppCompatTextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.layout_trendadd)
    public LinearLayout layoutTrendadd;
    /**
     * Publish button; its click hides the keyboard before publishTrend runs its checks.
     */
    @BindView(R.id.arb_publishtrends)
    public AlxUrlRoundButton arbPublishtrends;
    @BindView(R.id.layout_trendaction)
    public LinearLayout layoutTrendaction;
    @BindView(R.id.iv_takethendphoto)
    public ImageView ivTakethendphoto;
    @BindView(R.id.iv_addthendphoto)
    public ImageView ivAddthendphoto;
    @BindView(R.id.iv_addthendvideo)
    public ImageView ivAddthendvideo;
    /**
     * Nine-cell grid driven by adapter; its add cell and item taps are handled by the listeners
     * set in initView.
     */
    @BindView(R.id.gridview)
    public GridView gridview;
    /**
     * Title input; its text is read fresh in exitActivity and publishTrend, and an empty title
     * blocks publishing.
     */
    @BindView(R.id.et_title)
    public ScrollViewEditText etTitle;
    @BindView(R.id.iv_segmentationline)
    public ImageView ivSegmentationline;
    @BindView(R.id.iv_locationic)
    public ImageView ivLocationic;
    /**
     * Shows the chosen place name, or the "你在哪里？" placeholder after the delete icon is tapped.
     */
    @BindView(R.id.tv_locationcontent)
    public AppCompatTextView tvLocationcontent;
    @BindView(R.id.iv_deletelocationcontent)
    public ImageView ivDeletelocationcontent;
    @BindView(R.id.layout_location)
    public LinearLayout layoutLocation;
    @BindView(R.id.iv_themeic)
    public ImageView ivThemeic;
    @BindView(R.id.tv_themecontent)
    public AppCompatTextView tvThemecontent;
    @BindView(R.id.iv_deletethemecontent)
    public ImageView ivDeletethemecontent;
    @BindView(R.id.layout_thendtheme)
    public LinearLayout layoutThendtheme;

    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;
    @BindView(R.id.tv_trendmode)
    public AppCompatTextView tvTrendmode;
    @BindView(R.id.tv_warning)
    public AppCompatTextView tvWarning;

    /**
     * Holds a reference to mediaItems; every change to that list is followed by setPhotos or
     * notifyDataSetChanged so the grid redraws.
     */
    public PublishedGridAdapter adapter;
    /**
     * Media picked for this post; photo items keep their image in coverPath with an empty path,
     * and the single video item keeps its file in path and its cover in coverPath.
     */
    public List<PhotoItem> mediaItems = new ArrayList<>();
    public UserApi publisher = new UserApi();
    /**
     * Sent unchanged with every upload as the category argument.
     */
    public String categoryId = "0";//动态类型id
    public int pendingCount = 0;
    /**
     * Visibility sent to the server; one of "public", "follower" or "chatters", set together with
     * modeIndex from the sheet in onViewClicked.
     */
    public String visibleMode = "public";
    public int modeIndex = 0;
    /**
     * Photos still allowed, recomputed as 9 minus the list size before the picker opens; with 3
     * photos already added the picker is asked for 6.
     */
    public int maxPicCount = 9;//九个图片
    public String title = "";
    /**
     * Only ever set to true, in exitActivity, so once it is set every later exit asks for
     * confirmation.
     */
    public boolean hasContent = false; //用户已经编辑
    /**
     * One of "all" (nothing chosen yet), "pic" or "video"; it decides which picker opens, whether
     * switching needs confirmation and which upload call publishTrend makes.
     */
    public String mediaType = "all";//选择多媒体类型
    /**
     * Set just before the upload starts and cleared only in the failure callbacks; on success the
     * screen finishes instead.
     */
    public boolean uploading = false; //是否正在上传
    public String trendId = ""; //上传之前手动生成id
    /**
     * Filled either from HomeActivity.locationText or from the toString of a picked POI's
     * coordinates; it is encrypted before upload.
     */
    public String latLng = ""; //经纬度
    public String district = ""; // 区县
    public String locationName = "";//位置名称
    public String province = ""; //省份
    public String city = ""; //城市

    /**
     * The layout resource that the base activity uses for this screen.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_newaddtrends;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Runs once per screen, so trendId is fixed for the whole session and every retry after a
     * failure reuses the same id.
     */
    @Override
    public void initView() {
        // Built from the user id followed by the current time in whole seconds; the division by
        // 1000 runs before the string concatenation.
        trendId = UserSession.getUserid() + System.currentTimeMillis() / 1000 + "";
        ImageLoader2.display(UserSession.getHeadpho(), civUserhead);
        tvNickname.setText(UserSession.getNickname());

        adapter = new PublishedGridAdapter(mediaItems, NewAddTrendsActivity.this);
        // Photo mode allows nine cells; onActivityResult lowers this to 1 once a video is chosen.
        adapter.setMaxCount(9);
        gridview.setAdapter(adapter);

        // Must run after the views are bound, because it writes into tvLocationcontent and
        // ivDeletelocationcontent.
        loadHomeLocation();

        adapter.setAddListener(new AddClickListener() {
            @Override
            public void onAddClick() {
                showMediaTypeDialog();
            }
        });

        adapter.setItemListener(new ItemClickListener2() {
            @Override
            public void onItemClick(PhotoItem item) {
                // A null item is ignored so that no viewer opens.
                if (item == null) return;

                if (item.isVideo) {
                    // 点击视频时，打开播放器
                    Navigator.openVideoPlayer(NewAddTrendsActivity.this, item.path, item.coverPath);
                } else {
                    // 点击普通图片
                    List<TrendsModel.PicturesBean> list = new ArrayList<>();
                    TrendsModel.PicturesBean picturesBean = new TrendsModel.PicturesBean();
                    picturesBean.converurl = item.coverPath;
                    picturesBean.url = item.path;
                    list.add(picturesBean);
                    Navigator.openImagePreview(NewAddTrendsActivity.this, list, 0, true, "");

                }

            }
        });

    }

    /**
     * Opens the image picker with request code 106, asking for at most the number of free cells;
     * the last flag is false while MiChatApplication.currentCallType is non-zero and true
     * otherwise.
     */
    public void openPhotoPicker() {
        maxPicCount = 9 - mediaItems.size();
        if (MiChatApplication.currentCallType != 0) {
            ActivityPicker.pickImages(NewAddTrendsActivity.this, maxPicCount, 106, false);
        } else {
            ActivityPicker.pickImages(NewAddTrendsActivity.this, maxPicCount, 106, true);
        }

    }


    /**
     * When no media has been chosen yet, offers a photo/video sheet; otherwise it goes straight to
     * the picker that matches the current mediaType, so photos and video are never mixed from the
     * add cell.
     */
    public void showMediaTypeDialog() {
        if (mediaType.equals("all")) {
            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick(int which) {

                    // The sheet reports items starting at 1 in the order they were added: 1 is
                    // photos, 2 is video, and any other value does nothing.
                    switch (which) {
                        case 1:
                            openPhotoPicker();
                            return;
                        case 2:
                            openVideoPicker();
                            return;

                    }
                }
            };

            ActionSheetDialog dialog = new ActionSheetDialog(NewAddTrendsActivity.this)
                    .buildDialog()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue, listener)
                    .addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, listener);
            dialog.show();

        } else {
            if (mediaType.equals("video")) {
                openVideoPicker();
            } else if (mediaType.equals("pic")) {
                openPhotoPicker();
            }
        }
    }

    /**
     * Video picks return under request code 107 and replace whatever is in mediaItems.
     */
    public void openVideoPicker() {
        ActivityPicker.pickVideo(NewAddTrendsActivity.this, 107);
    }

    /**
     * The result comes back to onActivityResult with GetLocationDescActivity.REQUEST_CODE_POI as
     * its resultCode, not as its requestCode.
     */
    public void openLocationPicker() {

        Intent locationIntent = new Intent(this, GetLocationDescActivity.class);
        startActivityForResult(locationIntent, GetLocationDescActivity.REQUEST_CODE_POI);
    }

    @Override
    public void left_1_click(boolean isFastClick) {
        exitActivity();
    }

    /**
     * Shared by the system back key and the base title-bar callback; unlike the iv_topback button,
     * it asks for confirmation when there is unsaved work.
     */
    public void exitActivity() {
        title = etTitle.getText().toString();
        // Counts as content when there is any media or a title that is not empty; both are read at
        // the moment of exit.
        if (mediaItems.size() != 0 || !StringUtils2.isEmpty(title)) {
            hasContent = true;
        }
        if (hasContent) {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(NewAddTrendsActivity.this).create();
            dialog.setMessage("确认退出本次编辑?");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing discards the draft; nothing is saved.
                    NewAddTrendsActivity.this.finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();

        } else {
            NewAddTrendsActivity.this.finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // 同意权限被授予
        if (requestCode == RC_RECORD_LOCATION) {
            openLocationPicker();
            // After opening the picker, it announces that coarse location is now granted so that
            // other EventBus subscribers can react.
            EventBus.getDefault().post(new LocationPermissionEvent(Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }

    /*** 请求locationcode失败 */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // 拒绝权限回调
        if (requestCode == RC_RECORD_LOCATION) {
            showLocationPermissionDialog();
        }
    }

    /**
     * 发布动态时默认使用首页的位置信息
     */
    public void loadHomeLocation() {

        if (!StringUtils2.isEmpty(HomeActivity.locationText) && !StringUtils2.isEmpty(HomeActivity.district) && !StringUtils2.isEmpty(HomeActivity.poiName)) {

            tvLocationcontent.setText(HomeActivity.poiName);
            tvLocationcontent.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            ivDeletelocationcontent.setVisibility(View.VISIBLE);
            latLng = HomeActivity.locationText;
            locationName = HomeActivity.poiName;
            district = HomeActivity.district;

        }

    }

    /**
     * Non-cancelable dialog shown when location permission is denied; its confirm button hands a
     * fixed in-app deep link to DeepLinkHandler rather than changing permissions itself.
     */
    public void showLocationPermissionDialog() {
         try {
             final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).create();
             dialog.setCancelable(false);
             dialog.setTitle("获取地理位置失败");
             dialog.setMessage("使用附近位置功能需要开启位置权限，请前往系统设置设置");
             dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     String deeplink = "in://power?type=location";
                     DeepLinkHandler.handleUrl(deeplink, NewAddTrendsActivity.this);
                 }
             });
             dialog.setNegativeButton("取消", new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     dialog.dismiss();
                 }
             });
             dialog.show();
         } catch (Exception e) {
             Logger.logError(e.getMessage());
         }
    }

    //九宫图接受的广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(TrendEvents.PhotoRemovedEvent event) {
        List<PhotoItem> newDatas = event.getPhotos();
        // An empty list puts mediaType back to "all", so the next tap on the add cell offers the
        // photo/video choice again.
        if (newDatas.size() == 0) {
            mediaType = "all";
        }
        // Replaces the list reference with the event's list; the adapter is not given the new list
        // here.
        mediaItems = newDatas;
        maxPicCount = 9 - newDatas.size();
    }


    @OnClick({R.id.iv_takethendphoto, R.id.iv_addthendvideo, R.id.iv_addthendphoto, R.id.layout_userinfo, R.id.iv_topback, R.id.arb_publishtrends, R.id.layout_location, R.id.iv_deletelocationcontent})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id are dropped, so a double tap on publish cannot start a
        // second upload before the uploading flag is set.
        if (ClickFilter.isDuplicateClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.arb_publishtrends://发布

                KeyboardUtils.hideSoftKeyboard(NewAddTrendsActivity.this);
                publishTrend();
                break;
            case R.id.iv_addthendphoto://添加照片
                // When a video is present, adding photos first asks to replace it; on confirm the
                // list is cleared and mediaType reset to "all", so the picker then allows the full
                // nine.
                if (mediaType.equals("video")) {
                    final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(NewAddTrendsActivity.this).create();
                    dialog.setTitle("提示");
                    dialog.setMessage("添加后之前内容将被替换");
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mediaType = "all";
                            mediaItems.clear();
                            adapter.notifyDataSetChanged();
                            openPhotoPicker();
                            dialog.dismiss();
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
                } else {
                    openPhotoPicker();
                }

                break;
            case R.id.iv_addthendvideo://添加视频
                // Mirror of the photo case: existing photos must be discarded before a video is
                // picked, and the list is cleared before the picker opens.
                if (mediaType.equals("pic")) {
                    final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(NewAddTrendsActivity.this).create();
                    dialog.setTitle("提示");
                    dialog.setMessage("添加后之前内容将被替换");
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mediaType = "all";
                            mediaItems.clear();
                            adapter.notifyDataSetChanged();
                            openVideoPicker();
                            dialog.dismiss();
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
                } else {
                    openVideoPicker();
                }

                break;
            case R.id.iv_topback://返回
                KeyboardUtils.hideSoftKeyboard(NewAddTrendsActivity.this);
                // This button finishes at once, with no "确认退出本次编辑?" prompt of the kind
                // exitActivity shows.
                NewAddTrendsActivity.this.finish();
                break;
            case R.id.layout_userinfo://用户信息(可见范围设置)
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Sheet items start at 1 and follow the order they were added, so 1 is
                        // public, 2 is follower and 3 is chatters; modeIndex stores that same
                        // number.
                        switch (which) {
                            case 1:
                                tvTrendmode.setText("公开");
                                modeIndex = which;
                                visibleMode = "public";
                                return;
                            case 2:
                                tvTrendmode.setText("我关注的人");
                                modeIndex = which;
                                visibleMode = "follower";
                                return;
                            case 3:
                                tvTrendmode.setText("我的聊友");
                                modeIndex = which;
                                visibleMode = "chatters";
                                return;
                        }
                    }
                };
                ActionSheetDialog dialog = new ActionSheetDialog(NewAddTrendsActivity.this)
                        .buildDialog()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("公开", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("我关注的人", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("我的聊友", ActionSheetDialog.SheetItemColor.Blue, listener);
                dialog.show();

                break;

            case R.id.layout_location:
                //先判断权限
                if (PermissionUtil.hasPermissions(this, LocationPerms)) {

                    openLocationPicker();

                } else {
                    // The same code RC_RECORD_LOCATION goes back through onPermissionsGranted and
                    // onPermissionsDenied. A denial leads to the settings dialog.
                    PermissionUtil.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。", RC_RECORD_LOCATION, LocationPerms);
                }

                break;
            case R.id.iv_deletelocationcontent:
                // Clears latLng, district and locationName; province and city keep any values
                // taken from an earlier POI and are still sent if they are not empty.
                tvLocationcontent.setText("你在哪里？");
                tvLocationcontent.setTextColor(getResources().getColor(R.color.TextColorFinal));
                ivDeletelocationcontent.setVisibility(View.GONE);
                latLng = "";
                district = "";
                locationName = "";

                break;

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results from the pickers are handled in this branch; the location screen
        // signals with a different resultCode.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;

            switch (requestCode) {
                case 106://选择图片
                    selectList = PictureResultParser.parseResult(data);
                    // Each picked image is appended after the existing ones; the compressed file
                    // is used when compression ran, and the crop path otherwise.
                    if (selectList.size() != 0) {

                        for (LocalMedia media : selectList) {
                            PhotoItem item = new PhotoItem();
                            if (media.isCompressed()) {
                                item.coverPath = media.getCompressPath();
                            } else {
                                item.coverPath = media.getCutPath();
                            }
                            item.path = "";
                            item.isVideo = false;
                            mediaItems.add(item);
                            // The list is never empty after an add, so mediaType becomes "pic" on
                            // the first pass and the grid limit stays at 9.
                            if (mediaItems.size() != 0) {
                                mediaType = "pic";
                                adapter.setMaxCount(9);
                            }
                        }
                        adapter.setPhotos(mediaItems);
                    }
                    break;
                case 107://选择视频
                    selectList = PictureResultParser.parseResult(data);
                    // Only the first selection is used; it replaces the whole list and limits the
                    // grid to a single cell.
                    if (selectList.size() != 0) {
                        PhotoItem item = new PhotoItem();
                        item.path = selectList.get(0).getPath();
                        item.coverPath = selectList.get(0).getCoverPath();
                        item.isVideo = true;
                        mediaType = "video";
                        adapter.setMaxCount(1);
                        mediaItems.clear();
                        mediaItems.add(item);
                        adapter.setPhotos(mediaItems);
                    }
                    break;
                // Result from the short-video recorder; it reads the videoPath and coverPath
                // extras with no empty check and, like the 107 case, replaces the list with one
                // video.
                case 109://小视频
                    String path = data.getStringExtra("videoPath");
                    String coverpath = data.getStringExtra("coverPath");
                    PhotoItem item = new PhotoItem();
                    item.path = path;
                    item.coverPath = coverpath;
                    item.isVideo = true;
                    mediaType = "video";
                    adapter.setMaxCount(1);
                    mediaItems.clear();
                    mediaItems.add(item);
                    adapter.setPhotos(mediaItems);
                    break;

            }

        } else if (resultCode == GetLocationDescActivity.REQUEST_CODE_POI) {//获取相关定位数据

            // A missing poiItem shows a retry toast; a POI with an empty title is ignored and
            // leaves the current location unchanged.
            PoiItem poiItem = data.getParcelableExtra("poiItem");
            if (poiItem != null) {
                if (!StringUtils2.isEmpty(poiItem.getTitle())) {
                    String title = poiItem.getTitle();
                    tvLocationcontent.setText(title);
                    tvLocationcontent.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                    ivDeletelocationcontent.setVisibility(View.VISIBLE);
                    // The coordinate text is whatever LatLonPoint.toString returns, and the AMap
                    // area name (getAdName) is stored as the district.
                    latLng = poiItem.getLatLonPoint().toString();
                    locationName = poiItem.getTitle();
                    province = poiItem.getProvinceName();
                    city = poiItem.getCityName();
                    district = poiItem.getAdName();

                    Logger.logDebugWithTag("MAPTEST", "lonandlat= " + latLng);
                    Logger.logDebugWithTag("MAPTEST", "address= " + locationName);
                    Logger.logDebugWithTag("MAPTEST", "Province= " + province);
                    Logger.logDebugWithTag("MAPTEST", "City= " + city);
                    Logger.logDebugWithTag("MAPTEST", "district= " + district);

                }
            } else {
                ToastUtils2.sendCenterMessage("获取位置信息异常，请稍后重试");
            }

        }
    }


    /**
     * The checks run in order: media first, then title, then the uploading flag, so a toast about
     * missing input can appear even while an upload is running.
     */
    public void publishTrend() {

        if (mediaItems.size() == 0) {
            showShortToast("请添加视频或照片");
            return;
        }
        title = etTitle.getText().toString();
        if (StringUtils2.isEmpty(title)) {
            showShortToast("请填写您的标题");
            return;
        }

        Logger.logDebugWithTag("uploadTrend", "isUpdata1" + uploading);
        if (uploading) return;//不允许重复提交
        Logger.logDebugWithTag("uploadTrend", "isUpdata2" + uploading);
        // Set before any encryption or file work, so a second tap that reaches this point is
        // ignored until a failure callback clears the flag.
        uploading = true;

        //先加密后使用
        LoadingDialog.showLoading(this, "正在上传动态...");
        String encryptLatLng = "";
        String encryptLocationName = "";
        String encryptCurDistrict = "";
        String encryptCurProvince = "";
        String encryptCurCity = "";
        // Each location field is encrypted only when it is not empty, with the same key and
        // hexDigits; a result that StringUtils2 reports as empty is replaced by "", so a failed
        // encryption sends an empty value.
        if (!StringUtils2.isEmpty(latLng)) {
            encryptLatLng = CryptoUtils.encrypt(latLng, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (StringUtils2.isEmpty(encryptLatLng)) {
                encryptLatLng = "";
            }
        }
        if (!StringUtils2.isEmpty(locationName)) {
            encryptLocationName = CryptoUtils.encrypt(locationName, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (StringUtils2.isEmpty(encryptLocationName)) {
                encryptLocationName = "";

            }
        }

        if (!StringUtils2.isEmpty(district)) {
            encryptCurDistrict = CryptoUtils.encrypt(district, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (StringUtils2.isEmpty(encryptCurDistrict)) {
                encryptCurDistrict = "";
            }
        }

        if (!StringUtils2.isEmpty(province)) {
            encryptCurProvince = CryptoUtils.encrypt(province, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (StringUtils2.isEmpty(encryptCurProvince)) {
                encryptCurProvince = "";
            }
        }

        if (!StringUtils2.isEmpty(city)) {
            encryptCurCity = CryptoUtils.encrypt(city, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            if (StringUtils2.isEmpty(encryptCurCity)) {
                encryptCurCity = "";
            }
        }

        // Snapshot of the encrypted values passed to whichever upload call runs below.
        String finalEncryptLatLng = encryptLatLng;
        String finalEncryptLocationName = encryptLocationName;
        String finalEncryptCurDistrict = encryptCurDistrict;
        String finalEncryptPro = encryptCurProvince;
        String finalEncryptCity = encryptCurCity;


        // For a video, frontimg holds the video file and backimg its cover, each keyed by file
        // name, so two files with the same name would leave only one map entry.
        if (mediaType.equals("video")) {
            Map<String, File> frontimg = new HashMap<>();
            for (int i = 0; i < mediaItems.size(); i++) {

                File WXfile = FileUtil.getFileByPath(mediaItems.get(i).path);
                // A missing file is created empty, parent folders included, so the map always
                // holds a File object; an IOException is only printed.
                if (!WXfile.exists()) {
                    WXfile.getParentFile().mkdirs();
                    try {
                        WXfile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                frontimg.put(WXfile.getName(), WXfile);

            }

            Map<String, File> backimg = new HashMap<>();
            for (int i = 0; i < mediaItems.size(); i++) {
                //视频封面
                File zmfile = FileUtil.getFileByPath(mediaItems.get(i).coverPath);
                if (!zmfile.exists()) {
                    zmfile.getParentFile().mkdirs();
                    try {
                        zmfile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                backimg.put(zmfile.getName(), zmfile);

            }

            // Upload call for video posts; it also receives the cover map, which the photo call
            // does not.
            publisher.publishTrendNoTheme(finalEncryptCurDistrict, finalEncryptLatLng, finalEncryptLocationName, finalEncryptPro, finalEncryptCity, trendId, title, visibleMode, categoryId, frontimg, backimg, new HttpCallback2<TrendUploadResult>() {
                @Override
                public void onSuccess(TrendUploadResult xb) {
                    Logger.logDebug(xb);
                    // Only the video path shows a "发布成功" toast before the screen closes.
                    showShortToast("发布成功");
                    LoadingDialog.dismissLoading();
                    EventBus.getDefault().post(new TrendEvents.AddTrendsEvent(true));
                    NewAddTrendsActivity.this.finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    // Cleared before anything else, so the user can tap publish again once the
                    // loading dialog is gone.
                    uploading = false;
                    Logger.logDebug(msg);
                    LoadingDialog.dismissLoading();
                    EventBus.getDefault().post(new TrendEvents.AddTrendsEvent(false));
                    // No toast or dialog is shown if the activity is already finishing.
                    if (!isFinishing()) {
                        // Codes below -101 show the server's message both as a toast and in a
                        // non-cancelable dialog; any other code gets the generic network-retry
                        // toast.
                        if (code < -101) {
                            ToastUtils2.sendPlainMessage(msg);
                            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(NewAddTrendsActivity.this).create();
                            dialog.setMessage(msg);
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    uploading = false;
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            //提示网路请检查网络重新上传
                            ToastUtils2.sendPlainMessage("上传失败，请检查网络重新上传");
                        }
                    }
                }
            });

            // Returns so that the photo branch below never runs for a video post.
            return;
        }

        // Nothing is uploaded when mediaType is "all"; in that case the loading dialog stays up
        // and uploading stays true.
        if (mediaType.equals("pic")) {
            Logger.logDebugWithTag("uploadTrend", "isUpdata3" + uploading);
            Map<String, File> frontimg = new HashMap<>();
            for (int i = 0; i < mediaItems.size(); i++) {

                // Photo files come from coverPath, which holds the compressed or cropped image,
                // because path was set to "" when the items were added.
                File WXfile = FileUtil.getFileByPath(mediaItems.get(i).coverPath);
                if (!WXfile.exists()) {
                    WXfile.getParentFile().mkdirs();
                    try {
                        WXfile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                frontimg.put(WXfile.getName(), WXfile);

            }

            // Same callback handling as the video upload, except that success closes the screen
            // without a toast.
            publisher.publishTrendSimple(finalEncryptCurDistrict, finalEncryptLatLng, finalEncryptLocationName, finalEncryptPro, finalEncryptCity, trendId, title, visibleMode, categoryId, frontimg, new HttpCallback2<TrendUploadResult>() {
                @Override
                public void onSuccess(TrendUploadResult xb) {
                    Logger.logDebug(xb);
                    LoadingDialog.dismissLoading();
                    EventBus.getDefault().post(new TrendEvents.AddTrendsEvent(true));
                    NewAddTrendsActivity.this.finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    uploading = false;
                    Logger.logDebug(msg);
                    LoadingDialog.dismissLoading();
                    EventBus.getDefault().post(new TrendEvents.AddTrendsEvent(false));
                    if (!isFinishing()) {
                        if (code < -101) {
                            ToastUtils2.sendPlainMessage(msg);
                            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(NewAddTrendsActivity.this).create();
                            dialog.setMessage(msg);
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    uploading = false;
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            //提示网路请检查网络重新上传
                            ToastUtils2.sendPlainMessage("上传失败，请检查网络重新上传");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This unregisters the screen from EventBus.getDefault(), paired with register(this) in onResume. Analytics
        // page end and pause are reported in the same place.
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd(NewAddTrendsActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means a PhotoRemovedEvent posted while
        // another screen is on top is not delivered to this one.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart(NewAddTrendsActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout; all view
        // access elsewhere depends on this binding.
        ButterKnife.bind(this);

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

}
