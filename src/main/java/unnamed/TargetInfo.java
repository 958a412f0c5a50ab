package unnamed;

/**
 * Describes a target by type, class, name and level.
 */
public interface TargetInfo {
    public  int getType();
    public Class getTargetClass();
    public  String getName();
    public int getLevel();

}
