package unnamed;

/**
 * A received voice message was downloaded to filePath.
 */
public class VoiceDownloadEvent {
    public String peerId;
    public String msgId;
    public long rand;
    public String filePath;

    public VoiceDownloadEvent(String peerId, String msgId, long rand, String filePath) {
        this.peerId = peerId;
        this.msgId = msgId;
        this.rand = rand;
        this.filePath = filePath;
    }
}
