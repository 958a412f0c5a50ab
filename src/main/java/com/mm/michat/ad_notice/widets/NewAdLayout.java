/*
 * Shows a paged ad banner built from a server list fetched with the current mode and url, with one
 * inflated view per ad entry and a row of indicator dots. loadAdList builds the pager on its first
 * successful response through initAdBanner, and rebuilds pages, dots and timers on later
 * responses. Two clocks run through loopHandler: mLoopRunnable moves to the next page after each
 * item's stay time, and a one-second Timer counts updateCountDown down and, at zero, posts message
 * 1 so the handler reloads the list. Dragging or controlBanner(false) stops both clocks, and
 * controlBanner(true) resumes them based on how long the pause lasted.
 */
package com.mm.michat.ad_notice.widets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.ad_notice.bean.AdListBean;
import com.mm.michat.home.ui.activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdBannerPagerAdapter;
import android.widget.EdgeEffect;
import unnamed.HttpCallback2;
import unnamed.JsonParser2;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.ToastUtils2;
import unnamed.UserApi;

public class NewAdLayout extends RelativeLayout {

	public BannerViewPager bannerPager;
	public LinearLayout indicatorLayout;
	public List<View> adViews;
	/**
	 * Latest non-empty server response, or null until the first successful load; setVisibility and
	 * startAutoPlayAt both check for null.
	 */
	public AdListBean adList;
	public AdBannerPagerAdapter adapter;
	public WindowVisibilityListener windowVisibilityListener;
	/**
	 * Read from attribute index 2 in initView and passed, together with url, to getAdList on every
	 * load.
	 */
	public int mode = 0;
	public String url = "";
	/**
	 * Index of the dot that is currently enabled, so onPageSelected can disable it before enabling
	 * the new one.
	 */
	public int lastPosition = 0;
	//banner 当前position
	public int position = 0;
	// 倒计时 /ms
	public long updateCountDown = 10000;
	//banner 页面停留时间
	public long delayedTime = 5000;
	// 轮播控制
	public boolean isAutoPlay = true;
	// 注册一个loopHandler
	public LoopHandler loopHandler;
	// 计时器
	public Timer updateTimer;
	/**
	 * startUpdateTimer sets the Timer and this task together, and stopUpdateTimer nulls them
	 * together; the pager's idle state treats both being null as a stopped countdown.
	 */
	public TimerTask updateTask;
	//默认图
	public ImageView backgroundView;

