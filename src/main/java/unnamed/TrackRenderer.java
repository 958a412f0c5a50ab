/*
 * Marker interface that adds nothing to MediaSourceEventListener2; it only gives that type a new
 * name.
 */
package unnamed;

public interface TrackRenderer extends MediaSourceEventListener2 {

}
