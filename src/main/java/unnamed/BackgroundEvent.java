package unnamed;

public class BackgroundEvent {}
