/*
 * Reads XML into dom4j Documents and writes them out using a binding mapping supplied to
 * XmlBinder. Each read builds a fresh SaxElementReader with the current validating flag, wraps
 * every registered path handler in an ElementHandlerAdapter, and attaches the current writer
 * before parsing. An adapter converts each matched element to a javax.xml.bind.Element, runs the
 * handler, and converts the result back. Binding failures during reads are rethrown as
 * DocumentException carrying the original cause.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.xml.sax.InputSource;

/**
 * XML读取
 */
public class XmlDocumentReader extends XmlBinder {

    /**
     * Replaced on every read by buildReader. clearHandlers and removeHandler act on whichever
     * instance is current.
     */
    public SaxElementReader reader;
    public XmlWriter writer;
    /**
     * Read only when a reader is built, so a change takes effect from the next read.
     */
    public boolean validating;
    // path -> handler
    public HashMap<String, BindingElementHandler> handlers = new HashMap<>();
    /**
     * Passed to the XmlWriter when getWriter first creates it. Later changes do not reach an
     * existing writer.
     */
    public OutputFormat outputFormat;

    public XmlDocumentReader(String mappingFile, ClassLoader classLoader) {
        super(mappingFile, classLoader);
        outputFormat = new OutputFormat();
    }

    public XmlDocumentReader(String mappingFile, ClassLoader classLoader,
                             OutputFormat outputFormat) {
        super(mappingFile, classLoader);
        this.outputFormat = outputFormat;
    }

    public XmlDocumentReader(String mappingFile) {
        super(mappingFile);
        outputFormat = new OutputFormat();
    }

    public XmlDocumentReader(String mappingFile, OutputFormat outputFormat) {
        super(mappingFile);
        this.outputFormat = outputFormat;
    }

    //根据编码来读取
    public Document readFile(File file,Charset charset) throws DocumentException, IOException {
        // Decodes the file with the given charset. try-with-resources closes the stream even when
        // parsing throws.
        try (InputStreamReader bufferedReader = new InputStreamReader(new FileInputStream(file), charset)) {
            return buildReader().read(bufferedReader);
        } catch (XmlBindingException e) {
            // Wraps the binding exception's cause rather than the binding exception itself, so
            // callers see the underlying error.
            Throwable nested = e.getCause();
            throw new DocumentException(nested.getMessage(), nested);
        } catch (FileNotFoundException e) {
            // A missing file is also reported as DocumentException instead of an IOException.
            Throwable nested = e;
            throw new DocumentException(nested.getMessage(), nested);
        }
    }

    public Document readFile(File file) throws DocumentException,IOException {
        // Unlike the charset overload, this one has no catch blocks, so every exception from the
        // reader propagates as thrown.
        return buildReader().read(file);
    }

