/*
 * Represents a tag number for JCE decoding. Static factories each construct a subclass for one
 * kind of value (byte, short, int, long, float, double, string, bytes, list, map or repeated
 * array) and pass the value and number on to its constructor. fromTag instead hands out shared
 * EmptyTag instances. The base class stores only the tag.
 */
package unnamed;

import com.qq.taf.jce.JceDecodeException;

public class Tag2 {
    public int tag;

    public Tag2(final int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return this.tag;
    }

    public static Tag2 ofByte(final byte b, final int n) {
        return new ByteTag(b, n);
    }

    public static Tag2 ofShort(final short n, final int n2) {
        return new ShortTag(n, n2);
    }

    public static Tag2 ofInt(final int n, final int n2) {
        return new IntTag(n, n2);
    }

    public static Tag2 ofLong(final long n, final int n2) {
        return new LongTag(n, n2);
    }

    public static Tag2 ofFloat(final float n, final int n2) {
        return new FloatTag(n, n2);
    }

    public static Tag2 ofDouble(final double n, final int n2) {
        return new DoubleTag(n, n2);
    }

    public static Tag2 ofString(final String s, final int n) {
        return new StringTag(s, n);
    }

    public static Tag2 ofBytes(final byte[] array, final int n) {
        return new BytesTag(array, n);
    }

    public static Tag2 ofList(final Tag2[] array, final int n) {
        return new ListTag(array, n);
    }

    public static Tag2 ofMap(final Tag2[] array, final Tag2[] array2, final int n) {
        return new MapTag(array, array2, n);
    }

    public static Tag2 ofRepeated(final Tag2[] array, final int n) {
        return new ArrayTag(array, n);
    }

    // One shared instance per tag value
    public static EmptyTag[] tagCache;

    static {
        // Filled once when the class loads, with 256 instances, one for each tag from 0 to 255.
        Tag2.tagCache = new EmptyTag[256];
        for (int i = 0; i < Tag2.tagCache.length; ++i) {
            Tag2.tagCache[i] = new EmptyTag(i);
        }
    }

    public static Tag2 fromTag(final int i) {
        // fromTag(7) returns the same cached instance on every call; -1 or 256 throws
        // JceDecodeException.
        if (i >= 0 && i < Tag2.tagCache.length) {
            return Tag2.tagCache[i];
        }
        throw new JceDecodeException("invalid tag: " + i);
    }
}
