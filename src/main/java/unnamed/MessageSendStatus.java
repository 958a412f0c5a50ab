package unnamed;

/**
 * Send states of a chat message as the rows and lists keep them (1 sending, 2 sent, 3 failed, as
 * the screens also test them by number). A recalled message's row is marked UPDATED, which the
 * message list shows as REVOKED.
 */
public class MessageSendStatus {
    public static final int UNKNOWN = 0;
    public static final int SENDING = 1;
    public static final int SEND_SUCC = 2;
    public static final int SEND_FAIL = 3;
    public static final int HAS_DELETED = 4;
    public static final int REVOKED = 6;
    public static final int OTHER = UNKNOWN;
    public static final int PENDING = SENDING;
    public static final int SUCCESS = SEND_SUCC;
    public static final int SEND_SUCCESS = SEND_SUCC;
    public static final int SUCCEEDED = SEND_SUCC;
    public static final int FAILED = SEND_FAIL;
    public static final int SEND_FAILED = SEND_FAIL;
    public static final int SEND_FAILED_OLD = SEND_FAIL;
    public static final int UPDATED = REVOKED;
}
