package unnamed;

import com.mm.michat.call.entity.OperationType;

/**
 * Receives the taps of the call and match bars.
 */
public interface CallControlListener {
    void onOperation(OperationType type);
}
