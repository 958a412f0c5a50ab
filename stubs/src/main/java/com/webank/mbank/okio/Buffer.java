// The face SDK's relocated okio Buffer, handed on to the real okio.
package com.webank.mbank.okio;

import java.io.EOFException;

/**
 * Unlike okio's Buffer, itself a BufferedSource and BufferedSink, this one is only Cloneable; each
 * call goes to the wrapped okio.Buffer.
 */
public final class Buffer implements Cloneable {
    final okio.Buffer delegate;

    public Buffer() {
        this(new okio.Buffer());
    }

    Buffer(okio.Buffer delegate) {
        this.delegate = delegate;
    }

    public long size() {
        return delegate.size();
    }

    public ByteString readByteString() {
        return new ByteString(delegate.readByteString());
    }

    public ByteString readByteString(long byteCount) throws EOFException {
        return new ByteString(delegate.readByteString(byteCount));
    }

    public long readLong() {
        return delegate.readLong();
    }

    public Buffer write(ByteString byteString) {
        delegate.write(byteString.delegate);
        return this;
    }

    public void write(Buffer source, long byteCount) {
        delegate.write(source.delegate, byteCount);
    }

    public Buffer writeLong(long v) {
        delegate.writeLong(v);
        return this;
    }

    public Buffer copyTo(Buffer out, long offset, long byteCount) {
        delegate.copyTo(out.delegate, offset, byteCount);
        return this;
    }

    public void skip(long byteCount) throws EOFException {
        delegate.skip(byteCount);
    }

    @Override
    public Buffer clone() {
        return new Buffer(delegate.clone());
    }
}
