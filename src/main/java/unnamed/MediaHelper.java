package unnamed;

/**
 * The media helper of the trend picture preview; the preview holds one but calls nothing on it.
 */
public class MediaHelper {
}
