package unnamed;

/**
 * The server's answer to a photo upload; the screens only need to know it succeeded.
 */
public class UploadResult {
}
