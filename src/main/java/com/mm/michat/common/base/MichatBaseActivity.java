/*
 * Checks MiChatApplication.initialCount before each activity is created. Unless it equals 1, the
 * activity opens the splash activity and finishes. Every created activity is pushed onto
 * ActivityTaskManager and stored in the static activity field. On destroy it is removed from both,
 * and the IM SDK is released. Lifecycle steps are logged under one tag, and an optional view_top
 * view is sized to the status bar height. The class also holds shared permission arrays and
 * request codes, and it shows a CenterTipsDialog configured through a Bundle.
 */
package com.mm.michat.common.base;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.base.BaseActivity;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.List;

import unnamed.ActivityTaskManager;
import unnamed.AppUtil;
import unnamed.ImSdkManager;
import unnamed.ScreenUtil;

public abstract class MichatBaseActivity extends BaseActivity {

    protected static final int NAV_SETTING_REQUESTCODE = 999;

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Log.d("MichatBaseActivityTEST", "afterCreate " + this.getClass().getSimpleName());
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // The return skips only this method's remaining logging. A subclass's beforeCreate code
        // placed after its super call still runs.
        if(MiChatApplication.initialCount != 1)
        {
            Log.i("MichatBaseActivityTEST:","reInitApp");
            AppUtil.openSplashActivity();
            finish();
            return;
        }
        Log.d("MichatBaseActivityTEST", "beforeCreate " + this.getClass().getSimpleName());
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Log.d("MichatBaseActivityTEST", "getIntentData " + this.getClass().getSimpleName());
    }

    @Override
    public void initData() {
        super.initData();
        Log.d("MichatBaseActivityTEST", "initData " + this.getClass().getSimpleName());
    }

    /**
     * Holds whichever instance ran onCreate last. onDestroy resets it when that instance is destroyed.
     */
    public static MichatBaseActivity activity=null;

    @Override
    public void initView() {
        Log.d("MichatBaseActivityTEST", "initView " + this.getClass().getSimpleName());
    }


    @Override
    public int getLayoutResId() {
        return 0;
    }


    @Override
    public void initTopTitleBar() {
        super.initTopTitleBar();
        Log.d("MichatBaseActivityTEST", "initTopTitleBar " + this.getClass().getSimpleName());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Log.d("MichatBaseActivityTEST", "setContentView " + this.getClass().getSimpleName());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        Log.d("MichatBaseActivityTEST", "onCreate " + this.getClass().getSimpleName());
        ActivityTaskManager.getInstance().pushActivity(this);

        // When the layout contains view_top, its height is set to the status bar height. Layouts
        // without that view, or without layout params on it, are left unchanged.
        View v= findViewById(R.id.view_top);
        if (v!=null){
            int statusheight=ScreenUtil.getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (layoutParams!=null) {
                layoutParams.height = statusheight;
                v.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MichatBaseActivityTEST", "onDestroy " + this.getClass().getSimpleName());
        // Cleared only when this instance is still the stored one, so destroying an older activity
        // does not drop a newer reference.
        if (activity == this) {
            activity = null;
        }
        ActivityTaskManager.getInstance().removeActivity(this);
        // ImSdkManager.release runs whenever any activity of this type is destroyed, not only the
        // last one.
        ImSdkManager.release(MiChatApplication.getInstance().getApplicationContext());
    }

    public final boolean settingBarBlack = true;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * ReadAndWritePerms combines the phone-state and storage groups, and Perms combines audio and
     * camera. These arrays are static and not final, so every activity shares them.
     */
    public static String[] readPhoneStatePerms  = new String[]{Manifest.permission.READ_PHONE_STATE};
    public static String[] writeExternalStoragePerms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] ReadAndWritePerms  = new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] audioPerms  = new String[]{Manifest.permission.RECORD_AUDIO};
    public static String[] cameraPerms = new String[]{Manifest.permission.CAMERA};
    public static String[] LocationPerms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    public static String[] Perms  = new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA};

    public static final int RC_CAMERA_AND_RECORD_AUDIO = 1000;
    public static final int RC_RECORD_AUDIO = 1001;
    public static final int RC_RECORD_CAMREA = 1002;
    public static final int RC_RECORD_AUDIO_INVITE = 1003;
    public static final int RC_RECORD_CAMREA_INVITE = 1004;
    public static final int RC_RECORD_LOCATION = 1005;
    public static final int RC_RECORD_AUDIO_MATCHING = 1006;
    public static final int RC_RECORD_CAMREA_MATCHING = 1007;
    public static final int RC_READPHONE_WRITEEXTERNAL = 1008;


    /**
     * Arguments are attached with setArguments before show, because a fragment's arguments have to
     * be set before it is added. The listener is set only when it is non-null.
     */
    public void showTipsDialog(String title, String describe, boolean isNeedCancel, String sureText, CenterTipsDialog.OnTipsClickListener listener){
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.TITLE_KEY,title);
        bundle.putString(CenterTipsDialog.DESCRIBE_KEY,describe);
        bundle.putBoolean(CenterTipsDialog.IS_NEED_CANCEL_KEY,isNeedCancel);
        bundle.putString(CenterTipsDialog.SURE_TEXT_KEY,sureText);
        CenterTipsDialog centerTipsDialog = new CenterTipsDialog();
        centerTipsDialog.setArguments(bundle);
        centerTipsDialog.show(getSupportFragmentManager(),"center_tips");
        if (listener != null){
            centerTipsDialog.setListener(listener);
        }
    }
}
