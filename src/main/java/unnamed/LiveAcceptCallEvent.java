package unnamed;

public class LiveAcceptCallEvent {}
