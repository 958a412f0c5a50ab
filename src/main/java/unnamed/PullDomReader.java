package unnamed;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads dom4j documents using an XML Pull parser.
 */
public class PullDomReader {
	public ElementPath dispatcher;
	/**
	 * Created once and reused by every read on this instance, so reads on one reader must not
	 * overlap.
	 */
	public XmlPullParser parser;
	public XmlPullParserFactory pullFactory;
	public DocumentFactory documentFactory;

	/** Constructs a default reader.
	 */
	public PullDomReader() {
	}

	/** Constructs a reader which will use the given document factory
	 *  to create documents when reading.
	 */
	public PullDomReader(DocumentFactory documentFactory) {
		this.documentFactory = documentFactory;
	}

	/** 
	* Constructs the Document using a file.
	* 
	* @param file
	*            is the File to convert to a Document
	*			
	* @return the newly populated Document.
	*			
	* @throws IOException
	*             if an IO error occurs when reading the file.
	* @throws DocumentException
	*             if there is an error parsing the XML
	* @throws XmlPullParserException
	*             if there is an error parsing the XML          	
	*/ 
	public Document readFile(File file) throws DocumentException, IOException, XmlPullParserException {
		// The absolute path becomes the document name. It is not a character encoding. FileReader
		// decodes with the platform default charset.
		String encoding = file.getAbsolutePath();
		Reader reader = new BufferedReader (new FileReader(file));
		try {
			return readNamedReader(reader, encoding);
		} finally {
			reader.close();
		}
	}

	/**
	* Constructs the Document using a URL.
	* 
	* @param url
	*            is the URL to parse to create the Document
	*			
	* @return the newly populated Document.
	*			
	* @throws IOException
	*             if an IO error occurs when reading the file.
	* @throws DocumentException
	*             if there is an error parsing the XML
	* @throws XmlPullParserException
	*             if there is an error parsing the XML          	
	*/ 
	public Document readUrl(URL url) throws DocumentException, IOException, XmlPullParserException {
		// The URL's external form becomes the document name.
		String encoding = url.toExternalForm();
		Reader reader = wrapStream( url.openStream() );
		try {
			return readNamedReader(reader, encoding);
		} finally {
			reader.close();
		}
	}

	/** Constructs the Document from the input stream at the given systemId.
	*
	*  @param systemId
	*             is the URI for the Document to be parsed.
	*			
	*  @return the newly populated Document.
	*			
	*  @throws IOException
	*              if an IO error occurs when reading the file.
	*  @throws DocumentException
	*              if there is an error parsing the XML
	*  @throws XmlPullParserException
	*              if there is an error parsing the XML          	
	*
	*/
	public Document readPath(String systemId) throws DocumentException, IOException, XmlPullParserException {
		// Any string containing a colon is treated as a URL. Anything else is treated as a file
		// path.
		if (systemId.indexOf(':') >= 0) {
			return readUrl(new URL(systemId));
		} else {
			return readFile(new File(systemId));
		}
	}

	/** Constructs the Document from the given in an input stream.
	*
	*  @param in
	*             is the input stream containing an XML document to be parsed.
	*			
	*  @return the newly populated Document.
	*			
	*  @throws IOException
	*              if an IO error occurs when reading the file.
	*  @throws DocumentException
	*              if there is an error parsing the XML
	*  @throws XmlPullParserException
	*              if there is an error parsing the XML          	
	*
	*/
	public Document readStream(InputStream in) throws DocumentException, IOException, XmlPullParserException {
		return readReader( wrapStream( in ) );
	}

	/** Constructs the Document from the given reader.
	*
	*  @param in
	*             is the reader containing an XML document to be parsed.
	*			
	*  @return the newly populated Document.
	*			
	*  @throws IOException
	*              if an IO error occurs when reading the file.
	*  @throws DocumentException
	*              if there is an error parsing the XML
	*  @throws XmlPullParserException
	*              if there is an error parsing the XML          	
	*
	*/
	public Document readReader(Reader in) throws DocumentException, IOException, XmlPullParserException {
		// setInput resets the cached parser to the new input before parsing.
		getParser().setInput(in);
		return parseDocument();
	}    

