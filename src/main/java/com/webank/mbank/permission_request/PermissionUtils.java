/*
 * Runs Android runtime permission requests for an Activity, a support Fragment or a platform
 * Fragment. requestPermissions2 checks the arguments and stores the request code, callback and
 * permission list on the instance; a later call overwrites them. dispatchRequest then reads the
 * current states and either reports success at once or, on API 23 and up, starts the system
 * request or opens a settings screen for a single special permission. The host must forward its
 * onRequestPermissionsResult and onActivityResult calls here with the same host object, and each
 * method acts only when the request code matches the stored one. Denials go through
 * PermissionCallback, which can either handle them with its own UI or let this class show a
 * default dialog.
 */
package com.webank.mbank.permission_request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Arrays;

/**
 * There is a single request only for some special permissions.(e.g: overlay,modify system settings,install packages)
 * Apply more than one permission, we can do nothing for special permissions;
 *
 */
public class PermissionUtils {

    private final static String TAG = "PermissionUtils";

    /**
     * handleDenied and handleNeverAskAgain return true when the implementation shows its own UI
     * and will call the RationaleCallback itself; false makes this class show a default dialog.
     * isAllGranted is the test notifyResults uses to choose between onGranted and the denied
     * toast.
     */
    public interface PermissionCallback {
        /**
         * request permissions success.
         * @param grantedPermissions the permission array.
         */
        void onGranted(@NonNull String[] grantedPermissions);

        /**
         * the user be ask for why this permission is important
         * @param deniedPermissions
         * @param grantResults
         * @param callback
         */
        boolean handleDenied(@NonNull String[] deniedPermissions,@NonNull int[] grantResults, @NonNull RationaleCallback callback);

        /**
         * permissions set to never ask again cannot be requested again.We will take the user to the settings screen to grant it.
         * @param neverAskPermissions
         * @param callback
         * @param grantResults
         * @return true if this call is handled.
         */
        boolean handleNeverAskAgain(@NonNull String[] neverAskPermissions,@NonNull int[] grantResults,RationaleCallback callback);

        /**
         * is all permissions allowed.
         * @param permissions
         * @param grantResults
         * @return
         */
        boolean isAllGranted(String[] permissions, int[] grantResults);
    }

    /**
     * Set by requestPermissions2 and used for every system request and settings screen this class
     * starts. onRequestPermissionsResult and onActivityResult ignore results whose code differs.
     */
    public int requestCode;

    public static int getRequestCode(PermissionUtils permissionUtils){
        return permissionUtils.requestCode;
    }

    /**
     * Last permission states read by getPermissionStates, in the same order as permissions.
     * dispatchRequest and onActivityResult overwrite it, and the default never-ask-again dialog
     * passes these stored values on.
     */
    public int[] grantResults;

    public static int[] getGrantResults(PermissionUtils permissionUtils) {
        return permissionUtils.grantResults;
    }

    /**
     * Stored so that notifyResults and the result handlers can reach the caller after the original
     * call has returned.
     */
    public PermissionCallback callback;

    /**
     * Permission list of the current request, kept for onActivityResult, which gets no permission
     * array of its own.
     */
    public String[] permissions;

    public PermissionTips tips = new PermissionTips();

    public PermissionTips getTips() {
        return tips;
    }

    /**
     * Texts for the default rationale dialog, the default settings dialog and the denied toast.
     * Each setter ignores null or blank input, so the defaults stay in place. deniedToast has no
     * default, so no toast is shown until it is set.
     */
    public static class PermissionTips {
        public String rationaleTitle = "您需要申请权限以继续";
        public String settingsTitle = "需要打开设置页面去申请授权";
        public String deniedToast;

        public static String getRationaleTitle(PermissionTips permissionTips) {
            return permissionTips.rationaleTitle;
        }

        public static String getDeniedToast(PermissionTips permissionTips) {
            return permissionTips.deniedToast;
        }

        public static String getSettingsTitle(PermissionTips permissionTips) {
            return permissionTips.settingsTitle;
        }

        public PermissionTips setRationaleTitle(String rationale) {
            if (rationale != null && !rationale.trim().equals("")) {
                this.rationaleTitle = rationale;
            }
            return this;
        }

        public PermissionTips setDeniedToast(String deniedToast) {
            if (deniedToast != null && !deniedToast.trim().equals("")) {
                this.deniedToast = deniedToast;
            }
            return this;
        }

