package unnamed;

import com.mm.michat.home.entity.RandSendUserBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The users greeted through the greet-several screen, by user id, so that chats with them can
 * show a name and photo before their profile is loaded.
 */
public class RandSendCache {
    private static final Map<String, RandSendUserBean.RandSendUser> users = new LinkedHashMap<>();

    public static synchronized void add(RandSendUserBean.RandSendUser user) {
        if (user != null && user.userid != null) {
            users.put(user.userid, user);
        }
    }

    public static synchronized void remove(String userId) {
        users.remove(userId);
    }

    public static synchronized RandSendUserBean.RandSendUser get(String userId) {
        return users.get(userId);
    }

    public static synchronized void clear() {
        users.clear();
    }
}
