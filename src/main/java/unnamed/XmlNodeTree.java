package unnamed;

import org.dom4j.Element;
import org.dom4j.ElementHandler;

/**
 * xml 节点树
 */
public interface XmlNodeTree {
    /**
     *  获取 XmlNode
     * @return root
     */
    Element getRoot();

    /**
     * 通过节点索引得到子节点
     *
     * @param index 索引位置
     * @return 对应的子节点
     */
    Element getChild(int index);

    /**
     * 新增一个子节点
     *
     * @param name 节点名称
     */
    void addNode(String name);


    /**
     * 通过标记 新增子节点 和 拥有的属性
     *
     * @param name    节点名称
     * @param handler 节点处理器
     */
    void addNodeWithAttributes(String name, ElementHandler handler);


    /**
     * 获取节点的路径
     * @return 当前节点的路径
     */
    String getPath();


    int size();

}
