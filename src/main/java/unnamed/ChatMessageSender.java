package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.zego.fragment.RoomFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The live room's chat: the messages the room shows (a message added here shows at once), the
 * online members and their totals, and the room's chat actions (text, gifts, notices, managing a
 * member, admins), which go out through LiveChatSender.
 */
public class ChatMessageSender {
    private static ChatMessageSender instance;

    /**
     * Request holder and answer of the room's top members (totals, takings, the user's place).
     */
    public LiveOnlineMemberEntityReqParam onlineTopInfo = new LiveOnlineMemberEntityReqParam();
    public List<LiveOnlineMemberEntity> onlineMemberList = new ArrayList<>();

    public static synchronized ChatMessageSender getInstance() {
        if (instance == null) {
            instance = new ChatMessageSender();
        }
        return instance;
    }

    /**
     * Shows the message at the end of the room's chat list, if a room is open.
     */
    public void addMessage(ChatEntity chatEntity) {
        List<ChatEntity> messages = RoomFragment.chatMessages;
        if (messages == null || chatEntity == null) {
            return;
        }
        messages.add(chatEntity);
        if (RoomFragment.chatAdapter != null) {
            RoomFragment.chatAdapter.notifyDataSetChanged();
        }
        if (RoomFragment.powerfulRecyclerView != null) {
            RoomFragment.powerfulRecyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Replaces the shown message with the same id (its text was changed by the server).
     */
    public void updateMessage(ChatEntity chatEntity) {
        List<ChatEntity> messages = RoomFragment.chatMessages;
        if (messages == null || chatEntity == null) {
            return;
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i) == chatEntity || messages.get(i).getMsg_id() == chatEntity.getMsg_id()) {
                messages.set(i, chatEntity);
                if (RoomFragment.chatAdapter != null) {
                    RoomFragment.chatAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * The viewer's link request is answered; it is no longer pending.
     */
    public void cancelPending() {
        LiveConstants.pendingFlag = false;
    }

    /**
     * A text of the user to the room (type 4096 chat, 4105 shared, 4106 followed).
     */
    public void sendText(String text, int type) {
        LiveChatSender.getInstance().sendTextMessage(text, "", "", "", "", type);
    }

    /**
     * A gift the user sent to the anchor, shown in the chat and told to the room.
     */
    public void sendGift(String anchorId, String anchorName, ChatEntity.GiftdataBean gift) {
        LiveChatSender.getInstance().sendGiftMessage(anchorId, anchorName, gift, "", "", "", "", 0);
    }

    /**
     * Removes (4100), silences (4101) or lets speak again (other codes) a user of the room; type
     * is the kind (1 silence, 2 remove, 3 speak again).
     */
    public void sendManageCommand(int messageCode, String userId, String nickname, int type, String reason) {
        LiveChatSender.getInstance().sendAdminMessage(messageCode, "", userId, userId, nickname, type, reason);
    }

    /**
     * A line about a user of the room (entered, left) that only this device shows.
     */
    public void sendUserNotice(String userId, String nickname, String notice, int type) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserid(userId);
        chatEntity.setUsernum(userId);
        chatEntity.setNickname(nickname);
        chatEntity.setMsgContent(notice);
        chatEntity.setType(type);
        chatEntity.setMsg_id(new Random().nextInt(100000000));
        addMessage(chatEntity);
    }

    /**
     * The platform's notice for the room, shown first in its chat.
     */
    public void setOfficialSay(String officialSay) {
        if (StringUtils2.isEmpty(officialSay)) {
            return;
        }
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgContent(officialSay);
        chatEntity.setType(300);
        chatEntity.setMsg_id(new Random().nextInt(100000000));
        addMessage(chatEntity);
    }

    /**
     * Makes (flag "1") or unmakes the user an admin of the anchor's room.
     */
    public void setAdmin(String usernum, String userId, String flag, HttpCallback2<BaseResponse> callback) {
        LiveApi.getInstance().revokeManager(UserSession.getUserid(), userId, flag, callback);
    }

    /**
     * Restricts the user pointId in the current room; type says how (1 silence, 2 remove, as
     * sendManageCommand passes it).
     */
    public void restrictUser(String usernum, String userId, String type, String pointId, String reason,
                             HttpCallback2<BaseResponse> callback) {
        String anchorId;
        String roomId;
        if (LiveConstants.connected || LiveConstants.currentLiveInfo == null) {
            anchorId = UserSession.getUserid();
            roomId = LiveConstants.anchorRoomId;
        } else {
            anchorId = LiveConstants.currentLiveInfo.anchor;
            roomId = LiveConstants.currentLiveInfo.room_id;
        }
        LiveApi.getInstance().restrictMember(anchorId, roomId, pointId, type, reason, callback);
    }

    /**
     * Forgets the room's members and totals (the room is left or switched).
     */
    public void clear() {
        onlineMemberList.clear();
        onlineTopInfo = new LiveOnlineMemberEntityReqParam();
    }
}
