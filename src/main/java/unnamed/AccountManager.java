package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene the user acts from (home page, a profile, a list, a chat), which the server is told
 * with a follow, a profile lookup or a share. A screen enters its scene when it opens and leaves it
 * when it closes, so the scenes form a stack whose top is the current one. The many names below
 * are the ones the screens call; the setters push, the clearers pop, the getters read the top (or,
 * with true, the whole path joined with "_").
 */
public class AccountManager {
    public static AccountManager instance;

    public final List<String> scenes = new ArrayList<>();

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static AccountManager instance() {
        return getInstance();
    }

    public synchronized void enterPage(String scene) {
        scenes.add(scene == null ? "" : scene);
    }

    public synchronized void exitPage() {
        if (!scenes.isEmpty()) {
            scenes.remove(scenes.size() - 1);
        }
    }

    /**
     * Leaves this scene wherever it is in the stack.
     */
    public synchronized void remove(String scene) {
        int index = scenes.lastIndexOf(scene);
        if (index >= 0) {
            scenes.remove(index);
        }
    }

    public synchronized String getCurrentScene() {
        return scenes.isEmpty() ? "" : scenes.get(scenes.size() - 1);
    }

    public synchronized String getAccountTag(boolean wholePath) {
        if (!wholePath) {
            return getCurrentScene();
        }
        StringBuilder sb = new StringBuilder();
        for (String scene : scenes) {
            if (sb.length() > 0) {
                sb.append('_');
            }
            sb.append(scene);
        }
        return sb.toString();
    }

    public void init(String scene) {
        enterPage(scene);
    }

    public void start(String scene) {
        enterPage(scene);
    }

    public void load(String scene) {
        enterPage(scene);
    }

    public void register(String scene) {
        enterPage(scene);
    }

    public void subscribe(String scene) {
        enterPage(scene);
    }

    public void recordPage(String scene) {
        enterPage(scene);
    }

    public void trackPage(String scene) {
        enterPage(scene);
    }

    public void refreshAccount(String scene) {
        enterPage(scene);
    }

    public void setScene(String scene) {
        enterPage(scene);
    }

    public void setCurrentScene(String scene) {
        enterPage(scene);
    }

    public void setCurrentTab(String scene) {
        enterPage(scene);
    }

    public void setActiveChat(String scene) {
        enterPage(scene);
    }

    public void release() {
        exitPage();
    }

    public void reset() {
        exitPage();
    }

    public void stop() {
        exitPage();
    }

    public void unregister() {
        exitPage();
    }

    public void clear() {
        exitPage();
    }

    public void clear(String scene) {
        remove(scene);
    }

    public void clearPage() {
        exitPage();
    }

    public void clearScene() {
        exitPage();
    }

    public void clearCurrentScene() {
        exitPage();
    }

    public void clearActiveChat() {
        exitPage();
    }

    public String getUserId() {
        return getCurrentScene();
    }

    public String getCurrentUserId() {
        return getCurrentScene();
    }

    public String getToken() {
        return getCurrentScene();
    }

    public String getUserToken() {
        return getCurrentScene();
    }

    public String getAccessToken() {
        return getCurrentScene();
    }

    public String getAccount() {
        return getCurrentScene();
    }

    public String getCurrentPage() {
        return getCurrentScene();
    }

    public String getSource() {
        return getCurrentScene();
    }

    public String getSceneType() {
        return getCurrentScene();
    }

    public String getBaseUrl(boolean wholePath) {
        return getAccountTag(wholePath);
    }

    public String getKeyPrefix(boolean wholePath) {
        return getAccountTag(wholePath);
    }
}
