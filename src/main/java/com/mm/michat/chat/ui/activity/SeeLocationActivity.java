/*
 * Shows a location shared in chat on an AMap 2D map. getIntentData reads the "location" text, and
 * initView parses it with ChatMessageParser into latitude, longitude, address and POI name.
 * initView closes the screen with a toast if the text is empty or cannot be parsed. Otherwise it
 * prepares the map, animates the camera to the point, drops a single marker and fills or hides the
 * two text rows. The route button passes a geo: URI to any installed map app. Each Activity
 * lifecycle call is forwarded to the MapView, and opening and closing use matching bottom-slide
 * animations.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.ChatMessageParser;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

/**
 * 功能: 查看位置
 */
public class SeeLocationActivity extends MichatBaseActivity {


    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public AppCompatTextView tvCentertitle;
    @BindView(R.id.tv_adresstitle)
    public AppCompatTextView tvAdresstitle;
    @BindView(R.id.tv_adress)
    public AppCompatTextView tvAdress;
    @BindView(R.id.tv_queryroute)
    public AppCompatTextView tvQueryroute;
    @BindView(R.id.map)
    public MapView mMapView;
    @BindView(R.id.rlMap)
    public RelativeLayout rlMap;

    /**
     * Taken lazily from mMapView in setupMap; animateToLocation and showMarker need it set first.
     */
    public AMap aMap;
    public UiSettings uiSettings;
    public MarkerOptions markerOptions;
    /**
     * The marker currently on the map, kept so showMarker can remove it before adding another.
     */
    public Marker marker;
    public String locationText = "";
    public String address, poiName;
    public double latitude, longitude;
    /**
     * Replaced in initView by the parse result.
     */
    public LocationInfoBean locationInfo = new LocationInfoBean();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_seelocation;
    }

    @Override
    public void initView() {
        // Entry animation; finish() plays the paired exit animation.
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);
        if (StringUtils2.isEmpty(locationText)) {
            ToastUtils2.sendCenterMessage("\u4f4d\u7f6e\u4fe1\u606f\u6709\u8bef");
            finish();
            return;
        }
        // A null result means the text could not be turned into a location, so the screen closes.
        locationInfo=ChatMessageParser.parseLocationInfo(locationText);
        if (locationInfo == null) {
            ToastUtils2.sendCenterMessage("\u4f4d\u7f6e\u4fe1\u606f\u6709\u8bef");
            finish();
            return;
        }
        poiName = locationInfo.getPoi();
        address = locationInfo.getAddress();
        latitude = locationInfo.getLat();
        longitude = locationInfo.getLng();

        // Must run before the camera and marker calls below, which both use aMap.
        setupMap();
        // reset ZOOM
        animateToLocation(latitude, longitude, 19.0f);
        // Coordinates come from the parsed bean.
        showMarker(latitude, longitude);

        // Each text row is hidden when its value is empty, so no blank line is left on screen.
        if (!StringUtils2.isEmpty(address)) {
            tvAdress.setText(address);
            tvAdress.setVisibility(View.VISIBLE);
        } else {
            tvAdress.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(poiName)) {
            tvAdresstitle.setText(poiName);
            tvAdresstitle.setVisibility(View.VISIBLE);
        } else {
            tvAdresstitle.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.iv_topback, R.id.tv_queryroute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;

            case R.id.tv_queryroute: //导航跳转
                // For example, lat 30.5, lng 114.3 and poi "Park" give "geo:30.5,114.3?q=Park".
                // Without a POI name the query part is left off.
                Uri location = Uri.parse("geo:" + latitude + "," +longitude + (StringUtils2.isEmpty(poiName) ? "" : "?q="+poiName));
                Intent intent = new Intent(Intent.ACTION_VIEW, location);
                try {
                    // startActivity throws when no installed app handles the geo: URI, and the
                    // catch turns that into a toast.
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils2.sendCenterMessage("\u8bf7\u68c0\u67e5\u662f\u5426\u5b89\u88c5\u7b2c\u4e09\u65b9\u5730\u56fe\u5bfc\u822a\u8f6f\u4ef6");
                }
                break;
        }
    }

    public void setupMap() {
        // Guarded so repeated calls reuse the same map object.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(false);

        // Same UiSettings object as above; zoom buttons and compass are hidden, and the map can
        // still be dragged.
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false); // 是否显示指南针
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScrollGesturesEnabled(true); // 可以触摸移动 滚动

    }
    @Override
    public void getIntentData() {
        super.getIntentData();
        // Read before initView checks it, since initView depends on this value.
        locationText = getIntent().getStringExtra("location");
    }

    public void animateToLocation(double lat, double lon, float zoom) {
        LatLng target = new LatLng(lat, lon);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoom);
        // Animates from the current camera position rather than jumping; zoom 19 is passed by
        // initView.
        aMap.animateCamera(cameraUpdate);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close, including the error exits in initView, so the screen always slides
        // out downward.
        overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
    }

    public void showMarker(double latitude, double longitude) {
        // Removing the previous marker keeps at most one on the map.
        if (marker != null) {
            marker.remove();
        }
        // 添加Marker显示定位位置
        markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.draggable(false);
        // The icon bitmap is decoded from resources on each call.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_location)));
        marker = aMap.addMarker(markerOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }
}
