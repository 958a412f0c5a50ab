/*
 * Holds the AspectJ per-clause kind given at construction and reports it; its string form is
 * always "issingleton()".
 */
package unnamed;

import org.aspectj.lang.reflect.PerClauseKind;

public class SingletonPerClause implements PerClauseProvider {
    public final PerClauseKind kind;

    public SingletonPerClause(PerClauseKind kind) {
        this.kind = kind;
    }

    @Override
    public PerClauseKind getPerClauseKind() {
        return this.kind;
    }

    @Override
    public String toString() {
        return "issingleton()";
    }

}
