package unnamed;

/**
 * A host left the video chat list.
 */
public class UserRemovedEvent {
    public String userJson;

    public UserRemovedEvent(String userJson) {
        this.userJson = userJson;
    }
}
