// Stand-in for the LiteAV SDK's ITXLivePlayListener (live-streaming stand-in).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
