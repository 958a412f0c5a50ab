/*
 * Exposes a reflected field together with the class reported for it.
 */
package unnamed;

import java.lang.reflect.Field;

public interface FieldAccessor extends AspectBase {
    Field getField();

    Class getFieldClass();
}
