package unnamed;

public class CallBusyEvent {}
