/*
 * Declares one accessor for a reflective Constructor, in addition to what AspectSignatures
 * requires.
 */
package unnamed;

import java.lang.reflect.Constructor;

public interface ConstructorProvider extends AspectSignatures {

  Constructor getConstructor();
}
