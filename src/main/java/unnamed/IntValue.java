/*
 * Wraps one int in a public mutable field, so every holder of the same instance sees assignments
 * to value.
 */
package unnamed;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
