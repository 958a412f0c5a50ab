/*
 * Base activity for the permission flow. The system's result arrives in onRequestPermissionsResult
 * and is passed to PermissionUtil with this activity as the callback. It comes back through the
 * granted and denied hooks, which here only log.
 */
package com.mm.framework.base;

import android.support.annotation.NonNull;

import java.util.List;

import unnamed.Logger;
import unnamed.PermissionUtil;

/**
 * Hands runtime permission results to PermissionUtil, which calls back onPermissionsGranted and
 * onPermissionsDenied; subclasses override those to react.
 */
public class BasePermissionsActivity extends BaseHintActivity implements PermissionUtil.PermissionCallbacks {
    public static final String TAG = BasePermissionsActivity.class.getSimpleName();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The parent class sees the result first, so its own handling keeps working.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.handlePermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Logs the request code and how many permissions were granted; for request 1 with two
        // permissions the message is onPermissionsGranted:1:2.
        Logger.logDebugWithTag(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.logDebugWithTag(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }
}
