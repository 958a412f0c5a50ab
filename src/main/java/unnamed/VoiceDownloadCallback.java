package unnamed;

/**
 * Outcome of downloading a voice message's file: its local path, or the HTTP code of the failure.
 */
public interface VoiceDownloadCallback {
    void onDownloaded(ChatMessage2 message, String localPath);

    void onError(int code, ChatMessage2 message);
}
