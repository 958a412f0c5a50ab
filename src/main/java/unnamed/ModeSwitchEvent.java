package unnamed;

/**
 * The room's mode changed (introduce id); exit asks the room to be left.
 */
public class ModeSwitchEvent {
    public String introduceId;
    public boolean exit;

    public ModeSwitchEvent(String introduceId, boolean exit) {
        this.introduceId = introduceId;
        this.exit = exit;
    }
}
