package unnamed;

/**
 * The IM login state: 0 logged in, 1 or 2 logged out, -1 failed with an error code.
 */
public class LoginStateEvent {
    public int state;
    public int code;

    public LoginStateEvent(int state, int code) {
        this.state = state;
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public int getCode() {
        return code;
    }
}
