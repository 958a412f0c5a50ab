package unnamed;

public class HourInfoEvent {}
