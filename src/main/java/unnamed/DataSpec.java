/*
 * Describes a piece of data to read: a Uri, an optional HTTP body, two start positions, a length,
 * a key and flags. Each shorter constructor fills defaults and passes on to the seven-argument
 * one, which checks the values through ms0.a and stores them in final fields.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class DataSpec {
    public final int flags;
    public final byte[] httpBody;
    public final String key;
    public final long length;
    public final long b_3;
    public final long position;
    public final Uri uri;
    public static final int b = 1;

    /**
     * Example: new DataSpec(uri) leaves position and b_3 at 0, length at -1, and key, httpBody and
     * flags at null, null and 0.
     */
    public DataSpec(Uri uri) {
        this(uri, 0);
    }

    @Override
    public String toString() {
        return "DataSpec[" + this.uri + ", " + Arrays.toString(this.httpBody) + ", " + this.position + ", " + this.b_3 + ", " + this.length + ", " + this.key + ", " + this.flags + "]";
    }

    public DataSpec(Uri uri, int flags) {
        this(uri, 0L, -1L, null, flags);
    }

    /**
     * position is passed twice, so b_3 equals position.
     */
    public DataSpec(Uri uri, long position, long length, String key) {
        this(uri, position, position, length, key, 0);
    }

    public DataSpec(Uri uri, long position, long length, String key, int flags) {
        this(uri, position, position, length, key, flags);
    }

    public DataSpec(Uri uri, long position, long position2, long length, String key, int flags) {
        this(uri, null, position, position2, length, key, flags);
    }

    public DataSpec(Uri uri, byte[] httpBody, long position, long position2, long length, String key, int flags) {
        // Both positions must be zero or more, and length must be positive or -1, so a length of 0
        // is not allowed.
        ms0.a(position >= 0);
        ms0.a(position2 >= 0);
        // a length of -1 stands for an unset length
        ms0.a(length > 0 || length == -1);
        this.uri = uri;
        this.httpBody = httpBody;
        this.position = position;
        this.b_3 = position2;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
