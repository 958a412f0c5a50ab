/*
 * Feeds a dom4j Document to SAX-based consumers by wrapping it in a DocumentBackedInputSource and
 * pairing it with a DocumentXmlReader. Both setters refuse other kinds of input, so the cast in
 * getDocument always holds. XMLFilter chains are accepted by hanging the internal reader beneath
 * them.
 */
package unnamed;

import javax.xml.transform.sax.SAXSource;

import org.dom4j.Document;
import org.dom4j.Node;
import org.xml.sax.InputSource;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;

public class DocumentSAXSource extends SAXSource {
    public static final String DOCUMENT_FEATURE = "http://org.dom4j.io.DoucmentSource/feature";
    public XMLReader xmlReader = new DocumentXmlReader();

    public DocumentSAXSource(Document document) {
        setDocument(document);
    }

    /**
     * Uses the node's whole owning document, not just the node.
     */
    public DocumentSAXSource(Node node) {
        setDocument(node.getDocument());
    }

    public void setDocument(Document document) {
        super.setInputSource(new DocumentBackedInputSource(document));
    }

    public Document getDocument() {
        return ((DocumentBackedInputSource) getInputSource()).getDocument();
    }

    @Override
    public void setXMLReader(XMLReader reader) throws UnsupportedOperationException {
        if (reader instanceof DocumentXmlReader) {
            this.xmlReader = (DocumentXmlReader) reader;
        } else if (reader instanceof XMLFilter) {
            // hang the own reader under the outermost filter of the chain
            XMLFilter filter = (XMLFilter) reader;
            // Walks parent links down to the last filter in the chain. For example, A over B over
            // a plain reader stops at B: B's parent is replaced by the internal reader, and A
            // becomes the reader returned.
            while (true) {
                XMLReader parent = filter.getParent();
                if (!(parent instanceof XMLFilter)) {
                    break;
                }
                filter = (XMLFilter) parent;
            }
            filter.setParent(this.xmlReader);
            this.xmlReader = filter;
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public XMLReader getXMLReader() {
        return this.xmlReader;
    }

    @Override
    public void setInputSource(InputSource inputSource) throws UnsupportedOperationException {
        if (inputSource instanceof DocumentBackedInputSource) {
            super.setInputSource((DocumentBackedInputSource) inputSource);
            return;
        }
        throw new UnsupportedOperationException();
    }
}
