/*
 * Mutable holder of one name, reachable through the public field or its accessors.
 */
package unnamed;

public class NamedValue2 {
    public String name;

    public NamedValue2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
