/*
 * Callback-driven read: read fills dataSink for one track and reports an offset with one length,
 * or several lengths, to a ReadListener.
 */
package unnamed;

import java.io.IOException;

public interface SampleReader2 {

  interface ReadListener {

    void onSampleRead(SampleBuffer out, int track, int offset, int length);

    void onSampleReadMultiple(SampleBuffer out, int track, int offset, int[] length);
  }

  void read(SampleBuffer dataSink, int track, ReadListener listener) throws IOException;
}
