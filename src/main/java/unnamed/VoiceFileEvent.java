package unnamed;

/**
 * A voice message's file is on disk now (the conversation list refreshes): its URL, message id and
 * sequence, and the local path.
 */
public class VoiceFileEvent {
    public String url;
    public String msgId;
    public long seq;
    public String localPath;

    public VoiceFileEvent(String url, String msgId, long seq, String localPath) {
        this.url = url;
        this.msgId = msgId;
        this.seq = seq;
        this.localPath = localPath;
    }
}
