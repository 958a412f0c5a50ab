/*
 * Abstract base holding an immutable name and integer code, plus two mode constants.
 */
package unnamed;

public abstract class NamedValue {
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public final String name;
    public final int code;

    public NamedValue(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
