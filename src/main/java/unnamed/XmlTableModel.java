/*
 * Exposes XML data as a Swing table model: an XMLTableDefinition supplies the row XPath, the
 * column count, the column types and the value expressions, and root is the node they are
 * evaluated against. Rows are selected once by the row XPath and cached in rows. getRowCount,
 * getRow and getValueAt all read that cache. setRoot clears the cache so that the next access
 * selects the rows again.
 */
package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.swing.XMLTableDefinition;

/**
 *  一个简单的<code>TableModel</code>直接包装在传入的XML来源<code>Document</code>或<code>Element</code>,
 *  由<code> XMLTableDefinition </code>定义。
 */
public class XmlTableModel extends AbstractTableModel {

    public XMLTableDefinition definition;

    /**  进行评估的XML文档或元素，以明确识别和填充<code>JTable</code>中的每个单元格的值。  */
    public Object root;

    // 缓存树的子级，以加快访问速度
    public List<Node> rows;

    public XmlTableModel(Document document, Object root) {
        // Builds the table definition from the given document, while root remains the data that
        // the definition's expressions are evaluated against.
        this(XMLTableDefinition.load(document), root);
    }

    public XmlTableModel(Element element, Object root) {
        this(XMLTableDefinition.load(element), root);
    }

    public XmlTableModel(XMLTableDefinition definition, Object root) {
        this.definition = definition;
        this.root = root;
    }

    public int getColumnCount() {
        return definition.getColumnCount();
    }

    /**
     *  返回指定列索引中对象的类型
     */
    public Class<?> getColumnClass(int columnIndex) {
        return definition.getColumnClass(columnIndex);
    }

    public String getColumnName(int columnIndex) {
        // Xpath列名表达式应该对结果是字符串类型
        XPath columnNameXPath = definition.getColumnNameXPath(columnIndex);
        // A column-name XPath, when present, takes precedence over the definition's fixed name and
        // is evaluated against root on each call, so column names can follow the data.
        if (columnNameXPath != null) {
            System.out.println("Evaluating column xpath: " + columnNameXPath + " value: " + columnNameXPath.valueOf(root));
            return columnNameXPath.valueOf(root);
        }
        return definition.getColumnName(columnIndex);
    }

    public int getRowCount() {
        return getRows().size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Any failure, including an out-of-range rowIndex, is logged and shown as a null cell
        // instead of being thrown to the table.
        try {
            Object row = getRow(rowIndex);
            return definition.getValueAt(row, columnIndex);
        }
        catch (Exception e) {
            logError(e);
            return null;
        }
    }

    /**
     * 获取指定索引的行的实际值。 
     */
    public Object getRow(int rowIndex) {
        return getRows().get(rowIndex);
    }

    /**
     * 获取此Table模型的内容作为<code>List</code>对象。
     */
    public List<Node> getRows() {
        // Selected on first use and kept until setRoot resets it.
        if (rows == null) {
            rows = definition.getRowXPath().selectNodes(root);
        }
        return rows;
    }

    /**
     * 如果此方法发生异常，通过此方法进行日志记录。
     */
    public void logError(Exception e) {
        System.out.println("Caught: " + e);
    }

    public XMLTableDefinition getDefinition() {
        return definition;
    }

    public void setDefinition(XMLTableDefinition definition) {
        this.definition = definition;
    }

    public Object getRoot() {
        return root;
    }

    public void setRoot(Object root) {
        this.root = root;
        // Clearing the cache makes getRows select nodes again from the new root.
        this.rows = null;
    }
}
