package unnamed;

/**
 * Posted when an anchor verification step finished; status 1 means the auth video was uploaded.
 */
public class AuthStatusEvent {
    public final int status;

    public AuthStatusEvent(int status) {
        this.status = status;
    }
}
