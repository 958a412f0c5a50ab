package unnamed;

/**
 * A host left the video chat list.
 */
public class UserRemovedEvent {
    public String userId;

    public UserRemovedEvent(String userId) {
        this.userId = userId;
    }
}
