/*
 * Converts between JAXB objects and dom4j elements for one JAXB context path. The context,
 * marshaller and unmarshaller are created lazily on first use and then reused. One instance
 * therefore holds a single marshaller and unmarshaller, which JAXB does not make thread-safe.
 */
package unnamed;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;

public abstract class XmlBinder {
    public JAXBContext jaxbContext;
    public String contextPath;
    public ClassLoader classLoader;
    public Marshaller marshaller;
    public Unmarshaller unmarshaller;

    public XmlBinder(String contextPath) {
        this.contextPath = contextPath;
    }

    public XmlBinder(String contextPath, ClassLoader classLoader) {
        this.contextPath = contextPath;
        this.classLoader = classLoader;
    }

    /**
     * Marshals into a new dom4j DOMDocument, which also serves as a W3C DOM node, and returns its
     * root element.
     */
    public Element marshal(javax.xml.bind.Element src) throws JAXBException {
        DOMDocument document = new DOMDocument();
        getMarshaller().marshal(src, document);
        return document.getRootElement();
    }

    /**
     * The element travels as text: asXML serializes it and JAXB reparses the string. The cast
     * throws ClassCastException when the unmarshalled object is not a javax.xml.bind.Element.
     */
    public javax.xml.bind.Element unmarshal(Element src) throws JAXBException {
        StringReader sr = new StringReader(src.asXML());
        StreamSource s = new StreamSource(sr);
        javax.xml.bind.Element jAXBElement = (javax.xml.bind.Element) getUnmarshaller().unmarshal(s);
        return jAXBElement;
    }

    /**
     * The marshaller is created once and reused, so any properties set on it persist across
     * marshal calls.
     */
    private Marshaller getMarshaller() throws JAXBException {
        if (marshaller == null) {
            marshaller = getJaxbContext().createMarshaller();
        }
        return marshaller;
    }

    private Unmarshaller getUnmarshaller() throws JAXBException {
        if (unmarshaller == null) {
            unmarshaller = getJaxbContext().createUnmarshaller();
        }
        return unmarshaller;
    }

    /**
     * Without a class loader, JAXB resolves the context path with its default loader. The context
     * is built once and kept even if the public contextPath or classLoader fields change later.
     */
    private JAXBContext getJaxbContext() throws JAXBException {
        if (jaxbContext == null) {
            if (classLoader == null) {
                jaxbContext = JAXBContext.newInstance(contextPath);
            } else {
                jaxbContext = JAXBContext.newInstance(contextPath, classLoader);
            }
        }
        return jaxbContext;
    }
}
