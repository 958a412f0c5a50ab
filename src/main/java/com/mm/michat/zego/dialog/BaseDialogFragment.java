package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the live room dialogs: inflates the subclass's layout, binds its views and keeps the
 * context it is attached to.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Context context;
    private Unbinder baseUnbinder;
    private boolean cancelled;

    /**
     * The layout shown by the dialog. Subclasses give it here or under getLayoutResId.
     */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        baseUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }

    /**
     * Whether back and a touch outside close the dialog.
     */
    public boolean isDialogCancelable() {
        return true;
    }

    /**
     * Fetches what the dialog shows; a dialog that shows only its arguments has nothing to fetch.
     */
    public void loadData() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed(cancelled);
        cancelled = false;
    }

    /**
     * Called once the dialog is gone; isBackPressed is true when back (or a touch outside) closed
     * it rather than the dialog's own buttons.
     */
    public void onDismissed(boolean isBackPressed) {
    }
}
