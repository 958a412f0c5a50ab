/*
 * Callback that receives a PlayerEvent together with an IMediaPlayer.
 */
package unnamed;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface MediaPlayerListener {
	void onEvent(IMediaPlayer mp, PlayerEvent event);
}
