package unnamed;

/**
 * The young mode was switched on ("1") or off ("0").
 */
public class YoungModeEvent {
    public String mode;

    public YoungModeEvent(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
