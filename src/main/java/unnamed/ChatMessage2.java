/*
 * A plain mutable message record whose accessors mostly read or write one field under several
 * names; the few that compute something are noted below. ChatDataLoader stores each message as
 * Gson JSON of all its non-transient fields, including the row flags playing and headerFlag, and
 * patches stored rows by JSON field name. A renamed field must therefore still match the COLUMN_
 * constants there, and older stored rows would lack the new name. The time flag is set by the
 * caller passing this message's time and the previous one's to one of the setTimeRange aliases, in
 * list order.
 */
package unnamed;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;

/**
 * A chat message as the chat list keeps and shows it: its IM identity (id, seq, rand), the peer,
 * the kind and text, the send, read and play states, the time (seconds) with whether the list
 * shows it, and the media it carries (local file, URLs, cover, duration). The setters and getters
 * come in the several names the chat files use; each name of a group reads or writes one field.
 */
public class ChatMessage2 {
    /**
     * A message is shown with its time when more than this many seconds passed since the one
     * before.
     */
    public static final long SHOW_TIME_GAP = 300;

    /**
     * Together with peer and seq, forms the stored row's key in ChatDataLoader; getKey returns
     * msgId alone, without seq.
     */
    public String msgId = "";
    /**
     * Read and written through getSeq, getMsgSeq, setSeq, setMsgSeq and setSequence; stored rows
     * sort by timestamp first, then by seq.
     */
    public long seq;
    public long rand;
    /**
     * Always the other party, whichever side sent the message; getSenderId and getReceiverId use
     * direction to decide whether peer or the logged-in user is meant.
     */
    public String peer = "";
    /**
     * When this equals MessageConstants.CUSTOM, getMessageType answers with summary instead.
     */
    public String msgType = "";
    public String chatType = "";
    public long msgSel;
    /**
     * Written by setCustomType, setRequestCode and the int overloads of setMsgType and
     * setMessageType, and read back only through getCode.
     */
    public int customType;
    public int sendStatus;
    /**
     * Seconds. Compared against SHOW_TIME_GAP by updateShowTime(TIMMessage), and used first in the
     * stored sort order.
     */
    public long timestamp;
    /**
     * Starts true, so a message that never goes through setTimeRange shows its time.
     */
    public boolean showTime = true;
    public String summary = "";
    public String content = "";
    /**
     * Returned by getExtraJson; ChatDataLoader.restoreCallState rewrites it with the call's
     * seconds.
     */
    public String extraInfo = "";
    public String extra = "";
    public String extraText = "";
    public String revokeDesc = "";
    /**
     * The call length in seconds, as text, written by restoreCallState.
     */
    public String callTime = "";
    /**
     * 1 for a message the user sent.
     */
    public int direction;
    /**
     * setIsRead takes an int and widens it into this long.
     */
    public long read;
    public long readTime;
    /**
     * Its name is the one COLUMN_PEER_FLAG patches in stored rows; the four read-state getters
     * below all return it.
     */
    public int peerReaded;
    /**
     * isListened treats any value above 0 as heard.
     */
    public int listened;
    public int actionState;
    public long duration;
    /**
     * The voice file path (getVoicePath); video and other local media use mediaPath instead.
     */
    public String filePath = "";
    public String mediaPath = "";
    public String coverPath = "";
    public String url = "";
    public String thumbUrl = "";
    public String middleUrl = "";
    public String fileKey = "";
    public int roomId;
    public double cost;
    public String targets = "";
    public int errorCode;
    public String errorMessage = "";
    public int failReason;
    public double latitude;
    public double longitude;
    public String locationDesc = "";

    // identity

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getMsgSeq() {
        return seq;
    }

    public void setMsgSeq(long seq) {
        this.seq = seq;
    }

    public void setSequence(long seq) {
        this.seq = seq;
    }

