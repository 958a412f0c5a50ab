package unnamed;

public class ExitRoomEvent {}
