/*
 * Keeps a growable array-backed stack of dom4j elements, where top indexes the newest entry and -1
 * means empty. Push doubles the array when full, while pop and clear only move the index.
 * Alongside the stack it holds an ElementPath, created lazily on first use. Relative paths passed
 * to addNode and addNodeWithAttributes are resolved against the current path before they are
 * handed to that ElementPath.
 */
package unnamed;

import org.dom4j.Element;

/** 利用 dom4j 节点栈
 */
public class ElementStack implements XmlNodeTree {
    /**
     * Slots above top keep whatever they held, because pop and clear never null them.
     */
    public Element[] elements;

    /** 栈顶指针 */
    public int top = -1;

    /** 当前路径 */
    public ElementPath path = null;
    
    public ElementStack() {
        this(50);
    }

    /**
     * initialSize should be at least 1: doubling a zero-length array in push leaves no slot to
     * write into.
     */
    public ElementStack(int initialSize) {
        elements = new Element[initialSize];
    }

    public void setPath(ElementPath path) {
        this.path = path;
    }

    /** 获取该栈中的当前元素 
     *  @return 返回栈顶的元素, <tt>null</tt>如果栈为空时
    */
    public Element top() {
        Element ret = null;

        if (top >= 0) {
            ret = elements[top];
        }

        return ret;
    }

    /** 将该栈中的元素pop出来 
     * @return 返回栈顶的元素, 同时去掉栈顶元素。如果栈为空则返回<tt>null</tt>
     */
    public Element pop() {
        Element ret = null;

        if (top >= 0) {
            ret = elements[top];
            top--;
        }

        return (ret);
    }

    /** 返回当前路径，未设置时先创建 */
    @Override
    public String getPath() {
        if (path == null) {
            setPath(new ElementPath());
        }

        return path.getPath();
    }

    @Override
    public Element getRoot() {
        // Returns the most recently pushed element, not the one at index 0.
        return (Element) top();
    }

    @Override
    public int size() {
        return top + 1;
    }

    public ElementPath getElementPath() {
        return this.path;
    }

    @Override
    public void addNode(String path) {
        String resolved = resolvePath(path);
        // resolvePath has just created the path if it was null, so this.path is set here.
        this.path.addNode(resolved);
    }

    @Override
    public void addNodeWithAttributes(String path, ElementHandler handler) {
        String resolved = resolvePath(path);
        this.path.addNodeWithAttributes(resolved, handler);
    }

    public boolean matchesPath(String path_str) {
        return this.path.matchesPath(path_str);
    }

    public void clear() {
        // Only the index is reset; the array keeps its references and its length.
        this.top = -1;
    }

    public void resize(int new_size) {
        Element[] old_elements = elements;
        elements = new Element[new_size];
        // Copies the full old length, so new_size must be at least the current array length.
        System.arraycopy(old_elements, 0, elements, 0, old_elements.length);
    }

    private String resolvePath(String pathIn) {
        if (this.path == null) {
            setPath(new ElementPath());
        }

        String thisPath = getPath();

        // Add current parent path as prefix, if pathIn is not absolute
        if (!pathIn.startsWith("/")) {
            // Avoids a double slash under the root. For example, with path "/" and input "a" the
            // result is "/a"; with path "/root" it is "/root/a".
            if (getPath().equals("/")) {
                pathIn = thisPath + pathIn;
            } else {
                pathIn = thisPath + "/" + pathIn;
            }
        }

        return pathIn;
    }

    @Override
    public Element getChild(int i) {
        Element ret = null;

        // Bounds are checked against the array, not against top. An index past top but inside the
        // array returns a leftover or null slot, and an index outside the array returns null.
        try {
            ret = elements[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            ret = null;
        }

        return ret;
    }

    public void push(Element element) {
        int L = elements.length;

        // Increments top before the check. With length 50 and top 49, top becomes 50, the array
        // grows to 100, and the element is stored at 50.
        if (++top >= L) {
            resize(2 * L);
        }

        elements[top] = element;
    }
}
