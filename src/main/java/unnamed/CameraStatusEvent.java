package unnamed;

/**
 * The peer's camera state in a video call, as the JSON of the message ("userId",
 * "camera_status").
 */
public class CameraStatusEvent {
    public String data;

    public CameraStatusEvent(String data) {
        this.data = data;
    }
}
