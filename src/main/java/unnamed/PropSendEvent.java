package unnamed;

public class PropSendEvent {}
