/*
 * Supplies PrefetchIterator with an accept test over a node iterator that holds only for dom4j
 * Elements.
 */
package unnamed;

import java.util.Iterator;

import org.dom4j.Element;
import org.dom4j.Node;

public class ElementFilterIterator extends PrefetchIterator<Node> {
	public ElementFilterIterator(Iterator<Node> iter) {
		super(iter);
	}

	@Override
	public boolean accept(Node next) {
		return (next instanceof Element);
	}
}
