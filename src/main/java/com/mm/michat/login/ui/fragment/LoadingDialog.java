/*
 * Shows the view_dialog_loading layout as a centered dialog the user cannot close. A touch outside
 * is declared non-cancelling, and the back key is swallowed by a key listener installed when the
 * view is created. dismiss and setExitSharedElementCallback only forward to the base class, and
 * initView does nothing, so the inflated layout is shown as is.
 */
package com.mm.michat.login.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.SharedElementCallback;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

public class LoadingDialog extends BaseCenterDialog {

    public LoadingDialog() {
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns false to declare that a touch outside the dialog must not cancel it.
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning true for the back key consumes it so the dialog stays open; every other key
        // returns false and keeps its normal handling. This relies on getDialog() already existing
        // when onCreateView runs.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dialog_loading;
    }

    @Override
    public void initView(View view) {
    }
}
