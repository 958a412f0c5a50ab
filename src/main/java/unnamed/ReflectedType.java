/*
 * Exposes a type holder, a resolving lookup that can throw ClassNotFoundException, and modifier
 * bits.
 */
package unnamed;

public interface ReflectedType {
    TypeHolder<?> getType();

    TypeHolder<?> resolveType() throws ClassNotFoundException;

    int getModifiers();
}
