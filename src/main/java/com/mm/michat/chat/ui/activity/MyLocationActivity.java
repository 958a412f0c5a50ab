/*
 * Lets the user pick a nearby place on an AMap 2D map and returns it to the caller as a
 * LocationInfoBean in the result Intent. Setup prepares the map and a one-shot location client.
 * Once location permission is held, a successful fix moves the camera and starts an asynchronous
 * POI search bounded around that fix, and its results fill the list. Tapping a row, or choosing a
 * place in GetLocationDescActivity, moves the camera and the single center marker. selectedIndex
 * marks the chosen row for both the row checkmark and the confirm button. A failed fix or missing
 * permission switches the list to its empty view and raises a dialog.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder2;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import unnamed.ToastUtils2;
import unnamed.GpsUtil;
import unnamed.LineDividerDecoration;
import unnamed.LiveCloseEvent;
import unnamed.LocationPermissionEvent;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.StringUtils2;

/**
 * 功能描述：地图位置选择
 */

public class MyLocationActivity extends MichatBaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public AppCompatTextView tvCentertitle;
    @BindView(R.id.rl_normaltitle)
    public RelativeLayout rlNormaltitle;
    @BindView(R.id.iv_openserach)
    public ImageView ivOpenserach;
    @BindView(R.id.map)
    public MapView mMapView;
    @BindView(R.id.rlMap)
    public RelativeLayout mRlMap;
    @BindView(R.id.pb)
    public ProgressBar mPb;
    @BindView(R.id.rvPOI)
    public EasyRecyclerView mRvPOI;
    @BindView(R.id.ll_map)
    public LinearLayout llMap;
    @BindView(R.id.rl_locationdetaillist)
    public RelativeLayout rlLocationdetaillist;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.tv_right)
    public AppCompatTextView tvRight;
    /**
     * Created in initLocationClient; startLocation is called on it from initView, the
     * permission-granted callback and the retry button, and each call yields one fix because the
     * option is one-shot.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public int pageNum = 0;// POI 查询页码
    /**
     * Used by moveCamera on a location fix; item clicks and search picks overwrite it with the
     * map's current zoom, so a zoom the user set is kept.
     */
    public float zoom = 17f;//缩放级别
    /**
     * Backing list read by the confirm button; it is cleared and refilled together with the
     * adapter so its indexes match the rows on screen.
     */
    public List<PoiItem> poiItems = new ArrayList<>();//poi 数据集
    public LinearLayoutManager layoutManager;
    /**
     * Its rows are PlaceInfoViewHolder instances; item clicks update selectedIndex, the camera and
     * the marker.
     */
    public BaseRecyclerAdapter<PoiItem> poiAdapter;
    /**
     * Rebuilt on each successful fix from the fix's city; createPoiSearch reads this field, so it
     * must be assigned before the search is created.
     */
    public PoiSearch.Query poiQuery;
    public PoiSearch poiSearch;
    public AppCompatTextView tvEmptyUser;
    public AppCompatTextView tvEmptyUserHint;
    public RoundButton rbEmptyUserRefresh;

    public View emptyView;// 位置错误界面或空数据界面
    public LinearLayout layoutEmptyUser;//有位置权限,重新定位界面
    public LinearLayout layoutNoLocationPermission;//无位置权限，开启定位功能界面
    public AppCompatTextView tvOpenLocation;
    public AppCompatTextView tvOpenLocationHint;
    public RoundButton rbOpenLocationPermission;


    public AMap aMap;//amap 对象
    public UiSettings uiSettings;
    /**
     * The one marker kept on the map; showCenterMarker removes it before adding its replacement.
     */
    public Marker centerMarker;
    public MarkerOptions markerOptions;
    public MyLocationStyle myLocationStyle;
    /**
     * Index into poiItems of the chosen row. It is reset to 0 whenever the list is replaced, so
     * the first result starts out selected; the row binder and the confirm button both read it.
     */
    public int selectedIndex = 0;
    public LinearLayoutManager secondLayoutManager;

    public static final int REQUEST_CODE_LOCATION = 1111;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mylocation;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Entry animation that pairs with the exit animation applied in finish.
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);
        // Only warns; the rest of setup still runs without a network.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils2.sendCenterMessage("网络不给力，请检查网络设置。");
        }
        // The map must exist before the item-click handler or any camera move uses aMap, and the
        // client from initLocationClient must exist before the permission branch below calls
        // startLocation.
        initMap();
        initLocationClient();
        //列表
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        secondLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        poiAdapter = new BaseRecyclerAdapter<PoiItem>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PlaceInfoViewHolder(parent);
            }
        };
        poiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The selection changes before the full refresh so every visible row rebinds and
                // the checkmark moves; e.g. tapping row 3 hides the mark on row 0 and shows it on
                // row 3.
                MyLocationActivity.setSelectedIndex(MyLocationActivity.this, position);
                poiAdapter.notifyDataSetChanged();
                PoiItem item = poiAdapter.getData().get(position);
                // Keeps the user's current zoom instead of going back to 17.
                zoom = aMap.getCameraPosition().zoom;
                moveCamera(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), zoom);
                showCenterMarker(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            }
        });

        // The empty view holds two alternative layouts: one for a failed fix with a retry button,
        // one for missing permission with a request button. Both buttons are handled in onClick.
        emptyView = mRvPOI.getEmptyView();
        layoutEmptyUser = (LinearLayout) emptyView.findViewById(R.id.layout_emptyuser);
        tvEmptyUser = (AppCompatTextView) emptyView.findViewById(R.id.tv_emptyuser);
        tvEmptyUserHint = (AppCompatTextView) emptyView.findViewById(R.id.tv_emptyuserhint);
        rbEmptyUserRefresh = (RoundButton) emptyView.findViewById(R.id.rb_emptyuserrefre);

        layoutNoLocationPermission = (LinearLayout) emptyView.findViewById(R.id.layout_nolocationpermission);
        tvOpenLocation = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocation);
        tvOpenLocationHint = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocationhint);
        rbOpenLocationPermission = (RoundButton) emptyView.findViewById(R.id.rb_openlocationpermission);

        rbEmptyUserRefresh.setOnClickListener(this);
        rbOpenLocationPermission.setOnClickListener(this);

        // Light grey divider sized from dp values converted to pixels, drawn before the first row
        // and not after the last.
        LineDividerDecoration itemDecoration = new LineDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 0.3f), ScreenUtil.dpToPx(this, 12.0f), 10);
        itemDecoration.setShowFirstDivider(true);
        itemDecoration.setDrawLastItem(false);
        mRvPOI.addItemDecoration(itemDecoration);
        mRvPOI.setAdapter(poiAdapter);
        mRvPOI.setLayoutManager(layoutManager);

        // Fixed texts for the two empty layouts; which layout is visible is decided by the
        // permission check below.
        tvEmptyUserHint.setVisibility(View.GONE);
        tvEmptyUser.setText("获取定位失败，请稍后重试");
        tvOpenLocation.setText("开启定位功能");

        // With permission, the fix starts now and the retry layout is readied for a later failure.
        // Without it, the permission layout shows at once and the system request is made, answered
        // in onPermissionsGranted or onPermissionsDenied.
        if (PermissionUtil.hasPermissions(this, MichatBaseActivity.LocationPerms)) {
            // 有权限
            locationClient.startLocation();
            layoutEmptyUser.setVisibility(View.VISIBLE);
            layoutNoLocationPermission.setVisibility(View.GONE);
        } else {
            // 无权限
            mRvPOI.showEmpty();
            layoutEmptyUser.setVisibility(View.GONE);
            layoutNoLocationPermission.setVisibility(View.VISIBLE);
            // Request code RC_RECORD_LOCATION must match the checks in onPermissionsGranted and
            // onPermissionsDenied.
            PermissionUtil.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。", MichatBaseActivity.RC_RECORD_LOCATION, MichatBaseActivity.LocationPerms);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void left_1_click(boolean isRight) {
        MyLocationActivity.this.finish();
    }

    /**
     * Every exit goes through here, including the back arrow, the confirm button and the
     * permission dialog's cancel, so each one gets the slide-out transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
    }

    /**
     * 高德初始化包含有两个步骤，第一步是初始化，第二步是参数设置
     */
    public void initLocationClient() {
        //初始化定位对象
        locationClient = new AMapLocationClient(MiChatApplication.getInstance());
        // Each fix is delivered to onLocationChanged on this activity.
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: each startLocation call yields a single result, so a retry must call
        // startLocation again. Address lookup is on so that the fix carries the city the POI query
        // uses.
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);//逆地址解析需要网络请求
        locationOption.setMockEnable(false);//不允许模拟位置
        locationOption.setLocationCacheEnable(false);//关闭本地缓存定位

        //设置定位参数
        locationClient.setLocationOption(locationOption);
        Logger.logDebugWithTag("MAPTEST", "initMaPLocationService finish");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == RC_RECORD_LOCATION) {
            // Location starts only for request RC_RECORD_LOCATION; other request codes only reach the
            // superclass.
            locationClient.startLocation();
            //通知位置权限已授予
            EventBus.getDefault().post(new LocationPermissionEvent(android.Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        //弹出开启定位权限提示界面
        if (requestCode == RC_RECORD_LOCATION) {
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_POI is the request code used when opening GetLocationDescActivity from the search icon.
        if (requestCode == GetLocationDescActivity.REQUEST_CODE_POI) {
            if (data != null) {
                //获取搜索选择的地址信息，作为列表中唯一的一项
                PoiItem poiItem = data.getParcelableExtra("poiItem");
                // A result without a poiItem extra leaves the current list, marker and camera
                // unchanged.
                if (poiItem != null) {
                    // The list is replaced by the single picked place with index 0 selected, so
                    // the confirm button returns it directly.
                    poiItems.clear();
                    poiAdapter.clear();
                    poiItems.add(poiItem);
                    selectedIndex = 0;
                    poiAdapter.setData(poiItems);
                    zoom = aMap.getCameraPosition().zoom;
                    moveCamera(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), zoom);
                    showCenterMarker(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                }
            }
        }
    }
    /**
     * Static accessors that the adapter's click handler and the row binder use to read and write
     * selectedIndex; the setter returns the value it stored.
     */
    public static int getSelectedIndex(MyLocationActivity activity) {
        return activity.selectedIndex;
    }

    public static int setSelectedIndex(MyLocationActivity activity, int selectedIndex) {
        return (activity.selectedIndex = selectedIndex);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Three outcomes. Error code 0 moves the map and starts the POI search. Code 12 and every
        // other code show the empty view and a dialog; only code 12 first checks the permission
        // and the GPS switch.
        if (aMapLocation.getErrorCode() == 0) {
            Logger.logDebugWithTag("MAPTEST", " AMapLocation.getLatitude()= " + aMapLocation.getLatitude() + "-- location.getLongitude()= " + aMapLocation.getLongitude());
            //定位成功后设置地图中心点
            moveCamera(aMapLocation.getLatitude(), aMapLocation.getLongitude(), zoom);
            //定位搜索POI 参数根据定位到的城市 city
            poiQuery = buildPoiQuery(aMapLocation.getCity());
            // createPoiSearch reads poiQuery, so the query is assigned first; the progress view
            // stays up until onPoiSearched answers.
            poiSearch = createPoiSearch(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            poiSearch.searchPOIAsyn();
            mRvPOI.showProgress();
        } else if (aMapLocation.getErrorCode() == 12) {
            //获取失败
            mRvPOI.showEmpty();
            // While permission is still held, the dialog depends on GPS: when it is off, a fixed
            // message plus a deep link; when it is on, the SDK's detail text with no link. Without
            // permission, the system request is made again.
            if (PermissionUtil.hasPermissions(this, MichatBaseActivity.LocationPerms)) {
                //判断GPS状态是否开启
                if (!GpsUtil.isGpsEnabled(this)) {
                    showLocationErrorDialog("您现在无法使用定位功能，请在设置中开启定位服务开关。", "in://power?type=locationswitch");
                }else {
                    showLocationErrorDialog(aMapLocation.getLocationDetail(), "");
                }
            } else {
                PermissionUtil.requestPermissions(MyLocationActivity.this, "需要开启位置权限，才能看到附近的位置。", MichatBaseActivity.RC_RECORD_LOCATION, MichatBaseActivity.LocationPerms);
            }
        } else {
            mRvPOI.showEmpty();
            // Prefer the SDK's detail text and fall back to a fixed message when it is empty.
            if (!StringUtils2.isEmpty((CharSequence) aMapLocation.getLocationDetail())) {
                showLocationErrorDialog(aMapLocation.getLocationDetail(), "");
            } else {
                showLocationErrorDialog("定位失败，请检查网络或权限后重试", "");
            }
        }
    }

    /**
     * 弹出开启定位权限界面
     */
    public void showPermissionDeniedDialog() {
        // Any exception while building or showing the dialog is only logged, and the activity
        // stays open without a prompt.
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).build();
            // Not cancelable, so the user must either follow the settings link or press cancel,
            // and cancel also closes this activity.
            dialog.setCancelable(false);
            dialog.setTitle("地理位置" + "需要定位权限");
            dialog.setMessage("使用地理位置功能需要定位权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", MyLocationActivity.this);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    MyLocationActivity.this.finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The progress view is replaced first. Anything other than a non-empty list under code
        // 1000 falls through to the empty view: another code, a null result, a null list or an
        // empty list.
        mRvPOI.showRecycler();
        if (i == 1000) {
            if (poiResult != null) {
                if (poiResult.getPois() != null) {
                    if (poiResult.getPois().size() > 0) {
                        // Only a non-empty list hides the progress bar, replaces both the backing
                        // list and the adapter data, and resets the selection; e.g. 30 results
                        // leave item 0 checked.
                        mPb.setVisibility(View.GONE);
                        poiItems.clear();
                        poiAdapter.clear();
                        poiItems.addAll(poiResult.getPois());
                        selectedIndex = 0;
                        poiAdapter.setData(poiItems);
                    } else {
                        Logger.logDebugWithTag("MAPTEST", "getPois == 0");
                        mRvPOI.showEmpty();
                    }
                } else {
                    mRvPOI.showEmpty();
                }
            } else {
                mRvPOI.showEmpty();
            }
        } else {
            mRvPOI.showEmpty();
        }
    }

    /**
     * 地图创建需调用 mMapView.onCreate(savedInstanceState)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mMapView must already be bound when super.onCreate returns, because the map is created
        // right after with the saved state.
        super.onCreate(savedInstanceState);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * 地图初始化
     */
    public void initMap() {
        // The map object is fetched only once; later calls reuse it.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //设置地图中显示标记以及模式
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(3000L); // 3秒请求一次状态
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(true);
        // 设置定位小蓝点的Style
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//这是设置定位蓝点精度圈的边框颜色,设置为完全透明
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//这是设置精度圈的填充颜色,设置为完全透明
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.bg_locationicon));
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        //设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // The map's own location layer draws the dot with the style above. Camera moves and the
        // search come from the AMapLocationClient fix instead.
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        // 设置地图手势效果
        uiSettings = aMap.getUiSettings();
        //隐藏缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //隐藏指南针
        uiSettings.setCompassEnabled(false);
        //定位按钮
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
    }

    /**
     * 定位到指定点
     */
    public void moveCamera(double latitude, double longitude, float zoom) {
        // Animates to the target and the given zoom in one step; e.g. (30.0, 120.0, 17f) centers
        // on that point at level 17.
        LatLng pos = new LatLng(latitude, longitude);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(pos, zoom);
        aMap.animateCamera(update);
    }

    public void showCenterMarker(double lat, double lon) {
        // 移除旧标记，在指定位置添加新标记
        if (centerMarker != null) {
            centerMarker.remove();
        }
        markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(lat, lon));
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location)));
        // The returned Marker is kept so that the next call can remove it.
        centerMarker = aMap.addMarker(markerOptions);
    }

    /**
     * 使用高德静态地图接口生成位置图片地址
     */
    private String buildStaticMapUrl(double latitude, double longitude) {
        // Both the center and the marker are written longitude first; e.g. latitude 30.0 and
        // longitude 120.0 give location=120.0,30.0, drawn at zoom 16 in a 750*300 image.
        String mapUrl = "https://restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude + "&zoom=16&size=750*300&markers=mid,,A:" + longitude + "," + latitude + "&key=YOUR_AMAP_KEY";
        Logger.logDebugWithTag("MAPTEST", mapUrl);
        return mapUrl;
    }

    /**
     * 构建poi 搜索
     */
    public PoiSearch.Query buildPoiQuery(String city) {
        // Empty keyword and type, so only the city and the bound set in createPoiSearch narrow the
        // results; the query is also stored in the poiQuery field.
        poiQuery = new PoiSearch.Query("", "", city);
        poiQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);//设置查询页码
        return poiQuery;
    }

    private PoiSearch createPoiSearch(Double latitude, Double longitude) {
        LatLonPoint lp = new LatLonPoint(latitude.doubleValue(), longitude.doubleValue());
        // Uses the poiQuery field rather than a parameter, so buildPoiQuery must run first. The
        // search is also stored in poiSearch, and this activity receives its callbacks.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        //限制搜索范围为以当前位置为中心、半径 3000 米的区域
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 3000));
        return poiSearch;
    }

    @OnClick({R.id.iv_topback, R.id.tv_right, R.id.iv_openserach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right:
                // Confirms only when selectedIndex points inside the list. The result carries the
                // coordinates, title, snippet and a static-map image URL, and the activity then
                // closes with RESULT_OK.
                if (poiItems != null && poiItems.size() > selectedIndex) {
                    PoiItem poiItem = poiItems.get(selectedIndex);
                    Intent data = new Intent();
                    data.putExtra("location", new LocationInfoBean(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), poiItem.getTitle(), poiItem.getSnippet(), buildStaticMapUrl(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude())));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // Tells an out-of-range selection over a non-empty list apart from having no
                    // places at all, e.g. after a failed fix.
                    if (poiItems != null && poiItems.size() > 0) {
                        ToastUtils2.sendPlainMessage("请先选择位置信息");
                    } else {
                        ToastUtils2.sendPlainMessage("获取定位失败，请尝试重新定位");
                    }
                }
                break;
            case R.id.iv_openserach:
                // The chosen place comes back through onActivityResult under the same request
                // code.
                Intent intent = new Intent(this, GetLocationDescActivity.class);
                startActivityForResult(intent, GetLocationDescActivity.REQUEST_CODE_POI);
                break;
        }
    }

    public void showLocationErrorDialog(String errorMessage, final String jumpUrl) {

        //通知关闭直播
        EventBus.getDefault().post(new LiveCloseEvent(null,
                LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

        // A LiveCloseEvent is posted on the default EventBus before the dialog. The dialog is not
        // cancelable, and its one button opens jumpUrl only when that is non-empty, then
        // dismisses. Failures while building or showing it are only logged.
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).build();
            dialog.setCancelable(false);
            dialog.setTitle("获取位置失败");
            dialog.setMessage(errorMessage);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty((CharSequence) jumpUrl)) {
                        DeepLinkHandler.handleUrl(jumpUrl, MyLocationActivity.this);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two empty-view buttons. Retry starts another one-shot fix. The permission
        // button repeats the system request with the same request code that the permission
        // callbacks check.
        switch (v.getId()) {
            case R.id.rb_emptyuserrefre://重新定位
                locationClient.startLocation();
                break;
            case R.id.rb_openlocationpermission://开启定位功能
                PermissionUtil.requestPermissions(MyLocationActivity.this, "需要开启位置权限，才能看到附近的位置。", MichatBaseActivity.RC_RECORD_LOCATION, MichatBaseActivity.LocationPerms);
                break;
        }
    }

    /**
     * 选择地址Item布局
     */
    public class PlaceInfoViewHolder extends BaseViewHolder2<PoiItem> {
        @BindView(R.id.place_name)
        public AppCompatTextView placeName = (AppCompatTextView) findView(R.id.place_name);
        @BindView(R.id.place_adress)
        public AppCompatTextView placeAdress = (AppCompatTextView) findView(R.id.place_adress);
        @BindView(R.id.place_select)
        public ImageView placeSelect = (ImageView) findView(R.id.place_select);

        /**
         * Each row is built inside the given parent from the item_place layout.
         */
        public PlaceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_place);
        }

        @Override
        public void bind(PoiItem value) {
            super.bind(value);
            // Title and snippet fill the two text lines. The checkmark shows only on the row whose
            // position equals selectedIndex, so the adapter must be refreshed after the index
            // changes.
            placeName.setText(value.getTitle());
            placeAdress.setText(value.getSnippet());
            //标记以勾形式选择了哪一个
            if (MyLocationActivity.getSelectedIndex(MyLocationActivity.this) == getPosition()) {
                placeSelect.setVisibility(View.VISIBLE);
            } else {
                placeSelect.setVisibility(View.GONE);
            }
        }
    }
}
