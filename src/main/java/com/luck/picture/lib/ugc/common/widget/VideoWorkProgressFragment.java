/*
 * Shows a dialog fragment with a title, a 0–100 progress bar and a stop button, for reporting a
 * long video job. Callers may set progress, stop-button visibility and its click listener before
 * or after the view exists: each setter stores the value in a field, onCreateView applies it when
 * building the view, and the setter also pushes it to the live view once there is one. show and
 * dismiss add and remove the fragment with their own state-loss-tolerant transactions, and dismiss
 * resets progress to zero so a reused instance starts over.
 */
package com.luck.picture.lib.ugc.common.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.R;

import android.support.v4.app.FragmentManager;

public class VideoWorkProgressFragment extends DialogFragment {

    public static final String TITLE_KEY = "key_title";

    public View rootView;
    public TextView messageView;

    public NumberProgressBar progressBar;
    public int progress;
    public View.OnClickListener stopClickListener;

    public ImageView stopView;
    public boolean stopVisible = true;

    /**
     * The title travels in the arguments bundle under TITLE_KEY and is read back in onCreateView;
     * a null or empty title leaves the layout's own text in place.
     */
    public static VideoWorkProgressFragment newInstance(String title) {

        VideoWorkProgressFragment fragment = new VideoWorkProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The value is always stored and is applied when the bar is created;
     * once the bar exists it also goes straight to the bar.
     */
    public void setProgress(int progress) {

        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void dismiss() {
        // Removes the fragment through its own transaction instead of the base dismissal; the
        // isAdded check skips removal when the fragment was never shown or is already gone.
        if (getFragmentManager() != null && isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Resetting here means the next show of the same instance begins at 0, even when the view
        // is rebuilt later.
        progress = 0;
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.ConfirmDialogStyle, R.style.DialogFragmentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_joiner_progress, null);
        messageView = (TextView) rootView.findViewById(R.id.joiner_tv_msg);

        Bundle bd = getArguments();
        if (bd != null) {
            String title = bd.getString(TITLE_KEY);
            if (!TextUtils.isEmpty(title)) {
                messageView.setText(title);
            }
        }

        stopView = (ImageView) rootView.findViewById(R.id.joiner_iv_stop);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.joiner_pb_loading);
        // Values given to setProgress are measured against this maximum, so 50 fills half the bar.
        progressBar.setMax(100);
        // Applies any progress that was set before the view existed.
        progressBar.setProgress(progress);

        stopView.setOnClickListener(stopClickListener);

        // INVISIBLE rather than GONE, so a hidden button still keeps its space in the layout.
        if (stopVisible) {
            stopView.setVisibility(View.VISIBLE);
        } else {
            stopView.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            // An already added instance is removed first so the add below starts from a detached
            // fragment.
            if (isAdded()) {
                dismiss();
            }
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            // Retries once with a single chain from a fresh beginTransaction(). A second failure is only
            // logged.
            try {
                manager.beginTransaction().remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setStopVisible(boolean visible) {

        stopVisible = visible;

        if (stopView != null) {
            if (stopVisible) {
                stopView.setVisibility(View.VISIBLE);
            } else {
                stopView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The listener is always kept for the next onCreateView; when the view already exists it is
     * also attached right away.
     */
    public void setStopClickListener(View.OnClickListener listener) {

        if (stopView == null) {
            stopClickListener = listener;
        } else {
            stopClickListener = listener;
            stopView.setOnClickListener(listener);
        }
    }
}
