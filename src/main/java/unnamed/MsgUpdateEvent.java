package unnamed;

/**
 * The live room's private messages changed.
 */
public class MsgUpdateEvent {
}
