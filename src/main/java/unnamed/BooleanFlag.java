/*
 * Mutable holder for one boolean, set in the constructor and changeable through the setter.
 */
package unnamed;

public class BooleanFlag {

    public boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public BooleanFlag(boolean flag) {
        this.flag = flag;
    }
}
