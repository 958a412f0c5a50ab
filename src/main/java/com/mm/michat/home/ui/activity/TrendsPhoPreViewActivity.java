/*
 * Shows the trend pictures passed in the launching Intent as a swipeable pager. It opens at the
 * requested index, and a counter button can show the page number. initView reads the list, start
 * index and show mode from the Intent and hands the list to PicturePagerAdapter. The page listener
 * keeps currentPosition, currentPicture and the counter text in step with the page on screen.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.widget.HackyViewPager;

import java.util.List;

import unnamed.CacheUtils;
import unnamed.MediaHelper;
import unnamed.PicturePagerAdapter;
import unnamed.StringUtils2;

public class TrendsPhoPreViewActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_pager)
    public RoundButton tvPager;
    @BindView(R.id.rootView)
    public RelativeLayout rootView;
    public HackyViewPager viewPager;
    public List<TrendsModel.PicturesBean> pictures;
    public int currentPosition;
    public PicturePagerAdapter pictureAdapter;
    public MediaHelper mediaHelper;
    public TrendsModel.PicturesBean currentPicture = new TrendsModel.PicturesBean();
    public boolean isSelfTrend = false;
    public String showMode="1";
    /**
     * Intent extra keys a caller sets: the serializable picture list, the start index, an
     * ownership flag and the show mode.
     */
    public final static String EXTRA_TRENDS_PHOTO_INFO = "TRENDSPHOTO_INFO";
    public final static String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    public final static String EXTRA_IS_SELF = "IS_SELF";
    public final static String EXTRA_SHOW = "show";


    @Override
    public int getLayoutResId() {


        return R.layout.activity_trendsphopreview;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        ivTopback.setOnClickListener(this);

        viewPager = (HackyViewPager) findViewById(R.id.pager);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        Intent intent = getIntent();
        pictures = (List<TrendsModel.PicturesBean>) intent.getSerializableExtra(EXTRA_TRENDS_PHOTO_INFO);
        currentPosition = intent.getIntExtra(EXTRA_CURRENT_ITEM, 0);
        // When no show mode is passed, or it is empty, the counter is hidden; any non-empty value
        // shows it.
        showMode=intent.getStringExtra(EXTRA_SHOW);
        if(StringUtils2.isEmpty(showMode)){
            tvPager.setVisibility(View.GONE);
        }else {
            tvPager.setVisibility(View.VISIBLE);

        }
        // The Intent must carry a non-null list and an index inside it, or this get throws before
        // the pager is set up.
        currentPicture = pictures.get(currentPosition);
        pictureAdapter = new PicturePagerAdapter(getSupportFragmentManager(), pictures);
        viewPager.setAdapter(pictureAdapter);
        // The adapter is attached first, so the pager can jump straight to the requested page.
        viewPager.setCurrentItem(currentPosition);
        setupPageListener();
    }

    public void setupPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // While a drag is under way, i is the index of the leftmost visible page, so the
                // counter can change before a page is settled.
                currentPosition = i;
                // For example, with five pictures on index 2, the values 3 and 5 are formatted
                // into R.string.select.
                tvPager.setText(String.format(getString(R.string.select), currentPosition + 1, pictures.size()));
                currentPicture = pictures.get(i);

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                tvPager.setText(String.format(getString(R.string.select), currentPosition + 1, pictures.size()));
                currentPicture = pictures.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets the counter once at start-up, because the listener only fires after the user
        // scrolls.
        tvPager.setText(String.format(getString(R.string.select), currentPosition + 1, pictures.size()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passes this activity to CacheUtils.release after the base teardown.
        CacheUtils.release(TrendsPhoPreViewActivity.this);
    }

}
