package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * Asks the live screen to leave its room; data is the sender or a JSON payload, closeType why.
 */
public class LiveCloseEvent {
    public String data;
    public LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE closeType;
    public String roomId;

    public LiveCloseEvent(String data, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE closeType) {
        this.data = data;
        this.closeType = closeType;
    }
}
