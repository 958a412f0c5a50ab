package unnamed;

import java.io.Serializable;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;
import org.jaxen.NamespaceContext;

/**
 * A minimal {@link NamespaceContext} implementation that bases on Dom4j's {@link Element} class
 * and its {@link Namespace} thereto.
 */
public class DomNamespaceContext implements NamespaceContext, Serializable {

    public final Element element;

    public DomNamespaceContext(Element element) {
        this.element = element;
    }

    /**
     * Null or empty prefixes map to null, so the default namespace is never returned here; an
     * undeclared prefix also gives null.
     */
    @Override
    public String translateNamespacePrefixToUri(String prefix) {
        if (prefix == null || prefix.length() <= 0) return null;
        Namespace namespace = element.getNamespaceForPrefix(prefix);
        return namespace != null ? namespace.getURI() : null;
    }


    /**
     * Creates a namespace context that bases on the given node. An element is used directly,
     * a document contributes its root element and any other node its parent element.
     *
     * @param context the node to create a namespace context from.
     * @return a namespace context based on dom4j or <tt>null</tt> if no context could be created.
     */
    public static DomNamespaceContext fromNode(Object context) {
        // Document is tested before Node because a dom4j Document is also a Node and would
        // otherwise take the parent branch. A node without a parent, or any non-node, yields null.
        Element element = null;
        if (context instanceof Element) element = (Element) context;
        else if (context instanceof Document) element = ((Document) context).getRootElement();
        else if (context instanceof Node) element = ((Node) context).getParent();

        return element != null ? new DomNamespaceContext(element) : null;
    }
}
