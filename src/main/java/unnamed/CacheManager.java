package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One video player per key, so that each video list (a short-video tab, a trend page, the call's
 * talent video) keeps its own player: the views of a list fetch their player by the list's key,
 * and the list's screen pauses, resumes and releases it through the manager of that key.
 */
public class CacheManager {
    public static final Map<String, CacheManager> MANAGERS = new HashMap<>();

    public final String key;
    public final VideoPlayer player = new VideoPlayer();
    public boolean enabled = true;

    public CacheManager(String key) {
        this.key = key;
    }

    public static synchronized CacheManager obtain(String key) {
        CacheManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new CacheManager(key);
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    public static CacheManager getInstance(String key) {
        return obtain(key);
    }

    public static CacheManager create(String key) {
        return obtain(key);
    }

    public static CacheManager createInstance(String key) {
        return obtain(key);
    }

    public static CacheManager forType(String key) {
        return obtain(key);
    }

    public static VideoPlayer getPlayer(String key) {
        return obtain(key).player;
    }

    /**
     * Stops the key's video and forgets its player.
     */
    public static synchronized void release(String key) {
        CacheManager manager = MANAGERS.remove(key);
        if (manager != null) {
            manager.player.releaseAllVideos();
        }
    }

    public static void destroy(String key) {
        release(key);
    }

    public static void delete(String key) {
        release(key);
    }

    public void pause(String key) {
        getPlayer(key).onPause();
    }

    public void resume(String key) {
        getPlayer(key).onResume();
    }

    public void saveCache(String key) {
        pause(key);
    }

    public void restoreCache(String key) {
        resume(key);
    }

    public void stop() {
        player.releaseAllVideos();
    }

    public void setPlayListener(VideoPlayListener listener) {
        player.setVideoPlayListener(listener);
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        setPlayListener(listener);
    }

    public VideoPlayer getCurrentPlayer() {
        return player;
    }

    /**
     * The list position of the item playing now.
     */
    public int getCurrentPage() {
        return player.getPlayPosition();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public String describe() {
        return key + ":" + player.getPlayTag() + "@" + player.getPlayPosition();
    }

    /**
     * Whether the screen keeps this key's player for its list (the screens set it on opening).
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCacheEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setVisibleState(boolean visible) {
        setEnabled(visible);
    }
}
