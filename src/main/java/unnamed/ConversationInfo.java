/*
 * Holds one chat's list entry as plain public fields with getters and setters. Several differently
 * named accessors read or write the same field: for example, setTargetId and setUserId both change
 * userId, and getChatId, getIdentify and getPeer all return it. String fields start as "", so a
 * getter returns null only after a setter was given null. No method checks or converts its
 * argument; each setter stores the value as given.
 */
package unnamed;

/**
 * A chat in the conversation list: the peer and how the peer shows (name, head picture), the
 * last message (id, seq, rand, kind, summary, time, send state, whether it was the user's), the
 * unread count, the draft and whether the chat is pinned. The names the chat files use read and
 * write these fields.
 */
public class ConversationInfo {
    /**
     * id has a setter but no getter in this class.
     */
    public long id;
    /**
     * The peer's id. setUserId and setTargetId both write it, and getUserId, getChatId,
     * getIdentify and getPeer all return this same value.
     */
    public String userId = "";
    /**
     * getNickname, getNickName, getName and getDisplayName all read this field, so a change
     * through setNickname shows under every name.
     */
    public String nickname = "";
    /**
     * getAvatar returns this field; the class has no setter for it, so it changes only by direct
     * field access.
     */
    public String headpho = "";
    /**
     * setUnreadCount and setUnReadNum both write this count.
     */
    public long unreadCount;
    public String msgType = "";
    public String msgSubType = "";
    public String conversationType = "";
    /**
     * setSummary and setLastMsgText both write this field.
     */
    public String summary = "";
    public String desc = "";
    public String draft = "";
    public long timestamp;
    /**
     * getTopFlag returns the value that setTopLevel stores here, under a different name.
     */
    public int topLevel;
    /**
     * setIsSelf and setSelfFlag both write this field.
     */
    public int isSelf;
    /**
     * setMsgId and setLastMsgId both write this field.
     */
    public String msgId = "";
    public long seq;
    public long rand;
    public int status;
    /**
     * setExtraInfo and setExtra both write this field.
     */
    public String extraInfo = "";
    public long msgSel;

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTargetId(String userId) {
        this.userId = userId;
    }

    public String getChatId() {
        return userId;
    }

    public String getIdentify() {
        return userId;
    }

    public String getPeer() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public String getName() {
        return nickname;
    }

    public String getDisplayName() {
        return nickname;
    }

    public String getAvatar() {
        return headpho;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUnReadNum(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgSubType() {
        return msgSubType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLastMsgText(String summary) {
        this.summary = summary;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDraft() {
        return draft;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTopFlag() {
        return topLevel;
    }

    public void setTopLevel(int topLevel) {
        this.topLevel = topLevel;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public void setSelfFlag(int isSelf) {
        this.isSelf = isSelf;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setLastMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setExtra(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMsgSel(long msgSel) {
        this.msgSel = msgSel;
    }
}
