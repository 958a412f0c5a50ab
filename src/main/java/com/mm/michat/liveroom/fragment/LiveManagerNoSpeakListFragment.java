package com.mm.michat.liveroom.fragment;

import android.os.Bundle;

/**
 * Lists members muted in a live room (type "1"); each row can lift the mute. The paging, rows and
 * revoke are those of the removed members' list.
 */
public class LiveManagerNoSpeakListFragment extends LiveManagerRemoveListFragment {

    public LiveManagerNoSpeakListFragment() {
        type = "1";
    }

    public static LiveManagerNoSpeakListFragment newInstance(String anchorId, String roomId) {
        Bundle args = new Bundle();
        LiveManagerNoSpeakListFragment fragment = new LiveManagerNoSpeakListFragment();
        args.putString("anchor_id", anchorId);
        args.putString("room_id", roomId);
        fragment.setArguments(args);
        return fragment;
    }
}
