/*
 * Forwards the framework fragment's start, stop, view-destroy and destroy callbacks to a
 * FragmentLifecycle listener, always after calling super. Start and destroy are also logged at
 * debug level.
 */
package com.app.hubert.guide.lifecycle;

import android.app.Fragment;

import unnamed.FragmentLifecycle;
import unnamed.GuideLog;

public class ListenerFragment extends Fragment {
    /**
     * Must be set through setListener before the fragment reaches onStart, because every callback
     * below calls it without a check.
     */
    public FragmentLifecycle listener;

    public void setListener(FragmentLifecycle listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideLog.debug( "onDestroy: " );
        listener.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        GuideLog.debug( "onStart: "  );
        listener.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        listener.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener.onDestroyView();
    }
}
