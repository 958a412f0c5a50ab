package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentFactory;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * namespaceStack and mapStack are always the same size: level i of mapStack caches the QNames for
 * level i. rootMap is used while the stack is empty.
 */
public class NamespaceStack {
   
    /** Stack of Namespace instances */
    public ArrayList<Namespace> namespaceStack = new ArrayList<Namespace>();

    /** Stack of Map instances which are lazily created during createQName() */
    public ArrayList<Map<String, QName>> mapStack = new ArrayList<Map<String, QName>>();

    /** Map of QName instances */
    public Map<String, QName> rootMap = new HashMap<String, QName>();

    /** Document Factory */
    public DocumentFactory factory;

    /** current Map */
    public Map<String, QName> currentMap;

    /** default Namespace */
    public Namespace defaultNamespace;

    /**
     * Uses the shared DocumentFactory instance.
     */
    public NamespaceStack() {
       this.factory = DocumentFactory.getInstance();
    }


    public NamespaceStack(DocumentFactory factory) {
        this.factory = factory;
    }
    
    /**
     *  返回 这个stack的大小
     * Returns the size of the stack */
    public int size() {
        return namespaceStack.size();
    }

    /**
     * Clears this stack */
    public void clear() {
        namespaceStack.clear();
        mapStack.clear();
        rootMap.clear();
        defaultNamespace = null;
        currentMap = null;
    }

    /**
     * Adds the new namespace to the stack
     */
    public void push(Namespace namespace) {
        // A null slot keeps both lists aligned; the QName map for this level is created only when
        // getCurrentMap() needs it.
        namespaceStack.add(namespace);
        mapStack.add(null);

        // recalculate current map
        currentMap = null;

        // A namespace with a null or empty prefix becomes the cached default right away.
        String prefix = namespace.getPrefix();
        if (prefix == null || prefix.length() <= 0) {
            defaultNamespace = namespace;
        }
    }

    /**
     * pop方法
     * Pops a Namespace off the stack and returns it.
     */
    public Namespace pop() {
        // On an empty stack this throws IndexOutOfBoundsException from ArrayList.remove(-1).
        return remove(namespaceStack.size() - 1);
    }
    
    /**
     * @param prefix         <code>String</code> prefix to pop off the stack
     *
     * @return the Namespace for prefix
     */
    public Namespace popPrefix(String prefix) {
        // A null prefix is treated as the default namespace prefix "".
        if (prefix == null) {
            prefix = "";
        }
        
        Namespace namespace = null;

        // search for prefix
        for (int i = namespaceStack.size() - 1; i >= 0; i--) {
            Namespace ns = namespaceStack.get(i);

            if (prefix.equals(ns.getPrefix())) {
                remove(i);
                namespace = ns;

                break;
            }
        }

        // A missing prefix is not an error: a warning is printed and null is returned.
        if (namespace == null) {
            // missing namespace
            System.out.println("Warning: missing namespace prefix ignored: " + prefix);
        }

        return namespace;
    }

    /**
     * Returns the Namespace value at given index of the stack.
     *
     * @param index is the index of the namespace value to be returned
     *
     * @return the Namespace at the given index position of the stack
     */
    public Namespace get(int index) {
        return namespaceStack.get(index);
    }    
    
    /**
     * Lookup a namespace by prefix, searching from the top of the stack.
     */
    public Namespace findNamespace(String prefix) {
        if (prefix == null) {
            prefix = "";
        }

        // search for prefix
        for (int i = namespaceStack.size() - 1; i >= 0; i--) {
            Namespace ns = namespaceStack.get(i);

            if (prefix.equals(ns.getPrefix())) {
                return ns;
            }
        }

        return null;
    }
    
    /** @return the Namespace to be used for the default namespace */
    public Namespace getDefaultNamespace() {
        // The cache is cleared by every remove and by QName creation with an empty prefix, then
        // rebuilt here from the stack.
        if (defaultNamespace == null) {
            defaultNamespace = findDefaultNamespace();
        }

        return defaultNamespace;
    }

