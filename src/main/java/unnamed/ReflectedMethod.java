/*
 * Describes one reflected method through ExecutableInfo. The name, the declaring-class descriptor
 * string (wrapped in PresenterImpl) and the return type are fixed by the constructor. Modifiers
 * and parameter types are read from the wrapped Method on each call. Parameter names arrive as one
 * comma-separated string and are split once in the constructor. toString joins types, names and
 * the declaring class's description into one line.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class ReflectedMethod implements ExecutableInfo {
    public final String name;
    public final Presenter descriptor;
    public final Method method;
    public final TypeHolder returnType;
    public String[] paramNames;

    public ReflectedMethod(String name, String descriptor, Method method, TypeHolder returnType, String paramNames){
        this.paramNames = new String[0];
        this.name = name;
        this.descriptor = new PresenterImpl(descriptor);
        this.method = method;
        this.returnType = returnType;
        // paramNames must be non-null, since StringTokenizer rejects a null string. "a, b ,c"
        // gives {"a","b","c"}, while "" or ",," gives an empty array because empty tokens are
        // skipped.
        this.paramNames = this.parseParamNames(paramNames);
    }

    @Override
    public Presenter getDeclaringClass() {
        return this.descriptor;
    }

    @Override
    public int getModifiers() {
        return this.method.getModifiers();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getName());
        buffer.append("(");
        TypeHolder[] types = this.getParameterTypes();

        for(int i = 0; i < types.length; ++i) {
            buffer.append(types[i].getName());
            // Names are optional per position: a missing or null name leaves just the type, giving
            // for example "run(T1 x,T2) : D" when only one name was given.
            if(this.paramNames != null && i < this.paramNames.length && this.paramNames[i] != null) {
                buffer.append(" ");
                buffer.append(this.paramNames[i]);
            }

            if(i + 1 < types.length) {
                buffer.append(",");
            }
        }

        buffer.append(") : ").append(this.getDeclaringClass().describe());
        return buffer.toString();
    }

    @Override
    public TypeHolder<?>[] getParameterTypes() {
        // A new TypeHolder array is built on every call through TypeHolders.forClass, so toString
        // repeats this conversion each time it runs.
        Class[] parameterTypes = this.method.getParameterTypes();
        TypeHolder[] types = new TypeHolder[parameterTypes.length];

        for(int i = 0; i < types.length; ++i) {
            types[i] = TypeHolders.forClass(parameterTypes[i]);
        }

        return types;
    }

    @Override
    public TypeHolder getReturnType() {
        return this.returnType;
    }

    @Override
    public String[] getParameterNames() {
        // Returns the stored array itself; its length can differ from the parameter count.
        return this.paramNames;
    }

    private String[] parseParamNames(String paramNames) {
        StringTokenizer paramNamesSt = new StringTokenizer(paramNames, ",");
        String[] namesArray = new String[paramNamesSt.countTokens()];

        for(int i = 0; i < namesArray.length; ++i) {
            namesArray[i] = paramNamesSt.nextToken().trim();
        }

        return namesArray;
    }


}
