package unnamed;

import java.util.LinkedList;

/**
 * Keeps, in order, the text messages the chat screen sent again.
 */
public class SendQueueManager {
    private static SendQueueManager instance;

    private final LinkedList<ChatMessage2> queue = new LinkedList<>();

    public static synchronized SendQueueManager getInstance() {
        if (instance == null) {
            instance = new SendQueueManager();
        }
        return instance;
    }

    public synchronized void enqueue(ChatMessage2 message) {
        queue.add(message);
    }
}
