package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Copies a W3C DOM tree into a dom4j document. The namespace stack tracks which prefixes are
 * declared at the node being copied.
 */
public class DomReader {

    /** DocumentFactory used to add nodes to the DOM4J doc */
    public DocumentFactory factory;

    /** Stack mapping prefixes to namespaces. It provides the ability to push/pop namespaces as needed 
    * to stay synchronized with the current node being examined by the parser. */
    public NamespaceStack namespaceStack;

    public DomReader() {
        this.factory = DocumentFactory.getInstance();
        namespaceStack = new NamespaceStack( factory );
    }

    /**
    * <p>
    * <code>getDocumentFactory</code> returns the document factory associated
    * with this DomReader.
    * </p>
    *
    * @return the document factory used when creating nodes
    */
    public DocumentFactory getDocumentFactory() {
        return this.factory;
    }
    
    /**
     * current must be an Element or a Document, or the cast fails. Text, CDATA and entity nodes
     * need an Element parent. A document type node needs a Document parent.
     */
    public void readNode(Node node, Branch current) {
        Document parentDoc = null;
        Element parentElem = null;
        if( current instanceof Element ) {		
            parentElem = (Element)current;
        } else {
            parentDoc = (Document)current;
        }
    
        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:
          readElement(node, current);
          break;
    
        case Node.TEXT_NODE:
          parentElem.addText(node.getNodeValue());
          break;
    
        case Node.CDATA_SECTION_NODE:
          parentElem.addCDATA(node.getNodeValue());
          break;
    
        case Node.COMMENT_NODE:
          if( parentElem != null ) {
              parentElem.addComment(node.getNodeValue());
          } else {
              parentDoc.addComment(node.getNodeValue());
          }
          break;
    
        // The first child's value becomes the replacement text. A reference with no children is
        // added with an empty string.
        case Node.ENTITY_REFERENCE_NODE:
          Node firstChild = node.getFirstChild();
          if( firstChild != null) {
              parentElem.addEntity(node.getNodeName(), firstChild
                          .getNodeValue());
          } else {
              parentElem.addEntity(node.getNodeName(), "");
          }
          break;
    
        case Node.ENTITY_NODE:
          parentElem.addEntity(node.getNodeName(), node.getNodeValue());
          break;
    
        case Node.PROCESSING_INSTRUCTION_NODE:
          if( parentElem != null ) {
              parentElem.addProcessingInstruction(node.getNodeName(), node
                          .getNodeValue());
          } else {
              parentDoc.addProcessingInstruction(node.getNodeName(), node
                          .getNodeValue());
          }
          break;
    
        case Node.DOCUMENT_TYPE_NODE:
          DocumentType docType = (DocumentType) node;
          parentDoc.addDocType(docType.getName(), docType.getPublicId(), docType
                    .getSystemId());
          break;
    
        // Nodes of any other type add nothing to the result.
        default:	
          System.out.println("WARNING: Unknown DOM node type: "	+ node.getNodeType());
          break;
        }
    }

    /**
    * <p>
    * <code>setDocumentFactory</code> sets the document factory used by this
    * DomReader.
    * </p>
    *
    * @param factory
    *                the DocumentFactory used when creating nodes
    */
    public void setDocumentFactory(DocumentFactory factory) {
        this.factory = factory;
        // Keeps the stack on the same factory, so namespaces and QNames come from the factory the
        // elements use.
        this.namespaceStack.setDocumentFactory(this.factory);
    }

    /**
    * Creates a DomReader which will use the given {@link DocumentFactory}.
    */
    public DomReader(DocumentFactory documentFactory) {
        this.factory = documentFactory;
        namespaceStack = new NamespaceStack( documentFactory );
    }

    /**
     * <p>
     * <code>read</code> reads a DOM document from the given source.
     * </p>
     *
     * @param source
     *                <code>org.w3c.dom.Document</code> to be read.
     *
     * @return DOM4J <code>org.dom4j.Document</code>.
     */
    public Document read( org.w3c.dom.Document source ) {
        // The source is returned as it is, not copied, when it already implements the dom4j
        // interface.
        if( source instanceof Document ) {
            // This is already a dom4j.Document, just return it
            return (Document)source;
        }
    
        Document result = createDocument2();
    
        // Clears declarations left by an earlier read. The xml namespace is pushed so the "xml:"
        // prefix always resolves.
        initNamespaces();
        NodeList list = source.getChildNodes();
        int size = list.getLength();

        for (int i = 0; i < size; i++) {
            Node node = list.item(i);
            readNode(node, result);
        }

        return result;
    }

    /**
    * <p>
    * <code>readElement</code> recursively reads an element and its children
    * into the given branch.
    * </p>
    *
    * @param node
    *                  the DOM node to be read.
    * @param current
    *                  <code>org.dom4j.Branch</code> which read element will be
    *                  added to.
    */
    public void readElement(Node node, Branch current) {
        // Keep track of current namespace position so that
        // we can pop back out on the way out
        int stackPos = namespaceStack.size();

        String elementNamespace = node.getNamespaceURI();
        String elementPrefix = node.getPrefix();
        NamedNodeMap attributes = node.getAttributes();
        if (attributes != null && elementNamespace == null) {
            // Fall back to the element's default namespace declaration
            // when the node reports no namespace URI.
            Node defaultNamespace = attributes.getNamedItem("xmlns");
            if (defaultNamespace != null) {
                elementNamespace = defaultNamespace.getNodeValue();
            }
        }

        // The qualified node name is passed with the local name, because a DOM built without
        // namespace support can report a null local name.
        QName elementQName = namespaceStack.parseQName(elementNamespace, node.getLocalName(), node.getNodeName() );
    
        Element element = current.addElement(elementQName);
        if (attributes != null) {    
    
            int size = attributes.getLength();
            List attributesList = new ArrayList(size);    
    
            // first search through for namespace definitions so that addAttribute() will work later
            for (int i = 0; i < size; i++) {
                Node attribute = attributes.item(i);
    
                String name = attribute.getNodeName();
                // Every name starting with "xmlns" counts as a declaration, both "xmlns" and
                // "xmlns:p". Declarations are handled in this first pass, so a prefixed attribute
                // resolves wherever it sits in the map.
                if( name.startsWith("xmlns") ) {					
                    String prefix = xmlnsPrefix(name);
                    String uri = attribute.getNodeValue();					
                    element.add( namespaceStack.declareNamespace(prefix, uri) );
                } else {
                    attributesList.add(attribute);
                }
            }  				
    
            // Second pass: only ordinary attributes, now that this element's prefixes are on the
            // stack.
            size = attributesList.size();
            for (int i = 0; i < size; i++) {
                Node attribute = (Node) attributesList.get(i);
    
                QName qName = namespaceStack.parseQName( attribute.getNamespaceURI(), attribute.getLocalName(), attribute.getNodeName() );						
                element.addAttribute(qName, attribute.getNodeValue());
            }
        }
    
        NodeList list = node.getChildNodes();
        int size = list.getLength();
    
        for (int i = 0; i < size; i++) {
            Node childNode = list.item(i);
            readNode(childNode, element);
        }
    
        // Pop the namespace on the way out
        while( namespaceStack.size() > stackPos ) {		
            namespaceStack.pop();
        }
    }

    /**
    * <p>
    * <code>createNamespace</code> creates a DOM4J Namespace for the given
    * prefix and uri.
    * </p>
    *
    * @param prefix
    *                the prefix the XML namespace prefix
    * @param uri
    *                the namespace URI
    *
    * @return the new Namespace instance
    */
    public Namespace createNamespace2(String prefix, String uri) {
        return getDocumentFactory().createNamespace(prefix, uri);
    }

    /**
    * <p>
    * <code>createDocument</code> creates a DOM4J Document instance.
    * </p>
    *
    * @return the DOM4J Document
    */
    public Document createDocument2() {
        return getDocumentFactory().createDocument();
    }

    /**
    * <p>
    * <code>initNamespaces</code> initialises the namespaces for this XML
    * parser.
    * </p>
    */
    public void initNamespaces() {
        namespaceStack.clear();
        if (!namespaceStack.isDeclaredInScope( Namespace.XML_NAMESPACE ) ) {
            namespaceStack.push(Namespace.XML_NAMESPACE);
        }
    }

    /**
     * "xmlns:foo" gives "foo" and "xmlns" gives "". The search starts at 5, so the colon must
     * follow "xmlns". ++index skips the colon: a colon at 5 gives substring(6).
     */
    private String xmlnsPrefix(String name) {
        int index = name.indexOf(':', 5); // 5 == "xmlns".length()
        if( index != -1 ) {			
            return name.substring( ++index );
        } else {
            return "";
        }
    }

}
