/*
 * Mutable box for one String, read or replaced through the accessors or the public field.
 */
package unnamed;

public class ValueHolder {
    public String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