    public long getRand() {
        return rand;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public long getMsgRand() {
        return rand;
    }

    public void setMsgRand(long rand) {
        this.rand = rand;
    }

    public void setMsgRandom(long rand) {
        this.rand = rand;
    }

    public void setMsgRandom(String rand) {
        this.rand = Long.parseLong(rand);
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getPeerId() {
        return peer;
    }

    public String getTargetId() {
        return peer;
    }

    public void setTargetId(String peer) {
        this.peer = peer;
    }

    public String getUserId() {
        return peer;
    }

    public void setUserId(String peer) {
        this.peer = peer;
    }

    /**
     * For direction 1, a message the user sent, this returns the logged-in IM user; for any other
     * direction it returns peer. getReceiverId gives the opposite answer.
     */
    public String getSenderId() {
        return direction == 1 ? TIMManager.getInstance().getLoginUser() : peer;
    }

    public String getReceiverId() {
        return direction == 1 ? peer : TIMManager.getInstance().getLoginUser();
    }

    // kind

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * The kind the custom rows tell apart: a custom message's content-type word (its summary, as
     * CustomMessage.getContentType answers it); any other message's msgType.
     */
    public String getMessageType() {
        // For example, a custom message with summary "gift" yields "gift", while a text message
        // yields its msgType unchanged.
        return MessageConstants.CUSTOM.equals(msgType) ? summary : msgType;
    }

    public void setMessageType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * The int form sets the message's code (getCode), as the voice and video uploads mark theirs.
     */
    public void setMsgType(int code) {
        // Overload resolution picks this by argument type: setMsgType(3) leaves msgType as it was
        // and sets customType to 3, which getCode then returns.
        customType = code;
    }

    public void setMessageType(int code) {
        customType = code;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    /**
     * The sender's code of a custom message (a voice or video upload's type).
     */
    public int getCode() {
        return customType;
    }

    public void setRequestCode(int customType) {
        this.customType = customType;
    }

    /**
     * This is only msgId; two stored rows with the same msgId but different seq share this key.
     */
    public String getKey() {
        return msgId;
    }

    public long getMsgSel() {
        return msgSel;
    }

    public void setMsgSel(long msgSel) {
        this.msgSel = msgSel;
    }

    // states

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getStatus() {
        return sendStatus;
    }

    public void setStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getMessageStatus() {
        return sendStatus;
    }

    public int getIsSelf() {
        return direction;
    }

    public void setIsSelf(int self) {
        direction = self;
    }

    public void setSelf(int self) {
        direction = self;
    }

    public void setSelfFlag(int self) {
        direction = self;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int self) {
        direction = self;
    }

    public void setRead(long read) {
        this.read = read;
    }

    /**
     * Widened from int into the long read field.
     */
    public void setIsRead(int read) {
        this.read = read;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setPeerReaded(int peerReaded) {
        this.peerReaded = peerReaded;
    }

    public int getListened() {
        return listened;
    }

    public void setListened(int listened) {
        this.listened = listened;
    }

    public void setPlayed(int listened) {
        this.listened = listened;
    }

    public void setIsPlayed(int listened) {
        this.listened = listened;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorMsg(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    // time

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTime() {
        return timestamp;
    }

    public long getSendTime() {
        return timestamp;
    }

    /**
     * Shows the time when this message came more than SHOW_TIME_GAP seconds after the one before
     * it (previous 0: none before).
     */
    public void setTimeRange(long time, long previousTime) {
        // Worked example: with previousTime 700, a time of 1000 gives a 300-second gap, which is
        // not over 300, so showTime becomes false; with previousTime 699 the gap is 301, so it
        // becomes true. A previousTime of 0 always shows the time.
        showTime = previousTime == 0 || time - previousTime > SHOW_TIME_GAP;
    }

    public void setTimeInfo(long time, long previousTime) {
        setTimeRange(time, previousTime);
    }

    public void setTimeInterval(long time, long previousTime) {
        setTimeRange(time, previousTime);
    }

    public void setTimestamps(long time, long previousTime) {
        setTimeRange(time, previousTime);
    }

    /**
     * Like the five other aliases around it, this only computes showTime; seq and rand are left
     * untouched.
     */
    public void setSeqAndRand(long time, long previousTime) {
        setTimeRange(time, previousTime);
    }

    public void updateShowTime(long time, long previousTime) {
        setTimeRange(time, previousTime);
    }

    /**
     * Compares this message's own timestamp with previous.timestamp(); a null previous counts as
     * no earlier message, so the time is shown.
     */
    public void updateShowTime(TIMMessage previous) {
        setTimeRange(timestamp, previous == null ? 0 : previous.timestamp());
    }

    // text

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return content;
    }

    public void setMsgData(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setExtraInfo2(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setRevokeDesc(String revokeDesc) {
        this.revokeDesc = revokeDesc;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    /**
     * Writes cost, which getCharge and getChargeAmount read back.
     */
    public void setNumber(double cost) {
        this.cost = cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setTargets(String targets) {
        this.targets = targets;
    }

    // media

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getVoiceDuration() {
        return duration;
    }

    public void setVoiceDuration(long duration) {
        this.duration = duration;
    }

    public void setVideoDuration(long duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVoicePath() {
        return filePath;
    }

    public void setVoicePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocalPath() {
        return mediaPath;
    }

    public void setLocalPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setVideoPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getVideoFilePath() {
        return mediaPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setSnapshotPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Returns coverPath, the same field that setCoverPath and setSnapshotPath write.
     */
    public String getConverFilePath() {
        return coverPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOriginUrl(String url) {
        this.url = url;
    }

    public void setOriginal(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }

    public String getVoiceUrl() {
        return url;
    }

    public String getDownloadUrl() {
        return url;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setThumbnail(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public void setLarge(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public String getFileKey() {
        return fileKey;
    }

    /**
     * Returns roomId; ChatDataLoader copies it into the room_id column that restoreCallState
     * matches on.
     */
    public int getAvRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    // ---- the names the chat list's rows read

    /**
     * A voice row playing now, and a system notice row showing its header; the rows set them.
     */
    public boolean playing;
    /**
     * Serialized with the rest of the fields, so whatever value a row left here is saved the next
     * time the message is stored.
     */
    public int headerFlag;

    public void setType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * The head of a received message's sender, as its user id (the head loaders take either).
     */
    public String getAvatarUrl() {
        // Returns peer whatever the direction, so for a sent message it still names the other
        // party.
        return peer;
    }

    public String getSenderAvatar() {
        return peer;
    }

    public double getCharge() {
        return cost;
    }

    public double getChargeAmount() {
        return cost;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Whether the other side has read a sent message.
     */
    public int getReadCount() {
        return peerReaded;
    }

    /**
     * Another reader of peerReaded, like getReadCount, getReadState and getReadStatus.
     */
    public int getExtraFlag() {
        return peerReaded;
    }

    public int getReadState() {
        return peerReaded;
    }

    public int getReadStatus() {
        return peerReaded;
    }

    public int getSendState() {
        return sendStatus;
    }

    public String getExtraJson() {
        return extraInfo;
    }

    /**
     * The raw seconds as decimal text, with no formatting; a timestamp of 42 gives "42".
     */
    public String getTimeString() {
        return String.valueOf(timestamp);
    }

    public boolean isShowTime() {
        return showTime;
    }

    public boolean isShowDate() {
        return showTime;
    }

    public boolean isDateVisible() {
        return showTime;
    }

    public boolean isListened() {
        return listened > 0;
    }

    /**
     * url is shared by image, voice and download links, so setting it here also changes what
     * getImageUrl and getDownloadUrl return.
     */
    public void setVoiceUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the same url field as getVoiceUrl and getDownloadUrl.
     */
    public String getRemotePath() {
        return url;
    }
}
