/*
 * Describes a callable member: its declaring type, name, return type, parameter types and names,
 * and modifier bits.
 */
package unnamed;

public interface ExecutableInfo {
    Presenter getDeclaringClass();

    TypeHolder getReturnType();

    String getName();

    TypeHolder<?>[] getParameterTypes();

    String[] getParameterNames();

    int getModifiers();
}
