// The face SDK's relocated okio GzipSource, handed on to the real okio.
package com.webank.mbank.okio;

import java.io.IOException;

public final class GzipSource implements Source {
    private final okio.GzipSource delegate;

    public GzipSource(Source source) {
        this.delegate = new okio.GzipSource(Okio.toOkio(source));
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return delegate.read(sink.delegate, byteCount);
    }

    @Override
    public Timeout timeout() {
        // Each call wraps the one real timeout in a new object.
        return new Timeout(delegate.timeout());
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
