package unnamed;

public class AnchorLinkEvent {}
