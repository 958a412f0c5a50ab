package unnamed;

public class RefreshLiveListEvent {}