	/** Constructs the Document from the given character array.
	*
	*  @param chars
	*             is the character array containing an XML document to be parsed.
	*			
	*  @return the newly populated Document.
	*			
	*  @throws IOException
	*              if an IO error occurs when reading the file.
	*  @throws DocumentException
	*              if there is an error parsing the XML
	*  @throws XmlPullParserException
	*              if there is an error parsing the XML          	
	*
	*/
	public Document readChars(char[] chars) throws DocumentException, IOException, XmlPullParserException {
		getParser().setInput(new CharArrayReader(chars));
		return parseDocument();
	}	

	/** Constructs the Document from the given in an input stream.
	*
	*  @param in
	*  @param systemId
	*			
	*  @throws IOException
	*              if an IO error occurs when reading the file.
	*  @throws DocumentException
	*              if there is an error parsing the XML
	*  @throws XmlPullParserException
	*              if there is an error parsing the XML          	
	*
	*/
	public Document readNamedStream(InputStream in, String systemId) throws DocumentException, IOException, XmlPullParserException {
		return readNamedReader( wrapStream( in ), systemId );
	}

	/** Constructs the Document from the given reader and names it.
	*
	*  @param in
	*  @param systemId
	*  
	*			
	*  @throws IOException
	*              if an IO error occurs when reading the file.
	*  @throws DocumentException
	*              if there is an error parsing the XML
	*  @throws XmlPullParserException
	*              if there is an error parsing the XML          	
	*
	*/
	public Document readNamedReader(Reader in, String systemId) throws DocumentException, IOException, XmlPullParserException {
		Document result = readReader(in);
		// The name is set only after a successful parse.
		result.setName( systemId );
		return result;
	}    

	/** Gets the parser to use to parser this XML
	*
	*/
	public XmlPullParser getParser() throws XmlPullParserException {
		if( parser == null ) {
			parser = getPullFactory().newPullParser();
		}
		return parser;
	}

	/** Gets the Pull factory used to create each parser 
	* instance to parse a new document. Lazy create one 
	* if needed.
	*
	*/
	public XmlPullParserFactory getPullFactory() throws XmlPullParserException {
		if( pullFactory == null ) {
			pullFactory = XmlPullParserFactory.newInstance();
		}
		// Set on every call, including for a factory given through setPullFactory. A parser that
		// is already cached is not affected.
		pullFactory.setNamespaceAware( true );
		return pullFactory;
	}

	/** Sets the <code>XmlPullParserFactory</code> 
	* instance to use to create parsers.
	*/
	public void setPullFactory(XmlPullParserFactory pullFactory) {
		this.pullFactory = pullFactory;
	}

	/** Gets the document factory used to create new documents
	* Lazy creates one if needed
	*/
	public DocumentFactory getDocumentFactory() {
		if( documentFactory == null ) {
			documentFactory = DocumentFactory.getInstance();
		}
		return documentFactory;
	}

	/** Sets the <code>DocumentFactory</code> 
	* instance to use to create documents.
	*/
	public void setDocumentFactory(DocumentFactory documentFactory) {
		this.documentFactory = documentFactory;
	}

	// ----------------------------------------------------------------------
	// Listener API
	// ----------------------------------------------------------------------

	/** Adds a named listener for elements matching a path
	* 
	* @param path is the path of the elements to be handled
	* @param handler is the <code>ElementHandler</code> for matching elements
	*
	*/
	public void addNamedListener(String path, ElementHandler handler) {
		getDispatcher().addHandler(path, handler);
	}

	/** Removes the named listener
	* 
	* @param path is the path the listener was registered for
	*/
	public void removeNamedListener(String path) {
		getDispatcher().removeHandler(path);
	}	

	/** Adds a listener that is not bound to a path
	* 
	* @param handler is the <code>ElementHandler</code> to add
	*
	*/
	public void addListener(ElementHandler handler) {
		getDispatcher().addDefaultHandler( handler );
	}

	/** Parses the document 
	* @throws IOException
	*              if an IO error occurs when reading the file.
	* @throws DocumentException
	*             if there is an error parsing the XML
	* @throws XmlPullParserException
	*             if there is an error parsing the XML          	
	*/            
	public Document parseDocument() throws DocumentException, IOException, XmlPullParserException {
		DocumentFactory docFactory = getDocumentFactory();
		Document document = docFactory.createDocument();
        
        XmlPullParser xpp = getParser();
        // Must be set before the first token is read. Without it, getNamespace and
        // getNamespaceCount report no namespaces.
        xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,true);

