package unnamed;

/**
 * The anchor's PK is over (the room is left).
 */
public class PkEndEvent {
}