        public PermissionTips setSettingsTitle(String settingsTitle) {
            if (settingsTitle != null && !settingsTitle.trim().equals("")) {
                this.settingsTitle = settingsTitle;
            }
            return this;
        }
    }

    /**
     * Throws IllegalArgumentException for a null or unsupported host, a null callback or an empty
     * list. It also rejects any list longer than one that contains a special permission. For
     * example, {CAMERA, SYSTEM_ALERT_WINDOW} is rejected, but {SYSTEM_ALERT_WINDOW} alone passes.
     */
    private void validateArgs(Object act,PermissionCallback callback,String[] perms){
        if (act == null){
            throw new IllegalArgumentException("ctx cannot be null");
        }
        if (!(act instanceof Activity || act instanceof Fragment||act instanceof android.app.Fragment)){
            throw new IllegalArgumentException("ctx must be Fragment or Activity");
        }
        if (callback == null){
            throw new IllegalArgumentException("callback cannot be null.");
        }
        if (perms == null|| perms.length == 0){
            throw new IllegalArgumentException("you must apply one permission at least");
        }
        // 多个权限申请不能有特殊权限
        if (perms.length>1){
            int l = perms.length;
            for (int i=0;i<l;i++){
                if (isSpecialPermission(perms[i])) {
                    throw new IllegalArgumentException("特殊权限只能单独申请(如悬浮窗,修改系统设置等)");
                }
            }
        }
    }

    /**
     * Special permissions are overlay, write settings and install packages. The user grants these
     * on a settings screen, not through the runtime permission dialog.
     */
    private boolean isSpecialPermission(String permission) {
        return isOverlayPermission(permission)
                ||isWriteSettings(permission) ||isInstallPermission(permission);
    }

    /**
     * True only for a one-element list whose entry is special. Longer lists never hold special
     * entries once validateArgs has passed them.
     */
    private boolean isSingleSpecial(String[] perms) {
        if (perms.length == 1){
            return isSpecialPermission(perms[0]);
        }
        return false;
    }

