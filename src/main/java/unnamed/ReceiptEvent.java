package unnamed;

/**
 * Posted when the peers of the given conversations have read the messages sent to them.
 */
public class ReceiptEvent {
    public final String[] userIds;

    public ReceiptEvent(String[] userIds) {
        this.userIds = userIds;
    }
}
