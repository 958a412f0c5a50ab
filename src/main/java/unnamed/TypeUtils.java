/*
 * Reflection helpers that reduce a Type to its raw Class and classify simple value types.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射辅助类
 */
public final class TypeUtils {

    public static Class<?> getRawClass(Type type) {
        // Parameterized types are unwrapped until a Class remains, so Map<String, List<Integer>>
        // gives Map.class. Wildcards, type variables and generic array types throw
        // IllegalArgumentException.
        while (!(type instanceof Class<?>)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }

        return (Class<?>) type;
    }

    /**
     * Returns true for every primitive including void.class, for String, for the eight primitive
     * wrappers and for Void. Any other class, such as Object or Number, gives false, and a null
     * argument throws NullPointerException.
     */
    public static boolean isPrimitiveOrWrapper(Class<?> cls) {
        if (cls.isPrimitive()) {
            return true;
        } else if (cls.equals(String.class)) {
            return true;
        } else if (cls.equals(Integer.class)) {
            return true;
        } else if (cls.equals(Long.class)) {
            return true;
        } else if (cls.equals(Double.class)) {
            return true;
        } else if (cls.equals(Float.class)) {
            return true;
        } else if (cls.equals(Boolean.class)) {
            return true;
        } else if (cls.equals(Short.class)) {
            return true;
        } else if (cls.equals(Character.class)) {
            return true;
        } else if (cls.equals(Byte.class)) {
            return true;
        } else if (cls.equals(Void.class)) {
            return true;
        } else {
            return false;
        }
    }
}
