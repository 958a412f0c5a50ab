/*
 * A player view that drives one shared VideoPlayer and turns its callbacks into the numbered
 * states. prepareVideo claims the player by making this view its listener, after telling any
 * previous listener onCompletion, and then prepares the url. onPrepared starts playback, applies a
 * pending seek or pause, and only then creates the render view, whose surface comes back through
 * onSurfaceAttached and is set as the display. Pause and resume save and restore the position,
 * buffering swaps states through savedState, and onCompletion or onAutoCompletion tear the view
 * down. Subclasses supply the layout, the player lookup and the state-to-UI mapping.
 */
package com.mm.michat.videoplayer.view.base;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.R;

import java.io.File;

import unnamed.SurfaceCallback;
import unnamed.VideoCallback;
import unnamed.VideoPlayListener;
import unnamed.VideoPlayer;
import unnamed.VideoRenderHolder;

/**
 * Base of the app's video views. The view inflates its layout, keeps the play state and hands the
 * work to the VideoPlayer it gets by key (getGSYVideoManager); the player calls back here while
 * this view is its listener. States: -1 unset, 0 normal, 1 preparing, 2 playing, 3 buffering,
 * 5 paused, 6 played to the end, 7 error.
 */
public abstract class GSYVideoView extends FrameLayout implements VideoPlayListener, SurfaceCallback,
        VideoCallback.VideoCallbackListener {

    public int currentState = -1;
    // The state to go back to when buffering ends
    public int savedState = -1;
    public boolean IS_LIVE = false;
    /**
     * Set once playback first starts and cleared by release; buffering states are shown only while
     * it is true.
     */
    public boolean hasPlayed = false;
    public boolean hadPrepared = false;
    /**
     * Set by a pause that arrives while preparing (state 1); onPrepared then pauses right after
     * starting.
     */
    public boolean pauseBeforePrepared = false;
    public boolean keepPaused = false;
    public boolean externalPause = false;
    public boolean looping = false;
    public boolean cacheWithPlay = false;
    public boolean needMute = false;
    public int playPoint = 0;
    public long playTime = 0L;
    /**
     * Seek target used once by onPrepared. Only values above 0 seek, and it is set to 0
     * afterwards, so the default -1 means none.
     */
    public long seekOnStart = -1;
    /**
     * Position saved by onVideoPause and sought to on resume; 0 means no seek.
     */
    public long pausePosition = 0;
    public String url;
    public String title;
    public File cachePath;
    /**
     * Tag and position are copied to the player in prepareVideo.
     */
    public String playTag = "";
    public int playPosition = -22;
    public int rotate = 0;

    public ViewGroup textureViewContainer;
    public VideoRenderHolder renderHolder = new VideoRenderHolder();
    public Surface surface;
    public AudioManager audioManager;
    /**
     * Any loss of focus, lasting or transient, posts onVideoPause to the view's message queue so
     * that it runs on the UI thread; regaining focus does nothing.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onVideoPause();
                    }
                });
            }
        }
    };

    public GSYVideoView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public GSYVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GSYVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called from the constructors through initViews, before a subclass's field initializers run,
     * so it must not depend on them.
     */
    public abstract int getLayoutId();

    public abstract void startPlayLogic();

    public abstract void setStateAndUi(int state);

    public abstract VideoPlayer getGSYVideoManager();

    /**
     * Releases the player of this view's key.
     */
    public abstract void releaseCurrentVideo();

    /**
     * The inflated layout must hold R.id.surface_container, or no render view is ever added. In
     * the editor's preview the audio manager stays null, which turns every focus call into a
     * no-op.
     */
    public void initViews(Context context) {
        View.inflate(context, getLayoutId(), this);
        textureViewContainer = findViewById(R.id.surface_container);
        if (isInEditMode()) {
            return;
        }
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean shouldShowWifiDialog(Context context) {
        return false;
    }

    public void onStartPrepared() {
    }

    public void onDismissUi() {
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // Passes no cache path.
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.cachePath = cachePath;
        this.title = title;
        // A view that is playing keeps its state; the new url plays on the next start.
        if (isCurrentPlayer() && currentState > 0 && currentState != 6 && currentState != 7) {
            // For example, in state 2 the fields change but the state and UI stay. From -1, 0, 6
            // or 7, or when another view owns the player, it resets to normal (0) and returns
            // true.
            return false;
        }
        setStateAndUi(0);
        return true;
    }

    /**
     * The start button: a normal, failed or finished view prepares its url.
     */
    public void startButtonLogic() {
        prepareVideo();
    }

    public void prepareVideo() {
        VideoPlayer player = getGSYVideoManager();
        // Another view that is still listening is told onCompletion, so it resets to normal and
        // lets go of the player before this view takes it.
        if (player.listener() != null && player.listener() != this) {
            player.listener().onCompletion();
        }
        player.setListener(this);
        player.setLastListener(this);
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setNeedMute(needMute);
        requestAudioFocus();
        // Clears leftover buffering and prepared flags from an earlier run.
        savedState = -1;
        hadPrepared = false;
        onStartPrepared();
        // onPrepared acts only in state 1, which is set right after this call.
        player.prepare(url, looping, cacheWithPlay, cachePath);
        setStateAndUi(1);
    }

    public void requestAudioFocus() {
        if (audioManager != null) {
            // Asks for transient focus on the music stream.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Runs before a paused view plays on.
     */
    public void beforeResume() {
        requestAudioFocus();
    }

    public void clearState() {
        hadPrepared = false;
    }

    public boolean isCurrentPlayer() {
        VideoPlayer player = getGSYVideoManager();
        // Identity check: true only while this very view is the player's listener.
        return player.listener() != null && player.listener() == this;
    }

    public void addTextureView() {
        if (textureViewContainer == null) {
            return;
        }
        // This view serves as both the surface callback and the measuring listener of the new
        // render view.
        renderHolder.createRenderView(getContext(), textureViewContainer, rotate, this, this);
    }

    @Override
    public void onPrepared() {
        // Ignores a prepared callback that comes after the view has left preparing, for example
        // after onCompletion has reset it to 0.
        if (currentState != 1) {
            return;
        }
        hadPrepared = true;
        getGSYVideoManager().start();
        setStateAndUi(2);
        // With seekOnStart 5000 the player starts, seeks to 5000 and the field becomes 0, so a
        // later prepare starts from the beginning.
        if (seekOnStart > 0) {
            getGSYVideoManager().seekTo(seekOnStart);
            seekOnStart = 0;
        }
        // The render view is created only now, so its surface attaches after playback has started.
        addTextureView();
        hasPlayed = true;
        if (pauseBeforePrepared) {
            onVideoPause();
            pauseBeforePrepared = false;
        }
    }

    @Override
    public void onVideoPause() {
        // The flag is needed because the player is not yet playing, so the check below would not
        // pause it.
        if (currentState == 1) {
            pauseBeforePrepared = true;
        }
        // The state becomes 5 and the position is read before the pause, only while the player
        // reports playing.
        if (getGSYVideoManager().isPlaying()) {
            setStateAndUi(5);
            pausePosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResumeWithSeek(true);
    }

    @Override
    public void onVideoResumeWithSeek(boolean seek) {
        pauseBeforePrepared = false;
        // Only a paused view resumes; in any other state the call just drops the pending pause.
        if (currentState == 5) {
            if (seek && pausePosition > 0) {
                getGSYVideoManager().seekTo(pausePosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(2);
            requestAudioFocus();
            pausePosition = 0;
        }
    }

    /**
     * Another view takes the player, or playback is stopped: this view goes back to normal.
     */
    @Override
    public void onCompletion() {
        setStateAndUi(0);
        playTime = 0;
        pausePosition = 0;
        if (textureViewContainer != null && textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        VideoPlayer player = getGSYVideoManager();
        // Listener references are cleared only while they still point at this view, so a view that
        // has already lost the player does not detach the new owner.
        if (player.listener() == this) {
            player.setListener(null);
        }
        if (player.lastListener() == this) {
            player.setLastListener(null);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        onDismissUi();
    }

    @Override
    public void onAutoCompletion() {
        // Unlike onCompletion, the listener stays set, so this view still counts as the current
        // player; setUp still accepts a new url because state 6 is excluded there.
        setStateAndUi(6);
        playTime = 0;
        pausePosition = 0;
        if (textureViewContainer != null && textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        if (getGSYVideoManager().lastListener() == this) {
            getGSYVideoManager().setLastListener(null);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        // -38 and 38 are state warnings of the platform player, not failures.
        if (what != 38 && what != -38) {
            setStateAndUi(7);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Example: while playing (2), code 701 saves 2 and shows buffering (3), and 702 restores
        // 2. A second 701 before 702 would save 3, which is why 3 is mapped to 2 on restore.
        if (what == 701) {
            savedState = currentState;
            // Buffering is shown only after the first playback, and never over preparing, unset or
            // normal.
            if (hasPlayed && currentState != 1 && currentState > 0) {
                setStateAndUi(3);
            }
        } else if (what == 702) {
            if (savedState != -1) {
                if (savedState == 3) {
                    savedState = 2;
                }
                if (hasPlayed && currentState != 1 && currentState > 0) {
                    setStateAndUi(savedState);
                }
                savedState = -1;
            }
        }
    }

    @Override
    public void onVideoSizeChanged() {
        renderHolder.requestRelayout();
    }

    @Override
    public void onBackFullscreen() {
    }

    @Override
    public void onSurfaceAttached(Surface surface) {
        this.surface = surface;
        // The display is set only when this view owns the player; either way the render holder is
        // resumed.
        if (isCurrentPlayer()) {
            setDisplay(surface);
        }
        renderHolder.resume();
    }

    @Override
    public void onSurfaceChanged(Surface surface) {
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        if (isCurrentPlayer()) {
            setDisplay(null);
        }
        // The player is asked to release this surface even when another view owns the player.
        getGSYVideoManager().releaseSurface(surface);
        this.surface = null;
        return true;
    }

    public void setDisplay(Surface surface) {
        getGSYVideoManager().setDisplay(surface);
    }

    @Override
    public int getCurrentVideoWidth() {
        return getGSYVideoManager().getCurrentVideoWidth();
    }

    @Override
    public int getCurrentVideoHeight() {
        return getGSYVideoManager().getCurrentVideoHeight();
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getCurrentPositionWhenPlaying() {
        // Outside playing (2) and paused (5) the player's position is not read; the long value is
        // cast to int.
        if (currentState == 2 || currentState == 5) {
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        // Cast from long with no state check, so it returns whatever the player reports.
        return (int) getGSYVideoManager().getDuration();
    }

    /**
     * Leaves the player: released when this view is the one playing on it.
     */
    public void release() {
        playTime = 0;
        // A view that is not the current owner only resets its own fields and leaves the player to
        // its owner.
        if (isCurrentPlayer()) {
            releaseCurrentVideo();
        }
        hasPlayed = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setmNeedMute(boolean needMute) {
        // Stored for the next prepareVideo and, when this view owns the player, applied at once.
        this.needMute = needMute;
        if (isCurrentPlayer()) {
            getGSYVideoManager().setNeedMute(needMute);
        }
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public String getUrl() {
        return url;
    }
}
