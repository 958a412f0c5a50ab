package unnamed;

/**
 * The anchor's PK request went out; the room starts waiting for the answer.
 */
public class PkReqStartEvent {
}
