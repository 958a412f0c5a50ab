/*
 * Describes a field for reflection. It keeps a field type next to the inherited name and declaring
 * type, looks up the Field on demand and renders a readable signature through a MemberFormatter.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectiveField extends ReflectMember implements FieldAccessor {
    public Field field;

    public Class fieldType;


    public ReflectiveField(String paramString) {
        super(paramString);
    }

    public ReflectiveField(int paramInt, String paramString, Class paramClass1, Class paramClass2) {
        super(paramInt, paramString, paramClass1);
        this.fieldType = paramClass2;
    }

    @Override
    public Field getField() {
        // Looked up by name among the declaring type's own fields and cached; a failed lookup
        // returns null and is retried on the next call.
        if (this.field == null) {
            try {
                this.field = getDeclaringType().getDeclaredField(getName());
            } catch (Exception exception) {
            }

        }
        return this.field;
    }

    @Override
    public Class getFieldClass() {

        // Without a type from the constructor, the type comes from extractType(3) once and is then
        // cached.
        if (this.fieldType == null)
            this.fieldType = extractType(3);
        return this.fieldType;
    }


    @Override
    public String format(MemberFormatter paramMemberFormatter) {
        StringBuffer stringBuffer = new StringBuffer();
        // Appends the modifiers, then the field type and a space when includeTypes is set, then
        // the declaring type, a dot and the name.
        stringBuffer.append(paramMemberFormatter.modifiersString(getModifiers()));
        if (paramMemberFormatter.includeTypes)
            stringBuffer.append(paramMemberFormatter.typeName(getFieldClass()));

        if (paramMemberFormatter.includeTypes)
            stringBuffer.append(" ");
        stringBuffer.append(paramMemberFormatter.primaryTypeName(getDeclaringType(), getDeclaringTypeName()));
        stringBuffer.append(".");
        stringBuffer.append(getName());
        return stringBuffer.toString();
    }


}
