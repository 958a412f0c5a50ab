// The face SDK's relocated okio ByteString, handed on to the real okio.
package com.webank.mbank.okio;

/**
 * Unlike okio's, this ByteString is neither Serializable nor Comparable.
 */
public final class ByteString {
    final okio.ByteString delegate;

    ByteString(okio.ByteString delegate) {
        this.delegate = delegate;
    }

    public static ByteString encodeUtf8(String s) {
        return new ByteString(okio.ByteString.encodeUtf8(s));
    }

    public int size() {
        return delegate.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteString && delegate.equals(((ByteString) o).delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
