package unnamed;

public class PkStreamUpdate {}
