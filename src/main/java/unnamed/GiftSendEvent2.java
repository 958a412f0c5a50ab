package unnamed;

public class GiftSendEvent2 {}
