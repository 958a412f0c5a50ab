// Stand-in for the face SDK's relocated OkHttp Dispatcher: no call is ever queued or running.
package com.webank.mbank.okhttp3;

import java.util.Collections;
import java.util.List;

public class Dispatcher {
    public void cancelAll() {
    }

    /** Running calls. */
    public List<Call> b_3() {
        return Collections.emptyList();
    }

    /** Queued calls. */
    public List<Call> a_5() {
        return Collections.emptyList();
    }
}
