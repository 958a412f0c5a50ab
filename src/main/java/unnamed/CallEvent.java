package unnamed;

/**
 * A state change of the iLive call: eventType 3 the peer entered (connected), 4 the call ended
 * (endResult and endInfo say why), 5 the microphone changed (enabled), 6 hung up locally.
 * callType is 1 for audio and 2 for video; callTips carries the call scene.
 */
public class CallEvent {
    public int eventType;
    public int callId;
    public int endResult;
    public String endInfo;
    public int callType;
    public String callTips;
    public boolean enabled;
}