		Element parent = null;
		int eventType;

        while (true) {
            // nextToken rather than next, so comments, CDATA and processing instructions arrive as
            // separate events. Whitespace outside the root arrives as IGNORABLE_WHITESPACE.
            eventType = xpp.nextToken();
			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			
			switch (eventType) {
				case XmlPullParser.START_TAG:
					QName qname = xpp.getPrefix() == null
							? docFactory.createQName(xpp.getName(),	xpp.getNamespace())
							: docFactory.createQName(xpp.getName(), xpp.getPrefix(), xpp.getNamespace());
					Element element = docFactory.createElement(qname);
			
					// Add the namespaces declared on this element.
					int startPos = xpp.getNamespaceCount(xpp.getDepth()-1);
					int endPos = xpp.getNamespaceCount(xpp.getDepth());
					for (int i = startPos; i< endPos;i++) {
						if (xpp.getNamespacePrefix(i) != null) element.addNamespace(xpp.getNamespacePrefix(i), xpp.getNamespaceUri(i));
					}

					// Unprefixed attributes get a QName with no namespace.
					for (int i=0; i<xpp.getAttributeCount();i++) {
						element.addAttribute(
								xpp.getAttributePrefix(i)==null ? docFactory.createQName(xpp.getAttributeName(i))
										: docFactory.createQName(xpp.getAttributeName(i), xpp.getAttributePrefix(i), xpp.getAttributeNamespace(i)),
								xpp.getAttributeValue(i));
					}

					// parent is the innermost open element. While it is null, the new element goes
					// straight into the document.
					if (parent!=null) {
						parent.add(element);
					} else {
						document.add(element);
					}
					parent = element;
					break;
				case XmlPullParser.END_TAG:
					if (parent!=null) {
						// When the root closes, its parent is the document, not an element, so
						// getParent gives null and parsing is back at document level.
						parent = parent.getParent();
					}						
					break;
				case XmlPullParser.ENTITY_REF:
				case XmlPullParser.TEXT:
					String text = xpp.getText();
					// Text arriving with no open element is rejected.
					if (parent==null) throw new DocumentException("Cannot have text content outside of the root document");
					parent.addText(text);
					break;
				case XmlPullParser.COMMENT:
					if( parent != null ) {
						parent.addComment(xpp.getText());
					} else {
						document.addComment(xpp.getText());
					} 
					break;
				case XmlPullParser.CDSECT:
					if (parent==null) throw new DocumentException("Cannot have text content outside of the root document");
					parent.addCDATA(xpp.getText());
					break;
				case XmlPullParser.PROCESSING_INSTRUCTION:
					// Target and data are split at the first space. "a b c" gives target "a" and
					// data "b c". The instruction is added to the enclosing element, or to the
					// document when outside the root.
					String piText = xpp.getText();
					int loc = piText.indexOf(" ");
					if( loc >= 0  ) {
						String target = piText.substring(0,loc);
						String data = piText.substring(loc+1);
						if( parent != null ) parent.addProcessingInstruction( target, data ); else document.addProcessingInstruction( target, data );
					} else {
						if( parent != null ) parent.addProcessingInstruction( piText, "" ); else document.addProcessingInstruction( piText, "" );
					}
					break;
				// all other events are ignored
				case XmlPullParser.DOCDECL:
                case XmlPullParser.IGNORABLE_WHITESPACE:
				case XmlPullParser.START_DOCUMENT:
			}
		}
		
		return document;
	}
	// 
	// Properties
	//
	public ElementPath getDispatcher() {
		if (dispatcher==null) {
			dispatcher = new ElementPath();
		}
		return dispatcher;
	}
	public void setDispatcher(ElementPath dispatcher) {
		this.dispatcher = dispatcher;
	}

	public Reader wrapStream( InputStream in ) throws IOException {
		// Decodes with the platform default charset. Any encoding named in the XML declaration is
		// not used.
		return new BufferedReader( new InputStreamReader( in ) );
	}
}
