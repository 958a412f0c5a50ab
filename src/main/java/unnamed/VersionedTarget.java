/*
 * Extends BaseCallback with index accessors, an offset setter and a version read.
 */
package unnamed;

public interface VersionedTarget extends BaseCallback {
    public void setOffset(int offset);

    public int getIndex();

    public void setIndex(int index);

    public int getVersion();
}
