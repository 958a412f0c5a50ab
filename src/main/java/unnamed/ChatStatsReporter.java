package unnamed;

/**
 * Counts what the chat screen loaded for the open conversation.
 */
public class ChatStatsReporter {
    /**
     * The user whose chat is being counted; cleared when a chat screen opens.
     */
    public static String pending;
    public static int loadedCount;

    public static void init(int count, String userId) {
        pending = userId;
        loadedCount = count;
    }
}