    /**
     * Returns the URI of the Namespace to be used for the given prefix
     *
     * @param prefix
     *            is the namespace prefix to search for.
     *
     * @return the URI associated with the given prefix or null if not found
     */
    public String getNamespaceUri(String prefix) {
        Namespace namespace = findNamespace(prefix);

        return (namespace != null) ? namespace.getURI() : null;
    }
    
    /**
     * @param prefix
     * @param uri
     *
     * @return a Namespace with the given prefix and URI
     */
    public Namespace createNamespace(String prefix, String uri) {
        return factory.createNamespace(prefix, uri);
    }
    
    /**
     * Removes the given namespace from given position of the stack
     */
    public Namespace remove(int i) {
        Namespace namespace = namespaceStack.remove(i);
        mapStack.remove(i);

        // Any removal may drop the default namespace or the top-level map, so both caches are
        // cleared and recalculated lazily.
        defaultNamespace = null;

        // recalculate current map
        currentMap = null;

        return namespace;
    }
    
    /**
     * Returns whether the given namespace is already
     * declared in the scope of the stack */
    public boolean isDeclaredInScope(Namespace namespace) {
        Namespace namespaceInScope;

        String prefix = namespace.getPrefix();

        // An unprefixed namespace is compared with the default namespace in scope, not with a
        // prefix lookup.
        if ((prefix == null) || (prefix.length() == 0)) {
            // lets check the default namespace
            namespaceInScope = getDefaultNamespace();
        } else {
            // lets check other namespaces
            namespaceInScope = findNamespace(prefix);
        }

        if (namespaceInScope == null) {
            return false;
        } else if (namespaceInScope == namespace) {
            return true;
        }

        String namespaceURI = namespace.getURI();
        String otherURI = namespaceInScope.getURI();

        return namespaceURI.equals(otherURI);
    }
    
    /**
     * Creates a QName for the given namespace URI, local name and qualifying name
     * and caches it in the current map
     *
     * @param uri is the namespace URI
     * @param name is the local name of the QName.
     * @param qualifyingName is the fully qualified name
     * @return the QName.
     */
    public QName createQName(String uri, String name, String qualifyingName) {
        // QNames are cached per stack level by qualified name alone. A later call with the same
        // qualified name but another URI gets the cached QName.
        if (qualifyingName == null) {
            qualifyingName = name;
        }

        Map<String, QName> qnameMap = getCurrentMap();
        QName answer = qnameMap.get(qualifyingName);

        if (answer == null) {
            if (name == null) {
                name = qualifyingName;
            }

            String prefix = "";
            if (uri == null) {
                uri = "";
            }
            Namespace namespace;

            // index > 0, so a leading colon such as ":a" counts as no prefix. With "x:item" and a
            // blank local name, the prefix is "x" and the local name "item".
            int index = qualifyingName.indexOf(":");

            if (index > 0) {
                prefix = qualifyingName.substring(0, index);
                namespace = createNamespace(prefix, uri);

                if (name.trim().length() == 0) {
                    name = qualifyingName.substring(index + 1);
                }
            } else {
                namespace = org.dom4j.Namespace.NO_NAMESPACE;

                if (name.trim().length() == 0) {
                    name = qualifyingName;
                }
            }

            // This goes through the four-argument form, which clears the cached default namespace
            // when the prefix is empty.
            answer = createQName(name, qualifyingName, namespace, prefix);

            qnameMap.put(qualifyingName, answer);
        }

        return answer;
    }

    /**
     * @param name
     * @param namespace
     * @return a QName with the given name and namespace
     */
    public QName createQName(String name, String qName, Namespace namespace) {
        return factory.createQName(name, namespace);
    }


    /**
     * @return the default Namespace from the namespace stack which is the value
     *         of the closest declared namespace which is of the form xmlns="uri"
     *         or <code>null</code> if there is no declared default Namespace
     *         in scope.
     */
    public Namespace findDefaultNamespace() {
        // start checking from top of stack
        for (int i = namespaceStack.size() - 1; i >= 0; i--) {
            Namespace namespace = namespaceStack.get(i);

            if ((namespace != null) && 
                ((namespace.getPrefix() == null) ||
                 (namespace.getPrefix().length() <= 0))) {
                return namespace;
            }
        }

        return null;
    }
    
