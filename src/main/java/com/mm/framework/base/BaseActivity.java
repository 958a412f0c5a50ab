/*
 * Base activity that builds every screen inside one shared frame layout. onCreate inflates that
 * frame and looks up its root, content area, retry text and title bar. It then inflates the
 * subclass layout from getLayoutResId into the content area, binds ButterKnife, sets up the title
 * bar, and runs the hooks getIntentData, initView and initData in that order. The title bar
 * reports clicks back through the TitleBarCall methods, and the first left button finishes the
 * activity. setImmersive changes the status-bar area and relies on titleBar, which onCreate has
 * already assigned.
 */
package com.mm.framework.base;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mm.framework.R;
import com.mm.framework.titlebar.TitleBarView;

import unnamed.TitleBarCall;

public abstract class BaseActivity extends BasePermissionsActivity implements TitleBarCall {
    /**
     * status_bar_height
     */
    public static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    public LinearLayout contentLayout;
    public TextView tvRetry;
    public RelativeLayout rlRootLayout;
    public TitleBarView titleBar = null;

    /**
     * Looks up a framework dimension by name in the "android" package and returns its pixel size,
     * or 0 when no such resource exists (getIdentifier then returns 0, which fails the > 0 check).
     */
    public static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses the system Resources, so the result is the platform status bar height rather than a
     * value from this app's resources.
     */
    public static int getStatusBarHeight() {
        return getInternalDimensionSize(Resources.getSystem(), STATUS_BAR_HEIGHT_RES_NAME);
    }

    /**
     * Hook that runs after super.onCreate but before the frame layout is set, so no views can be
     * found here yet.
     */
    public void beforeCreate(Bundle savedInstanceState) {
    }

    public void afterCreate(Bundle savedInstanceState) {
        getIntentData();
        initView();
        initData();
    }

    public boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void getIntentData() {
    }

    public boolean hasTitleBar() {
        return true;
    }

    public String getBarTitle() {
        return "标题";
    }

    public String[] getMainSubBarTitle() {
        return null;
    }

    /**
     * Needs titleBar to be assigned, which onCreate does before calling this. A two-element array
     * from getMainSubBarTitle takes priority over getBarTitle. A null array or one of any other
     * length falls back to the single title.
     */
    public void initTopTitleBar() {
        if (hasTitleBar()) {
            titleBar.setVisibility(View.VISIBLE);

            String[] mainSubTitle = getMainSubBarTitle();
            if (mainSubTitle != null && mainSubTitle.length == 2) {
                titleBar.setCenterMainSubText(mainSubTitle[0], mainSubTitle[1]);
            } else {
                titleBar.setCenterText(getBarTitle());
            }

        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    public abstract void initView();

    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeCreate(savedInstanceState);
        // The frame must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_base);
        rlRootLayout = (RelativeLayout) findViewById(R.id.rlRootLayout);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        tvRetry = (TextView) findViewById(R.id.tvRetry);
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitleBarCall(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        int layoutId = getLayoutResId();
        // A layout id of 0 or less skips inflation and leaves the content area empty. Inflating
        // against contentLayout with attachToRoot false keeps the child's layout params, and the
        // child is then added explicitly.
        if (layoutId > 0) {
            final View childView = layoutInflater.inflate(layoutId, contentLayout, false);
            contentLayout.addView(childView);
        }
        // Binding after the child is added lets ButterKnife reach views from the subclass layout
        // as well as the frame.
        ButterKnife.bind(this);
        initTopTitleBar();
        afterCreate(savedInstanceState);
    }

    @Override
    public void center_click() {
    }

    @Override
    public void left_1_click(boolean hasTextColor) {
        finish();
    }

    @Override
    public void right_1_click() {
    }

    @Override
    public void left_2_click() {
    }

    @Override
    public void right_2_click() {
    }

    @Override
    public void right_3_click() {

    }

    public abstract int getLayoutResId();


    /**
     * Does something only on API 19 and above. In light mode the title bar handles the status bar
     * with the given colour. Otherwise the colour is unused and the title bar's top margin is set
     * to the status bar height, for example a 72 px bar gives a 72 px margin.
     */
    public void setImmersive(@ColorInt int color, boolean isLightMode) {
        //4.4以上可以设置沉浸模式
        if (hasKitKat()) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //添加属性  让内容显示在状态栏后面
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (isLightMode) {
                titleBar.setStatusBarEnabled(this);
                titleBar.setStatusBarColor(this, color);
            } else {
                int statusBarHeight = getStatusBarHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
            }
        }
    }
}
