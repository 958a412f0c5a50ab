package unnamed;

/**
 * A call ended. From a hang-up message, data is its JSON (with the roomId); from the iLive call
 * manager, the end result, call id and end info are set.
 */
public class CallEndEvent {
    public String data;
    public int endResult;
    public int callId;
    public String endInfo;

    public CallEndEvent(String data) {
        this.data = data;
    }

    public CallEndEvent(int endResult, int callId, String endInfo) {
        this.endResult = endResult;
        this.callId = callId;
        this.endInfo = endInfo;
    }
}
