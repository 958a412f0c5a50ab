package unnamed;

/**
 * A call invitation arrived: type is the call system ("QAVCALL" for the iLive call SDK, "TRTC"),
 * code its call type.
 */
public class IncomingCallEvent {
    public String type;
    public int code;

    public IncomingCallEvent(String type, int code) {
        this.type = type;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
