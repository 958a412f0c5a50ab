/*
 * A video player view that keeps one player, looked up in CacheManager by this view's key, and
 * maps its state codes onto a thumbnail, a start button, a loading line and a read-only progress
 * bar. Player callbacks and clickStart move the view between states through setStateAndUi, which
 * starts or stops work and then calls showUiForState to set what is visible. A posted runnable
 * polls position and duration once a second while updates are on. updateProgress turns them into a
 * percentage for the bar and for an optional ProgressListener2. initViews must run before the view
 * fields are used, and setKey must run before any player call, because every player access goes
 * through getKey().
 */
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

/**
 * 视频播放控件
 */
public class ShanaiShortVideoView extends GSYVideoView {

    public RelativeLayout surfaceContainer;
    public RelativeLayout thumbLayout;
    public View startButton;
    public ImageView startIcon;
    public LoadingLineView loadingView;
    /**
     * Its max is set to 100 in updateProgressUi, so its progress and secondary progress are
     * percentages, not times.
     */
    public SeekBar unmovableSeekBar; // 底部不可移动进度条
    /**
     * Kept after it is attached so that initViews can put it back into a freshly found thumb
     * layout.
     */
    public View thumbImageView;

    public ProgressListener2 progressListener;

    /**
     * Every player lookup and the release in releaseCurrentVideo use this key, so changing it
     * later points the view at a different player.
     */
    public String key = "";
    /**
     * The runnable only reposts itself while this is true, so clearing it ends the chain after at
     * most one more tick.
     */
    public boolean progressUpdating = false;

