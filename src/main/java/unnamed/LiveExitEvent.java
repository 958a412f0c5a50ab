package unnamed;

public class LiveExitEvent {}
