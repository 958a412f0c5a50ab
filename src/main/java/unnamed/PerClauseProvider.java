/*
 * Interface for objects that report an AspectJ PerClauseKind.
 */
package unnamed;

import org.aspectj.lang.reflect.PerClauseKind;

public interface PerClauseProvider {

	public PerClauseKind getPerClauseKind();

}
