package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps a reflective Method and converts Class results to TypeHolder through TypeFactory. The
 * first skipCount declared parameters are hidden from getParameterTypes, getGenericParameterTypes
 * and toString.
 */
public class ReflectiveMethod extends MemberBase implements MethodInfo {

    public Method method;
    public String name;
    /**
     * 1 for the signature-based constructor, 0 for the declaring-class one.
     */
    public int skipCount = 1;
    public Type genericReturnType;
    public Type[] genericParameterTypes;
    public TypeHolder<?>[] parameterTypes;
    public TypeHolder<?>[] exceptionTypes;
    public TypeHolder<?> returnType;

    /**
     * name is stored as given and may differ from method.getName(). skipCount stays 1, so the
     * parameter getters need the method to declare at least one parameter.
     */
    public ReflectiveMethod(TypeHolder<?> ownerClass,
            String signature,
            int accessFlags,
            String name,
            Method method) {
        super(ownerClass, signature, accessFlags);
        this.name = name;
        this.method = method;
    }

    /**
     * Creates a representation of a method.
     *
     * @param ownerClass  the class this method belongs to
     * @param declaringClass  the class that declared this method
     * @param method  the reflective representation of the method
     */
    public ReflectiveMethod(TypeHolder<?> ownerClass,
                               TypeHolder<?> declaringClass,
                               Method method,
                               int modifiers) {
        super(ownerClass, declaringClass, modifiers);
        // Leaves every declared parameter visible.
        skipCount = 0;
        this.name = method.getName();
        this.method = method;
    }

    /**
     * Retrieves the types of the method parameters for this method.
     * If the method has no parameters, this method returns an array with
     * length zero.
     *
     * @return the types of the method parameters
     */
    @Override
    public TypeHolder<?>[] getParameterTypes() {
        // e.g. three declared parameters with skipCount 1 give two results, taken from indices 1
        // and 2. Fewer declared parameters than skipCount makes a negative array size, which
        // throws NegativeArraySizeException.
        Class[] types = method.getParameterTypes();
        TypeHolder<?>[] ret = new TypeHolder[types.length - skipCount];
        for(int i=skipCount; i<types.length; i++)
            ret[i - skipCount] = TypeFactory.fromClass(types[i]);
        return ret;
    }

    /**
     * Retrieves the parameterized generic type of the return value for this method.
     * If the method has a parameterized type return type then a
     * <tt>ParameterizedType</tt> object is returned.  If the method has a type
     * variable return type, a <tt>TypeVariable</tt> object is returned.
     * Otherwise the return class, wrapped by TypeFactory, is returned.
     * </p>
     * If a <tt>ParameterizedType</tt> object is returned, the
     * <tt>Type</tt> objects returned by invoking
     * <tt>getActualTypeArguments</tt> will represent type parameter names
     * when applicable.
     *
     * @return the parameter generic type of the method return value
     */
    @Override
    public Type getGenericReturnType() {
        Type ret = method.getGenericReturnType();
        if(ret instanceof Class)
            ret = TypeFactory.fromClass((Class)ret);
        return ret;
    }

    /**
     * Returns the return type associated with this Method object
     * @return  the return type associated with this method
     */
    @Override
    public TypeHolder<?> getReturnType() {
        return TypeFactory.fromClass(method.getReturnType());
    }

    /**
     * Returns the name of this method.
     * @return  the name of the method
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns an array of TypeVariable objects that represent the type
     * variables declared by the generic declaration represented by this
     * GenericDeclaration object, in declaration order.  Returns an
     * array of length 0 if the underlying generic declaration declares
     * no type variables.
     *
     * @return an array of <tt>TypeVariable</tt> objects that represent
     *         the type variables declared by this generic declaration
     * @throws java.lang.reflect.GenericSignatureFormatError if the generic
     *                                                       signature of this generic declaration does not conform to
     *                                                       the format specified in <i>The Java Virtual Machine
     *                                                       Specification</i>
     */
    @Override
    public TypeVariable<Method>[] getTypeParameters() {
        return method.getTypeParameters();
    }

    /**
     * Prints modifiers, return type, declaring class and name, then the visible parameters
     * separated by ", ". With no visible parameters the list is "()".
     */
    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append(Modifier.toString(getModifiers()));
        ret.append(" ");
        ret.append(getReturnType().toString());
        ret.append(" ");
        ret.append(declaringClass);
        ret.append(".");
        ret.append(getName());
        ret.append("(");
        TypeHolder<?>[] args = getParameterTypes();
        for(int i=0; i<args.length-1; i++) {
            ret.append(args[i].toString());
            ret.append(", ");
        }
        if(args.length > 0)
            ret.append(args[args.length-1].toString());
        ret.append(")");
        return ret.toString();
    }

    /**
     * Retrieves the types of the exceptions that this method declares.
     * If the method has no declared exceptions, this method returns an array
     * with length zero.
     *
     * @return the types of the declared exceptions
     */
    @Override
    public TypeHolder<?>[] getExceptionTypes() {
        // skipCount applies only to parameters, so no exception type is ever dropped.
        Class[] types = method.getExceptionTypes();
        TypeHolder<?>[] ret = new TypeHolder[types.length];
        for(int i=0; i<types.length; i++)
            ret[i] = TypeFactory.fromClass(types[i]);
        return ret;
    }

    /**
     * Returns an object describing the parameterized types of the
     * parameters of the method which match the sequence of parameter
     * types returned by getParameterTypes.  If the method has one or more
     * parameters with a parameterized type, a <tt>ParameterizedType</tt>
     * object is returned.  If the method has one or more parameters with
     * a type variable type, a <tt>TypeVariable</tt> object is returned.
     * If any of the parameters are simple classes, the associated return
     * value is the class wrapped by TypeFactory.  If there are no parameters, then
     * a zero-length array is returned.
     *
     * @return a array of <tt>Type</tt>s describing each method parameter
     * @throws java.lang.reflect.GenericSignatureFormatError
     *          if the type signature does not conform
     *          to the format specified in <i>The Java Virtual Machine
     *          Specification</i>
     * @throws java.lang.reflect.TypeNotPresentException if any of the generic
     *                                                   method parameter types points to a non-existent type declaration
     * @throws java.lang.reflect.MalformedParameterizedTypeException if
     *                                                               any of the generic  method parameter types refer
     *                                                               to a parameterized type that cannot be instantiated
     *                                                               for any reason
     */
    @Override
    public Type[] getGenericParameterTypes() {
        // Applies the same skip as getParameterTypes, so both arrays have equal length and
        // matching order.
        Type[] types = method.getGenericParameterTypes();
        Type[] ret = new Type[types.length - skipCount];
        for(int i=skipCount; i<types.length; i++) {
            if(types[i] instanceof Class)
                ret[i - skipCount] = TypeFactory.fromClass((Class)types[i]);
            else
                ret[i - skipCount] = types[i];
        }
        return ret;
    }
}
