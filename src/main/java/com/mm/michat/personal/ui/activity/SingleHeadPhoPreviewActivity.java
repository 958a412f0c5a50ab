/*
 * Shows one user head photo full screen in a zoomable PhotoView. The image URL comes from the
 * launching intent under the key userHeadphoUrl, and initView starts a Glide load into the view. A
 * progress bar is shown while the load runs and hidden on either success or failure. The back
 * arrow closes the screen, and so does a tap on the photo, which also swaps in a custom exit
 * animation. beforeCreate sets full-screen and no-title window options, and Android accepts
 * requestWindowFeature only before a content view is set.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.CacheUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * @Description 查看头像大图
 */

public class SingleHeadPhoPreviewActivity extends MichatBaseActivity {


    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.pb)
    public ProgressBar pb;
    @BindView(R.id.pv)
    public PhotoView pv;
    /**
     * 图片地址
     */
    public String photoUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @BindView fields (ivTopback, pb, pv) that initView dereferences.
        ButterKnife.bind(this);
    }


    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_singleheadphopreview;
    }

    @Override
    public void initView() {

        // Stays visible until one of the two Glide listener callbacks below hides it.
        pb.setVisibility(View.VISIBLE);

        //获取图片地址
        photoUrl = getIntent().getStringExtra("userHeadphoUrl");

        Glide.with(this)
                .load(photoUrl)
                .priority(Priority.HIGH)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model,
                                        Target<GlideDrawable> target, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        // Returning false leaves the failure to Glide's default handling, so the
                        // default_image error drawable is still placed in pv.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                           Target<GlideDrawable> target, boolean isFromMemoryCache,
                                           boolean isFirstResource) {

                        pb.setVisibility(View.GONE);
                        // Returning false lets Glide put the loaded drawable into pv itself.
                        return false;

                    }
                })
                .into(pv);

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // 点击图片即关闭预览
                SingleHeadPhoPreviewActivity.this.finish();
                // Enter animation 0 means no animation for the screen underneath, while R.anim.a3
                // plays as the preview leaves.
                SingleHeadPhoPreviewActivity.this.overridePendingTransition(0,R.anim.a3);
            }
        });

    }






    @Override
    public void onStop() {
        super.onStop();
        CacheUtils.onActivityStop(this);
    }
}
