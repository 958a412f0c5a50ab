/*
 * Reformats an XML text and prints it at debug level under a head line through LogPrinter. An
 * identity Transformer with indenting switched on does the reformatting. A null text skips
 * formatting and prints as "null". If the text fails to parse, the exception message is printed
 * followed by the raw text.
 */
package unnamed;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Logs an XML text indented, or as it is when it does not parse.
 */
public final class XmlLogger {
  public static void log(String tag, String xml, String headString) {
    String text = xml;
    if (xml != null) {
      try {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Sets the indent width to two spaces per level for processors that read this key. INDENT
        // alone does not fix the width.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        StringWriter writer = new StringWriter();
        transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
        text = writer.toString();
      } catch (Exception e) {
        // The raw text is kept after the error message, so a malformed document is still logged in
        // full.
        text = e.getMessage() + Logger.LINE_SEPARATOR + xml;
      }
    }
    LogPrinter.print(Logger.LEVEL_DEBUG, tag, headString + Logger.LINE_SEPARATOR + text);
  }
}
