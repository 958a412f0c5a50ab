/*
 * Single-method test that accepts or rejects a given string.
 */
package unnamed;

public interface StringFilter {
    boolean accept(String text);
}
