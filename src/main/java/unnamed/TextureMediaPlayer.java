/*
 * Once the view's SurfaceTexture exists, the player gets a Surface over it, loads the URL and
 * starts after asynchronous preparation. When the texture is destroyed, the player and that
 * Surface are released together.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a stream on a TextureView with a MediaPlayer, looping, as soon as the view's surface is
 * ready.
 */
public class TextureMediaPlayer implements TextureView.SurfaceTextureListener {
    private final MediaPlayer mediaPlayer;
    private final String url;
    private Surface surface;

    public TextureMediaPlayer(TextureView textureView, MediaPlayer mediaPlayer, String url) {
        this.mediaPlayer = mediaPlayer;
        this.url = url;
        textureView.setSurfaceTextureListener(this);
        // The listener only hears future availability, so a texture that is already ready is
        // handled here directly.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Any failure in setup, such as a bad data source, is logged rather than thrown, and
        // playback simply does not start.
        try {
            surface = new Surface(texture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation does not block the caller, and start() waits for the prepared callback.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.logErrorWithTag("TextureMediaPlayer", "play failed: " + e.getMessage());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        // Returning true lets the TextureView release the SurfaceTexture itself after the player
        // has let go of it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public void release() {
        try {
            mediaPlayer.release();
        } catch (Exception ignored) {
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
