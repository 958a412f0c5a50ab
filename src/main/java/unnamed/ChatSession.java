package unnamed;

/**
 * The user a private chat was last opened with from the live room.
 */
public class ChatSession {
    private static String targetUserId;

    public static void setTargetUserId(String userId) {
        targetUserId = userId;
    }
}
