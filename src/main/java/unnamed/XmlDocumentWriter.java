/*
 * Writes XML built from dom4j elements, or from JAXB elements marshalled by the inherited marshal
 * method, through one lazily created XmlWriter. A writeTo method chooses the destination, and
 * startDocument and endDocument bracket the output. The write methods forward to the writer's
 * write, writeContent or writeNode. Every call shares one writer, so the format in effect when it
 * is first created applies to everything written afterwards.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.bind.JAXBException;

import org.dom4j.io.OutputFormat;
import org.xml.sax.SAXException;

/**
 * XmlDocument writer
 */
public class XmlDocumentWriter extends XmlBinder {

    /**
     * Created on first use by getWriter and reused after that; a writer assigned here directly is
     * used as it is, whatever format holds.
     */
    public XmlWriter writer;
    
    /**
     * Read only when the writer is first created.
     */
    public OutputFormat format;

    /**
     * Uses a new default {@link OutputFormat}.
     */
    public XmlDocumentWriter(String contextPath) {
        super(contextPath);
        format = new OutputFormat();
    }

    /**
     * Uses the given output format.
     */
    public XmlDocumentWriter(String contextPath, OutputFormat format) {
        super(contextPath);
        this.format = format;
    }

    /**
     * Sets context ClassLoader
     */
    public XmlDocumentWriter(String contextPath, ClassLoader classLoader) {
        // Leaves format null, so getWriter builds the writer with XmlWriter's no-argument
        // constructor.
        super(contextPath, classLoader);
    }

    /**
     * Sets context ClassLoader and format
     */
    public XmlDocumentWriter(String contextPath, ClassLoader classLoader, OutputFormat format) {
        super(contextPath, classLoader);
        this.format = format;
    }

    public OutputFormat getOutputFormat() {
        return format;
    }

    public void endDocument() throws IOException, SAXException {
        getWriter().endDocument();
    }

    public void startDocument() throws IOException, SAXException {
        getWriter().startDocument();
    }

    public void writeJaxbElement(javax.xml.bind.Element element) throws IOException, JAXBException {
        // The JAXB element is marshalled first, so a JAXBException from that step propagates
        // before anything reaches the writer.
        getWriter().writeContent(marshal(element));
    }

    public void writeElement(org.dom4j.Element element) throws IOException {
        getWriter().write(element);
    }

    public void writeToFile(File file) throws IOException {
        // The file is opened at once and the stream is handed to the writer; this class keeps no
        // reference to it, so closing it is left to the writer.
        getWriter().setOutputStream(new FileOutputStream(file));
    }

    public void writeToStream(OutputStream out) throws IOException {
        getWriter().setOutputStream(out);
    }

    public void writeToWriter(Writer writer) throws IOException {
        getWriter().setWriter(writer);
    }

    public void writeJaxbNode(javax.xml.bind.Element element) throws IOException, JAXBException {
        getWriter().writeNode(marshal(element));
    }

    public void writeNode(org.dom4j.Element element) throws IOException {
        getWriter().writeNode(element);
    }

    public void writeJaxbObject(javax.xml.bind.Element element) throws IOException, JAXBException {
        getWriter().write(marshal(element));
    }

    public void writeDom4jObject(org.dom4j.Element element) throws IOException {
        getWriter().writeContent(element);
    }

    private XmlWriter getWriter() throws IOException {
        // Only the first call builds a writer; later calls return that same writer even if format
        // has been replaced since.
        if (writer == null) {
            if (format != null) {
                writer = new XmlWriter(format);
            } else {
                writer = new XmlWriter();
            }
        }
        return writer;
    }
}
