package unnamed;

public class RoomClosedEvent {}
