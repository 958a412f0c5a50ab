package unnamed;

/**
 * A voice message's file was downloaded: its key, sender, receiver and local file name.
 */
public class VoiceDownloadedEvent {
    public String fileKey;
    public String senderId;
    public String receiverId;
    public String fileName;

    public VoiceDownloadedEvent(String fileKey, String senderId, String receiverId, String fileName) {
        this.fileKey = fileKey;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.fileName = fileName;
    }
}
