package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The peers whose voice messages were all listened to elsewhere.
 */
public class UnreadClearEvent {
    public List<String> userIds = new ArrayList<>();

    public UnreadClearEvent(List<String> userIds) {
        this.userIds = userIds;
    }
}
