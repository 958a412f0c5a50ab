package unnamed;

import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The random video match session: whether the user waits in the match queue, the call state of
 * the match screen, the heartbeat settings of the match config, and the success lines and head
 * pictures the server last sent to show while waiting. Screens stop, pause or requeue the match
 * under the names below; a match left running is entered again from the home screen.
 */
public class CallManager3 {
    public static CallManager3 instance;

    public boolean matching;
    public boolean callEnabled = true;
    public MatchCallState callState;
    public Object listener;
    public int heartTime;
    public int heartErrorCount;
    public List<String> hintStrList = new ArrayList<>();
    public List<String> headphoPv = new ArrayList<>();

    public static synchronized CallManager3 getInstance() {
        if (instance == null) {
            instance = new CallManager3();
        }
        return instance;
    }

    public boolean isMatching() {
        return matching;
    }

    public boolean isActive() {
        return matching;
    }

    public boolean isInCall() {
        return matching;
    }

    public boolean isQuickSetup() {
        return matching;
    }

    public void setMatching(boolean matching) {
        this.matching = matching;
    }

    public void requeueMatching() {
        matching = true;
    }

    public void stopMatching() {
        matching = false;
    }

    public void stopMatch() {
        stopMatching();
    }

    public void stopQueue() {
        stopMatching();
    }

    public void pause() {
        stopMatching();
    }

    public void clearMatch() {
        stopMatching();
    }

    public void clearMatchState() {
        stopMatching();
    }

    public void resetMatch() {
        stopMatching();
    }

    public void resetQueue() {
        stopMatching();
    }

    public void clearPending() {
        stopMatching();
    }

    public void reset() {
        stopMatching();
        callState = null;
    }

    public void release() {
        reset();
    }

    /**
     * Opens the match screen again when a match is running; false when none is.
     */
    public boolean enterMatchCall(boolean backToFront) {
        if (!matching || !callEnabled) {
            return false;
        }
        CallHelper2.startCall(MiChatApplication.getInstance(), backToFront);
        return true;
    }

    public void setCallEnabled(boolean enabled) {
        callEnabled = enabled;
    }

    public void setCallState(MatchCallState state) {
        callState = state;
    }

    public void clearCallState() {
        callState = null;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void setHeartTime(int heartTime) {
        this.heartTime = heartTime;
    }

    public void setHeartErrorCount(int heartErrorCount) {
        this.heartErrorCount = heartErrorCount;
    }

    /**
     * The "matched with ..." lines shown while waiting.
     */
    public void reportMatchCdr(List<String> lines) {
        hintStrList = new ArrayList<>(lines);
    }

    public void reportHeadphoPv(List<String> heads) {
        headphoPv = new ArrayList<>(heads);
    }

    public List<String> getHintStrList() {
        return hintStrList;
    }
}
