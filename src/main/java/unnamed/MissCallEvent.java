package unnamed;

/**
 * The missed-call records (MiChatApplication.missCallRecords) changed.
 */
public class MissCallEvent {
}
