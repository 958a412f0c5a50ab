package unnamed;

import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.entity.CustomMessage;

/**
 * A location message to send again: the app's location custom message (ext_LocationData) built
 * from a stored message's coordinates and description.
 */
public class LocationMessage extends CustomMessage {

    public LocationMessage(double latitude, double longitude, String desc) {
        super(new LocationInfoBean(latitude, longitude, desc, desc, ""));
    }
}
