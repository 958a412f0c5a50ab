/*
 * Maps microsecond times to segment indices, segment start times, duration and cues.
 */
package unnamed;

import java.util.List;

public interface ChunkIndex {

  int getSegmentIndex(long timeUs);

  int getSegmentCount();

  long getSegmentStartUs(int index);

  long getDuration();

  List<Cue> getSegments(long timeUs);

}
