package unnamed;

public class PkCheckEvent {}
