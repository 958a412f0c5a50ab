/*
 * Base fragment that builds its layout once and reuses it when the view is recreated. It runs a
 * subclass's lazyLoad one time, once the fragment is both visible to the user and has a view.
 * onCreateView caches rootView, binds ButterKnife and calls initView. onViewCreated,
 * setUserVisibleHint and onResume all lead into tryLazyLoad, which checks the isViewCreated and
 * isDataLoaded flags. Loading indicators and toasts are handed to the hosting BaseHintActivity and
 * skipped when it is null. Permission results go through PermissionUtil back to the callback
 * methods here, which only log.
 */
package com.mm.michat.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mm.framework.base.BaseHintActivity;
import com.mm.michat.R;

import java.util.List;

import unnamed.AlertDialogBuilder2;
import unnamed.DeepLinkHandler;
import unnamed.Logger;
import unnamed.PermissionUtil;

/**
 * Implements PermissionUtil's callbacks so that onRequestPermissionsResult can pass this fragment
 * as the receiver of granted and denied lists.
 */
public abstract class MichatBaseFragment extends Fragment implements PermissionUtil.PermissionCallbacks {
    public static final String TAG = MichatBaseFragment.class.getSimpleName() ;
    /**
     * context and hostActivity are set together on the first onCreateView and then kept for the
     * life of the instance.
     */
    public Context context ;
    public View rootView;
    public BaseHintActivity hostActivity;
    /**
     * 界面是否创建完成
     */
    public boolean isViewCreated;

    /**
     * 数据是否请求完成。避免由于界面可见性发生改变，而多次请求数据。
     */
    public boolean isDataLoaded;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
     * 可见时尝试懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before any view exists; in that case tryLazyLoad does nothing, and
        // onViewCreated retries later.
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    /**
     * 当前是否处于可见状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Fragment's user-visible hint is true by default, so a fragment outside a pager also gets
        // a lazy-load attempt on each resume; tryLazyLoad's flags keep it from running twice.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * 在Fragment中，只有在setUserVisibleHint为true的时候才会懒加载数据，如果这个时候View还没加载，数据是会为空的。
     * 需要设置View加载完毕判断位
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLazyLoad();
    }
    //真正的懒加载逻辑
    private void tryLazyLoad() {
        // isDataLoaded is set before lazyLoad is called, so a visibility change during lazyLoad
        // cannot start it again. This class never resets the flag, so lazyLoad runs at most once
        // per instance, even after the view is destroyed and recreated.
        if (getUserVisibleHint() && !isDataLoaded && isViewCreated) {
            isDataLoaded = true;
            lazyLoad();
        }
    }

    //懒加载
    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // rootView outlives onDestroyView, so on a later onCreateView the same view is
            // returned. It must first be removed from its old parent, because a View that already
            // has a parent cannot be added to another.
            if (rootView == null) {
                // The cast requires the host activity to be a BaseHintActivity; any other host
                // throws ClassCastException here.
                hostActivity = (BaseHintActivity) getActivity();
                context = getActivity() ;
                // Inflating with a null root means the container's layout params are not applied
                // to the root element. ButterKnife binding and initView therefore happen only on
                // this first inflation.
                rootView = hostActivity.getLayoutInflater().inflate(getContentView(), null);

                // 绑定到butterknife
                ButterKnife.bind(this, rootView);

                initView();
            } else {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            }

            return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that tryLazyLoad waits for the next onViewCreated instead of acting on a view
        // that is gone.
        isViewCreated = false ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator this fragment may have asked the host to show, so it
        // does not outlive the fragment.
        if(null != hostActivity)
            hostActivity.dismissLoading();
    }

    public abstract int getContentView();

    public abstract void initView();

    /**
     * Declared for subclasses; nothing in this class calls it.
     */
    public abstract void initData();

    @Nullable
    public final View findViewById(@IdRes int id){
        // Returns null for a negative id or before the first onCreateView has inflated rootView.
        if(id < 0 || null == rootView){
            return null ;
        }else{
            return rootView.findViewById(id);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil receives this fragment as the callbacks object for the grant and deny
        // results.
        PermissionUtil.handlePermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Default handlers only log the request code and the permission count; subclasses override
        // them to react.
        Logger.logDebugWithTag(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.logDebugWithTag(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }
    /*
    * 摄像头和麦克风权限提醒
    * */
    public void showPermissionErrorDialog(int type) {
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(getContext()).builder();
            String title;
            String message;
            // type 1 picks the microphone-only wording and any other value picks the
            // camera-and-microphone wording. For both, the positive button opens the same deep
            // link.
            if (type == 1) {
                title = "麦克风没有声音";
                message = "请打开手机设置中" +getResources().getString(R.string.appname) + "的麦克风权限";
            } else {
                title = "摄像头和麦克风启动失败";
                message = "请打开手机设置中" + getResources().getString(R.string.appname) + "的相机和麦克风权限";
            }
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", MichatBaseFragment.this.getContext());
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            // Exceptions such as getResources on a detached fragment are logged, and no dialog is
            // shown.
            Logger.logError(e.getMessage());
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        if (null != hostActivity) {
            hostActivity.dismissLoading();
        }
    }

    /**
     * 显示加载框
     *
     * @param msg 显示提醒信息
     */
    public void showLoading(String msg) {
        if (null != hostActivity) {
            hostActivity.showLoading(msg);
        }
    }

    /**
     * 显示加载框
     *
     * @param resId 显示提醒信息
     */
    public void showLoading(int resId) {

        // The resource id is turned into text first and then passed to the String overload, so the
        // same null-host check applies.
        showLoading(getString(resId));
    }


    /**
     * 显示加载框
     *
     * @param msg 显示提醒信息
     */
    public void showActionLoading(String msg) {
        if (null != hostActivity) {
            hostActivity.showActionLoading(msg);
        }
    }

    /**
     * 显示加载框
     *
     * @param resId 显示提醒信息
     */
    public void showActionLoading(int resId) {

        showActionLoading(getString(resId));
    }

    /**
     *
     * 显示加载条框
     * @param msg 显示提醒信息
     */
    public void showActionLoadingProgress(String msg) {
        if (null != hostActivity) {
            hostActivity.showActionLoadingProgress(msg);
        }
    }
    /**
     * 显示短时间提示
     *
     * @param msg 提示信息
     */
    public void showShortToast(String msg) {
        if (null != hostActivity) {
            hostActivity.showShortToast(msg);
        }
    }

    /**
     * 显示短时间提示
     *
     * @param resId 提示信息
     */
    public void showShortToast(int resId) {

        // Unlike the loading overloads, this passes the resource id straight to the host without
        // resolving it here.
        if (null != hostActivity) {
            hostActivity.showShortToast(resId);
        }
    }

    /**
     * 显示长时间提示
     *
     * @param msg 提示信息
     */
    public void showLongToast(String msg) {

        if (null != hostActivity) {
            hostActivity.showLongToast(msg);
        }
    }

    /**
     * 显示长时间提示
     *
     * @param resId 提示信息
     */
    public void showLongToast(int resId) {
        if (null != hostActivity) {
            hostActivity.showLongToast(resId);
        }
    }
}
