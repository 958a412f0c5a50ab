/*
 * Describes an inner-class constructor backed by a reflected Method whose first parameter is left
 * out of the visible signature. getParameterTypes and getGenericParameterTypes both drop that
 * leading parameter and map the rest through TypeSystem, while exception types are kept whole.
 * toString prints modifiers, the target name and ".new(...)" with the trimmed parameter list.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class InnerConstructor extends MemberBase implements InnerConstructorDeclaration {
    public Method method;
    
    public InnerConstructor(TypeHolder<?> mrtype, String mrname, int modifiers, Method method) {
        super(mrtype, mrname, modifiers);
        this.method = method;
    }
    
    @Override
    public TypeHolder<?>[] getParameterTypes() {
        Class<?>[] params = method.getParameterTypes();
        // Requires at least one parameter: with none the size is -1 and array creation throws
        // NegativeArraySizeException. E.g. parameters (Outer, int, String) report (int, String).
        TypeHolder<?>[] types = new TypeHolder<?>[params.length-1];
        for(int i = 1; i < params.length; i++) {
            types[i-1] = TypeSystem.getType(params[i]);
        }
        return types;
    }

    @Override
    public TypeHolder<?>[] getExceptionTypes() {
        Class<?>[] params = method.getExceptionTypes();
        TypeHolder<?>[] types = new TypeHolder<?>[params.length];
        for(int i = 0; i < params.length; i++) {
            types[i] = TypeSystem.getType(params[i]);
        }
        return types;
    }
    
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Modifier.toString(getModifiers()));
        stringBuffer.append(" ");
        stringBuffer.append(targetName);
        stringBuffer.append(".new");
        stringBuffer.append("(");
        TypeHolder<?>[] types = getParameterTypes();
        // Joins all but the last type with ", " and appends the last separately, so two types
        // print as "(int, String)" with no trailing comma.
        for(int i = 0; i < types.length - 1; i++) {
            stringBuffer.append(types[i].toString());
            stringBuffer.append(", ");
        }
        if(types.length>0)
        stringBuffer.append(types[types.length-1].toString());
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    @Override
    public Type[] getGenericParameterTypes() {
        Type[] params = method.getGenericParameterTypes();
        Type[] types = new Type[params.length-1];
        for(int i = 1; i < params.length; i++) {
        	// Plain classes go through TypeSystem as in getParameterTypes; parameterized or
        	// variable types are returned as reflection gave them.
        	if(params[i] instanceof Class) {
	            types[i-1] = TypeSystem.getType((Class<?>)params[i]);
        	} else {
        		types[i-1] = (params[i]);
        	}
        }
        return types;
    }
    
}
