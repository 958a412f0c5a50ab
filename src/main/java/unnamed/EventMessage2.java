package unnamed;

public class EventMessage2 {}
