/*
 * Describes a member by its modifiers, name and declaring type, and renders that description as
 * text in three styles. The fields can be filled in two ways: directly by the first constructor,
 * or lazily by parsing a '-'-separated data string given to the second. The public getters parse
 * their segment on first use and keep the result in a field. formatSignature asks the subclass's
 * buildString for the text. While caching is enabled it keeps each style's result in a
 * SoftStringCache, where the collector may drop it and it is then rebuilt.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.StringTokenizer;

public abstract class AbstractSignature implements Signature2 {
    /**
     * Global switch shared by every instance; formatSignature also turns it off for good if a
     * cache cannot be created.
     */
    public static boolean useCache;
    public static final String TOKEN_SEPARATOR;
    public static final char SEPARATOR;
    public Class type;
    public String typeName;
    public String name;
    public String data;
    /**
     * -1 means "not known yet" and makes getModifiers parse segment 0 of data.
     */
    public int modifiers;
    public AbstractSignature.StringCache cache;
    public ClassLoader classLoader;
    public static String[] noStrings;
    public static Class[] noClasses;

    /**
     * Produces the text for one style; formatSignature calls it only when no cached text exists.
     */
    public abstract String buildString(DescriptorStyle style);

    /**
     * Both constructors set modifiers to -1 and classLoader to null first. This constructor then
     * overwrites modifiers with the given value, so here data stays null and the getters never
     * parse.
     */
    public AbstractSignature(int modifiers, String name, Class type) {
        this.modifiers = -1;
        this.classLoader = null;
        this.modifiers = modifiers;
        this.name = name;
        this.type = type;
    }

    /**
     * Only data is set, so modifiers, name and type are parsed from it on first access.
     */
    public AbstractSignature(String data) {
        this.modifiers = -1;
        this.classLoader = null;
        this.data = data;
    }

    public static void setUseCache(boolean useCache) {
        AbstractSignature.useCache = useCache;
    }

    public static boolean isUseCache() {
        return useCache;
    }

    @Override
    public final String toShortString() {
        return this.formatSignature(DescriptorStyle.SHORT);
    }

    @Override
    public final String toString() {
        return this.formatSignature(DescriptorStyle.DEFAULT);
    }

    @Override
    public final String toLongString() {
        return this.formatSignature(DescriptorStyle.LONG);
    }

    /**
     * Caches the class name of getType(), which may itself load the class from segment 2.
     */
    @Override
    public String getDeclaringTypeName() {
        if (null == this.typeName) {
            this.typeName = this.getType().getName();
        }

        return this.typeName;
    }

    /**
     * Segment 0 holds the modifiers in hex; for example "19" parses to 25.
     */
    @Override
    public int getModifiers() {
        if (this.modifiers == -1) {
            this.modifiers = this.parseModifiers(0);
        }

        return this.modifiers;
    }

    @Override
    public String getName() {
        if (this.name == null) {
            this.name = this.getSegment(1);
        }

        return this.name;
    }

    @Override
    public Class getType() {
        if (this.type == null) {
            this.type = this.getTypeAt(2);
        }

        return this.type;
    }

    /**
     * Looks up the style's slot by style.cacheIndex, builds the text on a miss and stores it back.
     * For example, a second toString() call returns the cached text unless the collector has
     * cleared the array.
     */
    public String formatSignature(DescriptorStyle style) {
        String result = null;
        if (useCache) {
            if (this.cache != null) {
                result = this.cache.get(style.cacheIndex);
            } else {
                try {
                    this.cache = new SoftStringCache();
                } catch (Throwable e) {
                    useCache = false;
                }
            }
        }

        if (result == null) {
            result = this.buildString(style);
        }

        if (useCache) {
            this.cache.put(style.cacheIndex, result);
        }

        return result;
    }

    public void appendParameterTypes(StringBuffer buf, Class[] params) {
        this.appendLongTypes(buf, params);
    }

    public void appendLongTypes(StringBuffer buf, Class[] params) {
        for(int i = 0; i < params.length; ++i) {
            if (i > 0) {
                buf.append(", ");
            }

            buf.append(this.getLongTypeName(params[i]));
        }

    }

    public void appendShortTypes(StringBuffer buf, Class[] params) {
        for(int i = 0; i < params.length; ++i) {
            if (i > 0) {
                buf.append(", ");
            }

            buf.append(this.getShortTypeName(params[i]));
        }

    }

    /**
     * Recurses on arrays, so String[][] becomes "String[][]"; "java.util.Map$Entry" becomes
     * "Map.Entry". A null class is shown as "ANONYMOUS".
     */
    public String getShortTypeName(Class aClass) {
        if (aClass == null) {
            return "ANONYMOUS";
        } else if (aClass.isArray()) {
            return this.getShortTypeName(aClass.getComponentType()) + "[]";
        } else {
            String n = aClass.getName();
            return this.shortName(n).replace('$', '.');
        }
    }

    /**
     * Keeps the package. Nested class names have '$' turned into '.', so "java.util.Map$Entry"
     * becomes "java.util.Map.Entry".
     */
    public String getLongTypeName(Class aClass) {
        if (aClass == null) {
            return "ANONYMOUS";
        } else if (aClass.isArray()) {
            return this.getLongTypeName(aClass.getComponentType()) + "[]";
        } else {
            String n = aClass.getName();
            return n.replace('$', '.');
        }
    }

    /**
     * 46 is the character code of '.', so the text after the last dot is returned, or the whole
     * string if there is none.
     */
    public String shortName(String s) {
        int dotIndex = s.lastIndexOf(46);
        return dotIndex == -1 ? s : s.substring(dotIndex + 1);
    }

    /**
     * Walks index separators forward from the start. For data "1-foo-java.lang.String", index 1
     * gives pos 2 and next 5, so the result is "foo". Index 2 finds no further '-', so the end of
     * the string is used and the result is "java.lang.String".
     */
    public String getSegment(int index) {
        int pos = 0;
        int next = this.data.indexOf(SEPARATOR);

        while(index-- > 0) {
            pos = next + 1;
            next = this.data.indexOf(SEPARATOR, pos);
        }

        if (next == -1) {
            next = this.data.length();
        }

        return this.data.substring(pos, next);
    }

    public int parseModifiers(int segmentIndex) {
        return Integer.parseInt(this.getSegment(segmentIndex), 16);
    }

    /**
     * Loads the named class through TypeLoader using the loader picked by resolveClassLoader.
     */
    public Class getTypeAt(int segmentIndex) {
        return TypeLoader.loadClass(this.getSegment(segmentIndex), this.resolveClassLoader());
    }

    /**
     * Splits one segment on ':'; an empty segment yields an empty array.
     */
    public String[] getTokensAt(int segmentIndex) {
        String segment = this.getSegment(segmentIndex);
        StringTokenizer st = new StringTokenizer(segment, TOKEN_SEPARATOR);
        String[] result = new String[st.countTokens()];

        for(int i = 0; i < result.length; ++i) {
            result[i] = st.nextToken();
        }

        return result;
    }

    /**
     * Same split as getTokensAt, but each token is loaded as a class with the resolved loader.
     */
    public Class[] getTypesAt(int segmentIndex) {
        String segment = this.getSegment(segmentIndex);
        StringTokenizer st = new StringTokenizer(segment, TOKEN_SEPARATOR);
        Class[] result = new Class[st.countTokens()];

        for(int i = 0; i < result.length; ++i) {
            result[i] = TypeLoader.loadClass(st.nextToken(), this.resolveClassLoader());
        }

        return result;
    }

    /**
     * Defaults to the loader of the concrete subclass and remembers it; after setClassLoader(null)
     * the default is looked up again on next use.
     */
    private ClassLoader resolveClassLoader() {
        if (this.classLoader == null) {
            this.classLoader = this.getClass().getClassLoader();
        }

        return this.classLoader;
    }

    public void setClassLoader(ClassLoader loader) {
        this.classLoader = loader;
    }

    static {
        SEPARATOR = '-';
        useCache = true;
        TOKEN_SEPARATOR = ":";
        noStrings = new String[0];
        noClasses = new Class[0];
    }

    /**
     * Holds one string per style in a three-slot array behind a soft reference, so memory pressure
     * can clear all cached texts at once.
     */
    public static final class SoftStringCache implements AbstractSignature.StringCache {
        public SoftReference ref;

        public SoftStringCache() {
            this.createArray();
        }

        private String[] createArray() {
            String[] array = new String[3];
            this.ref = new SoftReference(array);
            return array;
        }

        private String[] getArray() {
            return (String[]) this.ref.get();
        }

        /**
         * Returns null both when the array was collected and when the slot was never filled;
         * either way the caller rebuilds.
         */
        @Override
        public String get(int index) {
            String[] array = this.getArray();
            if (array == null) {
                return null;
            } else {
                String result = array[index];
                return result;
            }
        }

        /**
         * If the array was collected, a fresh empty one replaces it, so earlier entries for other
         * styles are lost.
         */
        @Override
        public void put(int index, String value) {
            String[] array = this.getArray();
            if (array == null) {
                array = this.createArray();
            }

            array[index] = value;
        }
    }

    public interface StringCache {
        String get(int index);

        void put(int index, String value);
    }
}
