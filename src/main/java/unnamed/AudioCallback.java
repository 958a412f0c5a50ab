package unnamed;

/**
 * Listener a chat list can be given for the voice messages it plays.
 */
public interface AudioCallback {
}