    // 播放或暂停时每秒刷新一次进度
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress is only read while playing (2) or paused (5). In other states the tick does
            // nothing but may still repost.
            if (currentState == 2
                    || currentState == 5) {
                setTextAndProgress(0);
            }
            if (progressUpdating) {
                postDelayed(this, 1000L);
            }
        }
    };


    public String getKey() {
        return this.key;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public ShanaiShortVideoView(@NonNull Context context) {
        super(context);
    }

    public ShanaiShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShanaiShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean shouldShowWifiDialog(Context context) {
        // Playback never waits for a network confirmation from this view.
        return false;
    }

    @Override
    public void initViews(Context context) {
        // The superclass call must come first, since it is expected to inflate getLayoutId() and
        // the lookups below need those views.
        super.initViews(context);
        surfaceContainer = findViewById(R.id.surface_container);
        startButton = findViewById(R.id.start);
        thumbLayout = findViewById(R.id.thumb);
        // Uses the same id as startButton, so both fields refer to one view. clickStart's
        // buffering branch uses this view's visibility as its play/pause toggle.
        startIcon = findViewById(R.id.start);
        loadingView = findViewById(R.id.lineloading);
        loadingView.start();
        unmovableSeekBar = findViewById(R.id.unmovable_bar);
        // The layout editor preview stops here, before any thumbnail handling.
        if (this.isInEditMode()) {
            return;
        }

        // Nothing is restored when no thumbnail was set yet or the view is live.
        if (thumbImageView == null || IS_LIVE) {
            return;
        }
        if (thumbLayout != null) {
            thumbLayout.removeAllViews();
            addThumbView(thumbImageView);
        }
    }

    public void onDetachUi() {
    }

    @Override
    public void onDismissUi() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    public void onAttachUi() {

    }

    @Override
    public void onStartPrepared() {

    }

    @Override
    public void startPlayLogic() {
        Logger.logDebugWithTag("VIDEOTEST", "startPlayLogic");
        prepareVideo();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        Logger.logDebug("onVideoPause ");
    }

    @Override
    public void onVideoResumeWithSeek(boolean seek) {
        super.onVideoResumeWithSeek(seek);
        Logger.logDebug("onVideoResume---seek= " + seek);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        Logger.logDebug("onVideoResume ");
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Logger.logDebug("onCompletion ");
    }


    @Override
    public void onBufferingUpdate(int percent) {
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
        // The user sees a toast on every error, in addition to whatever the superclass does.
        ToastUtils2.sendPlainMessage("视频播放失败");

    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Logger.logDebug("onInfo---what= " + what + "---extra= " + extra);
        // 702: 缓冲结束, 701: 缓冲开始
        if (what == 702) {
            // Unlike the show*Ui methods, which use INVISIBLE, buffering end sets GONE, so the
            // loading line no longer takes layout space.
            if (loadingView != null) {
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }
        } else if (what == 701) {
            if (loadingView != null) {
                loadingView.start();
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        Logger.logDebug("onPrepared ");
        // Polling starts once the player is prepared, before any state change to playing.
        startProgressUpdate();
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
    }

    @Override
    public void onSurfaceChanged(Surface surface) {
        super.onSurfaceChanged(surface);
        //如果视频继续播放则隐藏缩略图
        if (AppFlags.getIndexX() != 0) {
            if (thumbLayout != null && thumbLayout.getVisibility() == VISIBLE) {
                thumbLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceAttached(Surface surface) {
        super.onSurfaceAttached(surface);
        if (thumbLayout != null && thumbLayout.getVisibility() == VISIBLE) {
            thumbLayout.setVisibility(INVISIBLE);
        }
    }

    public void setGSYVideoProgressListener(ProgressListener2 progressListener) {
        this.progressListener = progressListener;
    }

    public void startProgressUpdate() {
        // Stopping first keeps one chain of posted runnables even when this is called twice, for
        // example from onPrepared and then setStateAndUi(2). Without it, ticks would double.
        stopProgressUpdate();
        progressUpdating = true;
        // The first tick comes 300 after the call, and the runnable then reposts every 1000.
        postDelayed(progressRunnable, 300L);
    }

    public void stopProgressUpdate() {
        progressUpdating = false;
        removeCallbacks(progressRunnable);
    }

    public void showUiForState(int state) {
        // State 4 and unknown codes leave every view as it is. The paused, playing, buffering and
        // preparing layouts leave the thumbnail's visibility unchanged.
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
                showBufferingUi();
                break;
            case 5:
                showPausedUi();
                break;
            case 6:
                showCompleteUi();
                break;
            case 7:
                showErrorUi();
                break;
            default:
                break;
        }
    }

    public void showNormalUi() {
        setViewVisibility(unmovableSeekBar, INVISIBLE);
        setViewVisibility(thumbLayout, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, INVISIBLE);
    }

    public void showPausedUi() {
        setViewVisibility(unmovableSeekBar, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, INVISIBLE);
    }

    public void showBufferingUi() {
        setViewVisibility(unmovableSeekBar, INVISIBLE);
        setViewVisibility(startButton, INVISIBLE);
        setViewVisibility(loadingView, VISIBLE);
    }

    public void showPlayingUi() {
        setViewVisibility(unmovableSeekBar, VISIBLE);
        setViewVisibility(startButton, INVISIBLE);
        setViewVisibility(loadingView, INVISIBLE);
    }

    public void showPreparingUi() {
        setViewVisibility(unmovableSeekBar, INVISIBLE);
        setViewVisibility(startButton, INVISIBLE);
        setViewVisibility(loadingView, VISIBLE);
    }

    public void showCompleteUi() {
        setViewVisibility(unmovableSeekBar, INVISIBLE);
        setViewVisibility(thumbLayout, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, INVISIBLE);
    }

    public void showErrorUi() {
        setViewVisibility(unmovableSeekBar, INVISIBLE);
        setViewVisibility(thumbLayout, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, INVISIBLE);
    }

    /**
     * 设置播放显示状态
     *
     * @param state   0-普通状态,1-准备状态,2-播放状态,3-缓冲状态,
     *                5-暂停状态,6-播放完成状态,7-错误状态
     */
    @Override
    public void setStateAndUi(int state) {
        currentState = state;
        // hasPlayed is cleared on reset (only for the view that owns the current player), on
        // completion and on error.
        if ((currentState == 0 && isCurrentPlayer()) ||
                currentState == 6 ||
                currentState == 7) {
            hasPlayed = false;
        }
        switch (currentState) {
            case 0:
                // Only the current player's view releases the shared player, clears its play
                // position and gives up audio focus. Any other view only clears its own state.
                if (isCurrentPlayer()) {
                    Logger.logDebug(hashCode() + "------------------------------ dismiss CURRENT_STATE_NORMAL");
                    stopProgressUpdate();
                    // getGSYVideoManager() resolves the player through getKey(), so this releases
                    // the player stored for this view's key.
                    getGSYVideoManager().release();
                    playPoint = 0;
                    playTime = 0L;
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(audioFocusListener);
                    }
                }
                clearState();
                break;
            case 1:
                break;
            case 2:
                if (isCurrentPlayer()) {
                    Logger.logDebug(hashCode() + "------------------------------ CURRENT_STATE_PLAYING");
                    startProgressUpdate();
                }
                break;
            case 5:
                stopProgressUpdate();
                break;
            case 7:
                if (isCurrentPlayer()) {
                    getGSYVideoManager().release();
                }
                break;
            case 6:
                stopProgressUpdate();
                if (unmovableSeekBar != null) {
                    // On completion the bar is pinned at 100, because the last polled tick may
                    // have stopped short of the end.
                    unmovableSeekBar.setProgress(100);
                }
                break;
        }
        // The UI always follows the new state, even for states with no branch above such as 1 and
        // 3.
        showUiForState(state);

    }

    public void setTextAndProgress(int secProgress) {
        // Passes 0 for buffered progress. updateProgressUi swaps in the manager's buffer percent
        // whenever that is positive.
        updateProgress(secProgress, false);
    }

    public void updateProgress(int secProgress, boolean force) {

        int currentTime = getCurrentPositionWhenPlaying();
        int totalTime = getDuration();

        // A zero duration is replaced by 1 to avoid division by zero. Example: position 15000 and
        // duration 60000 give 15000 * 100 / 60000 = 25.
        int progress = currentTime * 100 / (totalTime == 0 ? 1 : totalTime);

        updateProgressUi(progress, secProgress, currentTime, totalTime, force);
    }


    public void updateProgressUi(int progress, int secProgress, int currentTime, int totalTime, boolean force) {
        Logger.logDebug("progress=" + progress);
        Logger.logDebug("secProgress=" + secProgress);
        Logger.logDebug("currentTime=" + currentTime);
        Logger.logDebug("totalTime=" + totalTime);

        // The listener hears only ticks in the playing state, so paused ticks update the bar but
        // not the listener.
        if (progressListener != null && currentState == 2) {
            progressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (unmovableSeekBar == null) return;
        if (getGSYVideoManager().getBufferPercent() > 0) {
            secProgress = getGSYVideoManager().getBufferPercent();
        }
        // Buffering above 94 is shown as full. For example, 95 becomes 100, while 94 stays 94.
        secProgress = secProgress > 94 ? 100 : secProgress;
        unmovableSeekBar.setSecondaryProgress(secProgress);
        // A zero position leaves the bar at its previous value instead of jumping back to the
        // start.
        if (currentTime > 0) {
            unmovableSeekBar.setMax(100);
            unmovableSeekBar.setProgress(progress);
        }

    }

    public void clearThumbImageView() {
        if (thumbLayout != null) {
            thumbLayout.removeAllViews();
        }
    }

    public void setStateAndUiReset() {
        setStateAndUi(0);
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void releaseCurrentVideo() {

        // Releases the player held under this view's key and does not call the superclass.
        CacheManager.release(getKey());
    }


    /**
     * 设置视频预览图片
     */
    public void setThumbImageView(View view) {
        // If initViews has not run yet, the view is neither stored nor shown.
        if (thumbLayout != null) {
            thumbImageView = view;
            addThumbView(view);
        }
    }

    public View getStartButton() {
        return startButton;
    }

    public View getThumbImageView() {
        return this.thumbImageView;
    }


    public RelativeLayout getThumbImageViewLayout() {
        return this.thumbLayout;
    }

    @Override
    public VideoPlayer getGSYVideoManager() {
        // Each call passes the application context to the player for this key before returning it.
        // This avoids holding on to an Activity.
        CacheManager.getPlayer(getKey()).initContext(getContext().getApplicationContext());
        return CacheManager.getPlayer(getKey());
    }

    @Override
    public int getCurrentState() {

        return currentState;
    }

    @Override
    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        // The player is asked for its position only while playing or paused. A failure returns 0
        // at once and skips the seekOnStart fallback below.
        if (currentState == 2 ||
                currentState == 5) {
            try {
                position = (int) getGSYVideoManager().getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        // 取不到播放位置时返回起播位置
        if (position == 0 && seekOnStart > 0) {
            return (int) seekOnStart;
        }
        return position;
    }

    @Override
    public int getDuration() {
        long duration = 0;
        try {
            duration = getGSYVideoManager().getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return (int) duration;
        }
        return (int) duration;
    }

    /**
     * Returns false when the result is a pause and true otherwise, including when nothing changed.
     * Each branch reads currentState before setStateAndUi changes it.
     */
    public boolean clickStart() {
        Logger.logDebug("clickStart---mCurrentState= " + currentState);
        if (currentState == 0 || currentState == 7) {
            startButtonLogic();
        } else if (currentState == 3) {
            // While buffering, the icon's visibility works as the toggle: if visible, hide it and
            // start. Otherwise show it and pause. A null icon falls through to return true.
            if (startIcon != null) {
                if (startIcon.getVisibility() == View.VISIBLE) {
                    startIcon.setVisibility(View.GONE);
                    try {
                        getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // savedState is written before the state change only in the buffering branch,
                    // so it matches the state just chosen.
                    savedState = 2;
                    setStateAndUi(2);
                    return true;
                }
                startIcon.setVisibility(View.VISIBLE);
                try {
                    onVideoPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                savedState = 5;
                setStateAndUi(5);
                return false;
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
            // beforeResume is skipped when the pause was held by keepPaused or externalPause, but
            // playback still restarts.
            if (!keepPaused && !externalPause) {
                beforeResume();
            }
            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(2);
            return true;
        } else if (currentState == 6) {
            startButtonLogic();
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the polling chain so a detached view does not keep posting progress ticks.
        stopProgressUpdate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.logDebugWithTag("TOUCHTEST", "onInterceptTouchEvent=" + ev.getAction());
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logDebugWithTag("TOUCHTEST", "onTouchEvent= " + event.getAction());
        return super.onTouchEvent(event);
    }

    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
    }

    public void addThumbView(View view) {
        if (thumbLayout != null) {
            // Clearing first keeps at most one thumbnail child in the layout.
            thumbLayout.removeAllViews();
            thumbLayout.addView(view);
            // addView has already given the view default layout params if it had none, so this is
            // not null here. Both sizes are then forced to fill the thumb layout.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }
    }
}
