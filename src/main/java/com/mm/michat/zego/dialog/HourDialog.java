/*
 * Shows a bottom-anchored dialog with two hourly ranking pages (anchors and players) in a tabbed
 * ViewPager, a toggle between the current and the previous hour, a round countdown, and a
 * web-based info panel. onCreate reads the arguments and registers with EventBus, onCreateView
 * sizes the window, and onViewCreated wires the clicks and builds the pages. An HourInfoEvent
 * supplies the countdown start and the web URL, so the countdown runs and the info panel loads
 * only after that event has arrived. onDestroy stops the timer and unregisters, mirroring
 * onCreate.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.view.CornersWebView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.HourRankHostFragment;
import com.mm.michat.zego.fragment.HourRankUserFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTabAdapter;
import unnamed.HourInfoEvent;
import unnamed.LiveRoomEvent;
import unnamed.ScreenUtil;
import unnamed.TabPagerAdapter;
import unnamed.ResponseCallback;
import org.greenrobot.eventbus.Subscribe;

public class HourDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Argument keys read in onCreate: the parcelable SysParamBean, the room id and the anchor id.
     */
    public static final String KEY_INFO = "sysParamBean";

    public static final String ROOM_ID = "room_id";

    public static final String ANCHOR_ID = "anchor_id";

    public SysParamBean sysParamBean;

    //房间id
    public String roomId;

    //主播id
    public String anchorId;

    // 切小时的模块
    @BindView(R.id.tv_left)
    public TextView tv_left;

    // 游戏的模块
    @BindView(R.id.iv_right)
    public ImageView iv_right;

    @BindView(R.id.iv_back_game_info)
    public ImageView iv_back_game_info;

    @BindView(R.id.layout_game_info)
    public LinearLayout layout_game_info;

    //中间的小时榜标题
    @BindView(R.id.center_hour)
    public TextView center_hour;

    // viewpage的模块
    @BindView(R.id.magic_indicator)
    public ScrollIndicatorView magic_indicator;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public HourRankHostFragment hostFragment;
    public HourRankUserFragment userFragment;

    //webView的模块
    @BindView(R.id.web_view)
    public CornersWebView web_view;

    public String webUrl;

    @BindView(R.id.progress_bar_webinfo)
    public ProgressBar progress_bar_webinfo;

    @BindView(R.id.view_error_webinfo)
    public View view_error_webinfo;

    public int hourId;

    @BindView(R.id.tv_countdown)
    public TextView tv_countdown;

    @BindView(R.id.ll_countdown)
    public LinearLayout ll_countdown;

    /**
     * True while the pages show the current hour; flipped by tv_left and read by the countdown
     * when a round ends.
     */
    public boolean isCurrentHour = true;

    /**
     * Remaining seconds in the round; this one-hour default is replaced by whatever value
     * startCountdown receives.
     */
    public long countdownSeconds = 60 * 60;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ticks once per second on the main thread, decrementing, rendering and re-posting itself; the
     * chain stops only when removeCallbacks runs in startCountdown or cancelCountdown.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            // At zero the round restarts at 3600 and both pages get their current time type again,
            // so they refresh for the new round.
            if (countdownSeconds <= 0) {
                countdownSeconds = 60 * 60;
                if (isCurrentHour) {
                    hostFragment.setTimeType("now");
                    userFragment.setTimeType("now");
                } else {
                    hostFragment.setTimeType("before");
                    userFragment.setTimeType("before");
                }
            }
            // Minutes are seconds / 60 and seconds are seconds % 60, each padded to two digits;
            // e.g. 65 decrements to 64 and shows "01:04", and a start of 3600 first shows "59:59".
            String minute = String.valueOf(countdownSeconds / 60);
            String second = String.valueOf(countdownSeconds % 60);

            tv_countdown.setText("本轮结束倒计时 " + (minute.length() <= 1 ? ("0" + minute) : minute) + ":" + (second.length() <= 1 ? ("0" + second) : second));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.live_hour_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sysParamBean = bundle.getParcelable(KEY_INFO);
            roomId = bundle.getString(ROOM_ID);
            anchorId = bundle.getString(ANCHOR_ID);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog takes 66% of the screen height, truncated to int; e.g. 1920 px gives 1267
            // px.
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.66);
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            // A transparent background (color 0) lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_left.setOnClickListener(this);
        center_hour.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_back_game_info.setOnClickListener(this);
        // initView needs the bound viewPager and magic_indicator, so it runs here, after the view
        // exists.
        initView();
        // The error view's message is recoloured, and its retry button hides the error and calls
        // loadWebInfo again.
        if (view_error_webinfo != null) {
            ((TextView) view_error_webinfo.findViewById(R.id.tv_error)).setTextColor(getContext().getResources().getColor(R.color.c10));
            RoundButton rb_reloading = (RoundButton) view_error_webinfo.findViewById(R.id.rb_reloading);
            if (rb_reloading != null) {
                rb_reloading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setErrorVisibility(View.GONE);
                        loadWebInfo();
                    }
                });
            }
        }
    }

    /**
     * titles and fragments are parallel lists, so tab i labels page i; both pages start on "now"
     * with the anchor id. Calling this twice would append duplicates.
     */
    private void initView() {
        titles.add("主播排名");
        titles.add("玩家排名");

        hostFragment = HourRankHostFragment.newInstance(anchorId, "now", "anchor");
        fragments.add(hostFragment);

        userFragment = HourRankUserFragment.newInstance(anchorId, "now", "user");
        fragments.add(userFragment);

        initIndicator();

        // Pages live in the child fragment manager; the page-change listener does nothing.
        viewPager.setAdapter(new FragmentTabAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    private void initIndicator() {
        magic_indicator.setSplitAuto(true);
        magic_indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(Color.parseColor("#FFA569"), Color.parseColor("#A8A8A8"))
                .setSize(15, 15));
        // The selected-tab bar is 1 dp thick, in the same orange as the selected tab text.
        magic_indicator.setScrollBar(new ColorBar(getContext(), Color.parseColor("#FFA569"), ScreenUtil.dpToPx(getContext(), 1.0f)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(magic_indicator, viewPager);
        // The cast requires the dialog's context to be a FragmentActivity, or a ClassCastException
        // is thrown.
        indicatorViewPager.setAdapter(new TabPagerAdapter(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager(), fragments, titles));
    }

    /**
     * Does nothing until an HourInfoEvent has set webUrl; otherwise it shows the spinner, installs
     * a callback and loads the page, and each call reloads. On error the page is blanked and
     * hidden and the error view appears, whose retry calls back here.
     */
    private void loadWebInfo() {
        if (webUrl != null && !TextUtils.isEmpty(webUrl)) {
            setProgressVisibility(View.VISIBLE);
            if (web_view != null) {
                web_view.setCallback(new ResponseCallback() {
                    @Override
                    public void onSuccess(String info, Object obj) {
                        setProgressVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, String msg, Object obj) {
                        web_view.loadUrl("about:blank");
                        web_view.setVisibility(View.GONE);
                        setProgressVisibility(View.GONE);
                        setErrorVisibility(View.VISIBLE);
                    }
                });
                web_view.setWebViewInfo(getContext(), web_view, webUrl);
                web_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses only when the event title is "click_user_dialog_item"; any other title is ignored
     * and exceptions are printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveRoomEvent event) {
        if (event == null) return;
        try {
            String action = event.getTitle();
            if ("click_user_dialog_item".equals(action)) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HourInfoEvent event) {
        if (event == null) return;
        try {
            hourId = event.hourId;
            startCountdown(hourId);
            webUrl = event.webUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(long minutes) {
        countdownSeconds = minutes;
        // Removing before posting makes a repeated event restart the countdown rather than start a
        // second chain that would decrement twice per second.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    /**
     * 取消定时器
     */
    private void cancelCountdown() {
        try {
            handler.removeCallbacks(countdownRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置wevView  加载进度圈的状态
    private void setProgressVisibility(int visibility) {
        if (progress_bar_webinfo != null) {
            progress_bar_webinfo.setVisibility(visibility);
        }
    }

    //设置wevView  加载失败的提示界面
    private void setErrorVisibility(int visibility) {
        if (view_error_webinfo != null) {
            view_error_webinfo.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        // center_hour has this listener but no case, so its clicks do nothing.
        switch (view.getId()) {
            // Toggles between the current and the previous hour, updating the labels and both
            // pages. The countdown is only hidden, not stopped, so returning shows the up-to-date
            // value.
            case R.id.tv_left:
                if (isCurrentHour) {
                    isCurrentHour = false;
                    ll_countdown.setVisibility(View.GONE);
                    center_hour.setText("上一个小时");
                    tv_left.setText("小时榜");
                    hostFragment.setTimeType("before");
                    userFragment.setTimeType("before");
                } else {
                    isCurrentHour = true;
                    ll_countdown.setVisibility(View.VISIBLE);
                    center_hour.setText("小时榜");
                    tv_left.setText("上一个小时");
                    hostFragment.setTimeType("now");
                    userFragment.setTimeType("now");
                }
                break;
            // Opens the info panel and (re)loads its page; iv_back_game_info only hides the panel
            // and leaves the web view loaded.
            case R.id.iv_right:
                if (layout_game_info != null) {
                    layout_game_info.setVisibility(View.VISIBLE);
                }
                loadWebInfo();
                break;
            case R.id.iv_back_game_info:
                if (layout_game_info != null) {
                    layout_game_info.setVisibility(View.GONE);
                }
                break;
        }
    }
}
