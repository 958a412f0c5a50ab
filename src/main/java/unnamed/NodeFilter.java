/*
 * Tests a dom4j Node with one boolean predicate.
 */
package unnamed;

import org.dom4j.Node;

public interface NodeFilter {
    boolean matches(Node node);
}
