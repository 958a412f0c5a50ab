package unnamed;

import com.mm.michat.trtc.model.CallModel;

/**
 * A TRTC call was hung up or rejected locally: the reason code (e.g. 133 rejected), the room,
 * the call type (1 audio, 2 video) and scene.
 */
public class CallHangupEvent {
    public CallModel callModel;
    public int code;
    public int roomId;
    public int type;
    public int reason;
    public String callScene;
}
