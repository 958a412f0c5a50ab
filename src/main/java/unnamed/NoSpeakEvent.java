package unnamed;

public class NoSpeakEvent {}
