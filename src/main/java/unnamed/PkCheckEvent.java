package unnamed;

/**
 * A PK invitation went out; the inviter's answer countdown starts.
 */
public class PkCheckEvent {
}
