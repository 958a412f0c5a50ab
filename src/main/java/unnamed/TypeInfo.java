/*
 * Describes a type: whether it is a collection or extends, its class and container info, and its
 * type arguments.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * 类型信息
 */
public interface TypeInfo {
    boolean isCollection();

    boolean isExtends();

    Titled getClassInfo();

    TypeHolder getContainerInfo();

    Type[] getTypeArguments() throws ClassNotFoundException;
}
