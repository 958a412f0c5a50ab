package unnamed;

public class GuardRefreshEvent {}
