/*
 * Adapts a dom4j Element to the XPP XmlStartTag interface, so a pull parser can build a start tag
 * straight into a dom4j element and read its attributes back by index, by namespace and local
 * name, or by qualified name. The element comes from the constructor or from createElement.
 * createElement builds it with the documentFactory field, so setDocumentFactory must be called
 * first to have any effect. Namespace declarations go to element.addNamespace; other attributes
 * become QName-keyed attributes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;
import org.dom4j.tree.AbstractElement;
import org.gjt.xpp.XmlPullParserException;
import org.gjt.xpp.XmlStartTag;

public class Dom4jStartTag implements XmlStartTag {

	public DocumentFactory documentFactory = DocumentFactory.getInstance();
	
	/**
	 * Null until set by the constructor or createElement, and null again after resetElement or
	 * releaseElement. The index and lookup readers tolerate null, but getName, getQualifiedName,
	 * getNamespaceUri, getPrefix and both add methods dereference it directly.
	 */
	public Element element;

	public Dom4jStartTag() {
	}

	public Dom4jStartTag(Element element) {
		this.element = element;
	}

	public DocumentFactory getDocumentFactory() {
		return documentFactory;
	}

	public void setDocumentFactory(DocumentFactory documentFactory) {
		this.documentFactory = documentFactory;
	}

	public void addAttribute(String attributeUri, String attributePrefix, String attributeName, String value)
			throws XmlPullParserException {
		// attributePrefix is ignored; the QName is built from the local name and URI only.
		QName qname = QName.get(attributeName, attributeUri);
		element.addAttribute(qname, value);
	}

	public void addAttributeOrNamespace(String namespaceUri, String namespacePrefix, String qualifiedAttributeName,
			String attributeValue, boolean isAttributeNamespace) throws XmlPullParserException {
		if (isAttributeNamespace) {
			// The prefix is the text after the first colon, so "xmlns:foo" gives "foo". A plain
			// "xmlns" or a leading colon gives "", the default namespace.
			int idx = qualifiedAttributeName.indexOf(':');
			String prefix = (idx > 0) ? qualifiedAttributeName.substring(idx + 1) : "";
			element.addNamespace(prefix, namespaceUri);
		} else {
			// a normal attribute
			QName qname = QName.get(qualifiedAttributeName, namespaceUri);
			element.addAttribute(qname, attributeValue);
		}
	}

	public void ensureAttributesCapacity2(int minimumCapacity) throws XmlPullParserException {
		// Has no effect unless the element is an AbstractElement.
		if (element instanceof AbstractElement) {
			((AbstractElement) element).ensureAttributesCapacity(minimumCapacity);
		}
	}

	public void clearAttributes() throws XmlPullParserException {
		if (element != null) {
			// Replaces the attribute list with a new empty one; a null element is left alone.
			element.setAttributes(new ArrayList<Attribute>());
		}
	}

	public void createElement(String namespaceUri, String prefix, String name) {
		// Discards any current element; the prefix argument is not used.
		element = documentFactory.createElement(name, namespaceUri);
	}

	public String getName() {
		return element.getName();
	}

	public String getQualifiedName() {
		return element.getQualifiedName();
	}

	public String getNamespaceUri() {
		return element.getNamespaceURI();
	}

	public int getAttributeCount() {
		return element != null ? element.attributeCount() : 0;
	}

	public String getAttributeValueByName(String attributeUri, String attributeName) {
		if (element != null) {
			Iterator<Attribute> iter = element.attributeIterator();
			while (iter.hasNext()) {
				Attribute attr = iter.next();
				// The first match wins and the scan is linear in the attribute count. attributeUri
				// must be non-null because equals is called on it.
				if (attributeUri.equals(attr.getNamespaceURI()) && attributeName.equals(attr.getName())) {
					return attr.getValue();
				}
			}
		}
		return null;
	}

	public String getAttributeValueByQualifiedName(String qualifiedAttributeName) {
		if (element != null) {
			Iterator<Attribute> iter = element.attributeIterator();
			while (iter.hasNext()) {
				Attribute attr = iter.next();
				// Compares the full prefixed form, so "a:b" matches only an attribute written with
				// prefix a and local name b.
				if (qualifiedAttributeName.equals(attr.getQualifiedName())) {
					return attr.getValue();
				}
			}
		}
		return null;
	}

	public boolean isXmlnsAttribute(int index) {
		if (element != null) {
			Attribute attr = element.attribute(index);
			// A null attribute at that index gives false rather than an exception from this
			// method.
			if (attr != null) {
				String pf = attr.getNamespacePrefix();
				return "xmlns".equals(pf);
			}
		}
		return false;
	}

	public String getAttributeName(int index) {
		if (element != null) {
			Attribute attr = element.attribute(index);
			if (attr != null) {
				return attr.getName();
			}
		}
		return null;
	}

	public String getAttributeNamespace(int index) {
		if (element != null) {
			Attribute attr = element.attribute(index);
			if (attr != null) {
				return attr.getNamespaceURI();
			}
		}
		return null;
	}

	public String getAttributePrefix(int index) {
		if (element != null) {
			Attribute attr = element.attribute(index);
			if (attr != null) {
				String pf = attr.getNamespacePrefix();
				// An empty prefix is reported as null, not as "".
				if (pf != null && pf.length() > 0) {
					return pf;
				}
			}
		}
		return null;
	}

	public String getAttributeQualifiedName(int index) {
		if (element != null) {
			Attribute attr = element.attribute(index);
			if (attr != null) {
				return attr.getQualifiedName();
			}
		}
		return null;
	}

	public String getAttributeValueAt(int index) {
		if (element != null) {
			Attribute attr = element.attribute(index);
			if (attr != null) {
				return attr.getValue();
			}
		}
		return null;
	}

	public String getPrefix() {
		return element.getNamespacePrefix();
	}

	public Element getElement() {
		return element;
	}
	
	public void resetElement() {
		// resetElement and releaseElement both only drop the reference; neither changes the
		// element itself.
		element = null;
	}
	
	public void releaseElement() {
		element = null;
	}

}
