package unnamed;

/**
 * The call clock as text for the call screens and their minimised windows, and the call end report.
 */
public class CallTimeHolder {
    public static String durationText = "";
    /**
     * "0" once a custom message was sent from the chat.
     */
    public static String state = "";
    public static String defaultEndReason = "0";
    public static String lastEndReport = "";

    /**
     * Records how a call ended: the peer, engine, call, result, type (1000 video, 1001 audio),
     * reason and the SDK's end info.
     */
    public static void reportCallEnd(String hostId, int callMode, int callId, int endResult, int callType, String reason, String endInfo) {
        lastEndReport = hostId + "|" + callMode + "|" + callId + "|" + endResult + "|" + callType + "|" + reason + "|" + endInfo;
        Logger.logInfoWithTag("CallTimeHolder", lastEndReport);
    }
}
