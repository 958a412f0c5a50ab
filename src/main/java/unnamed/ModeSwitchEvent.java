package unnamed;

public class ModeSwitchEvent {}
