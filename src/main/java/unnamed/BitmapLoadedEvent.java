package unnamed;

public class BitmapLoadedEvent {}
