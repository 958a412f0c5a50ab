package unnamed;

public class SendGiftEvent {}