	public NewAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// Created before any load starts, because loads, timers and autoplay all post through this
		// handler; a no-argument Handler binds to the looper of the thread that runs this
		// constructor.
		loopHandler = new LoopHandler(new WeakReference<NewAdLayout>(this));
		LayoutInflater.from(context).inflate(R.layout.layout_new_ad, this);
		bannerPager = (BannerViewPager) findViewById(R.id.pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
		backgroundView = (ImageView) findViewById(R.id.iv_bg);
		// If the inflated layout has no pager, no attributes are applied and no load starts.
		if (null == bannerPager) {
			return;
		}
		initEdgeEffects();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewAdLayout);
		// Attributes are read by index: 2 gives mode, and 4, 0, 3 and 1 give the top, bottom,
		// right and left margins; -1 marks an absent margin, so the layout's own value is kept.
		mode = typedArray.getInt(2, 0);
		int marginTop = typedArray.getDimensionPixelSize(4, -1);
		int marginBottom = typedArray.getDimensionPixelSize(0, -1);
		int marginRight = typedArray.getDimensionPixelSize(3, -1);
		int marginLeft = typedArray.getDimensionPixelSize(1, -1);
		ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
		// The margins are applied only when the pager's params are RelativeLayout params, which
		// makes the casts below valid.
		if (layoutParams instanceof RelativeLayout.LayoutParams) {
			if (marginTop != -1) {
				((LayoutParams) layoutParams).topMargin = marginTop;
			}
			if (marginBottom != -1) {
				((LayoutParams) layoutParams).bottomMargin = marginBottom;
			}
			if (marginRight != -1) {
				((LayoutParams) layoutParams).rightMargin = marginRight;
			}
			if (marginLeft != -1) {
				((LayoutParams) layoutParams).leftMargin = marginLeft;
			}
		}
		bannerPager.setLayoutParams(layoutParams);
		typedArray.recycle();
		// 初始化数据
		if (getVisibility() == VISIBLE) {
			loadAdList();
		}
	}

	/**
	 * Overscroll glow objects read out of the pager; both stay null if reflection fails.
	 */
	public EdgeEffect leftEdge;
	public EdgeEffect rightEdge;

	/**
	 * 通过反射获取 EdgeEffects
	 */
	public void initEdgeEffects() {
		// getDeclaredField searches only the pager's runtime class, not its superclasses. A field
		// not declared there throws, the error is logged, and both edges stay null, which makes
		// resetEdgeEffects do nothing.
		try {
			Field mLeftEdge = bannerPager.getClass().getDeclaredField("mLeftEdge");
			Field mRightEdge = bannerPager.getClass().getDeclaredField("mRightEdge");
			if (null != mLeftEdge && null != mRightEdge) {
				mLeftEdge.setAccessible(true);
				mRightEdge.setAccessible(true);
				leftEdge = (EdgeEffect) mLeftEdge.get(bannerPager);
				rightEdge = (EdgeEffect) mRightEdge.get(bannerPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logInfoWithTag("NewAdLayout ", e.toString());
		}
	}

	/**
	 * 去掉 EdgeEffects 效果
	 */
	public void resetEdgeEffects() {
		// Runs on every onPageScrolled callback; finishing each effect and sizing it to zero keeps
		// the glow from being drawn at the first and last pages.
		if (null != leftEdge && null != rightEdge) {
			// 去掉 EdgeEffects 的效果
			leftEdge.finish();
			rightEdge.finish();
			leftEdge.setSize(0, 0);
			rightEdge.setSize(0, 0);
		}
	}
	//设置模式
	public void setMode(int mode) {
		this.mode = mode;
	}
	//获取模式
	public int getMode() {
		return mode;
	}
	//设置banner记载的链接
	public void setUrl(String url) {
		this.url = url;
	}
	//获取banner加载链接
	public String getUrl() {
		return url;
	}
	//设置背底图
	public void setBackground(boolean isImg) {
		if(isImg){
			backgroundView.setVisibility(VISIBLE);
		} else {
			backgroundView.setVisibility(GONE);
		}
	}
	// 加载Banner数据
	public synchronized void loadAdList() {
		// The callback acts only on a non-empty data list; an empty list leaves adList and the
		// current banner untouched, and errors inside the block are caught and printed. When an
		// adapter already exists, views, adapter, dots and page are reset to item 0 and both
		// clocks restart, with the countdown reset to the full show time. Otherwise the pager is
		// built for the first time and the placeholder image is hidden.
		new UserApi().getAdList(mode, url, new HttpCallback2<String>() {
			@Override
			public void onSuccess(String response) {
				AdListBean adListBean = JsonParser2.fromJson(response, AdListBean.class);
				try {
					if (adListBean.getData().size() > 0) {
						adList = adListBean;
						if (null != adapter) {
							LogUtils.debug("ADTEST", "reFreshAdList.onSuccess");
							inflateAdViews(adList);
							adapter.setAdList(adList);
							adapter.notifyDataSetChanged();
							bannerPager.setCurrentItem(0, false);
							indicatorLayout.removeAllViews();
							addIndicators();
							startAutoPlayAt(0);
							startUpdateTimer(true);
						} else {
							initAdBanner();
							setBackground(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFail(int errCode, String errMsg) {
				// Only error code -1 shows a toast; every other failure is silent.
				if (errCode == -1) {
					ToastUtils2.showShortToast("网络失败，请稍后再试");
				}
			}
		});
	}

	@Override
	public void setVisibility(int visibility) {
		// Only a change from GONE to VISIBLE triggers a load, and only while adList is still null;
		// a change from INVISIBLE does not.
		if (visibility == VISIBLE && getVisibility() == GONE) {
			if (adList == null) {
				loadAdList();
			}
		}
		super.setVisibility(visibility);
	}
	//构建viewpager需要的page底部指标
	private void addIndicators() {
		// No dots are built for zero or one ad. Each dot is a 3dp square with a 3dp left gap,
		// except the first, which starts enabled to match page 0. On reloads the caller clears
		// indicatorLayout first.
		try {
			if (adList.getData().size() <= 1) {
				return;
			}
			for (int i = 0; i < adList.getData().size(); i++) {
				View indicatorView = new View(getContext());
				indicatorView.setBackgroundResource(R.drawable.ad_indicator);
				indicatorView.setEnabled(false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(getContext(), 3.0F), ScreenUtil.dpToPx(getContext(), 3.0F));
				params.gravity = Gravity.END | Gravity.BOTTOM;
				if (i != 0) {
					params.leftMargin = ScreenUtil.dpToPx(getContext(), 3.0F);
				}
				indicatorView.setLayoutParams(params);
				indicatorLayout.addView(indicatorView);
			}
			indicatorLayout.getChildAt(0).setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//初始化BannerPage
	private void initAdBanner() {
		// If adList is null or empty, this returns before creating an adapter, so the next
		// successful load takes this path again.
		try {
			LogUtils.debug("ADTEST", "initAdBanner");
			if (adViews == null) {
				adViews = new ArrayList<>();
			}
			if (adList == null || adList.getData().size() <= 0) {
				return;
			}
			inflateAdViews(adList);
			adapter = new AdBannerPagerAdapter(getContext(), adList, adViews);
			bannerPager.setAdapter(adapter);
			bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int i, float v, int i1) {
					resetEdgeEffects();
				}

				@Override
				public void onPageSelected(int position) {
					// The page is stored even when the guards below return early; they skip the
					// dot toggle when either index has no dot, as with a single ad, which has no
					// dots.
					NewAdLayout.this.position = position;
					if (indicatorLayout == null) {
						return;
					}
					if (position >= adList.getData().size()) {
						return;
					}
					if (indicatorLayout.getChildAt(lastPosition) == null) {
						return;
					}
					if (indicatorLayout.getChildAt(position) == null) {
						return;
					}
					indicatorLayout.getChildAt(lastPosition).setEnabled(false);
					indicatorLayout.getChildAt(position).setEnabled(true);
					lastPosition = position;
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					Logger.logDebugWithTag("ADTEST", new Object[]{"onPageScrollStateChanged = " + state});
					// Dragging stops both clocks. Settling restarts the page delay using item 0's
					// stay time and resumes the countdown without resetting it, first raising it
					// to 5000 ms when it is 4000 ms or less. Idle repeats that restart only when
					// the countdown is stopped and autoplay is off.
					switch (state) {
						case ViewPager.SCROLL_STATE_DRAGGING:
							//用户正在拖拽->取消继续轮播
							stopAutoPlay();
							//取消刷新计时
							stopUpdateTimer();
							break;
						case ViewPager.SCROLL_STATE_SETTLING:
							//继续轮播计时停留5s 播放下一个
							startAutoPlayAt(0);
							if (updateCountDown <= 4000) {
								updateCountDown = 5000;
							}
							startUpdateTimer(false);
							break;
						case ViewPager.SCROLL_STATE_IDLE:
							if (updateTimer == null && updateTask == null) {
								if (!isAutoPlay) {
									startAutoPlayAt(0);
									if (updateCountDown <= 4000) {
										updateCountDown = 5000;
									}
									startUpdateTimer(false);
									return;
								}
							}
							break;
					}
				}


			});
			addIndicators();
			// While firstTime holds and the home tab is not "live", autoplay is not started and
			// firstTime is cleared; in every other case autoplay starts at once.
			if (firstTime && !HomeActivity.selectedTab.equals("live")) {
				//首次免疫
				firstTime = false;
			} else {
				startAutoPlayAt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean firstTime = true;
	/**
	 * Returns false without touching adViews when the context, list or data is missing or empty.
	 * Otherwise it clears and refills adViews in data order, one layout per known type; an entry
	 * whose type matches none of the four adds no view, so adViews can end up shorter than the
	 * data list.
	 */
	private boolean inflateAdViews(AdListBean adListBean) {
		Context mContext = getContext();
		if (mContext == null) {
			return false;
		}
		if (adListBean == null) {
			return false;
		}
		if (adListBean.getData() == null) {
			return false;
		}
		if (adListBean.getData().size() == 0) {
			return false;
		}
		if (adViews != null) {
			adViews.clear();
		}
		LogUtils.debug("ADTEST", "loadMoreLayout");
		for (int i = 0; i < adListBean.getData().size(); i++) {
			if (adListBean.getData().get(i).getType().equals(AdBannerPagerAdapter.TYPE_SPLIT_IMAGE)) {
				View ad_layout1 = View.inflate(getContext(), R.layout.ad_layout1, null);
				adViews.add(ad_layout1);
			} else if (adListBean.getData().get(i).getType().equals(AdBannerPagerAdapter.TYPE_DOUBLE_HEAD)) {
				View ad_layout2 = View.inflate(getContext(), R.layout.ad_layout2, null);
				adViews.add(ad_layout2);
			} else if (adListBean.getData().get(i).getType().equals(AdBannerPagerAdapter.TYPE_HEAD_GRADE)) {
				View ad_layout3 = View.inflate(getContext(), R.layout.ad_layout3, null);
				adViews.add(ad_layout3);
			} else if (adListBean.getData().get(i).getType().equals(AdBannerPagerAdapter.TYPE_BANNER_IMAGE)) {
				View ad_layout4 = View.inflate(getContext(), R.layout.ad_layout4, null);
				adViews.add(ad_layout4);
			}
		}
		return true;
	}

	/**
	 * Receives the window visibility changes that onWindowVisibilityChanged forwards.
	 */
	public interface WindowVisibilityListener {
		void onVisibilityChanged(boolean visible);
	}
	//设置窗口监听
	public void setWindowVisibilityChangedListener(WindowVisibilityListener listener) {
		windowVisibilityListener = listener;
	}

	//取消轮播
	private void stopAutoPlay() {
		// Clearing isAutoPlay also freezes the countdown, because timer ticks subtract only while
		// it is true.
		Logger.logDebugWithTag("ADTEST", new Object[]{"停止轮播"});
		isAutoPlay = false;
		loopHandler.removeCallbacks(mLoopRunnable);
	}

	//开始轮播 出去发车  指定播放位置
	private void startAutoPlayAt(int position) {
		// The delay is the stay time of the page at position. With adList null nothing is posted
		// and isAutoPlay is left unchanged. stopAutoPlay runs first so that a pending run is
		// removed before a new one is queued.
		Logger.logDebugWithTag("ADTEST", new Object[]{"开始轮播"});
		if (adList == null) {
			return;
		}
		//先把轮播取消
		stopAutoPlay();
		//开启轮播
		isAutoPlay = true;
		delayedTime = getSingleBannerDelayedTime(position);
		Logger.logDebugWithTag("ADTEST", new Object[]{" startAutoPlay mDelayedTime " + delayedTime});
		loopHandler.postDelayed(mLoopRunnable, delayedTime);
	}

	//开始轮播 出去发车
	private void startAutoPlay(Long delayedTime) {
		// Works like startAutoPlayAt but takes an explicit delay; controlBanner uses it to finish
		// a partly shown page.
		Logger.logDebugWithTag("ADTEST", new Object[]{"开始轮播"});
		if (adList == null) {
			return;
		}
		stopAutoPlay();
		isAutoPlay = true;
		this.delayedTime = delayedTime;
		Logger.logDebugWithTag("ADTEST", new Object[]{" startAutoPlay mDelayedTime " + this.delayedTime});
		loopHandler.postDelayed(mLoopRunnable, this.delayedTime);
	}

	/**
	 * Wall-clock milliseconds stamped when controlBanner pauses and resumes; their difference is
	 * the length of the pause.
	 */
	public long pauseTime = 0;
	public long resumeTime = 0;

	/**
	 * Passing false pauses a running banner: both clocks stop and pauseTime is stamped. Passing
	 * true resumes a paused banner: the pause length in whole seconds is subtracted from the
	 * countdown seconds left, and if nothing remains the list is reloaded at once. Otherwise the
	 * remaining time is laid backward over the last pages' stay times to choose the page and its
	 * leftover delay. A call whose state already matches returns without effect.
	 */
	public void controlBanner(boolean isDisPlay) {
		Logger.logDebugWithTag("ADTEST", new Object[]{"controlBanner" + isDisPlay + " mIsAutoPlay " + isAutoPlay});
		if (isDisPlay) {
			//停止状态
			if (isAutoPlay) {
				return;
			}
			//重启播放
			resumeTime = System.currentTimeMillis();
			// Integer division: a 1.9 s pause counts as 1 s, and a pause under 1 s takes the dTime
			// 0 path, which restarts from page 0 with the countdown unchanged.
			long dTime = (resumeTime - pauseTime) / 1000;
			long countDownSeconds = updateCountDown / 1000;
			long lastTime = countDownSeconds - dTime;
			Logger.logDebugWithTag("ADTEST", new Object[]{" dTime " + dTime + " lastTime " + countDownSeconds});
			if (dTime > 0) {
				if (lastTime <= 0) {
					stopUpdateTimer();
					loopHandler.sendEmptyMessage(1);
					Logger.logDebugWithTag("ADTEST", new Object[]{" 时间比余下的时间长  刷新广告,重新加载 "});
					return;
				}
				if (adList != null && adList.getData() != null) {
					int dataSize = adList.getData().size();
					if (dataSize == 1) {
						updateCountDown -= dTime * 1000;
						playFrom(0);
						Logger.logDebugWithTag("ADTEST", new Object[]{" 单条数据  继续 播放 "});
						return;
					}
					long unUseTime = 0;
					// Walks from the last page backward, summing stay times in seconds. Example
					// with three 5 s pages and lastTime 8: page 2 has 5 < 8 and the sum becomes 5;
					// page 1 has 5 < 8 and the sum becomes 10, and 5 <= 8 <= 10, so page 1 is
					// shown with 8 + 5 - 10 = 3 s left. With lastTime 3, the first check picks
					// page 2 with its full 5 s.
					for (int i = dataSize - 1; i >= 0; i--) {
						long temp = getSingleBannerDelayedTime(i) / 1000;
						if (lastTime <= temp) {
							bannerPager.setCurrentItem(i);
							updateCountDown -= dTime * 1000;
							playFrom(i);
							Logger.logDebugWithTag("ADTEST", new Object[]{" 最后一个 "});
							break;
						}
						unUseTime += temp;
						if (unUseTime >= lastTime && lastTime >= unUseTime - temp) {
							bannerPager.setCurrentItem(i);
							updateCountDown -= dTime * 1000;
							startAutoPlay((lastTime + temp - unUseTime) * 1000);
							startUpdateTimer(false);
							Logger.logDebugWithTag("ADTEST", new Object[]{" 表示就是这个item " + i});
							break;
						}
						Logger.logDebugWithTag("ADTEST", new Object[]{" i " + i + " unUseTime " + unUseTime + " lastTime " + countDownSeconds});
					}
				} else {
					playFrom(0);
				}

			} else {
				playFrom(0);
			}

		} else {
			//正常播放状态
			if (!isAutoPlay) {
				return;
			}
			stopAutoPlay();
			//取消刷新计时
			stopUpdateTimer();
			Logger.logDebugWithTag("ADTEST", new Object[]{"controlBanner false  mIsAutoPlay " + isAutoPlay});
			pauseTime = System.currentTimeMillis();
			Logger.logDebugWithTag("ADTEST", new Object[]{" pauseTime " + pauseTime});
		}
	}

	/**
	 * Restarts the page loop with the stay time of the page at index and resumes the countdown
	 * without resetting it.
	 */
	private void playFrom(int index) {
		startAutoPlayAt(index);
		startUpdateTimer(false);
	}

	//发布广告刷新
	public static class LoopHandler extends Handler {
		/**
		 * The layout is held through a weak reference, so queued messages do not keep it
		 * reachable; once it is collected, get() returns null and the resulting exception is
		 * caught below.
		 */
		public WeakReference<NewAdLayout> infoListFragmentWeakReference;

		public LoopHandler(WeakReference<NewAdLayout> infoListFragmentWeakReference) {
			this.infoListFragmentWeakReference = infoListFragmentWeakReference;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Message 1 is the refresh request sent by the countdown and by controlBanner;
				// handling it reloads the list.
				if (msg.what == 1) {
					Logger.logDebugWithTag("ADTEST", new Object[]{"handleMessage == 1"});
					infoListFragmentWeakReference.get().loadAdList();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each run advances the pager one page and posts itself again. Wrapping from the last page
	 * back to page 0 jumps without animation, and the last page gets 1000 ms added to its stay
	 * time. Example: with three 6000 ms pages, moving from page 1 to page 2 posts 7000 ms. While
	 * autoplay is off, the runnable only checks again every 3000 ms.
	 */
	public final Runnable mLoopRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Logger.logDebugWithTag("ADTEST", new Object[]{"mLoopRunnable.run  mIsAutoPlay " + isAutoPlay});
				if (isAutoPlay) {
					position = bannerPager.getCurrentItem();
					Logger.logDebugWithTag("ADTEST", new Object[]{"单个广告自动播放 现在的position " + position});
					Logger.logDebugWithTag("ADTEST", new Object[]{"单个广告自动播放 总共数量 " + adapter.getCount()});
					position++;
					//已是最后一位时，就将bannerPager跳到第一位
					if (position >= adapter.getCount()) {
						position = 0;
						delayedTime = getSingleBannerDelayedTime(position);
						bannerPager.setCurrentItem(position, false);
						loopHandler.postDelayed(this, delayedTime);
					} else {
						delayedTime = getSingleBannerDelayedTime(position);
						if (position == adapter.getCount() - 1) {
							delayedTime += 1000;
						}
						bannerPager.setCurrentItem(position);
						loopHandler.postDelayed(this, delayedTime);
					}
					Logger.logDebugWithTag("ADTEST", new Object[]{"mLoopRunnable.run 单个广告自动播放 mDelayedTime " + delayedTime + " mCurrentItem " + position});
				} else {
					delayedTime = 3000;
					loopHandler.postDelayed(this, delayedTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logDebugWithTag("ADTEST", new Object[]{"mLoopRunnable.run  Exception " + e.getMessage()});
			}
		}
	};

	//开始刷新计时
	private void startUpdateTimer(boolean isNormal) {
		// Any running timer is stopped first, because a cancelled Timer or an already scheduled
		// TimerTask cannot be scheduled again; both are created anew below. Passing isNormal true
		// resets updateCountDown to the full show time, and false keeps whatever is left.
		stopUpdateTimer();
		final long finalRemainingTime = getTotalShowTime();
		if (isNormal) {
			updateCountDown = finalRemainingTime;
		}
		if (updateTimer == null) {
			updateTimer = new Timer();
		}
		if (updateTask == null) {
			updateTask = new TimerTask() {

				@Override
				public void run() {
					// Ticks run on the Timer thread and are handed to loopHandler, so
					// updateCountDown changes only on the handler's thread. A tick from a task
					// that has since been replaced or stopped finds updateTask changed and does
					// nothing.
					final TimerTask tick = this;
					loopHandler.post(new Runnable() {
						@Override
						public void run() {
							if (updateTask != tick) {
								return;
							}
							Logger.logDebugWithTag("ADTEST", new Object[]{"startUpdateTimer--finalRemainingTime= " + finalRemainingTime + " mIsAutoPlay " + isAutoPlay});
							if (isAutoPlay) {
								updateCountDown -= 1000;
							}
							Logger.logDebugWithTag("ADTEST", new Object[]{"startUpdateTimer--remainingTime= " + updateCountDown});
							if (updateCountDown <= 0) {
								//倒计时结束，刷新广告
								stopUpdateTimer();
								loopHandler.sendEmptyMessage(1);
							}
						}
					});
				}
			};
		}
		Timer timer = updateTimer;
		if (timer != null) {
			TimerTask task = updateTask;
			if (task != null) {
				// The first tick comes after one second, then one every second.
				timer.schedule(task, 1000, 1000);
			}
		}
	}

	//取消刷新计时器
	private void stopUpdateTimer() {
		// Also removes any queued refresh message, so a stopped countdown cannot reload the list.
		try {
			Logger.logDebugWithTag("ADTEST", new Object[]{"stopUpdateTimer"});
			if (updateTimer != null) {
				Logger.logDebugWithTag("ADTEST", new Object[]{"stopUpdateTimer--updateTimer.cancel"});
				updateTimer.cancel();
				updateTimer = null;
			}
			if (updateTask != null) {
				updateTask.cancel();
				updateTask = null;
			}
			loopHandler.removeMessages(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//获取轮播的总时长
	private long getTotalShowTime() {
		// Returns the milliseconds in one refresh cycle, defaulting to 10000 when adList is
		// missing or a value fails to parse. A single ad uses req_interval. Several ads sum their
		// keep_time values, counting any value up to 2000 as 4000; for example, 3000, 1500 and
		// 6000 give 13000.
		long showTime = 10000;
		try {
			// 如果只有一页直接获取接口返回的更新时间间隔
			if (adList.getData().size() == 1) {
				showTime = Long.parseLong(adList.getReq_interval());
			} else if (adList.getData().size() > 1) {
				// 如果有多页 累加每页显示几秒
				long totalkeeptime = 0;
				for (int i = 0; i < adList.getData().size(); i++) {
					String keepTimer = adList.getData().get(i).getKeep_time();
					long itemTime = Long.parseLong(keepTimer);
					Logger.logDebugWithTag("ADTEST", new Object[]{"keepTimer = " + keepTimer});
					//停留时间过短时按4秒计
					if (itemTime <= 2000) {
						totalkeeptime += 4000;
					} else {
						totalkeeptime += itemTime;
					}
				}
				showTime = totalkeeptime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return showTime;
	}
	//获取单个banner停留时间
	public long getSingleBannerDelayedTime(int position) {
		// Stay time in milliseconds for one page: keep_time when it parses and is at least 3000,
		// otherwise 5000. For example, "2500" gives 5000 and "8000" gives 8000. An index past the
		// end of the list also gives 5000.
		long delayedTime = 5000;
		try {
			if (adList == null || adList.getData().size() <= 0 || position >= adList.getData().size()) {
				return delayedTime;
			}

			String keepTimer = adList.getData().get(position).getKeep_time();
			long itemTime = Long.parseLong(keepTimer);
			Logger.logDebugWithTag("ADTEST", new Object[]{"单个广告停留时间getSingleBannerDelayedTime = " + keepTimer});
			if (itemTime >= 3000) {
				delayedTime = itemTime;
			}
		} catch (Exception e) {

		}
		return delayedTime;
	}

	/**
	 * Only VISIBLE and GONE reach the listener; INVISIBLE is not forwarded.
	 */
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		Logger.logDebugWithTag("ADTEST", new Object[]{"visibility : " + visibility});
		if (windowVisibilityListener != null) {
			if (visibility == VISIBLE) {
				windowVisibilityListener.onVisibilityChanged(true);
			} else if (visibility == GONE) {
				windowVisibilityListener.onVisibilityChanged(false);
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
