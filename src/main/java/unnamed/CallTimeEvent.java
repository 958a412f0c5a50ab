package unnamed;

/**
 * A tick of the call clock: eventType 3 carries the elapsed time in milliseconds; callType is 1
 * for audio and 2 for video.
 */
public class CallTimeEvent {
    public int eventType;
    public long durationMs;
    public int callType;
    public String callScene;

    public CallTimeEvent(int eventType, long durationMs, int callType, String callScene) {
        this.eventType = eventType;
        this.durationMs = durationMs;
        this.callType = callType;
        this.callScene = callScene;
    }
}
