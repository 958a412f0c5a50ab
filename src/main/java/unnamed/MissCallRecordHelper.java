/*
 * Sorts a missed-call list in place, newest first, by each record's time.
 */
package unnamed;

import com.mm.michat.chat.model.MissCallRecordBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders missed calls for the missed-call popup.
 */
public class MissCallRecordHelper {

    /**
     * Latest call first.
     */
    public static void sort(List<MissCallRecordBean> records) {
        // A null list is left as it is, with no error.
        if (records == null) {
            return;
        }
        Collections.sort(records, new Comparator<MissCallRecordBean>() {
            @Override
            public int compare(MissCallRecordBean a, MissCallRecordBean b) {
                // Comparing b before a reverses the order, so times 300 and 100 sort as 300, 100.
                // Long.compare avoids the overflow that subtracting two long times could cause.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
    }
}
