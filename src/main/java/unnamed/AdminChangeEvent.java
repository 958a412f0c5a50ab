package unnamed;

/**
 * A member of the live room was made an admin (true) or no longer is (false).
 */
public class AdminChangeEvent {
    public String userId;
    public boolean isAdmin;

    public AdminChangeEvent(String userId, boolean isAdmin) {
        this.userId = userId;
        this.isAdmin = isAdmin;
    }
}
