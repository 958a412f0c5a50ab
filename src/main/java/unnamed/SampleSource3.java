/*
 * Contract for a track-based media sample source: getTrack exposes a SampleTrack whose tracks are
 * enabled at a start position, read through readData into a FormatHolder and a DecoderInputBuffer,
 * moved with seekToUs and finally released. The int constants are distinct negative codes.
 */
package unnamed;

import com.google.android.exoplayer.MediaFormat;

import java.io.IOException;

public interface SampleSource3 {

  int END_OF_STREAM = -1;

  long UNKNOWN_TIME_US = Long.MIN_VALUE;

  int NOTHING_READ = -2;
  int FORMAT_READ = -3;
  int BUFFER_READ = -4;

  SampleTrack getTrack();

  interface SampleTrack {

    int getTrackState();

    void enable(int track, long positionUs);

    MediaFormat getFormat(int track);

    void maybeThrowError() throws IOException;

    void disable(int track);

    int readData(int track, long positionUs, FormatHolder formatHolder,
        DecoderInputBuffer sampleHolder);

    void seekToUs(long positionUs);

    long getBufferedPositionUs();

    long getLargestSampleTimestamp(int track);

    boolean hasDataAt(int track, long positionUs);

    boolean continueBuffering(long positionUs);

    void release();

  }

}
