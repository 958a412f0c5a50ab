package unnamed;

public class GuardLayoutEvent {}
