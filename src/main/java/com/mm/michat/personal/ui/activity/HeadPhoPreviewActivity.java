/*
 * Shows a full-screen pager of profile photo URLs, read from the intent extras "userHeadphoUrl"
 * (the URL list) and "currentItem" (the start index). beforeCreate sets the window flags,
 * getIntentData reads the extras, and initView connects a PhotoPagerAdapter to the HackyViewPager.
 * initView then jumps to the start page and keeps the "n of total" label in step with swipes. Each
 * page inflates a PhotoView and loads its URL with Glide. onStop clears the image cache through
 * CacheUtils.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import android.support.v4.view.PagerAdapter;
import unnamed.CacheUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

//头像大图全屏翻页预览

public class HeadPhoPreviewActivity extends MichatBaseActivity{

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_pager)
    public RoundButton tvPager;
    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;

    public List<String> photoUrls = new ArrayList();
    public int currentIndex;
    public PhotoPagerAdapter adapter;
    public String currentUrl;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature is only accepted before a content view is set, so these calls must
        // stay ahead of layout inflation or the window throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // getStringArrayListExtra returns null when the extra is absent, so callers must supply
        // the list; the adapter and the label both call size() on it.
        this.photoUrls = this.getIntent().getStringArrayListExtra("userHeadphoUrl");
        // Index of the page shown first; it falls back to 0 when the extra is missing.
        this.currentIndex = this.getIntent().getIntExtra("currentItem",0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        adapter = new PhotoPagerAdapter(photoUrls, this);
        viewPager.setAdapter(adapter);

        // The jump happens before the listener is added, so onPageSelected does not run for the
        // start page. That is why the label is set again at the end of initView and currentUrl
        // stays unset until the first swipe.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The label gets a 1-based position and the total: selecting position 2 of 5 URLs
                // passes 3 and 5 to the R.string.select format.
                tvPager.setText(String.format(getString(R.string.select), currentIndex + 1, photoUrls.size()));
                currentUrl = photoUrls.get(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });
        tvPager.setText(String.format(getString(R.string.select), currentIndex + 1,photoUrls.size()));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_headphopreview;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs every time the screen leaves the foreground, not only when it finishes.
        CacheUtils.clearCache(this);
    }

    /**
     * Each page's view is also the object the pager tracks for that page, so no separate page
     * model is kept.
     */
    public class PhotoPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
        public List<String> urls = new ArrayList<>();
        public String currentUrl;

        public Context context;

        public PhotoPagerAdapter(@NonNull List<String> urls, Context context) {
            this.urls = urls;
            this.context=context;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the inflated page view returned by instantiateItem, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        //POSITION_NONE：数据变化时重建所有页面
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_headphoview,container,false);
            PhotoView pv = (PhotoView) view.findViewById(R.id.pv);
            // The pager also instantiates neighbouring pages ahead of time, so this holds the last
            // page built rather than the visible one until setPrimaryItem overwrites it.
            currentUrl = urls.get(position);
            // A second, default request for the same URL serves as a thumbnail, so something can
            // show while the full request loads.
            DrawableTypeRequest<String> thumbnailRequest = Glide.with(context).load(currentUrl);
            // The main load bypasses the memory cache, stores every variant on disk, runs at high
            // priority, and falls back to head_default on error.
            Glide.with(context).load(currentUrl)
                    .thumbnail(thumbnailRequest)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false from both callbacks lets Glide do its default handling,
                        // putting the resource or the error drawable into the PhotoView.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(pv);
            // Index 0 puts the new page first among the container's children; the pager positions
            // pages itself.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            ((SingleHeadPhoPreviewActivity)context).finish();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // PagerAdapter's default ViewGroup overload forwards to the View overload below, which
            // is where currentUrl is updated.
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            // Records the URL of the page the pager currently treats as primary.
            currentUrl = urls.get(position);
            super.setPrimaryItem(container, position, object);
        }
    }

    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        this.finish();
    }
}
