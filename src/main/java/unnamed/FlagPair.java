/*
 * Holds two public mutable booleans set by the constructor; only rightFlag has an accessor.
 */
package unnamed;

public final class FlagPair {
    public boolean leftFlag = false;
    public boolean rightFlag = false;

    public final boolean isRightFlag() {
        return this.rightFlag;
    }

    public FlagPair(boolean leftFlag, boolean rightFlag) {
        this.leftFlag = leftFlag;
        this.rightFlag = rightFlag;
    }
}
