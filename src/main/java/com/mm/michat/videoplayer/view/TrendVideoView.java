package com.mm.michat.videoplayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.mm.michat.R;
import com.mm.michat.common.widget.LoadingLineView;
import com.mm.michat.videoplayer.view.base.GSYVideoView;

import unnamed.AppFlags;
import unnamed.CacheManager;
import unnamed.Logger;
import unnamed.ProgressListener2;
import unnamed.ToastUtils2;
import unnamed.VideoPlayer;

public class TrendVideoView extends GSYVideoView {

    public ProgressListener2 progressListener;
    public View startButton;

    public View thumbImageView;
    public RelativeLayout thumbImageLayout;
    public RelativeLayout surfaceContainer;

    public SeekBar progressBar;

    public int tagWH = 0;
    public float expectW = 0;
    public float expectH = 0;
    public ImageView startImage;
    public LoadingLineView loadingView;

    public String key = "";

    public boolean progressTimerActive = false;

    public TrendVideoView(@NonNull Context context) {
        super(context);
    }

    public TrendVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trendvideo_layout;
    }

    @Override
    public void a_4(Context context) {
        super.a_4(context);
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        startButton = findViewById(R.id.start);

        thumbImageLayout = (RelativeLayout) findViewById(R.id.thumb);
        // This is the same view as startButton, since both use R.id.start.
        startImage = (ImageView) findViewById(R.id.start);
        loadingView = (LoadingLineView) findViewById(R.id.lineloading);
        loadingView.start();
        progressBar = (SeekBar) findViewById(R.id.unmovable_bar);
        // In edit mode the views are still looked up and loadingView is started, but the thumb is
        // not re-attached.
        if (isInEditMode())
            return;
        // The stored thumb is re-added only when one was set and b_6 is false.
        if (thumbImageView != null &&  !b_6) {
            if (thumbImageLayout != null) {
                thumbImageLayout.removeAllViews();
                addThumbView(thumbImageView);
            }
        }
    }

    public void addThumbView(View thumb) {
        if (thumbImageLayout != null) {
            thumbImageLayout.removeAllViews();
            thumbImageLayout.addView(thumb);
            // addView gives the thumb default layout params if it had none, so this is non-null
            // before it is forced to fill the layout.
            ViewGroup.LayoutParams thumbParams = thumb.getLayoutParams();
            thumbParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            thumbParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            thumb.setLayoutParams(thumbParams);
        }
    }

    public void updateStartImage() {
    }

    @Override
    public void A() {
        CacheManager.releasePlayer(getKey());
    }

    @Override
    public void D() {
        Logger.logDebugWithTag("VIDEOTEST", "startPlayLogic");
        // These three values go into AppFlags before x() runs. expectH is passed to
        // setSensitivityZ and expectW to setSensitivityY.
        AppFlags.setIndexZ(tagWH);
        AppFlags.setSensitivityZ(expectH);
        AppFlags.setSensitivityY(expectW);
        x();
    }

    public void touchDoubleUp() {
    }

    @Override
    public void g() {

    }

    @Override
    public boolean a(Context context) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logDebugWithTag("TOUCHTEST","onTouchEvent= " + event.getAction());
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Logger.logDebugWithTag("TOUCHTEST","onInterceptTouchEvent=" + event.getAction());
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void l() {
    }

    public void updateProgress(int progress, boolean force) {

        int currentPositionWhenPlaying = getCurrentPositionWhenPlaying();
        int duration = getDuration();

        // Integer percentage of the elapsed time; a duration of 0 is divided as 1 to avoid
        // division by zero. For example, 45000 of 90000 gives 50. The product stays within int
        // only for positions up to 21,474,836.
        notifyProgressListener(currentPositionWhenPlaying * 100 / (duration == 0 ? 1 : duration), progress,
                currentPositionWhenPlaying, duration, force);
    }

    public void notifyProgressListener(int progress, int secProgress, final int currentPosition, final int duration,
                                       boolean force) {
        Logger.logDebug("progress=" + progress);
        Logger.logDebug("secProgress=" + secProgress);
        Logger.logDebug("currentTime=" + currentPosition);
        Logger.logDebug("totalTime=" + duration);

        // The listener runs before the progressBar check, so it still gets called without a bar,
        // but only while the state is 2. It receives the caller's secProgress, not the
        // buffer-adjusted value below.
        if (progressListener != null && b_5 == 2) {
            progressListener.onProgress(progress, secProgress, currentPosition, duration);
        }
        if (progressBar == null) {
            return;
        }
        // A positive buffer percent from the player replaces the passed secondary value; 0 keeps
        // the caller's value.
        if (getGSYVideoManager().getBufferPercent() > 0) {
            secProgress = getGSYVideoManager().getBufferPercent();
        }
        // Anything above 94 is shown as a full bar.
        if (secProgress > 94) {
            secProgress = 100;
        }

        progressBar.setSecondaryProgress(secProgress);

        // The main bar stays untouched until playback has a positive position, so it never jumps
        // back to 0 on a zero reading.
        if (currentPosition > 0) {

            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void b(Surface surface) {
        super.b(surface);
        if (thumbImageLayout != null && thumbImageLayout.getVisibility() == View.VISIBLE) {
            thumbImageLayout.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void a_5(Surface surface) {
        super.a_5(surface);
        // Unlike b(Surface), this hides the thumb only when AppFlags.getIndexX() is non-zero.
        if (AppFlags.getIndexX() != 0) {
            if (thumbImageLayout != null && thumbImageLayout.getVisibility() == View.VISIBLE) {
                thumbImageLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void c(Surface surface) {
        super.c(surface);
    }

    @Override
    public void e() {
        Logger.logDebug("onVideoPause ");
        super.e();
    }

    @Override
    public void d() {
        super.d();
        Logger.logDebug("onVideoResume ");
    }

    @Override
    public void a(boolean seek) {
        super.a(seek);
        Logger.logDebug("onVideoResume---seek= " + seek);
    }

    @Override
    public void b() {
        Logger.logDebug("onPrepared ---mPauseBeforePrepared= " + i_2);
        // The timer starts before super.b() runs, and only when i_2 is false.
        if (!i_2) {
            startProgressTimer();
        }
        super.b();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Logger.logDebug("onCompletion ");
    }

    @Override
    public void a(int percent) {
        Logger.logDebug("onBufferingUpdate---percent= " + percent);
    }

    @Override
    public void f() {
        super.f();
        Logger.logDebug("onSeekComplete ");
    }

    @Override
    public void b(int what, int extra) {
        super.b(what, extra);
        Logger.logDebug("onError---what= " + what + "---extra= " + extra);
        ToastUtils2.sendPlainMessage("视频播放失败");
    }

    @Override
    public void a(int what, int extra) {
        super.a(what, extra);
        Logger.logDebug("onInfo---what= " + what + "---extra= " + extra);
        if (what == 702) {
            //缓冲结束
            if (loadingView != null) {
                loadingView.stop();
                loadingView.setVisibility(GONE);
            }
        } else if (what == 701) {
            //缓冲开始
            if (loadingView != null) {
                loadingView.start();
                loadingView.setVisibility(VISIBLE);
            }
        }
    }


    @Override
    public int getCurrentPositionWhenPlaying() {
        // The player is queried only in states 2 and 5; in any other state the result comes from
        // the fallback below or is 0.
        int position = 0;
        if (b_5 == 2 ||
                b_5 == 5) {
            try {
                position = (int) getGSYVideoManager().getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                // A failing query returns 0 at once and skips the super.b fallback.
                return 0;
            }
        }
        // Used when the player reports 0, as long as super.b is positive.
        if (position == 0 && super.b > 0) {
            position = (int) super.b;
        }
        return position;
    }

    @Override
    public void setStateAndUi(int state) {
        // The state is stored before the switch, so anything called from the cases already sees
        // the new value.
        b_5 = state;
        if ((state == 0 && a_6()) || state == 6 || state ==
                7) {
            k_2 = false;
        }

        switch (b_5) {
            case 2:
                if (a_6()) {
                    Logger.logDebug(hashCode() + "------------------------------ CURRENT_STATE_PLAYING");
                    startProgressTimer();
                }
                break;
            case 7:
                if (a_6()) {
                    getGSYVideoManager().release();
                }
                break;
            case 6:
                stopProgressTimer();
                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                break;
            case 0:
                if (a_6()) {
                    Logger.logDebug(hashCode() + "------------------------------ dismiss CURRENT_STATE_NORMAL");
                    stopProgressTimer();
                    getGSYVideoManager().release();
                    f = 0;
                    c_5 = 0;
                    if (a_9 != null)
                        a_9.abandonAudioFocus(a_19);
                }
                // z() runs on every change to state 0, even when a_6() is false.
                z();
                break;
            case 5:
                stopProgressTimer();
                break;
        }
        // Runs for every state, including 1 and 3, which have no case above.
        updateUiForState(state);
    }

    public void updateUiForState(int state) {
        switch (state) {
            case 0:
                showNormalUi();
                break;
            case 1:
                showPreparingUi();
                break;
            case 2:
                showPlayingUi();
                break;
            case 3:
                showStartingUi();
                break;
            case 6:
                showAutoCompleteUi();
                break;
            case 7:
                showCompleteUi();
                break;
            case 5:
                showPauseUi();
                break;
            default:
                break;
        }
    }

    public void showCompleteUi() {
        setViewVisibility(progressBar, GONE);
        setViewVisibility(thumbImageLayout, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, GONE);
    }
    public void showAutoCompleteUi() {
        setViewVisibility(progressBar, GONE);
        setViewVisibility(thumbImageLayout, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, GONE);
    }

    public void showNormalUi() {
        setViewVisibility(progressBar, GONE);
        setViewVisibility(thumbImageLayout, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, GONE);
    }

    /**
     * Pause leaves the thumb layout as it was, unlike the other states.
     */
    public void showPauseUi() {
        setViewVisibility(progressBar, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, GONE);
    }

    public void showPreparingUi() {
        setViewVisibility(progressBar, GONE);
        setViewVisibility(startButton, GONE);
        setViewVisibility(loadingView, VISIBLE);
    }

    public void showPlayingUi() {
        setViewVisibility(progressBar, VISIBLE);
        setViewVisibility(startButton, GONE);
        setViewVisibility(loadingView, GONE);
    }

    public void showStartingUi() {
        setViewVisibility(progressBar, GONE);
        setViewVisibility(startButton, GONE);
        setViewVisibility(loadingView, VISIBLE);
    }

    public void setViewVisibility(View view, int visibility) {
        // Views that were not found in the layout are skipped.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setTextAndProgress(int secProgress) {
        updateProgress(secProgress, false);
    }

    public void removeThumbImageViews() {
        if ( thumbImageLayout != null) {
            thumbImageLayout.removeAllViews();
        }
    }

    public void resetState() {
        setStateAndUi(0);
    }

    public boolean clickStart() {
        Logger.logDebug("clickStart---mCurrentState= " + b_5);
        // States 0 and 7 call C(), and state 6 below does the same.
        if (b_5 == 0 || b_5 == 7) {
            C();
        } else if (b_5 == 3) {
            if (startImage != null) {
                if (startImage.getVisibility() == View.VISIBLE) {
                    startImage.setVisibility(View.GONE);
                    try {
                        getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    g = 2;
                    setStateAndUi(2);
                    return true;
                } else {
                    startImage.setVisibility(View.VISIBLE);
                    try {
                        e();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    g = 5;
                    setStateAndUi(5);
                    return false;
                }
            }
        } else if (b_5 == 2) {
            try {
                e();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(5);
            return false;
        } else if (b_5 == 5) {
            // B() is skipped if either e_3 or j_2 is set, but the player is started anyway.
            if (!e_3 && !j_2) {
                B();
            }
            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            setStateAndUi(2);
        } else if (b_5 == 6) {
            C();
        }

        // Returns false only when the click paused playback.
        return true;
    }

    @Override
    public int getCurrentState() {
        return b_5;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, a posted progressTask would keep re-posting on a detached view.
        stopProgressTimer();
    }

    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
    }

    @Override
    public VideoPlayer getGSYVideoManager() {
        // Each call looks up the player cached under the current key and calls init on it with the
        // application context before returning it.
        CacheManager.getPlayer(getKey()).init(getContext().getApplicationContext());
        return CacheManager.getPlayer(getKey());
    }

    @Override
    public int getDuration() {
        int duration;
        try {
            duration = (int) getGSYVideoManager().getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return duration;
    }

    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (b_5 == 2 || b_5 == 5) {
                setTextAndProgress(0);
            }
            if (progressTimerActive) {
                // Re-posts itself every second until stopProgressTimer clears the flag. Progress
                // is refreshed only in states 2 and 5, but the loop keeps going in other states.
                postDelayed(this, 1000);
            }
        }
    };


    public void startProgressTimer() {
        Logger.logDebug("startProgressTimer ");
        // Clearing first leaves at most one pending progressTask, so repeated starts never stack.
        stopProgressTimer();
        progressTimerActive = true;
        // The first tick comes after 300 ms and the later ones every 1000 ms.
        postDelayed(progressTask, 300);
    }

    public void stopProgressTimer() {
        progressTimerActive = false;
        removeCallbacks(progressTask);
    }

    public void setThumbImageView(View thumb) {
        // If the layout is missing, the thumb is not even stored.
        if (thumbImageLayout != null) {
            thumbImageView = thumb;
            addThumbView(thumbImageView);
        }
    }

    public RelativeLayout getThumbImageViewLayout() {
        return thumbImageLayout;
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public float getExpectW() {
        return expectW;
    }

    public void setExpectW(float expectW) {
        this.expectW = expectW;
    }

    public float getExpectH() {
        return expectH;
    }

    public void setExpectH(float expectH) {
        this.expectH = expectH;
    }

    public int getTagWH() {
        return tagWH;
    }

    public void setTagWH(int tagWH) {
        this.tagWH = tagWH;
    }

    public View getStartButton() {
        return startButton;
    }

    public void setGSYVideoProgressListener(ProgressListener2 progressListener) {
        this.progressListener = progressListener;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