    /**
     * Looks only at grantResults; the permissions array is not read. An empty results array counts
     * as all granted.
     */
    private boolean isAllGranted(String[] permissions, int[] grantResults) {
        for (int i=0;i<grantResults.length;i++){
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * Sends a lone special permission to its settings screen; anything else goes to the runtime
     * request, possibly after a rationale.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOrOpenSettings(Object o, String[] deniedPermissions,int[] grantResults){
        if (isSingleSpecial(deniedPermissions)){
            // 引导用户授权
            handleSpecialPermission(o,deniedPermissions[0]);
        }else{
            // 普通权限申请
            requestWithRationale(o,deniedPermissions,grantResults);
        }
    }

    /**
     * request the permissions implicitly.
     * @param o
     * @param callback
     */
    @SuppressLint("NewApi")
    private void dispatchRequest(Object o,PermissionCallback callback) {
        // The states are stored in the field so that the default never-ask-again dialog can use
        // them later.
        grantResults = getPermissionStates(o, this.permissions);
        if (isAllGranted(permissions,grantResults)){
            callback.onGranted(permissions);
        }else{
            // 6.0进入,6.0以下不进入
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                requestOrOpenSettings(o,permissions,grantResults);
            }
        }
    }

    /**
     * Asks the host whether to show a rationale. The platform returns true after an earlier plain
     * denial. It returns false both before the first request and after "never ask again", so later
     * code also checks the grant result to tell these apart.
     */
    @SuppressLint("NewApi")
    private boolean needsRationale(Object o, String deniedPerm) {
        if (o instanceof Activity){
            return ((Activity)o).shouldShowRequestPermissionRationale(deniedPerm);
        }else if (o instanceof Fragment){
            return ((Fragment)o).shouldShowRequestPermissionRationale(deniedPerm);
        }else if (o instanceof android.app.Fragment){
            return ((android.app.Fragment)o).shouldShowRequestPermissionRationale(deniedPerm);
        }
        throw new IllegalArgumentException("ctx must be Activity or Fragment.");
    }

    /**
     * Opens this app's details screen in system settings. It uses startActivityForResult with the
     * given code so that the return lands in onActivityResult, which re-reads the states.
     */
    public void openAppSettings(Object o,int requestCode){
        final Context ctx = toContext(o);
        Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,uri);
        if (o instanceof Activity){
            ((Activity)o).startActivityForResult(intent,requestCode);
        }else if (o instanceof android.app.Fragment){
            ((android.app.Fragment)o).startActivityForResult(intent,requestCode);
        }else if (o instanceof Fragment){
            ((Fragment)o).startActivityForResult(intent,requestCode);
        }else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * The decision uses the callback's own isAllGranted, not the private one. On denial the only
     * effect is the optional toast; no other callback method is called here.
     */
    private void notifyResults(Object o,String[] deniedPermissions,int[] grantResults) {
        boolean allGranted = callback.isAllGranted(deniedPermissions, grantResults);
        if (allGranted){
            callback.onGranted(deniedPermissions);
        }else{
            final String deniedArgs = PermissionTips.getDeniedToast(getTips());
            if (!TextUtils.isEmpty(deniedArgs)){
                Context ctx = toContext(o);
                Toast.makeText(ctx, deniedArgs, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * PERMISSION_GRANTED is 0, so this is true only for a non-empty array of zeros. For example,
     * {0,0} gives true, while {0,-1} and {} give false.
     */
    public boolean isAllZero(int... grantResults) {
        if (grantResults == null|| grantResults.length == 0){
            return false;
        }
        for (int i=0;i<grantResults.length;i++){
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * True if at least one permission needs a rationale, so a single previously denied entry makes
     * the whole request show the rationale first.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean anyShouldShowRationale(Object o, String[] deniedPermissions) {
        if (deniedPermissions == null || deniedPermissions.length == 0){
            return false;
        }
        for (int i=0;i<deniedPermissions.length;i++){
            if (needsRationale(o,deniedPermissions[i])){
                return true;
            }
        }
        return false;
    }

    @TargetApi(23)
    private void requestWithRationale(Object o, final String[] deniedPermissions, final int[] grantResults) {
        // shouldShowRequestPermissionRationale arg is permission name
        if (anyShouldShowRationale(o,deniedPermissions)){
            Log.d(TAG, "need show permission tip");
            // The anonymous RationaleCallback lets the caller's own UI resume the flow. Proceed
            // re-requests the same permissions with the stored code, and cancel ends with the
            // normal result notification.
            boolean handled = callback.handleDenied(deniedPermissions,grantResults, new RationaleCallback() {
                @Override
                public void onCancel2() {
                    Log.i(TAG, "cancel: 用户不同意去授1权");
                    dispatchResults(PermissionUtils.this,o,deniedPermissions,grantResults);
                }

                @Override
                public void onProceed() {
                    Log.i(TAG, "proceed:用户同意去授权");
                    doRequestPermissions(PermissionUtils.this,o,getRequestCode(PermissionUtils.this),deniedPermissions);
                }
            });
            // The default dialog mirrors the RationaleCallback. Its positive button re-requests
            // the permissions. Its negative button and a dismissal both notify the results, so the
            // flow always ends in notifyResults or a new request.
            if (!handled){
                Context ctx = toContext(o);
                new AlertDialog.Builder(ctx).setTitle(PermissionTips.getRationaleTitle(getTips())).setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doRequestPermissions(PermissionUtils.this,o,getRequestCode(PermissionUtils.this),deniedPermissions);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "cancel: 用户不同意去授权");
                        dispatchResults(PermissionUtils.this,o,deniedPermissions,grantResults);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.i(TAG, "cancel: 用户不同意去授权");
                        dispatchResults(PermissionUtils.this,o,deniedPermissions,grantResults);
                    }
                }).create().show();
            }
        }else{
            Log.d(TAG, "don't need show permission tip");
            // No rationale is needed, which includes a first-time request, so the system dialog is
            // shown directly with the stored request code.
            requestPermissionsOn(o, requestCode, deniedPermissions);
        }
    }

    /**
     * The platform delivers the answer to the host's onRequestPermissionsResult, which must pass
     * it to this object's method of the same name.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissionsOn(Object o,int code, String... perms) {
        if (o instanceof Activity) {
            ((Activity) o).requestPermissions(perms,code);
        }else if (o instanceof Fragment){
            ((Fragment) o).requestPermissions(perms,code);
        }else if (o instanceof android.app.Fragment){
            ((android.app.Fragment) o).requestPermissions(perms,code);
        }else{
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * Checks the permission for this process's own pid and uid, returning PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    private int checkPermission(Context ctx, String permission) {
        return ctx.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Public entry point. The fields must be set before dispatchRequest, because the result
     * handlers and dialog callbacks read them later.
     */
    @SuppressLint("NewApi")
    public void requestPermissions2(Object o, int reqCode, PermissionCallback callback,String... perms) {
        Log.d(TAG, "请求权限:"+TextUtils.join(",", perms));
        validateArgs(o,callback,perms);
        this.requestCode = reqCode;
        this.callback = callback;
        this.permissions = perms;
        dispatchRequest(o,callback);
    }

    /**
     * An Activity is its own Context; both Fragment kinds resolve to their hosting Activity.
     */
    private Context toContext(Object o) {
        if (o instanceof Activity){
            return (Context)o;
        }else if (o instanceof Fragment){
            return ((Fragment)o).getActivity();
        }else if (o instanceof android.app.Fragment){
            return ((android.app.Fragment)o).getActivity();
        }else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * Static bridge that the anonymous callbacks use to reach notifyResults on this instance.
     */
    public static void dispatchResults(PermissionUtils permissionUtils,Object o,String[] deniedPermissions,int[] grantResults) {
        permissionUtils.notifyResults(o,deniedPermissions,grantResults);
    }


    /**
     * Receives the permission array and results for a request, as forwarded by the host. An empty
     * array or all-zero results end the flow early; otherwise it decides between the
     * never-ask-again path and a plain notification.
     */
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(final Object o,final int requestCode,final String[] deniedPermissions,final int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult:"+TextUtils.join(",",deniedPermissions)+",result="+TextUtils.join(",",Arrays.asList(grantResults)));
        // Codes from other requests are ignored, so a host can share its callback with other
        // permission code.
        if (requestCode == this.requestCode){
            if (deniedPermissions == null || deniedPermissions.length == 0){
                Log.d(TAG, "permission list is empty");
                return;
            }
            // For example, results {0,0} give onGranted with the whole array, and {0,-1} continues
            // to the never-ask-again check.
            boolean allZero = isAllZero(grantResults);
            if (allZero){
                Log.d(TAG, "all permission granted:"+TextUtils.join(",",deniedPermissions));
                callback.onGranted(deniedPermissions);
                return;
            }
            boolean[] neverAskPermissionIndexes = getNeverAskFlags(o,deniedPermissions, grantResults);
            // Any negative state counts. For example, flags {true,false} give -2, which is below
            // 0, so one permission marked "never ask again" is enough to send the user toward
            // settings.
            boolean neverHintAgain = getRationaleState(neverAskPermissionIndexes) < 0;
            Log.d(TAG, "user tell no tip again");
            if (neverHintAgain){
                // 用户彻底禁止再次提示
                boolean processed = callback.handleNeverAskAgain(deniedPermissions,grantResults, new RationaleCallback() {
                    @Override
                    public void onCancel2() {
                        dispatchResults(PermissionUtils.this,o,deniedPermissions,grantResults);
                    }

                    @Override
                    public void onProceed() {
                        openAppSettings(o,requestCode);
                    }
                });
                // The default dialog opens app settings on confirm; the resulting onActivityResult
                // re-reads all states. Cancelling it notifies the results.
                if (!processed){
                    final Context ctx = toContext(o);
                    new AlertDialog.Builder(ctx).setTitle(PermissionTips.getSettingsTitle(getTips())).setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings(o,requestCode);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.i(TAG, "cancel: 用户不同意去授权");
                            // Passes the states stored by the last getPermissionStates call, not
                            // the grantResults argument of this method.
                            dispatchResults(PermissionUtils.this,o,deniedPermissions,getGrantResults(PermissionUtils.this));
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.i(TAG, "cancel: 用户不同意去授权");
                            dispatchResults(PermissionUtils.this,o,deniedPermissions,getGrantResults(PermissionUtils.this));
                        }
                    }).create().show();
                }
            }else{
                // No permission is marked "never ask again", so the outcome is reported straight
                // through the callback.
                notifyResults(o,deniedPermissions,grantResults);
            }
        }
    }

    /**
     * If some permissions user tell no hint again,we take them back to the app settings.
     * @param neverAskPermissionIndexes
     * @return -1=all flagged permissions refuse to ask again,-2=some refuse to ask again,0=none refuse to ask again.
     */
    private int getRationaleState(boolean[] neverAskPermissionIndexes) {
        // Returns 0 for null or empty input. For flags {true,true} it returns -1, for {true,false}
        // it returns -2, and for {false,false} it returns 0. allAllowed records any unflagged
        // entry, and attention records any flagged entry.
        if (neverAskPermissionIndexes == null || neverAskPermissionIndexes.length==0){
            return 0;
        }
        int allAllowed = 0;
        int attention = 0;
        int length = neverAskPermissionIndexes.length;
        for (int i=0;i<length;i++){
            if (neverAskPermissionIndexes[i]){
                attention = -1;
            }else{
                allAllowed = 1;
            }
        }
        if (allAllowed != 0 && attention == -1){
            return -2;
        }
        return attention;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean[] getNeverAskFlags(Object o,String[] deniedPermissions,int[] grantResults) {
        if (deniedPermissions == null || deniedPermissions.length == 0){
            return null;
        }
        boolean[] result = new boolean[deniedPermissions.length];
        for (int i=0;i<deniedPermissions.length;i++){
            boolean needShowRationale = needsRationale(o,deniedPermissions[i]);
            if (!needShowRationale && (grantResults == null || grantResults[i] == PackageManager.PERMISSION_DENIED)){
                Log.d(TAG, "this permission is set no tip again:"+deniedPermissions[i]);
                // is "never ask again"
                result[i] = true;
            }else{
                result[i] = false;
            }
        }
        return result;
    }

    /**
     * Returns one state per permission, in order. Throws if the list is empty. Below API 23 every
     * entry is PERMISSION_GRANTED. Special permissions are read from their own system checks and
     * get 0 or -1, the same value as PERMISSION_DENIED; the rest use checkPermission.
     */
    public int[] getPermissionStates(Object o,String[] perms) {
        if (perms == null || perms.length == 0){
            throw new IllegalArgumentException("请至少申请一个权限");
        }
        int[] rets = new int[perms.length];
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // 6.0以下自动授权
            for (int i=0;i< rets.length;i++){
                rets[i] = PackageManager.PERMISSION_GRANTED;
            }
            return rets;
        }
        Context ctx = toContext(o);
        int i=0;
        for (String arg:perms){
            int ret = -1;
            if (isWriteSettings(arg)){
                if (canWriteSettings(ctx)){
                    ret = PackageManager.PERMISSION_GRANTED;
                }else{
                    ret = -1;
                }
                rets[i] = ret;
            }else if (isOverlayPermission(arg)){
                if (canDrawOverlay(ctx)){
                    ret = PackageManager.PERMISSION_GRANTED;
                }else{
                    ret = -1;
                }
                rets[i] = ret;
            }else if (isInstallPermission(arg)){
                if (canInstallPackages(ctx)){
                    ret = PackageManager.PERMISSION_GRANTED;
                }else{
                    ret = -1;
                }
                rets[i] = ret;
            }else {
                ret = checkPermission(ctx,arg);
                rets[i] = ret;
            }
            i++;
        }
        return rets;
    }

    /**
     * Plain string comparisons against the three platform permission names treated as special.
     */
    private boolean isOverlayPermission(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission);
    }

