package unnamed;

public class PayResultEvent {}
