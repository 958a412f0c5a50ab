package unnamed;

/**
 * The PK invitation or PK changed state (accepted, refused, cancelled, ended); the PK views reset.
 */
public class PkResetEvent {
}
