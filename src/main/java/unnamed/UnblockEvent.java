package unnamed;

/**
 * A user was put on (blocked true) or taken off my blacklist.
 */
public class UnblockEvent {
    public String userId;
    public boolean blocked;

    public UnblockEvent(String userId, boolean blocked) {
        this.userId = userId;
        this.blocked = blocked;
    }
}
