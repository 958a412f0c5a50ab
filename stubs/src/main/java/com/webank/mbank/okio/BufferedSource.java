// The face SDK's relocated okio BufferedSource.
package com.webank.mbank.okio;

import java.io.IOException;

public interface BufferedSource extends Source {
    int readInt() throws IOException;

    void readFully(byte[] sink) throws IOException;
}
