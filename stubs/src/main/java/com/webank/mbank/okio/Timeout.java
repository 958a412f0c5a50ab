// The face SDK's relocated okio Timeout, handed on to the real okio.
package com.webank.mbank.okio;

import java.io.InterruptedIOException;

public class Timeout {
    final okio.Timeout delegate;

    public Timeout() {
        this(new okio.Timeout());
    }

    Timeout(okio.Timeout delegate) {
        this.delegate = delegate;
    }

    public final void waitUntilNotified(Object monitor) throws InterruptedIOException {
        delegate.waitUntilNotified(monitor);
    }
}
