package unnamed;

public class EndEvent {}