    /** @return a debug representation of this stack */
    @Override
    public String toString() {     
        return super.toString() + " Stack: " + namespaceStack.toString();
    }
    
    /** @return the current map of QNames */
    public Map<String, QName> getCurrentMap() {
        // With an empty stack the root map is used. Otherwise the top level's map is created once
        // and stored back, so it persists until that level is popped.
        if (currentMap == null) {
            int index = namespaceStack.size() - 1;

            if (index < 0) {
                currentMap = rootMap;
            } else {
                currentMap = mapStack.get(index);

                if (currentMap == null) {
                    // create map of QNames lazily
                    currentMap = new HashMap<String, QName>();
                    mapStack.set(index, currentMap);
                }
            }
        }

        return currentMap;
    }
    
    /**
     * A null URI becomes ""; declareNamespace passes the URI through as given.
     */
    public void addNamespace(String prefix, String uri) {
        Namespace namespace = createNamespace(prefix, uri != null ? uri : "");
        this.push(namespace);
    }
    
    /**
     * Declares a namespace for the given prefix and namespace URI and pushes
     * it at the top of the stack.
     *
     * @param prefix is the namespace prefix
     * @param namespaceURI is the namespeace URI
     *
     * @return the Namespace indicated by the prefix and Namespace URI
     */
    public Namespace declareNamespace(String prefix, String namespaceURI) {
        Namespace namespace = createNamespace(prefix, namespaceURI);
        this.push(namespace);

        return namespace;
    }
    
    /** @return the Document factory associated with this document */
    public DocumentFactory getDocumentFactory() {
        return factory;
    }

    

    /**
     * Sets the Document factory associated with this document
     *
     * @param factory is the factory to use
     */
    public void setDocumentFactory(DocumentFactory factory) {
        this.factory = factory;
    }
   

    /**
     * Creates a QName in the given namespace; an empty prefix resets the
     * cached default namespace.
     *
     * @param localName is the local name of the QName
     * @param qualifiedName is the fully qualified name
     * @param namespace is the namespace of the QName
     * @param prefix is the prefix for the new QName
     * @return the QName instance attached to the given QName and
     *         namespace
     */
    public QName createQName(String localName, String qualifiedName,
            Namespace namespace, String prefix) {
        // An empty prefix clears the cached default so the next getDefaultNamespace() searches the
        // stack again.
        if (prefix == null || prefix.length() <= 0) {
            this.defaultNamespace = null;
        }

        return createQName(localName, qualifiedName, namespace);
    }
    
    
    
    /**
     *  prefix, QName 
     * @param uri Namespace Uri
     * @param localName the local name
     * @param qualifiedName the qualified name
     *
     * @return the QName built from the prefix of the qualified name and the URI
     */
    public QName parseQName(String uri, String localName, String qualifiedName) {
        // Whichever name is null takes the other's value. Unlike createQName(uri, ...), the result
        // is not cached, and the namespace uses the URI even when there is no prefix.
        if (localName == null) {
            localName = qualifiedName;
        } else if (qualifiedName == null) {
            qualifiedName = localName;
        }

        String nsURI;
        String namespacePrefix;

        if (uri == null) {
            nsURI = "";
        } else {
            nsURI = uri;
        }

        // look up the prefix and qualifiedName
        int index = qualifiedName.indexOf(":");

        if (index > 0) {
            namespacePrefix = qualifiedName.substring(0, index);

            if (localName.trim().length() == 0) {
                localName = qualifiedName.substring(index + 1);
            }
        } else {
            namespacePrefix = "";

            if (localName.trim().length() == 0) {
                localName = qualifiedName;
            }
        }

        Namespace namespace = createNamespace(namespacePrefix, nsURI);

        QName qName = createQName(localName, qualifiedName, namespace,
                namespacePrefix);
        return qName;
    }


}
