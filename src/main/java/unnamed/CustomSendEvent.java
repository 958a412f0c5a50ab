package unnamed;

/**
 * Asks the open chat to send a custom message of sendType with its text and parameters.
 */
public class CustomSendEvent {
    public int sendType;
    public String text;
    public int param1;
    public int param2;

    public CustomSendEvent(int sendType, String text, int param1, int param2) {
        this.sendType = sendType;
        this.text = text;
        this.param1 = param1;
        this.param2 = param2;
    }
}