    public void writeFile(File file) throws IOException {

        // The stream is closed after writing, whether or not write succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            getWriter().write(out);
        }

    }

    public Document read(InputSource inputSource) throws DocumentException,
            IOException {
        try {
            return buildReader().read(inputSource);
        } catch (XmlBindingException e) {
            Throwable nested = e.getCause();
            throw new DocumentException(nested.getMessage(), nested);
        }
    }

    public Document read(InputStream inputStream) throws DocumentException,
            IOException {
        try {
            return buildReader().read(inputStream);
        } catch (XmlBindingException e) {
            Throwable nested = e.getCause();
            throw new DocumentException(nested.getMessage(), nested);
        }
    }

    public Document read(InputStream inputStream, String systemID)
            throws DocumentException, IOException {
        try {
            // Wraps the stream so the system id can be attached before parsing.
            InputSource inputSource = new InputSource(inputStream);
            inputSource.setSystemId(systemID);
            return buildReader().read(inputSource);
        } catch (XmlBindingException e) {
            Throwable nested = e.getCause();
            throw new DocumentException(nested.getMessage(), nested);
        }
    }

    public Document read(Reader reader) throws DocumentException, IOException {
        try {
            return buildReader().read(reader);
        } catch (XmlBindingException e) {
            Throwable nested = e.getCause();
            throw new DocumentException(nested.getMessage(), nested);
        }
    }

    public Document read(Reader reader, String systemID)
            throws DocumentException, IOException {
        try {
            InputSource inputSource = new InputSource(reader);
            inputSource.setSystemId(systemID);
            return buildReader().read(inputSource);
        } catch (XmlBindingException e) {
            Throwable nested = e.getCause();
            throw new DocumentException(nested.getMessage(), nested);
        }
    }

    public Document read(String systemID) throws DocumentException, IOException {
        try {
            // The system id string goes straight to the reader's read(String).
            return buildReader().read(systemID);
        } catch (XmlBindingException e) {
            Throwable nested = e.getCause();
            throw new DocumentException(nested.getMessage(), nested);
        }
    }

    public Document readUrl(URL url) throws DocumentException, IOException {
        try {
            return buildReader().read(url);
        } catch (XmlBindingException e) {
            Throwable nested = e.getCause();
            throw new DocumentException(nested.getMessage(), nested);
        }
    }

    public void write(OutputStream out) throws IOException {
        getWriter().write(out);
    }

    public void write(Writer out) throws IOException {
        getWriter().write(out);
    }

    /**
     * Only records the handler. It is registered with a reader the next time buildReader runs.
     */
    public void addHandler(String path, BindingElementHandler handler) {
        handlers.put(path, handler);

    }

    public void clearHandlers() {
        handlers.clear();
        // Also resets the current reader so handlers registered by an earlier read are dropped.
        // This creates a reader if none exists yet.
        getReader().reset();
    }

    public boolean isValidating() {
        return validating;
    }

    public void removeHandler(String path) {
        handlers.remove(path);
        // Removes the path from the map so later reads skip it, and from the current reader as
        // well.
        getReader().removeHandler(path);
    }

    public void setValidating(boolean validating) {
        this.validating = validating;
    }

    /**
     * 构建读取器, 并注册已添加的处理器
     */
    private SaxElementReader buildReader() throws IOException {
        // A new reader per call keeps handler registrations from one read from leaking into the
        // next.
        reader = new SaxElementReader(isValidating());

        reader.reset();

        Set<Map.Entry<String, BindingElementHandler>> entrySet = handlers.entrySet();
        for (Map.Entry<String, BindingElementHandler> entry : entrySet) {
            String path = entry.getKey();
            BindingElementHandler handler = entry.getValue();
            //要封装一次
            ElementHandlerAdapter adapter = new ElementHandlerAdapter(this, handler);
            // getReader returns the reader just created above, because reader is non-null at this
            // point.
            getReader().addHandler(path, adapter);
        }
        // Uses peekWriter, so the writer stays null unless write or writeFile has already created
        // it.
        reader.setWriter(peekWriter());
        return reader;
    }

    private SaxElementReader getReader() {
        // Lazily creates a reader for handler maintenance when no read has happened yet.
        if (reader == null) {
            reader = new SaxElementReader(isValidating());
        }
        return reader;
    }


    private XmlWriter getWriter() throws IOException {
        if (writer == null) {
            // Created once on first write and reused afterwards.
            writer = new XmlWriter(outputFormat);
        }
        return writer;
    }

    /**
     * Returns the writer without creating one, unlike getWriter.
     */
    private XmlWriter peekWriter() {
        return writer;
    }

    /**
     * Bridges a BindingElementHandler to the reader's per-element transform callback, using the
     * owning XmlDocumentReader for the element conversions in both directions.
     */
    public class ElementHandlerAdapter implements ElementTransformer {

        public XmlDocumentReader owner;
        public BindingElementHandler handler;

        public ElementHandlerAdapter(XmlDocumentReader reader,
                                     BindingElementHandler handler) {
            this.owner = reader;
            this.handler = handler;
        }

        @Override
        public Element transform(Element element)
                throws Exception {
            // Element 转成 javax.xml.bind.Element, 处理后再转回来
            javax.xml.bind.Element newElement = owner.toBindElement(element);
            javax.xml.bind.Element result = handler.handle(newElement);
            return owner.toDomElement(result);
        }
    }
}
