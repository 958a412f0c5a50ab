/*
 * Activity base that manages one shared loading dialog plus toast helpers. showActionLoading and
 * showLoading both store their dialog in the same field, so a visible dialog of either kind is
 * reused or kept rather than stacked. dismissLoading and onDestroy close whichever dialog that
 * field holds. Toasts are posted through runOnUiThread, so they can be requested from background
 * threads.
 */
package com.mm.framework.base;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import unnamed.LoadingDialog;

public class BaseHintActivity extends AppCompatActivity {
    public LoadingDialog mActionLoadingDialog;

    public void showActionLoading(@StringRes final int resId) {
        showActionLoading(getString(resId));
    }

    /**
     * Only updates the message of a dialog that is already on screen. With no visible dialog the
     * call does nothing.
     */
    public void showActionLoadingProgress(final String message) {
        if (null != mActionLoadingDialog && mActionLoadingDialog.isShowing()) {
            mActionLoadingDialog.setMessage(message);
        }
    }

    public void showLoading(@StringRes final int resId) {
        showLoading(getString(resId));
    }

    public void showLongToast(@StringRes final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseHintActivity.this, getString(resId), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showShortToast(@StringRes final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseHintActivity.this, getString(resId), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * If a dialog is showing, only its text changes. Otherwise a new dialog is created with the
     * extra true argument, shown, and stored in place of any earlier one.
     */
    public void showActionLoading(final String message) {
        if (null != mActionLoadingDialog && mActionLoadingDialog.isShowing()) {
            mActionLoadingDialog.setMessage(message);
        } else {
            mActionLoadingDialog = new LoadingDialog(this, true);
            mActionLoadingDialog.setMessage(message);
            mActionLoadingDialog.show();
        }
    }

    /**
     * Unlike showActionLoading, this leaves a visible dialog untouched, including its message.
     */
    public void showLoading(final String message) {
        if (null != mActionLoadingDialog && mActionLoadingDialog.isShowing()) {
            return;
        }
        mActionLoadingDialog = new LoadingDialog(this);
        mActionLoadingDialog.setMessage(message);
        mActionLoadingDialog.show();
    }

    public void showLongToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseHintActivity.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showShortToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseHintActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoading() {
        if (null != mActionLoadingDialog) {
            mActionLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still visible when the activity is destroyed.
        if (null != mActionLoadingDialog && mActionLoadingDialog.isShowing()) {
            mActionLoadingDialog.dismiss();
        }
    }
}
