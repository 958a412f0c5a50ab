/*
 * Holds a single shared long constant, DEFAULT_VALUE, set to one.
 */
package unnamed;

public class DefaultConstants {
    public static final long DEFAULT_VALUE = 1;
}
