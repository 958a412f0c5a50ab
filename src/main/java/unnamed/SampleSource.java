/*
 * Contract for a source that exposes track formats by index, supports seeking and error surfacing,
 * receives load callbacks and plans chunk work from a media chunk queue.
 */
package unnamed;

import com.google.android.exoplayer.MediaFormat;

import java.io.IOException;
import java.util.List;

/**
 * Supplies track formats and media chunks for playback.
 */
public interface SampleSource {

  public int getTrackCount();
  public MediaFormat getFormat(int index);
  public void releaseTrack(int index);
  public void seekToUs(long positionUs);
  public void maybeThrowError() throws IOException;
  public void onLoadStarted(AbstractLoadTask loadable);
  public void onLoadError(AbstractLoadTask loadable, Exception e);
  public void setQueue(List<? extends MediaChunk> mediaChunks);
  /**
   * The result is reported by writing into out, not through a return value.
   */
  public void fillChunks(List<? extends MediaChunk> queue, long playbackPositionUs,
      ChunkOperationHolder out);
  public boolean isPrepared();

}
