package unnamed;

/**
 * Hands out pages by track number and takes a listener and callbacks.
 */
public interface RequestDispatcher {

  /**
   * Returns the {@link bn0} for the given track number.
   *
   * @param trackNumber The track number.
   */
  bn0 getPage(int trackNumber);

  void setListener(an0 listener);

  void release();

  void addCallback(im0 callback);
}
