package unnamed;

public class GiftMessageEvent {}
