package unnamed;

public class PkEndEvent {}
