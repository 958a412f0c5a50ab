package unnamed;

public class GiftListEvent {}
