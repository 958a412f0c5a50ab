/*
 * Presents one fixed cue list through ChunkIndex as a single segment at index 0 that starts at
 * time 0.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Holds one list of cues that applies from time 0 on; negative times have no cues.
 */
public final class SingleCueSubtitle implements ChunkIndex {

  public final List<Cue> cues;

  public SingleCueSubtitle(List<Cue> cues) {
    // The list is wrapped, not copied, so later changes to the caller's list show through this
    // read-only view.
    this.cues = Collections.unmodifiableList(cues);
  }

  @Override
  public int getSegmentCount() {
    return 1;
  }

  @Override
  public int getSegmentIndex(long timeUs) {
    return timeUs >= 0 ? 0 : -1;
  }

  @Override
  public long getSegmentStartUs(int segmentIndex) {
    // Any index other than 0 fails the assertion.
    Assertions.checkTrue(segmentIndex == 0);
    return 0;
  }

  @Override
  public long getDuration() {
    return 0;
  }

  @Override
  public List<Cue> getSegments(long timeUs) {
    return (timeUs >= 0) ? cues : Collections.<Cue>emptyList();
  }
}
