/*
 * Signature for a "lock" operation on one type, built with code 8 or from a name string.
 */
package unnamed;

public class LockOp extends AbstractSignature implements Visitable {

    public Class type3;

    public LockOp(Class typeArgument) {
        super(8, "lock", typeArgument);
        this.type3 = typeArgument;
    }

    /**
     * type3 is null after the String constructor, so it is read from slot 3 on first use and
     * cached. The result is "lock(" plus the formatted type plus ")".
     */
    @Override
    public String buildString(MemberFormatter f) {
        if (type3 == null) {
            type3 = getTypeAt(3);
        }
        return new StringBuffer().append("lock(")
                .append(f.formatType(type3)).append(")").toString();
    }

    public Class getType3() {
        if (type3 == null) {
            type3 = getTypeAt(3);
        }

        return type3;
    }

    public LockOp(String name) {
        super(name);
    }
}
