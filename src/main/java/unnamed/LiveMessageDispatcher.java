/*
 * Builds a ChatEntity from the given sender, text and badge fields and hands it to
 * ChatMessageSender.addMessage. One shared instance, created when the class loads, serves every
 * caller.
 */
package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

import java.util.Random;

/**
 * Puts a message into the live room's shown chat without sending it (the audit and playback
 * rooms replay recorded chat and member notices this way).
 */
public class LiveMessageDispatcher {
    private static final LiveMessageDispatcher instance = new LiveMessageDispatcher();

    public static LiveMessageDispatcher getInstance() {
        return instance;
    }

    public void postMessage(String usernum, String nickname, String content, int type) {
        // Short form for plain messages: guard id, first punch, fans medal name, fans medal level
        // and user level are all passed as empty strings.
        postMessage(usernum, nickname, content, "", "", "", "", "", type);
    }

    public void postMessage(String usernum, String nickname, String content, String guardId, String firstPunch,
                            String fansMedalName, String fansMedalLevel, String level, int type) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUsernum(usernum);
        chatEntity.setNickname(nickname);
        chatEntity.setMsgContent(content);
        chatEntity.setGuard_id(guardId);
        chatEntity.setFirst_punch(firstPunch);
        chatEntity.setFans_medal_name(fansMedalName);
        chatEntity.setFans_medal_level(fansMedalLevel);
        chatEntity.setUser_level(level);
        chatEntity.setType(type);
        // msg_id is a random int from 0 to 99,999,999, drawn from a new Random on each call, with
        // no check against earlier ids.
        chatEntity.setMsg_id(new Random().nextInt(100000000));
        ChatMessageSender.getInstance().addMessage(chatEntity);
    }
}
