/*
 * Names each recording "we_camera_" followed by the current epoch milliseconds and ".mp4",
 * ignoring the config.
 */
package unnamed;

public class VideoFileNameGenerator implements FileNameGenerator {
    @Override
    public String generateFileName(RecorderConfig config) {
        return "we_camera_" + System.currentTimeMillis() + ".mp4";
    }
}
