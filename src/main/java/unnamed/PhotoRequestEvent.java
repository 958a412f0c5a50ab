package unnamed;

/**
 * The user asked the peer of the open chat for a photo.
 */
public class PhotoRequestEvent {
}
