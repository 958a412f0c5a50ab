package unnamed;

/**
 * The end of a broadcast was reported to the server.
 */
public class RoomExitReportEvent {
}
