/*
 * Describes a constructor as a reflective member: its name is always <init>, format renders it as
 * text through a MemberFormatter, and getConstructor resolves and caches the matching
 * java.lang.reflect.Constructor of the declaring class.
 */
package unnamed;

import java.lang.reflect.Constructor;

public class ReflectConstructor extends AbstractMethodInfo implements ConstructorProvider{

    public ReflectConstructor(String signature) {
        super(signature);
    }

    @Override
    public String getName() {
        return "<init>";
    }

    public ReflectConstructor(int paramInt, Class<?> declaringClass, Class[] parameterTypes, String[] paramArrayOfString, Class[] exceptionTypes) {
        super(paramInt, "<init>", declaringClass, parameterTypes, paramArrayOfString, exceptionTypes);
    }
    @Override
    public String format(MemberFormatter formatter) {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(formatter.formatModifiers(getModifiers()));
        localStringBuffer.append(formatter.formatTypeName(getDeclaringClass(), getReturnType()));
        formatter.appendParameters(localStringBuffer, getExceptionTypes());
        formatter.appendThrows(localStringBuffer, getTargetTypes());
        return localStringBuffer.toString();
    }
    public Constructor constructor;
    @Override
    public Constructor getConstructor() {
        if (constructor == null) {
            try {
                // Looks the constructor up by the types getExceptionTypes returns, the same array
                // format passes to appendParameters. A failed lookup leaves the field null, so the
                // next call tries again.
                constructor = getDeclaringClass().getDeclaredConstructor(getExceptionTypes());
            } catch (Exception e) {
            }
        }
        return constructor;
    }

}
