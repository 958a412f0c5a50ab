/*
 * A video player view that shows one cached player, picked by key, together with a thumbnail, a
 * start button, a loading line and a read-only progress bar, and keeps their visibility in step
 * with numeric player states. Every state change goes through setStateAndUi, which first runs side
 * effects such as starting or stopping the progress timer and releasing the player, then calls
 * updateUiForState to switch the views. A repeating Runnable posted on the view polls the player
 * for position and buffer percent and pushes them to the bar and to an optional ProgressListener2.
 * startFullscreen moves the view between its own parent and the activity's content view, and the
 * back key moves it back.
 */
package com.mm.michat.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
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

    /**
     * Receives onProgress calls from notifyProgressListener, but only while currentState is 2.
     */
    public ProgressListener2 progressListener;
    public View startButton;

    /**
     * Kept so initViews can put the same thumb back into thumbImageLayout; set only through
     * setThumbImageView.
     */
    public View thumbImageView;
    public RelativeLayout thumbImageLayout;
    public RelativeLayout surfaceContainer;

    public SeekBar progressBar;

    /**
     * tagWH, expectW and expectH are copied into AppFlags by startPlayLogic just before
     * prepareVideo.
     */
    public int tagWH = 0;
    public float expectW = 0;
    public float expectH = 0;
    public ImageView startImage;
    public LoadingLineView loadingView;

    /**
     * Selects which player CacheManager hands back in getGSYVideoManager and which one
     * releaseCurrentVideo releases, so views sharing a key share a player.
     */
    public String key = "";

    /**
     * The progress task posts itself again only while this is true, so clearing it ends the
     * polling loop after at most one more run.
     */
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
    public void initViews(Context context) {
        super.initViews(context);
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        // startButton and startImage are both looked up with R.id.start, so the visibility changes
        // made in updateUiForState and in clickStart act on the same lookup.
        startButton = findViewById(R.id.start);

        thumbImageLayout = (RelativeLayout) findViewById(R.id.thumb);
        startImage = (ImageView) findViewById(R.id.start);
        loadingView = (LoadingLineView) findViewById(R.id.lineloading);
        // The loading line starts animating as soon as the views are bound; onInfo and the show*Ui
        // methods later stop or hide it.
        loadingView.start();
        progressBar = (SeekBar) findViewById(R.id.unmovable_bar);
        if (isInEditMode())
            return;
        // The stored thumb is re-added only when one was set and IS_LIVE is false.
        if (thumbImageView != null &&  !IS_LIVE) {
            if (thumbImageLayout != null) {
                thumbImageLayout.removeAllViews();
                addThumbView(thumbImageView);
            }
        }
    }

    /**
     * Replaces whatever is in the thumb layout with the given view and stretches it to fill the
     * layout. getLayoutParams is read after addView because addView gives the child default params
     * when it has none, so thumbParams is not null here. Does nothing if the layout was not found.
     */
    public void addThumbView(View thumb) {
        if (thumbImageLayout != null) {
            thumbImageLayout.removeAllViews();
            thumbImageLayout.addView(thumb);
            ViewGroup.LayoutParams thumbParams = thumb.getLayoutParams();
            thumbParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            thumbParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            thumb.setLayoutParams(thumbParams);
        }
    }

    public void updateStartImage() {
    }

    @Override
    public void releaseCurrentVideo() {
        // Releases the player cached under this view's key, not whatever player happens to be
        // playing.
        CacheManager.release(getKey());
    }

    @Override
    public void startPlayLogic() {
        // The AppFlags values must be set before prepareVideo runs.
        Logger.logDebugWithTag("VIDEOTEST", "startPlayLogic");
        // These three values go into AppFlags before prepareVideo() runs. expectH is passed to
        // setSensitivityZ and expectW to setSensitivityY.
        AppFlags.setIndexZ(tagWH);
        AppFlags.setSensitivityZ(expectH);
        AppFlags.setSensitivityY(expectW);
        prepareVideo();
    }

    public void touchDoubleUp() {
    }

    @Override
    public void onDismissUi() {

    }

    @Override
    public boolean shouldShowWifiDialog(Context context) {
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
    public void onStartPrepared() {
    }

    public void updateProgress(int progress, boolean force) {

        // Worked example: position 4500 ms and duration 9000 ms give 4500 * 100 / 9000 = 50
        // percent. When getDuration returns 0, for instance after a failed query, the divisor
        // becomes 1 so nothing divides by zero.
        int currentPositionWhenPlaying = getCurrentPositionWhenPlaying();
        int duration = getDuration();

        notifyProgressListener(currentPositionWhenPlaying * 100 / (duration == 0 ? 1 : duration), progress,
                currentPositionWhenPlaying, duration, force);
    }

    /**
     * Sends progress to the listener, then updates the bar. The buffer percent from the player
     * takes the place of secProgress whenever it is above 0, and any value above 94 is rounded up
     * to 100, so 95 shows as a full secondary bar.
     */
    public void notifyProgressListener(int progress, int secProgress, final int currentPosition, final int duration,
                                       boolean force) {
        Logger.logDebug("progress=" + progress);
        Logger.logDebug("secProgress=" + secProgress);
        Logger.logDebug("currentTime=" + currentPosition);
        Logger.logDebug("totalTime=" + duration);

        if (progressListener != null && currentState == 2) {
            progressListener.onProgress(progress, secProgress, currentPosition, duration);
        }
        if (progressBar == null) {
            return;
        }
        if (getGSYVideoManager().getBufferPercent() > 0) {
            secProgress = getGSYVideoManager().getBufferPercent();
        }
        if (secProgress > 94) {
            secProgress = 100;
        }

        progressBar.setSecondaryProgress(secProgress);

        // The primary progress is left alone until playback has a positive position, so a 0
        // reported before playback starts does not reset the bar.
        if (currentPosition > 0) {

            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onSurfaceAttached(Surface surface) {
        super.onSurfaceAttached(surface);
        // The thumb is hidden as soon as a surface is attached. INVISIBLE keeps its space in the
        // layout, unlike GONE.
        if (thumbImageLayout != null && thumbImageLayout.getVisibility() == View.VISIBLE) {
            thumbImageLayout.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onSurfaceChanged(Surface surface) {
        super.onSurfaceChanged(surface);
        // Unlike onSurfaceAttached(Surface), this hides the thumb only when AppFlags.getIndexX() is
        // non-zero.
        if (AppFlags.getIndexX() != 0) {
            if (thumbImageLayout != null && thumbImageLayout.getVisibility() == View.VISIBLE) {
                thumbImageLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
    }

    @Override
    public void onVideoPause() {
        Logger.logDebug("onVideoPause ");
        super.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        Logger.logDebug("onVideoResume ");
    }

    @Override
    public void onVideoResumeWithSeek(boolean seek) {
        super.onVideoResumeWithSeek(seek);
        Logger.logDebug("onVideoResume---seek= " + seek);
    }

    @Override
    public void onPrepared() {
        // If the timer started in onPrepared, setStateAndUi(2) starts it again, but
        // startProgressTimer stops any running instance first, so only one task stays posted.
        Logger.logDebug("onPrepared ---mPauseBeforePrepared= " + pauseBeforePrepared);
        // The timer starts before super.onPrepared() runs, and only when pauseBeforePrepared is false.
        if (!pauseBeforePrepared) {
            startProgressTimer();
        }
        super.onPrepared();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Logger.logDebug("onCompletion ");
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Only logs and does not call super; the bar's buffer value comes from getBufferPercent
        // during polling instead.
        Logger.logDebug("onBufferingUpdate---percent= " + percent);
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        Logger.logDebug("onSeekComplete ");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Logger.logDebug("onError---what= " + what + "---extra= " + extra);
        ToastUtils2.sendPlainMessage("视频播放失败");
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Logger.logDebug("onInfo---what= " + what + "---extra= " + extra);
        // Buffering info codes hide the loading line (702) or show it again (701), independent of
        // the state-driven UI.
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
        int position = 0;
        if (currentState == 2 ||
                currentState == 5) {
            try {
                position = (int) getGSYVideoManager().getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                // A failing query returns 0 at once and skips the seekOnStart fallback.
                return 0;
            }
        }
        // Used when the player reports 0, as long as seekOnStart is positive.
        if (position == 0 && seekOnStart > 0) {
            position = (int) seekOnStart;
        }
        return position;
    }

    @Override
    public void setStateAndUi(int state) {
        currentState = state;
        // hasPlayed is cleared on state 6 or 7, and on state 0 only for the current player.
        if ((state == 0 && isCurrentPlayer()) || state == 6 || state ==
                7) {
            hasPlayed = false;
        }

        switch (currentState) {
            case 2:
                if (isCurrentPlayer()) {
                    Logger.logDebug(hashCode() + "------------------------------ CURRENT_STATE_PLAYING");
                    startProgressTimer();
                }
                break;
            case 7:
                if (isCurrentPlayer()) {
                    // State 7 releases the shared player only when this view is the current
                    // player, so other views on the same key are not cut off.
                    getGSYVideoManager().release();
                }
                break;
            case 6:
                stopProgressTimer();
                if (progressBar != null) {
                    // State 6 stops polling and fills the bar to 100, since the last poll may have
                    // stopped short of the end.
                    progressBar.setProgress(100);
                }
                break;
            case 0:
                if (isCurrentPlayer()) {
                    Logger.logDebug(hashCode() + "------------------------------ dismiss CURRENT_STATE_NORMAL");
                    stopProgressTimer();
                    getGSYVideoManager().release();
                    playPoint = 0;
                    playTime = 0;
                    if (audioManager != null)
                        audioManager.abandonAudioFocus(audioFocusListener);
                }
                // clearState() runs on every change to state 0, even when isCurrentPlayer() is false.
                clearState();
                break;
            case 5:
                stopProgressTimer();
                break;
        }
        updateUiForState(state);
    }

    /**
     * Maps each state to one show*Ui method. States not listed, such as 4, leave the views as they
     * are.
     */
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

    /**
     * showCompleteUi, showAutoCompleteUi and showNormalUi set the same views: bar hidden, thumb
     * and start button shown, loading line hidden.
     */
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
     * The pause UI leaves the thumb layout as it is, so a thumb hidden on surface attach stays
     * hidden.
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

    /**
     * Null-tolerant so the show*Ui methods work even when a view was missing from the layout.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The argument reaches updateProgress as secProgress and is replaced by the player's buffer
     * percent whenever that is above 0.
     */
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

    /**
     * Toggles playback from the current state and returns false only when it moved to pause (state
     * 5). States 1, 4 and 6, and state 3 with no startImage, return true. In state 3, startImage's
     * visibility decides the direction: visible means start playing, hidden means pause and show
     * it.
     */
    public boolean clickStart() {
        Logger.logDebug("clickStart---mCurrentState= " + currentState);
        // States 0 and 7 call startButtonLogic(), and state 6 below does the same.
        if (currentState == 0 || currentState == 7) {
            startButtonLogic();
        } else if (currentState == 3) {
            if (startImage != null) {
                if (startImage.getVisibility() == View.VISIBLE) {
                    startImage.setVisibility(View.GONE);
                    try {
                        getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    savedState = 2;
                    setStateAndUi(2);
                    return true;
                } else {
                    startImage.setVisibility(View.VISIBLE);
                    try {
                        onVideoPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    savedState = 5;
                    setStateAndUi(5);
                    return false;
                }
            }
        } else if (currentState == 2) {
            try {
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(5);
            return false;
        } else if (currentState == 5) {
            // beforeResume() is skipped if either keepPaused or externalPause is set, but the player is started anyway.
            if (!keepPaused && !externalPause) {
                beforeResume();
            }
            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            setStateAndUi(2);
        } else if (currentState == 6) {
            startButtonLogic();
        }

        return true;
    }

    @Override
    public int getCurrentState() {
        return currentState;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgressTimer();
    }

    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
    }

    @Override
    public VideoPlayer getGSYVideoManager() {
        CacheManager.getPlayer(getKey()).initContext(getContext().getApplicationContext());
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
        // Updates progress only in states 2 and 5, but keeps rescheduling every 1000 ms in any
        // state until stopProgressTimer clears the flag.
        @Override
        public void run() {
            if (currentState == 2 || currentState == 5) {
                setTextAndProgress(0);
            }
            if (progressTimerActive) {
                postDelayed(this, 1000);
            }
        }
    };


    /**
     * Stops any running instance first so repeated starts never leave two tasks posted. The first
     * poll comes after 300 ms and later ones every 1000 ms.
     */
    public void startProgressTimer() {
        Logger.logDebug("startProgressTimer ");
        stopProgressTimer();
        progressTimerActive = true;
        postDelayed(progressTask, 300);
    }

    public void stopProgressTimer() {
        progressTimerActive = false;
        removeCallbacks(progressTask);
    }

    public void setThumbImageView(View thumb) {
        // The thumb is neither stored nor added when the layout is null.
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

    /**
     * Where the view stood before startFullscreen took it over the whole window; null while it
     * stands in its place.
     */
    public ViewGroup normalParent;
    /**
     * Saved with normalParent on the way into full screen and used to put the view back at the
     * same index with the same params.
     */
    public ViewGroup.LayoutParams normalParams;
    public int normalIndex;

    /**
     * Lets the back key bring the full-screen video back to its place.
     */
    public void initFullscreenButton() {
        // Focusable in touch mode so the view can take the focus that requestFocus gives it in
        // startFullscreen and receive back key events.
        setFocusableInTouchMode(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Outside full screen the back key is passed on. In full screen both key-down and
                // key-up are consumed, but only key-up switches back, so one press switches once.
                if (keyCode != KeyEvent.KEYCODE_BACK || normalParent == null) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    startFullscreen();
                }
                return true;
            }
        });
    }

    /**
     * Moves the video over the whole window (the activity's content), or back to its place when
     * it is there already.
     */
    public void startFullscreen() {
        // The context must be an Activity for the content lookup. A view without a parent is left
        // where it is.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Removing the view from its parent detaches it, and onDetachedFromWindow stops the
        // progress timer, so its earlier state is saved here and the timer is restarted after the
        // move.
        boolean timerWasActive = progressTimerActive;
        if (normalParent == null) {
            normalParent = parent;
            normalParams = getLayoutParams();
            normalIndex = parent.indexOfChild(this);
            parent.removeView(this);
            ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Takes focus so the key listener from initFullscreenButton gets the back key.
            requestFocus();
        } else {
            parent.removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
            // Clearing normalParent marks the view as back in place, which makes the next call go
            // full screen again and makes the back key pass through.
            normalParent = null;
            onBackFullscreen();
        }
        if (timerWasActive) {
            startProgressTimer();
        }
    }
}
