package unnamed;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.HashMap;

/**
 * The live room's listener for what the live-room SDK reports: the anchor's and the viewer's
 * login, room and big-room messages, user changes, publishing and the connection state. The room
 * page registers it with LiveChatSender, which the live activity hands each report to.
 */
public interface ZegoMessageCallback {
    void onAnchorLoginCompleted(int errorCode, ZegoStreamInfo[] streamList);

    void onAnchorLoginFailed(int errorCode, ZegoStreamInfo[] streamList);

    void onAudienceLoginCompleted(int errorCode, ZegoStreamInfo[] streamList);

    void onAudienceLoginFailed(int errorCode, ZegoStreamInfo[] streamList);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList);

    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messageList);

    void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message);

    void onUserUpdate(ZegoUserState[] userList, int updateType);

    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);

    void onKickOut(int reason, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onTempBroken(int errorCode, String roomID);
}
