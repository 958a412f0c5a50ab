/*
 * Contract for turning one dom4j element into another, allowed to throw any exception.
 */
package unnamed;

import org.dom4j.Element;

public interface ElementTransformer {

    Element transform(Element xmlElement) throws Exception;

}
