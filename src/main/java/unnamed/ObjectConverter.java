package unnamed;

import java.lang.reflect.Type;

/**
 * canConvert tells whether a class is handled; convert maps a value to paramType.
 */
public abstract interface ObjectConverter
{
  public abstract Object convert(Object paramObject, Type paramType);
  
  public abstract boolean canConvert(Class<?> paramClass);
}
