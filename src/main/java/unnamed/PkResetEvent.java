package unnamed;

public class PkResetEvent {}
