package unnamed;

import java.lang.reflect.Type;

/**
 * canConvert tells whether a class is handled; convert maps a value to type.
 */
public abstract interface ObjectConverter
{
  public abstract Object convert(Object value, Type type);
  
  public abstract boolean canConvert(Class<?> type);
}
