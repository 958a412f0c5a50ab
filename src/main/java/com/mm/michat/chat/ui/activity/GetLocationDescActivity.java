/*
 * Lets the user pick a nearby place. A one-shot AMap location fix supplies the city and a centre
 * point, then keyword POI searches within 3000 metres of that point fill a paged list, and tapping
 * a row returns that PoiItem to the caller and closes the screen. Location callbacks, text
 * changes, scrolling and the adapter's load-more all share the same state (keyword, city, pageNum,
 * query, poiSearch, isLoading). So each search path sets pageNum first, then calls buildQuery,
 * then getPoiSearch, then searchPOIAsyn. Results come back in onPoiSearched, which replaces the
 * list on page 1 and appends later pages.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import unnamed.GpsUtil;
import unnamed.LiveCloseEvent;
import unnamed.LocationPermissionEvent;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.AlertDialogBuilder2;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the location listener and the POI search listener, so both callbacks write back
 * into this instance's fields.
 */
public class GetLocationDescActivity extends MichatBaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
    /**
     * setResult passes this as the result code, not a request code, when a row is tapped; the
     * chosen item is under EXTRA_POI_ITEM.
     */
    public static final int REQUEST_CODE_POI = 8885;
    public static final String EXTRA_POI_ITEM = "poiItem";
    @BindView(R.id.rv_locationresult)
    public EasyRecyclerView rvLocationresult;
    @BindView(R.id.cet_location)
    public ClearEditText cetLocation;
    @BindView(R.id.tv_hint)
    public AppCompatTextView tvHint;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLading;

    /**
     * Mirrors the adapter's rows: cleared and refilled on page 1, appended on later pages.
     */
    public List<PoiItem> poiItems = new ArrayList<PoiItem>();
    public BaseRecyclerAdapter<PoiItem> poiAdapter;//适配器

    public AppCompatTextView tvEmpty;
    public RelativeLayout layoutEmpty;
    public ImageView ivEmpty;
    public View emptyView;

    public LinearLayout layoutNoLocationPermission;
    public AppCompatTextView tvOpenLocation;
    public AppCompatTextView tvOpenLocationHint;
    public RoundButton rbOpenLocationPermission;

    public AppCompatTextView tvErrorGetLoc;
    public RoundButton rbErrorGetLoc;
    public View errorView;

    /**
     * Rebuilt for every search; buildQuery stores into this field and createPoiSearch reads it, so
     * the query must be built before the search object.
     */
    public PoiSearch.Query query;// 搜索查询POI实例
    public PoiSearch poiSearch;//搜索模块实例
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    /**
     * Page of the latest request: loadMore advances it, a failed load-more rolls it back, and new
     * text resets it to 1.
     */
    public int pageNum = 1;// 第一个请求的页，搜索结果的页数从1开始
    /**
     * Used as the query page size and also as the end-of-results test, because a page with fewer
     * items means there are no more.
     */
    public int pageSize = 20;// 每页面显示 个poi
    public String city = ""; // 搜索城市
    public String keyword = "";//搜索关键字
    public LatLonPoint latLonPoint = null;//中心点
    /**
     * Gates keyword searches, since the search bound needs latLonPoint, which exists only after a
     * successful fix.
     */
    public boolean located = false;//是否获取到位置信息
    /**
     * Set by loadMore and cleared when the matching page arrives, when a search fails, or when the
     * text changes; it blocks overlapping page requests.
     */
    public boolean isLoading = false;//是否加载中

    @OnClick({R.id.iv_topback,})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_topback) {
            finish();
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_locationdesclist;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The client exists once initView has run; it is stopped and released here before the base
        // class tears down.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        setImmersive(getResources().getColor(R.color.transparent0), false);
        this.overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);
        // Must run before any code below calls locationClient.startLocation.
        initLocation();
        //输入框搜索关键字
        this.cetLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change restarts from page 1 with the trimmed text; before a fix only the
                // keyword is stored, and onLocationChanged uses it for the first search.
                keyword = cetLocation.getText().toString().trim();
                if (located) {
                    pageNum = 1;
                    // Clears any pending load-more so that paging of the new results is not
                    // blocked.
                    isLoading = false;
                    query = buildQuery(keyword, city);
                    poiSearch = getPoiSearch(GetLocationDescActivity.this);
                    poiSearch.searchPOIAsyn();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        poiAdapter = new BaseRecyclerAdapter<PoiItem>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new PlaceInfoViewHolder(parent);
            }
        };
        poiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The position indexes the adapter's own data list, which is kept equal to
                // poiItems.
                PoiItem item = poiAdapter.getData().get(i);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_POI_ITEM, item);
                setResult(REQUEST_CODE_POI, intent);
                finish();
            }
        });
        // The adapter's load-more shares loadMore with the scroll listener, and isLoading stops
        // both from requesting the same page twice.
        poiAdapter.setMore(R.layout.view_locationmore, new BaseRecyclerAdapter.OnMoreListener() {
            @Override
            public void onMoreClick() {
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // The empty view holds two panels, the no-results layout and the no-permission layout, and
        // the code below shows one or the other depending on permission.
        emptyView = rvLocationresult.getEmptyView();
        layoutEmpty = (RelativeLayout) emptyView.findViewById(R.id.layout_empty);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (AppCompatTextView) emptyView.findViewById(R.id.tv_empty);

        layoutNoLocationPermission = (LinearLayout) emptyView.findViewById(R.id.layout_nolocationpermission);
        tvOpenLocation = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocation);
        tvOpenLocationHint = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocationhint);
        rbOpenLocationPermission = (RoundButton) emptyView.findViewById(R.id.rb_openlocationpermission);
        rbOpenLocationPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.requestPermissions(GetLocationDescActivity.this,
                        "需要开启位置权限，才能看到附近的位置。",
                        RC_RECORD_LOCATION, LocationPerms);
            }
        });

        // The retry button asks for one more fix; the client is in one-shot mode, so each start
        // gives one onLocationChanged call.
        errorView = rvLocationresult.getErrorView();
        tvErrorGetLoc = errorView.findViewById(R.id.tv_errorgetloc);
        rbErrorGetLoc = (RoundButton) errorView.findViewById(R.id.rb_errorgetloc);
        rbErrorGetLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationClient.startLocation();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvLocationresult.setAdapter(poiAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 0.3f), ScreenUtil.dpToPx(this, 12f), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        rvLocationresult.addItemDecoration(itemDecoration);
        rvLocationresult.setLayoutManager(layoutManager);

        rvLocationresult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = manager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Prefetches when the last visible row is within four of the end while scrolling
                // down; for example, with 20 rows, position 16 triggers because 16 >= 20 - 4.
                if (lastItem >= totalItemCount - 4 && dy > 0) {
                    //加载更多功能的代码
                    if (!isLoading) {
                        loadMore();
                    }
                }
            }
        });
        tvOpenLocation.setText("开启定位功能");
        // RC_RECORD_LOCATION is the request code that onPermissionsGranted and onPermissionsDenied match on.
        // With permission, location starts at once; without it, the no-permission panel shows
        // while the request is made.
        if (PermissionUtil.hasPermissions(this, LocationPerms)) {
            locationClient.startLocation();
            // The progress bar stays until onLocationChanged hides it.
            pbLading.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);
            layoutNoLocationPermission.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            layoutNoLocationPermission.setVisibility(View.VISIBLE);
            PermissionUtil.requestPermissions(this,
                    "需要开启位置权限，才能看到附近的位置。",
                    RC_RECORD_LOCATION, LocationPerms);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Acts only on this screen's location request; other request codes are left to the base
        // class.
        if (requestCode == RC_RECORD_LOCATION) {
            locationClient.startLocation();
            // Broadcasts the grant so other EventBus subscribers can react to it.
            EventBus.getDefault().post(new LocationPermissionEvent("android.permission.ACCESS_COARSE_LOCATION"));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == RC_RECORD_LOCATION) {
            // The dialog it opens closes this screen whichever button is pressed.
            showLocationPermissionDialog();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path, so the bottom-in entry animation from initView is always
        // paired with a bottom-out exit.
        this.overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
    }

    /**
     * One result row, showing the POI title as the name and its snippet as the address.
     */
    public class PlaceInfoViewHolder extends BaseViewHolder2<PoiItem> {

        @BindView(R.id.place_name)
        public AppCompatTextView placeName;
        @BindView(R.id.place_adress)
        public AppCompatTextView placeAdress;
        @BindView(R.id.place_select)
        public ImageView placeSelect;


        public PlaceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_place);
            // Fields are assigned straight from the inflated item_place layout.
            placeName = (AppCompatTextView) findView(R.id.place_name);
            placeAdress = (AppCompatTextView) findView(R.id.place_adress);
            placeSelect = (ImageView) findView(R.id.place_select);
        }

        @Override
        public void bind(final PoiItem poiItem) {
            super.bind(poiItem);
            placeName.setText(poiItem.getTitle());
            placeAdress.setText(poiItem.getSnippet());
        }
    }


    /**
     * 构造 PoiSearch 对象，并设置监听
     */
    public static PoiSearch getPoiSearch(GetLocationDescActivity activity) {
        // Static entry point used by every search path; createPoiSearch also stores the new
        // instance in the poiSearch field.
        return activity.createPoiSearch();
    }

    /**
     * 初始化定位
     */
    public void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // Asks for one fresh, high-accuracy fix with address data, which onLocationChanged needs
        // for getCity; cache and mock locations are off.
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationOption.setOnceLocation(true);//一次定位
        locationOption.setOnceLocationLatest(true);//最新定位一次
        locationOption.setNeedAddress(true);//需要进行逆地址解析，海外业务无法使用；
        locationOption.setMockEnable(false);//是否允许模拟位置
        locationOption.setLocationCacheEnable(false);//禁止缓存定位
        locationClient.setLocationOption(locationOption);
        Logger.logDebugWithTag("MAPTEST", new Object[]{"initMaPLocationService finish"});
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Hidden on every outcome: success, code 12 and other failures.
        pbLading.setVisibility(View.GONE);
        // On success, the city and point seed the first page search, using whatever keyword has
        // been typed so far.
        if (amapLocation.getErrorCode() == 0) {
            located = true;
            city = amapLocation.getCity();
            latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            query = buildQuery(keyword, city);// 第一个参数表示搜索字符串，第二个参数表示热点搜索区域
            poiSearch = getPoiSearch(GetLocationDescActivity.this);
            poiSearch.searchPOIAsyn();
            // The progress state lasts until onPoiSearched calls showRecycler.
            rvLocationresult.showProgress();
        } else if (amapLocation.getErrorCode() == 12) {
            rvLocationresult.showError();
            located = false;
            if (PermissionUtil.hasPermissions(this, LocationPerms)) {
                if (!GpsUtil.isGpsEnabled(this)) {
                    showErrorDialog("您现在无法使用定位功能，请在设置中开启定位服务开关。", "in://power?type=locationswitch");
                } else {
                    showErrorDialog(amapLocation.getLocationDetail(), "");
                }
            } else {
                PermissionUtil.requestPermissions(this,
                        "需要开启位置权限，才能看到附近的位置。",
                        RC_RECORD_LOCATION, LocationPerms);
            }
        } else {//定位失败
            rvLocationresult.showError();
            located = false;
            // Prefers the SDK's own detail text and falls back to a generic retry message.
            if (!StringUtils2.isEmpty(amapLocation.getLocationDetail())){
                showErrorDialog(amapLocation.getLocationDetail(), "");
            }else {
                showErrorDialog("获取位置信息失败，请重试", "");
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // 1000 is the success code checked here; any other code goes to the error branch.
        if (rcode == 1000) {
            rvLocationresult.showRecycler();
            if (poiResult != null && poiResult.getPois() != null) {
                int pagenum = poiResult.getQuery().getPageNum();//当前页面
                int getpoisize = poiResult.getPois().size();//得到的poi数
                // Drops replies for a keyword that has since changed, for example a reply for
                // "caf" that arrives after the text has become "cafe".
                if (!keyword.equals(poiResult.getQuery().getQueryString())) {
                    return;
                }

                if (getpoisize > 0) {
                    tvHint.setVisibility(View.VISIBLE);
                    // Page 1 replaces both the backing list and the adapter contents.
                    if (pagenum == 1) {
                        poiItems.clear();
                        poiAdapter.clear();
                        poiItems.addAll(poiResult.getPois());
                        poiAdapter.addAll(poiItems);
                    } else {
                        // Later pages are appended only when they match the page last requested,
                        // so a late or repeated reply is ignored.
                        if (pageNum == pagenum) {
                            //加载成功
                            isLoading = false;
                            poiItems.addAll(poiResult.getPois());
                            poiAdapter.addAll(poiResult.getPois());
                        }
                    }
                    poiAdapter.finishLoadMore();
                    // A short page ends paging: with pageSize 20, a page of 13 items sets the
                    // no-more footer.
                    if (getpoisize < pageSize) {
                        poiAdapter.setNoMore(R.layout.view_locationnomore);
                    }
                } else {
                    // An empty first page shows the empty view and ends paging.
                    if (pagenum == 1) {
                        Logger.logDebugWithTag("MAPTEST", new Object[]{"getPois == 0"});
                        tvHint.setVisibility(View.GONE);
                        rvLocationresult.showEmpty();
                        poiAdapter.finishLoadMore();
                        poiAdapter.setNoMore(R.layout.view_locationnomore);
                    } else {
                        poiAdapter.finishLoadMore();
                        if (getpoisize < pageSize) {
                            poiAdapter.setNoMore(R.layout.view_locationnomore);
                        }
                    }
                }
            }

        } else {
            //error
            if (isLoading) {
                isLoading = false;
                pageNum -= 1;
            }
            // The toast shows the failing code appended to the message.
            ToastUtils2.sendPlainMessage("获取附近位置失败，请稍后重试" + rcode);
        }
    }


    /**
     * Non-cancelable dialog whose two buttons both close the screen; the positive one first opens
     * the location-permission deep link.
     */
    public void showLocationPermissionDialog() {
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("获取位置信息失败");
            dialog.setMessage("使用附近位置功能需要开启位置权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=location", GetLocationDescActivity.this);
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Reads the current pageNum and pageSize, so callers set pageNum first; the new query is also
     * stored in the query field.
     */
    public PoiSearch.Query buildQuery(String keyword, String city) {
        query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);//设置查询页码
        return query;
    }

    //设置搜索区域
    private PoiSearch createPoiSearch() {
        // Reads the query field, so buildQuery must run first; the 3000-metre bound is centred on
        // latLonPoint, which is set only after a fix.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);

        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 3000));//设置搜索区域为以lp点为圆心，其周围3000米范围
        return poiSearch;
    }

    public void loadMore() {

        // Advances one page and starts the search; calls made while a page is in flight are
        // dropped.
        if (!isLoading) {
            isLoading = true;
            pageNum += 1;
            query = buildQuery(keyword, city);// 第一个参数表示搜索字符串，第二个参数表示热点搜索区域
            poiSearch = getPoiSearch(GetLocationDescActivity.this);
            poiSearch.searchPOIAsyn();
        }
    }

    public void showErrorDialog(String msg, String url) {
        // Posts a LiveCloseEvent with the BACKGROUND close type before the dialog is shown.
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("获取位置失败");
            dialog.setMessage(msg);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the url only when it is non-empty, then dismisses the dialog; the
                    // screen stays open so the user can retry.
                    if (!StringUtils2.isEmpty(url)) {
                        DeepLinkHandler.handleUrl(url, GetLocationDescActivity.this);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

}
