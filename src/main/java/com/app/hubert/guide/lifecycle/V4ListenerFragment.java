/*
 * Does the same as ListenerFragment, but for support-library fragments. Start, stop, view-destroy
 * and destroy are passed to the FragmentLifecycle listener after super.
 */
package com.app.hubert.guide.lifecycle;

import android.support.v4.app.Fragment;

import unnamed.FragmentLifecycle;
import unnamed.GuideLog;

public class V4ListenerFragment extends Fragment {

    /**
     * Must be assigned before the first lifecycle callback, since each override calls it directly.
     */
    public FragmentLifecycle listener;

    public void setListener(FragmentLifecycle listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideLog.debug("onDestroy: "  );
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
