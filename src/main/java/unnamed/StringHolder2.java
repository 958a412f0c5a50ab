/*
 * Holds one mutable string, read or replaced through the public field or its accessors.
 */
package unnamed;

public class StringHolder2 {
    public String value;

    public StringHolder2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
