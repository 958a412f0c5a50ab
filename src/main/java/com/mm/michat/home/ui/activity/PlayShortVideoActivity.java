/*
 * Full-screen activity that holds a horizontal pager with two pages, where Back on a later page
 * returns to the first page instead of closing. beforeCreate, getIntentData and initView override
 * hooks of the base activity: they set the window flags, read the trends list and start position
 * from the intent, and install the pager adapter and a listener that keeps currentPage in step
 * with the pager. onCreate binds views with ButterKnife and registers with the default EventBus,
 * and onDestroy unregisters it. While registered, a RefreshOtherUserInfoEvent sends the pager back
 * to page 0.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.HorizontalViewPager;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import android.support.v4.app.FragmentPagerAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.RefreshOtherUserInfoEvent;
import org.greenrobot.eventbus.Subscribe;

public class PlayShortVideoActivity extends MichatBaseActivity {

    /**
     * Log tag used by the scroll-state listener in initView.
     */
    public final static String TAG = PlayShortVideoActivity.class.getSimpleName();

    @BindView(R.id.horizontalViewPager)
    public HorizontalViewPager horizontalViewPager;

    /**
     * Replaced in getIntentData by the "TrendsModelList" parcelable extra, so the constructor's
     * empty list is lost and the field becomes null when that extra is absent.
     */
    public List<TrendsModel> trendsModels;

    /**
     * Start position from the "position" extra, 0 when the extra is missing.
     */
    public int position;

    /**
     * Index of the last selected page; onBackPressed uses it to choose between finishing and going
     * back to page 0.
     */
    public int currentPage;

    public PlayShortVideoActivity() {
        super();
        trendsModels = new ArrayList<>();
        position = 0;
        currentPage = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        // The finishing check only runs on JELLY_BEAN_MR2 and later, because isDestroyed does not
        // exist on older platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Events that arrive after finish or destroy are dropped, so the pager of a dying
            // activity is not touched.
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            horizontalViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works if it is called before the content view is set, so these
        // window changes must come before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_playshortvideo;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        trendsModels = getIntent().getParcelableArrayListExtra("TrendsModelList");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initView() {
        // The adapter always reports exactly two pages.
        horizontalViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                return null;
            }

            @Override public int getCount() {
                return 2;
            }
        });
        horizontalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Tracking the selected page here is what lets onBackPressed tell whether the user
                // is on the first page.
                currentPage=position;

            }

            @Override public void onPageScrollStateChanged(int state) {
                Logger.logErrorWithTag(TAG,"onPageScrollStateChanged: "+state);

            }
        });
        horizontalViewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onBackPressed() {
        // Example: on page 1, the first Back press moves to page 0, where onPageSelected sets
        // currentPage to 0; the second Back press finishes.
        if (currentPage == 0) {
            finish();
        } else {
            horizontalViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy, so the default bus holds
        // no reference to this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
