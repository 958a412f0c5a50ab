/*
 * Holds the signature of one advice method and renders it as one line of text. The target class
 * and the reflective Method are looked up on first use and then cached. describe() builds the text
 * from a MemberFormatter's options and cuts a '$'-joined name down to its advice token.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class AdviceMethodInfo extends AbstractMethodInfo implements Describable {

    public Method method = null;
    public Class cachedClass;

    public AdviceMethodInfo(int modifiers, 
                            String name, 
                            Class returnType, 
                            Class[] parameterTypes, 
                            String[] parameterNames, 
                            Class[] exceptionTypes, 
                            Class cachedClass) {
        super(modifiers, 
              name, 
              returnType, 
              parameterTypes, 
              parameterNames, 
              exceptionTypes);
        this.cachedClass = cachedClass;
    }

    @Override
    public String describe(final MemberFormatter formatter) {
        StringBuffer result = new StringBuffer();
        if (formatter.showClass) {
            result.append(formatter.formatClass(getTargetClass()));
        }
        // With showClass off, the text starts directly at the declaring-class and return-type
        // pair.
        if (formatter.showClass) {
            result.append(" ");
        }

        result.append(formatter.formatClassPair(getDeclaringClass(), getReturnType()));
        result.append(".");
        result.append(extractAdviceName(getName()));
        formatter.appendParameters(result, getParameterTypes());
        formatter.appendExceptions(result, getExceptionTypes());
        return result.toString();
    }

    @Override
    public Class getTargetClass() {
        if (cachedClass == null) {
            // The class is resolved on the first call. A null result is not cached, so resolution
            // runs again on every later call until it succeeds.
            cachedClass = resolveClass(6);
        }
        return cachedClass;
    }

    
    @Override
    public Method getMethod() {
        // getDeclaredMethod finds only methods declared on that exact class. Any failure is
        // swallowed and leaves null, so the next call tries the lookup again.
        if (method == null) {
            try {
                method = getDeclaringClass().getDeclaredMethod(getName(), getParameterTypes());
            } catch (Exception e) {

            }

        }
        return method;
    }


    private String extractAdviceName(String name) {
        if (name.indexOf('$') == -1) {
            return name;
        } else {
            // For example, "x$afterReturning$y" splits into x, afterReturning and y, and
            // "afterReturning" is returned. If no token starts with before, after or around, the
            // full name is returned.
            StringTokenizer st = new StringTokenizer(name, "$");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if ( token.startsWith("before") ||
                     token.startsWith("after") ||
                     token.startsWith("around") ) {

                    return token;
                }
            }
            return name;
        }
    }

    public AdviceMethodInfo(String pointcut) {
        super(pointcut);
    }
}
