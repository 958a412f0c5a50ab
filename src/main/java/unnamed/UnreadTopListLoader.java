package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.UnReadUserTopListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the row of unread chats shown above a chat (MiChatApplication.unreadUserTopList): the
 * stored chats with unread messages, latest first, without the one about to be opened.
 */
public class UnreadTopListLoader {
    public static UnreadTopListLoader instance;

    public static synchronized UnreadTopListLoader getInstance() {
        if (instance == null) {
            instance = new UnreadTopListLoader();
        }
        return instance;
    }

    /**
     * Reloads the row for a chat with userId; onLoaded, when given, runs once it is filled.
     */
    public void notifyUnreadTopUsers(String userId, Runnable onLoaded) {
        List<UnReadUserTopListBean> users = new ArrayList<>();
        for (ConversationInfo info : ConversationDB.getUnreadConversations()) {
            if (info.userId.equals(userId)) {
                continue;
            }
            UnReadUserTopListBean user = new UnReadUserTopListBean();
            user.userid = info.userId;
            user.headpho = info.headpho;
            user.unreadnum = (int) info.unreadCount;
            users.add(user);
        }
        MiChatApplication.unreadUserTopList = users;
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
