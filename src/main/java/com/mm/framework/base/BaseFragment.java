/*
 * Base fragment that inflates its layout once and reuses that view whenever the fragment's view is
 * recreated. ButterKnife binding and the initView and initData hooks run only on that first
 * inflation. Loading dialogs and toasts are forwarded to the host activity, which must be a
 * BaseHintActivity because onCreateView casts it. Permission results are handed to PermissionUtil
 * with this fragment as the callbacks object, and the two callbacks here only log the request code
 * and the count.
 */
package com.mm.framework.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import unnamed.Logger;
import unnamed.PermissionUtil;

public abstract class BaseFragment extends Fragment implements PermissionUtil.PermissionCallbacks {

    public static final String TAG = BaseFragment.class.getSimpleName();

    public abstract int getContentView();

    public View rootLayout;

    /**
     * Set in the first onCreateView. The forwarding methods below dereference it, so calling them
     * before the view is created throws a NullPointerException.
     */
    public BaseHintActivity activity;

    public abstract void initView();

    public abstract void initData();

    /**
     * 显示一个活动的Loading
     */
    public void showActionLoading(@StringRes final int resId) {
        showActionLoading(getString(resId));
    }

    public void showActionLoadingProgress(final String message) {
        activity.showActionLoadingProgress(message);
    }

    public void showActionLoading(final String message) {
        activity.showActionLoading(message);
    }

    public void showLoading(@StringRes final int resId) {
        showLoading(getString(resId));
    }

    public void showLoading(final String message) {
        activity.showLoading(message);
    }

    public void showLongToast(@StringRes int messageId) {
        activity.showLongToast(messageId);
    }

    public void showLongToast(final String text) {
        activity.showLongToast(text);
    }

    public void showShortToast(@StringRes int messageId) {
        activity.showShortToast(messageId);
    }

    public void showShortToast(final String text) {
        activity.showShortToast(text);
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoading() {
        activity.dismissLoading();
    }

    /**
     * 根据资源ID找到子视图.
     *
     * @param resId 资源ID.
     * @return 如果找到，返回子视图，否则返回null.
     */
    @Nullable
    public final View findViewById(@IdRes int resId) {
        // Returns null for a negative id, or before the layout has been inflated, instead of
        // throwing.
        if (resId < 0 || null == rootLayout) {
            return null;
        }
        return rootLayout.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call this casts the host, inflates the content layout without a parent,
        // binds it and initializes it. Later calls return the same view, so initView and initData
        // do not run again.
        if (null == rootLayout) {
            activity = (BaseHintActivity) getActivity();
            rootLayout = activity.getLayoutInflater().inflate(getContentView(), null);
            ButterKnife.bind(this, rootLayout);
            initView();
            initData();
        } else {
            // A reused view may still be attached to its previous container. Detaching it first
            // avoids the exception Android throws when a view that already has a parent is added
            // again.
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (null != parent) {
                parent.removeView(rootLayout);
            }
        }
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the host's shared loading dialog when this fragment is destroyed, even if
        // something else opened it.
        activity.dismissLoading();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.logDebugWithTag(TAG, new Object[]{"onPermissionsDenied:" + requestCode + ":" + perms.size()});
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.logDebugWithTag(TAG, new Object[]{"onPermissionsGranted:" + requestCode + ":" + perms.size()});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
