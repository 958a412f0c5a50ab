/*
 * Shows the mount shop: it fetches the product list from LiveApi into a two-column grid and plays
 * a tapped product's SVGA effect in iv_svg, downloading it into FileUtil.effectsPath first when no
 * cached copy exists. Each cache lookup maps a URL to a local path by appending the text after its
 * last '/' to FileUtil.effectsPath, so one URL always resolves to one file. EventBus is registered
 * in onCreate and unregistered in onDestroy. In between, onEventBus handles effect-download
 * progress and "buy_mounts" requests, which either open the purchase flow at once or download the
 * effect first. selectedPosition and paused are shared between the click handler, the player
 * callbacks and the lifecycle methods.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.adapters.MountsShopViewHolder;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.model.MountShopEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileDownloader2;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.ScreenUtil;
import unnamed.SvgaGiftPlayer;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;

/**
 * @Description: 座驾商城
 */
public class MountsShopActivity extends MichatBaseActivity {


    @BindView(R.id.iv_svg)
    public SVGAImageView iv_svg;
    @BindView(R.id.rb_mine)
    public RoundButton rb_mine;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Assigned in onCreate and used in onDestroy to release the bound views.
     */
    public Unbinder unbinder;

    public LayoutInflater inflater;
    /**
     * Holds the products from the last successful loadProducts; item clicks and onGiftStart both
     * index into its getAllData().
     */
    public BaseRecyclerAdapter<MountShopEntity.ProductsBean> adapter;
    public ProgressBar progressBar;
    /**
     * Position of the last tapped item, written by onItemClick before playback starts so the
     * player listener reads the same product.
     */
    public int selectedPosition;
    /**
     * True between onPause and onResume; onGiftEnd reads it to stop an animation that finishes
     * while the activity is in the background.
     */
    public boolean paused = false;
    /**
     * Created in initData around iv_svg and released in onDestroy.
     */
    public SvgaGiftPlayer svgaManager;
    /**
     * Value of the "index" extra, 0 when the extra is missing; only 1 hides rb_mine.
     */
    public int index;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mounts_shop;
    }

    @Override
    public void initTopTitleBar() {


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Views must be bound before any @BindView field is read; the EventBus registration pairs
        // with the unregister in onDestroy.
        unbinder = ButterKnife.bind(MountsShopActivity.this);
        EventBus.getDefault().register(MountsShopActivity.this);
    }


    @Override
    public void initData() {
        // The player is wired to iv_svg before loadProducts runs, so a tap on a loaded item can
        // reach svgaManager.
        svgaManager = new SvgaGiftPlayer(this, iv_svg);
        svgaManager.initView();
        svgaManager.setListener(new SvgaGiftPlayer.GiftListener() {
            @Override
            public void onGiftStart(SvgBean svgBean) {
                try {
                    String url = adapter.getAllData().get(selectedPosition).getSvga_url();
                    String fileName = FileUtil.effectsPath + url.substring(url.lastIndexOf("/") + 1);
                    File file = new File(fileName);
                    if (file.exists()) {  //	文件存在
                        file.delete();
                    }
                    ToastUtils2.sendPlainMessage("飞一般的特效正在赶来的路上，请再耐心稍等一下!");
                } catch (Exception e) {

                }
            }

            @Override
            public void onGiftEnd(SvgBean svgBean) {
                // While paused, a clip that ends is also stopped on iv_svg, so nothing keeps
                // animating behind another screen.
                if (paused) {
                    if (null != iv_svg && iv_svg.isAnimating()) {
                        iv_svg.stopAnimation();
                    }
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
            if (index == 1) {
                if (rb_mine != null) {
                    rb_mine.setVisibility(View.GONE);
                }
            }
        }
        loadProducts();
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("直播商城", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        inflater = LayoutInflater.from(this);
        initRecyclerView();
    }

    @Override
    public void left_1_click(boolean isLongClick) {
        super.left_1_click(isLongClick);

    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        // shouldAllowClick gates repeated taps. While LiveMountsService runs, only a toast shows;
        // otherwise an "update_effects" event asks subscribers to refresh the effects.
        if (LiveRoomUtil.shouldAllowClick()) {
            boolean serviceWorked = LiveRoomUtil.isServiceRunning(this, LiveMountsService.class.getName());
            if (serviceWorked) {
                ToastUtils2.sendPlainMessage("特效更新中");
            }else {
                EventBus.getDefault().post(new LiveRoomEvent("update_effects"));
            }
        }
    }

    private void initRecyclerView() {
        // Two columns; the span count of 2 in GridSpacingItemDecoration below must change together
        // with this one.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        // Every item is built with MountsShopViewHolder from item_mounts_shop; there is one view
        // type.
        adapter = new BaseRecyclerAdapter<MountShopEntity.ProductsBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                MountsShopViewHolder mountsShopViewHolder = new MountsShopViewHolder(inflater.inflate(R.layout.item_mounts_shop, parent, false));
                return mountsShopViewHolder;
            }
        };
        // The spacing is 15dp converted to pixels for the current screen density.
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtil.dpToPx(this, 15.0F), true));   //添加分隔线
        RoundButton reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);// 添加点击事件
        View emptyView = recycler_view.getEmptyView();
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView emptyTxt = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImg.setImageResource(R.mipmap.recycleview_followenpty);
        emptyTxt.setText("暂无数据");
        reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        // Both showing and tapping the error footer call resumeMore, so the adapter can continue
        // loading.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Stored before the branch, so onGiftStart later reads the product at this
                // position.
                selectedPosition = pos;
                // While iv_svg.isAnimating() holds, a click only calls iv_svg.stopAnimation() and starts nothing new.
                if (iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                } else {
                    List<MountShopEntity.ProductsBean> productsBeans = adapter.getAllData();
                    if (productsBeans != null && productsBeans.size() != 0) {
                        // For a url ending in "a/b/car.svga" the cache path is
                        // FileUtil.effectsPath + "car.svga". A url with no '/' gives lastIndexOf
                        // -1, so the whole url becomes the file name.
                        String url= (productsBeans.get(pos)).getSvga_url();
                        if (!TextUtils.isEmpty(url)){
                            String fileName= FileUtil.effectsPath + url.substring(url.lastIndexOf("/") + 1);
                            // A cached file plays through addGiftIfNew with the remote url.
                            // Otherwise downloadEffect gets an empty endTime, so finishing the
                            // download plays the effect instead of opening the purchase flow.
                            if (FileUtil.fileExists(fileName)){
                                svgaManager.addGiftIfNew("",url);
                            }else {
                                ToastUtils2.sendPlainMessage("飞一般的特效正在赶来的路上，请再耐心稍等一下!");
                                downloadEffect(url,"");
                            }
                        }
                    }
                }
            }
        });
        iv_svg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch is consumed only when iv_svg.isAnimating() holds; otherwise returning false
                // passes it on to the views below.
                if (iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                    return true;
                }
                return false;
            }
        });

    }



    /**
     * 获取座驾商品
     */
    public void loadProducts() {
        // The adapter contents are replaced only when errno is "0". A null entity, any other
        // errno, or onFail leaves the grid as it was.
        LiveApi.getInstance().getMountShop("", new HttpCallback2<MountShopEntity>() {
            @Override
            public void onSuccess(MountShopEntity mountShopEntity) {
                if(null == mountShopEntity){
                    return;
                }
                if ("0".equals(mountShopEntity.getErrno())) {
                    List<MountShopEntity.ProductsBean> productsBeans = mountShopEntity.getProducts();
                    // A null or empty list switches to the empty view configured in
                    // initRecyclerView.
                    if (productsBeans != null && productsBeans.size() != 0) {
                        recycler_view.showRecycler();
                        adapter.clear();
                        adapter.addAll(productsBeans);
                    } else {
                        recycler_view.showEmpty();
                    }

                }
            }

            @Override
            public void onFail(int error, String errMsg) {
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MountsShopActivity.class.getSimpleName());
        // Stopping here and setting paused keeps a clip from running while the activity is not in
        // front.
        if(iv_svg.isAnimating()){
            iv_svg.stopAnimation();
        }
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MountsShopActivity.class.getSimpleName());
        paused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register and bind from onCreate, then frees the player; svgaManager stays
        // null if initData never ran.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (svgaManager != null) {
            svgaManager.release();
        }
    }

    @OnClick({R.id.rb_mine})
    public void onViewClick(View viewClick) {
        if (viewClick.getId() == R.id.rb_mine) {
            // shouldAllowClick throttles taps before MineMountsActivity is started.
            if (LiveRoomUtil.shouldAllowClick()){
                Intent mineMounts = new Intent(this, MineMountsActivity.class);
                startActivity(mineMounts);
            }
        }

    }


    /**
     * Runs on the main thread, so it can touch views directly; any exception thrown inside is
     * caught and dropped.
     */
    @RequiresApi(api = 17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveRoomEvent commonEvent) {
        if (commonEvent == null) {
            return;
        }
        try {
            // Progress events carry the percentage in getPosition. At 100 the event is removed
            // from EventBus's sticky store and the title bar progress is hidden.
            if ("down_effects_progress".equals(commonEvent.getTitle())) {
                if (progressBar != null) {
                    progressBar.setProgress(commonEvent.getPosition());
                }
                if (commonEvent.getPosition() == 100) {
                    EventBus.getDefault().removeStickyEvent(commonEvent);
                    if (titleBar != null) {
                        titleBar.hideProgress();
                    }
                }
            } else if ("buy_mounts".equals(commonEvent.getTitle())) {
                // For "buy_mounts", getBeginTime holds the effect url and getEndTime is passed on
                // to openBuyMounts. A cached effect opens the purchase flow now; otherwise it
                // opens after downloadEffect finishes.
                String url = commonEvent.getBeginTime();
                if (!TextUtils.isEmpty(url)) {
                    String fileName = FileUtil.effectsPath + url.substring(url.lastIndexOf("/") + 1);
                    if (FileUtil.fileExists(fileName)) {
                        LiveRoomUtil.openBuyMounts(this, commonEvent.getEndTime(), "");
                    } else {
                        downloadEffect(url, commonEvent.getEndTime());
                    }
                }
            }
        } catch (Exception e) {

        }
    }



    /**
     * @Description:下载礼物特效
     */
    private void downloadEffect(String url,String endTime) {
        // The save path is derived from the url in the same way as in onItemClick, so a later
        // fileExists lookup finds this file.
        String fileName = FileUtil.effectsPath + url.substring(url.lastIndexOf("/") + 1);
        File file = new File(fileName);
        try {
            FileDownloader2 effectLoad = new FileDownloader2(url, new FileDownloader2.DownloadListener2() {
                @Override
                public void downloading(int progress) {

                }

                @Override
                public void downloadComplete(String downloadpath) {
                    // A non-empty endTime opens the purchase flow with it. An empty one, which is
                    // what onItemClick passes, queues the downloaded local file for playback.
                    if (!TextUtils.isEmpty(endTime)) {
                        LiveRoomUtil.openBuyMounts(MountsShopActivity.this, endTime, "");
                    } else {
                        svgaManager.addGiftBean("", fileName, new SvgBean("", url, "1"));
                    }
                }

                @Override
                public void downloadFailed(int error) {
                    // A failed download deletes any partial file, so fileExists will not later
                    // report it as cached.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            }, true);
            effectLoad.setSavePath(fileName);
            effectLoad.start();
        } catch (Exception e) {
            // If creating or starting the downloader throws, the same cleanup of the target file
            // runs.
            if (file.exists()) {
                file.delete();
            }
        }

    }
}
