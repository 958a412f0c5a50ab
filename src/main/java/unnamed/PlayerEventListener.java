package unnamed;

import android.os.Bundle;

import com.mm.michat.liveroom.model.LiveTakeTwoEntity;

/**
 * A player's events (the TX player's event codes and parameters), with the slot it plays in and
 * the host it shows.
 */
public interface PlayerEventListener {
    void onPlayEvent(int event, Bundle param, int playIndex, LiveTakeTwoEntity entity);
}
