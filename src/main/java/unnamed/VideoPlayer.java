/*
 * Wraps one platform MediaPlayer at a time: prepare() builds a fresh player, registers this object
 * for all seven of its callbacks and starts async preparation. Each callback caches what it learns
 * (prepared flag, buffer percent, video size) and then passes the event to listener and
 * videoPlayListener, in that order. Control and query methods act only once prepared is true, and
 * otherwise do nothing or return 0. The surface and the mute setting outlive each player and are
 * applied again to the next one.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.File;

/**
 * One media player, handed out per key by CacheManager. The video view that plays on it is its
 * listener; a second listener (a list or a page) hears the same events.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    public Context context;
    public MediaPlayer mediaPlayer;
    /**
     * onError posts through this main-looper handler, so error events reach the listeners on the
     * UI thread one turn later.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoPlayListener listener;
    public VideoPlayListener lastListener;
    /**
     * The second listener; unlike listener, it hears every looping pass and nothing from onPause,
     * onResume or releaseAllVideos.
     */
    public VideoPlayListener videoPlayListener;

    public String playTag = "";
    /**
     * Both are changed only through their setters and return to these starting values in
     * release().
     */
    public int playPosition = -22;
    public boolean looping;
    public boolean needMute;
    public boolean prepared;
    public int bufferPercent;
    public int videoWidth;
    public int videoHeight;
    public Surface surface;

    public void initContext(Context context) {
        // Kept as the application context; without it, a local path goes to setDataSource(String)
        // instead of being passed as a file Uri.
        this.context = context.getApplicationContext();
    }

    public VideoPlayListener listener() {
        return listener;
    }

    public void setListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    public VideoPlayListener lastListener() {
        return lastListener;
    }

    public void setLastListener(VideoPlayListener lastListener) {
        this.lastListener = lastListener;
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    /**
     * Opens the url on a new player; the old one is released first. cachePath is where a played
     * file may be kept (the platform player streams, so it is only remembered).
     */
    public void prepare(String url, boolean looping, boolean cache, File cachePath) {
        // Dropping the old player first means its late callbacks fail the mp != mediaPlayer check
        // in onPrepared and onCompletion.
        releaseMediaPlayer();
        this.looping = looping;
        prepared = false;
        bufferPercent = 0;
        videoWidth = 0;
        videoHeight = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            // A leading slash marks a local file, so /data/clip.mp4 becomes a file Uri; anything
            // else, such as an http url, is passed in as a string.
            if (context != null && url.startsWith("/")) {
                mediaPlayer.setDataSource(context, android.net.Uri.fromFile(new File(url)));
            } else {
                mediaPlayer.setDataSource(url);
            }
            // A surface set earlier through setDisplay is attached before preparing, so the first
            // frame has somewhere to show.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Volume belongs to each player, so the remembered mute is applied again to the new
            // one.
            setNeedMute(needMute);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.logDebug("VideoPlayer prepare failed: " + e.getMessage());
            // A bad source takes the same error path as a player error; mediaPlayer stays set but
            // never becomes prepared.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void start() {
        // Before onPrepared this does nothing and says nothing, so a caller that starts too early
        // must call again.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            // Milliseconds, narrowed to the int that MediaPlayer.seekTo takes.
            mediaPlayer.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public int getCurrentVideoWidth() {
        // 0 from each prepare until onVideoSizeChanged reports the new size.
        return videoWidth;
    }

    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    public void setDisplay(Surface surface) {
        // Stored even when there is no player, so the next prepare attaches it; a failure from the
        // current player is only logged.
        this.surface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (Exception e) {
                Logger.logDebug("VideoPlayer setDisplay failed: " + e.getMessage());
            }
        }
    }

    public void releaseSurface(Surface surface) {
        if (surface != null) {
            surface.release();
        }
        // Clears the stored surface only when it is the same object, so releasing a stale surface
        // keeps the one in use.
        if (this.surface == surface) {
            this.surface = null;
        }
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isNeedMute() {
        return needMute;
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

    /**
     * Pauses the view that plays here, as the page does when it leaves the screen.
     */
    public void onPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void onResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    /**
     * Stops playback: the view playing here goes back to its normal state, which releases the
     * player.
     */
    public void releaseAllVideos() {
        if (listener != null) {
            listener.onCompletion();
        }
        // listener.onCompletion runs first, while the player, tag and position are still set, and
        // only then is everything released.
        release();
    }

    public void release() {
        // Unlike releaseMediaPlayer, this also forgets the tag and the position.
        releaseMediaPlayer();
        playTag = "";
        playPosition = -22;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // The field is cleared before reset and release, so the getters and the stale-player
            // checks see no player even if teardown throws.
            mediaPlayer = null;
            prepared = false;
            bufferPercent = 0;
            try {
                player.reset();
                player.release();
            } catch (Exception e) {
                Logger.logDebug("VideoPlayer release failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a player that was replaced after its prepareAsync started.
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (listener != null) {
            listener.onPrepared();
        }
        if (videoPlayListener != null) {
            videoPlayListener.onPrepared();
        }
    }

    /**
     * A looping player starts the clip again; each pass is told as an auto completion to the
     * second listener, while the view keeps playing.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        // Looping restarts from 0 by hand; listener hears nothing, so the view keeps its playing
        // state.
        if (looping) {
            mp.seekTo(0);
            mp.start();
        } else if (listener != null) {
            listener.onAutoCompletion();
        }
        if (videoPlayListener != null) {
            videoPlayListener.onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Cached for getBufferPercent; prepare and releaseMediaPlayer put it back to 0.
        bufferPercent = percent;
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
        if (videoPlayListener != null) {
            videoPlayListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) {
            listener.onSeekComplete();
        }
        if (videoPlayListener != null) {
            videoPlayListener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        // Errors raised inside prepare come before the view has its state: they are told on the
        // next turn of the main loop.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listeners are read when the runnable runs, not when it is posted, so a
                // listener set in between receives the error.
                if (listener != null) {
                    listener.onError(what, extra);
                }
                if (videoPlayListener != null) {
                    videoPlayListener.onError(what, extra);
                }
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onInfo(what, extra);
        }
        if (videoPlayListener != null) {
            videoPlayListener.onInfo(what, extra);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Stored before the listeners hear of it, so they can read the new size through
        // getCurrentVideoWidth and getCurrentVideoHeight.
        videoWidth = width;
        videoHeight = height;
        if (listener != null) {
            listener.onVideoSizeChanged();
        }
        if (videoPlayListener != null) {
            videoPlayListener.onVideoSizeChanged();
        }
    }
}
