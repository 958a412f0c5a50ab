package unnamed;

import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.List;

/**
 * An anchor's broadcast ended; carries the anchors to recommend instead.
 */
public class EndEvent {
    public List<LiveListInfo> anchors;

    public EndEvent(List<LiveListInfo> anchors) {
        this.anchors = anchors;
    }

    public List<LiveListInfo> getAnchors() {
        return anchors;
    }
}
