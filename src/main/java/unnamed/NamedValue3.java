/*
 * Wraps one string as a Nameable, returning it from both getValue and toString.
 */
package unnamed;

public class NamedValue3 implements Nameable {
    public String value;

    public NamedValue3(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
