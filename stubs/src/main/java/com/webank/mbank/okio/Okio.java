// The face SDK's relocated okio entry points, handed on to the real okio.
package com.webank.mbank.okio;

import java.io.IOException;
import java.io.InputStream;

public final class Okio {
    private Okio() {
    }

    public static Source source(InputStream in) {
        final okio.Source source = okio.Okio.source(in);
        return new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return source.read(sink.delegate, byteCount);
            }

            @Override
            public Timeout timeout() {
                return new Timeout(source.timeout());
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        };
    }

    public static BufferedSource buffer(Source source) {
        final okio.BufferedSource buffered = okio.Okio.buffer(toOkio(source));
        // The returned source offers only readInt, readFully and plain read, far fewer reads than
        // the library's buffered source.
        return new BufferedSource() {
            @Override
            public int readInt() throws IOException {
                return buffered.readInt();
            }

            @Override
            public void readFully(byte[] sink) throws IOException {
                buffered.readFully(sink);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return buffered.read(sink.delegate, byteCount);
            }

            @Override
            public Timeout timeout() {
                return new Timeout(buffered.timeout());
            }

            @Override
            public void close() throws IOException {
                buffered.close();
            }
        };
    }

    static okio.Source toOkio(final Source source) {
        return new okio.Source() {
            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                return source.read(new Buffer(sink), byteCount);
            }

            @Override
            public okio.Timeout timeout() {
                return source.timeout().delegate;
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        };
    }
}