    private boolean isWriteSettings(String permission) {
        return Manifest.permission.WRITE_SETTINGS.equals(permission);
    }

    private boolean isInstallPermission(String perm) {
        return Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(perm);
    }

    /**
     * 处理特殊权限
     * @param o
     * @param permission
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean handleSpecialPermission(Object o,String permission) {
        Intent i ;
        // Returns false after it has launched the matching settings screen with the stored request
        // code, so the result arrives in onActivityResult. Returns true when the permission is
        // already granted, and for install packages below API 26. Throws for a permission that is
        // not special.
        Context ctx = toContext(o);
        if (isWriteSettings(permission)){
            if (!canWriteSettings(ctx)){
                // 处理修改系统权限问题
                i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The write-settings screen is opened for this package only.
                i.setData(Uri.parse("package:" + ctx.getPackageName()));
                startIntentForResult(o,i,requestCode);
                return false;
            }
        }else if (isOverlayPermission(permission)){
            if(!canDrawOverlay(ctx)){
                // 处理悬浮窗权限
                i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startIntentForResult(o,i,requestCode);
                return false;
            }
        }else if (isInstallPermission(permission)){
            // 处理安装应用权限(Android 8.0安装)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canInstallPackages(ctx)) {
                // The unknown-sources screen exists from API 26; below that, canInstallPackages
                // reports true anyway.
                Uri packageURI = Uri.parse("package:" + ctx.getPackageName());
                i = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startIntentForResult(o,i,requestCode);
                return false;
            }
        }else{
            throw new IllegalArgumentException("unsupported special permission.");
        }
        return true;
    }

    /**
     * Launches the intent from whichever host type was given, so the result comes back to that
     * host's onActivityResult.
     */
    private void startIntentForResult(Object o,Intent i,int requestCode){
        if (o instanceof Activity){
            ((Activity)o).startActivityForResult(i,requestCode);
        }else if (o instanceof Fragment){
            ((Fragment)o).startActivityForResult(i,requestCode);
        }else if (o instanceof android.app.Fragment){
            ((android.app.Fragment)o).startActivityForResult(i,requestCode);
        }else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * Below API 26 this returns true. From API 26 it asks the PackageManager whether this app may
     * request package installs.
     */
    private boolean canInstallPackages(Context ctx) {
        boolean ret = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ret = ctx.getPackageManager().canRequestPackageInstalls();
        }
        return ret;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean canWriteSettings(Context ctx) {
        return Settings.System.canWrite(ctx);
    }

    /**
     * 用户点击了权限设置Activity会执行此回调
     * @param o
     * @param requestCode
     * @param resultCode
     * @param output
     */
    public void onActivityResult(Object o,int requestCode, int resultCode, Intent output) {
        // Called on return from any settings screen opened here. A normal list is re-checked as a
        // whole. A single special permission is re-checked with its dedicated system test, and the
        // states are refreshed first so that notifyResults gets current values.
        if (this.requestCode == requestCode){
            Context ctx = toContext(o);
            boolean allGranted;
            // This branch also covers the app details screen opened after "never ask again",
            // because that request holds no special permission.
            if (!isSingleSpecial(permissions)){
                // 普通权限申请
                grantResults = getPermissionStates(o,permissions);
                allGranted = isAllGranted(permissions, grantResults);
                if (allGranted){
                    callback.onGranted(permissions);
                }else{
                    notifyResults(o,permissions,grantResults);
                }
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // The stored list comes from requestPermissions2, which rejects empty lists, so
                // this guard only matters if the field was changed directly.
                if (permissions.length == 0){
                    Log.e(TAG, "permissions.length is illegal");
                    return;
                }
                String special = permissions[0];
                if (isWriteSettings(special)){
                    grantResults = getPermissionStates(o,permissions);
                    // 修改系统设置
                    allGranted = canWriteSettings(ctx);
                    if (allGranted){
                        callback.onGranted(permissions);
                    }else{
                        notifyResults(o,permissions,grantResults);
                    }
                    return;
                }else if(isOverlayPermission(special)){
                    grantResults = getPermissionStates(o,permissions);
                    // 显示悬浮窗
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        allGranted = canDrawOverlay(ctx);
                        if (allGranted){
                            callback.onGranted(permissions);
                        }else {
                            notifyResults(o,permissions,grantResults);
                        }
                    }
                    return;
                }else if (isInstallPermission(special)){
                    grantResults = getPermissionStates(o,permissions);
                    allGranted = canInstallPackages(ctx);
                    if (allGranted){
                        callback.onGranted(permissions);
                    }else{
                        notifyResults(o,permissions,grantResults);
                    }
                    return;
                }
                // Reached only when a one-element special list matched none of the three checks.
                Log.w(TAG, "unknown permission request:"+special);
            }
        }
    }

    /**
     * Overlay permission is granted on a settings screen, so its state is read from Settings
     * instead of checkPermission.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean canDrawOverlay(Context ctx) {
        return Settings.canDrawOverlays(ctx);
    }

    /**
     * Static bridge so that the anonymous callbacks can start a runtime request on this instance.
     */
    public static void doRequestPermissions(PermissionUtils permissionUtils, Object o, int requestCode, String[] permissions) {
        permissionUtils.requestPermissionsOn(o, requestCode, permissions);
    }


    /**
     * onProceed continues toward the grant: a new request in the rationale case, or app settings
     * in the never-ask-again case. onCancel2 ends the flow with the current results.
     */
    public interface RationaleCallback {
        void onCancel2();
        void onProceed();
    }

}
