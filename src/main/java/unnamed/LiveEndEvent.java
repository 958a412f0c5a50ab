package unnamed;

public class LiveEndEvent {}
