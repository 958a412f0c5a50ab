package unnamed;

public class RoomExitReportEvent {}
