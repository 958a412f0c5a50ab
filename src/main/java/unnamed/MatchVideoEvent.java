package unnamed;

/**
 * Random matching moved on; the match call screen rebuilds its preview.
 */
public class MatchVideoEvent {
}
