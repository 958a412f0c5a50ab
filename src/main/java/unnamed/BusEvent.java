package unnamed;

public class BusEvent {}
