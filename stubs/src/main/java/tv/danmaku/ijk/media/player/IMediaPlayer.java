// ijkplayer stand-in: the player interface, which the code only names in a listener.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
