package unnamed;

import com.mm.michat.chat.model.MissCallRecordBean;

/**
 * Told when the call-back button of a missed call is tapped.
 */
public interface MissCallClickListener {
    void onDialClick(MissCallRecordBean item);
}
