package unnamed;

/**
 * Login state changes: "login" or "logout". The nested Event is posted when registration is
 * complete; the home, register and guide screens subscribe to it under their own names.
 */
public class LoginEvent2 {
    private String action;

    public LoginEvent2(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getLoginStatus() {
        return action;
    }

    public interface LoginRefresh {
    }

    public interface FinishEvent {
    }

    public interface RefreshParam {
    }

    public static class Event implements LoginRefresh, FinishEvent, RefreshParam {
    }
}
