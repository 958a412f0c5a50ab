/*
 * Describes a "declare parents" relation: an owner title, whether the relation extends or
 * implements, and the parent types named by parentTypeName. The constructor resolves those types
 * once, against the target class of the enclosing TypeHolder. A ClassNotFoundException from that
 * step does not abort construction; it is stored in hasError and errorMessage. getTypeArguments
 * rethrows it later, so a bad name fails only when the resolved types are asked for.
 */
package unnamed;

import java.lang.reflect.Type;

public class DeclaredParentsImpl implements TypeInfo {

    public Titled owner;

    public TypeHolder<?> superType;

    public boolean extending;

    public String parentTypeName;

    public Type[] parentTypes;

    public boolean hasError = false;

    public String errorMessage;

    public DeclaredParentsImpl(String value, String parentTypeName, boolean extending,
                               TypeHolder<?> superType) {
        super();
        this.owner = new TitleItem(value);
        this.extending = extending;
        this.superType = superType;
        this.parentTypeName = parentTypeName;
        // The failure is recorded here rather than propagated; in that case parentTypes stays
        // null.
        try {
            this.parentTypes = TypeResolver.resolveTypes(parentTypeName, superType
                    .getTargetClass());
        } catch (ClassNotFoundException e) {
            hasError = true;
            this.errorMessage = e.getMessage();
        }
    }

    @Override
    public TypeHolder getContainerInfo() {
        return superType;
    }

    @Override
    public boolean isExtends() {
        return extending;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("declare parents : ").append(
                getClassInfo().getTitle()).append(
                isExtends() ? " extends " : " implements ").append(
                parentTypeName).toString();
    }

    @Override
    public boolean isCollection() {
        // True exactly when the relation is "implements", since the flag only separates extends
        // from implements.
        return !extending;
    }

    @Override
    public Type[] getTypeArguments() throws ClassNotFoundException {
        // A fresh exception carrying the saved message is thrown on every call, so repeated calls
        // fail the same way.
        if (hasError) {
            throw new ClassNotFoundException(this.errorMessage);
        } else {
            return this.parentTypes;
        }
    }

    @Override
    public Titled getClassInfo() {
        return owner;
    }

}
