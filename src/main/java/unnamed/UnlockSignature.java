/*
 * Signature for an unlock point. It either holds a Class given directly or reads it lazily from
 * the parsed string form at index 3, and prints itself as unlock(type).
 */
package unnamed;

public class UnlockSignature
    extends AbstractSignature
    implements SignatureVisitor
{
    public Class type2;

    public UnlockSignature(Class class1)
    {
        super(8, "unlock", class1);
        type2 = class1;
    }

    public UnlockSignature(String s)
    {
        // This constructor leaves type2 null until buildString or getType2 reads it from the
        // string form.
        super(s);
    }

    @Override
    public String buildString(TypeFormatter member)
    {
        if(type2 == null)
            type2 = getTypeAt(3);
        return (new StringBuffer()).append("unlock").append("(").append(member.makeTypeName(type2)).append(")").toString();
    }

    public Class getType2()
    {
        if(type2 == null)
            type2 = getTypeAt(3);
        return type2;
    }
}
