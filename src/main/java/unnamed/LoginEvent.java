package unnamed;

/**
 * Posted when a login attempt ends, e.g. the unlock dialog's password check.
 */
public class LoginEvent {
    public final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
