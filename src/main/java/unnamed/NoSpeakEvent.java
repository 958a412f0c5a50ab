package unnamed;

import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;

/**
 * A silenced user is let speak again from the manage list.
 */
public class NoSpeakEvent {
    public LiveNoSpeakAndRemoveInfo user;

    public NoSpeakEvent(LiveNoSpeakAndRemoveInfo user) {
        this.user = user;
    }
}
